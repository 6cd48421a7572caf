/*
 * Shows a user's profile screen: a header with name, avatar and following/follower counts, plus
 * four tabs for posts, shares and replies (in a list) and photos (in a grid). onCreate reads the
 * "userID" extra, binds the views, and requests the first page of comment type "N". Each tab
 * switch sets mType, clears the backing list and asks the server again from lastSeq "0"; pull-up
 * paging instead passes the seq of the last loaded item. Every request is a JSON POST added to
 * MyApplication.mRequestQueue, and the Volley callbacks fill the lists and refresh the adapters.
 * Static fields on MyApplication carry state between screens: PersionFlag, QesultCode,
 * QequestCode, USERID, and the cached counts and photo paths.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.HomePageListAdapter;
import com.galvovex.aisports.adapter.PersonalGalleryAdapter;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.entity.UserPhotoEntity;
import com.galvovex.aisports.utils.ImageCircleView;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.PersonBottomWindows;
import com.galvovex.aisports.view.RefreshGridView;
import com.galvovex.aisports.view.RefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人资料
 * 
 */
public class PersonalActivity extends Activity {

	/**
	 * Log tag used by every network callback on this screen.
	 */
	public static String TAG = PersonalActivity.class.getSimpleName();
	/**
	 * Only the following-list click handler stores its Intent here; the other handlers use a local
	 * Intent.
	 */
	protected Intent intent;
	private RadioButton rb_contribute, rb_transmit, rb_comment, rb_photo;
	private LinearLayout mEditLayout, mAttentionLayout, mFansLayout, gridheader, gridfooter;
	private ImageCircleView iv_Head;
	private TextView tv_Name, attentionNumber, fansNumber;
	private ImageView iv_Back, mUser_Button;
	private RefreshListView listView1;
	private RefreshGridView gridView;
	private RadioGroup radioGroup;
	/**
	 * mCurrentUserID comes from the "userID" extra. The name, flag and photo path are filled only
	 * by the getBetweenUserInfo response, so on the user's own profile they stay null, and the
	 * following/fans screens get a null "userName".
	 */
	private String mCurrentUserID, mCurrentUserName, mUserInfoFlag, mCurrentUserphotoPath;
	/**
	 * Following and follower counts of the viewed user, as last returned by snsuserinfosearch.
	 */
	private int mCurrentUserattentNum, mCurrentUserfansNum;
	// the tab's comment type; MyApplication.TYPE is set by other screens too
	private String mType;

	/**
	 * Page size sent as "displayNum" in both the comment search and the photo search.
	 */
	private final int displayNum = 15;
	/**
	 * The same list object is handed to HomePageListAdapter, and the adapter is then notified
	 * after each change. For that reason this list is cleared and appended to in place and never
	 * reassigned.
	 */
	private ArrayList<ContributeDetilesInforEntity> mPersonalCommonList = new ArrayList<ContributeDetilesInforEntity>();
	// 自定义Adapter
	private HomePageListAdapter adapter1;
	/**
	 * Set to true only by the user-button click, so that the next getBetweenUserInfo response also
	 * opens the bottom popup. That response resets it to false, so a plain header fetch never
	 * opens the popup.
	 */
	private Boolean mUser_Button_Flag = false;
	/**
	 * Grid data. After each response it holds only the entries whose fileType is "P" or "M", and
	 * it is cleared in place before a page-0 reload.
	 */
	private ArrayList<UserPhotoEntity> photoData = new ArrayList<UserPhotoEntity>();
	//查詢中
	private ProgressDialog pDialog;
	/**
	 * Created once in setViews over photoData; later responses call refresh on it instead of
	 * building a new adapter.
	 */
	private PersonalGalleryAdapter GalleryAdapter; // 自定义视图适配器
		

	/**
	 * setViews must run before the first request, because the response handler touches listView1,
	 * gridView and the grid header and footer.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal);
		MyApplication.getInstance().addActivity(this);
		// 获取跳转过来的ID
		mCurrentUserID = getIntent().getStringExtra("userID");
		// 给查询命令TYPE附一个初始值
		mType = "N";
		// 设置Views
		setViews();
		//查詢投稿信息数据
		getUserCommentSearch(mType, mCurrentUserID, "0");
		// Listeners are attached after setViews, so changing visibility or adapters there does not
		// fire the tab handler.
		setListeners();
	}

	// 返回此页面刷新投稿信息
	@Override
	protected void onResume() {
		//个人主页修改的标志
		if (MyApplication.PersionFlag == 0) {
			// PersionFlag == 0 means another screen changed the profile. Setting it back to 1
			// below makes this refresh happen once per change. If the flag is 0 on the first
			// resume after onCreate, a second page-0 request is sent for the same tab.
			Log.i("info123", "主页有字段修改");
			mPersonalCommonList.clear();
			MyApplication.setHeadImage(iv_Head);
			// An empty mType marks the photo tab, so no comment search is sent there, and the grid
			// is not reloaded either.
			if (!"".equals(mType)) {
				getUserCommentSearch(mType, mCurrentUserID, "0");
			}
			MyApplication.PersionFlag = 1;
		}
		super.onResume();
	}

	// 设置Views
	private void setViews() {
		mUser_Button = (ImageView) findViewById(R.id.user_button);
		mEditLayout = (LinearLayout) findViewById(R.id.ll_editlayout);
		mAttentionLayout = (LinearLayout) findViewById(R.id.ll_attentionand);
		mFansLayout = (LinearLayout) findViewById(R.id.ll_fans);
		iv_Back = (ImageView) findViewById(R.id.iv_back);
		iv_Head = (ImageCircleView) findViewById(R.id.iv_head);
		tv_Name = (TextView) findViewById(R.id.tv_name);
		attentionNumber = (TextView) findViewById(R.id.tv_concern_number);
		fansNumber = (TextView) findViewById(R.id.tv_loyal_fans);
		radioGroup = (RadioGroup) findViewById(R.id.rg_personalhomepage);
		rb_contribute = (RadioButton) findViewById(R.id.rb_contribute);
		rb_transmit = (RadioButton) findViewById(R.id.rb_transmit);
		rb_comment = (RadioButton) findViewById(R.id.rb_comment);
		rb_photo = (RadioButton) findViewById(R.id.rb_photo);
		listView1 = (RefreshListView) findViewById(R.id.pl_listview);
		gridView = (RefreshGridView) findViewById(R.id.pl_gridview);
		gridheader=(LinearLayout) findViewById(R.id.pl_gridheader);
		gridfooter=(LinearLayout) findViewById(R.id.pl_gridfooter);
		// The grid's own header and footer views are placed into the separate layouts
		// pl_gridheader and pl_gridfooter at full width and wrap-content height, so they sit
		// outside the grid.
		ViewGroup.LayoutParams p=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		gridheader.addView(gridView.getheaderview(),p);
		gridfooter.addView(gridView.getfooterview(),p);
		// Own profile: counts come from the cached MyApplication.FOLLOWED and FANS, with no
		// request. Any other user: the header is fetched from the server.
		if (MyApplication.USERID.equals(mCurrentUserID)) {
			attentionNumber.setText(MyApplication.FOLLOWED + "");
			fansNumber.setText(MyApplication.FANS + "");
			// The name is taken from the static EditPersonInformationActivity.isUserNameChange(),
			// not from the server.
			tv_Name.setText(EditPersonInformationActivity.isUserNameChange());
			MyApplication.setHeadImage(iv_Head);
			mEditLayout.setVisibility(View.VISIBLE);
			mUser_Button.setVisibility(View.GONE);
		} else {
			getBetweenUserInfo(MyApplication.USERID, mCurrentUserID);
			// INVISIBLE rather than GONE keeps the edit area's space in the layout for other
			// users.
			mEditLayout.setVisibility(View.INVISIBLE);
			mUser_Button.setVisibility(View.VISIBLE);
			mUser_Button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is raised before fetching again, so the popup opens with a fresh
					// selfAttentFlag and not one cached from the first load.
					mUser_Button_Flag = true;
					getBetweenUserInfo(MyApplication.USERID, mCurrentUserID);
				}
			});
		}
		// Binding the empty photoData here lets getPhotoRelation only call refresh later.
		setGridViewAdapter();
	}

	// 获取Views监听器
	private void setListeners() {
		// 跳转用户信息编辑界面
		mEditLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalActivity.this, EditPersonInformationActivity.class);
				// Each child screen is started with MyApplication.QequestCode. onActivityResult
				// compares the static codes rather than its parameters.
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		// 加载关注界面
		mAttentionLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				intent = new Intent(PersonalActivity.this, FollowedActivity.class);
				// type 1 is passed together with the viewed user's ID and name.
				intent.putExtra("type", 1);
				intent.putExtra("searchUserID", mCurrentUserID);
				intent.putExtra("userName", mCurrentUserName);
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		// 跳转粉丝页面
		mFansLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PersonalActivity.this, FansActivity.class);
				intent.putExtra("userID", mCurrentUserID);
				intent.putExtra("userName", mCurrentUserName);
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		// 返回按钮
		iv_Back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//跳转更换头像
		iv_Head.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the owner of the profile can open the avatar change screen; tapping another
				// user's avatar does nothing.
				if (mCurrentUserID.equals(MyApplication.USERID)) {
				Intent intent = new Intent(PersonalActivity.this, ChangeAvatarActivity.class);
				intent.putExtra("headerFlag", "0");
				intent.putExtra("searchUserID", mCurrentUserID);
				startActivityForResult(intent,MyApplication.QequestCode);
				}
			}
		});
		// 为RadioGroup添加事件触发
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
							@Override
							public void onCheckedChanged(RadioGroup group, int checkedId) {
								// The three list tabs differ only in the commentType they send
								// ("N", "S" or "R"). Clearing first lets the page-0 response
								// rebuild the list instead of appending to the old tab's rows.
								switch (checkedId) {
								case R.id.rb_contribute:
									mType = "N";
									listView1.setVisibility(View.VISIBLE);
									gridView.setVisibility(View.GONE);
									mPersonalCommonList.clear();
									getUserCommentSearch(mType, mCurrentUserID, "0");
									break;
								case R.id.rb_transmit:
									mType = "S";
									listView1.setVisibility(View.VISIBLE);
									gridView.setVisibility(View.GONE);
									mPersonalCommonList.clear();
									getUserCommentSearch(mType, mCurrentUserID, "0");
									break;
								case R.id.rb_comment:
									mType = "R";
									listView1.setVisibility(View.VISIBLE);
									gridView.setVisibility(View.GONE);
									mPersonalCommonList.clear();
									getUserCommentSearch(mType, mCurrentUserID, "0");
									break;
								case R.id.rb_photo:
									// Setting mType to "" also makes the type check in
									// getUserCommentSearch drop any list response still in flight.
									// For example, a late "N" reply arriving while the photo tab
									// is open adds no rows.
									mType = "";
									photoData.clear();
									listView1.setVisibility(View.GONE);
									gridheader.setVisibility(View.VISIBLE);
									gridfooter.setVisibility(View.VISIBLE);
									gridView.setVisibility(View.VISIBLE);
									// The grid header and footer are shown here; the next
									// comment-search response hides them again.
									getPhotoRelation(displayNum,"0",mCurrentUserID);
									break;
								}
							}
						});
		// 下拉刷新listview1回调
		listView1.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			            //刷新
						@Override
						public void onRefresh() {
							// Clearing and notifying at once empties the list on screen while the
							// new page-0 request is pending.
							mPersonalCommonList.clear();
							if (adapter1 != null) {
								adapter1.notifyDataSetChanged();
							}
							getUserCommentSearch(mType,mCurrentUserID,"0");
						}
					
			            //上拉刷新
						public void onLoadingMore() {
							// Keyset paging: the seq of the last loaded item becomes the cursor.
							// For example, 15 rows ending at seq 1203 ask for lastSeq "1203". With
							// an empty list, no request is sent.
							int length = mPersonalCommonList.size();
							if (length != 0) {
								int lastSeq = mPersonalCommonList.get(length - 1).getSeq();
								getUserCommentSearch(mType,mCurrentUserID,String.valueOf(lastSeq));
							}
						}
					});		
		// 下拉刷新触发 gridview
		gridView.setOnRefreshListener(new RefreshGridView.OnRefreshgridlistListener() {		
					@Override
				    //下拉刷新
					public void onRefresh() {
						// Reloads the photos from the first page; the cleared list is filled again
						// by getPhotoRelation.
						photoData.clear();
						getPhotoRelation(displayNum,"0",mCurrentUserID);
					}

					//上拉分页查询
					@Override
					public void onLoadingMore() {
						// Photo seq is kept as a String and passed to the server unchanged as the
						// paging cursor.
						int length = photoData.size();
						if(length!=0)
						{	
						String lastSeq = photoData.get(length-1).getSeq();
						getPhotoRelation(displayNum,lastSeq,mCurrentUserID);
						}			
					}
				});
		//下拉刷新触发 gridview
		gridView.setOnRefreshListener(new RefreshGridView.OnRefreshgridlistListener() {	
					@Override
				    //下拉刷新
					public void onRefresh() {
						photoData.clear();
						getPhotoRelation(displayNum,"0",mCurrentUserID);
					}

					//上拉分页查询
					@Override
					public void onLoadingMore() {
						int length = photoData.size();
						if(length!=0)
						{	
						String lastSeq = photoData.get(length-1).getSeq();
						getPhotoRelation(displayNum,lastSeq,mCurrentUserID);
						}			
					}
				});
	}

	// 回调，刷新页面
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The requestCode, resultCode and data parameters are not read. Instead, the shared
		// MyApplication.QesultCode selects the update, and QequestCode must be 100. Code 11
		// reloads the name, 10 reloads the avatar, and 19 or 20 fetches the counts again.
		if (MyApplication.QesultCode == 11 && MyApplication.QequestCode == 100) {
			tv_Name.setText(MyApplication.USERNAME);
		}
		if (MyApplication.QesultCode == 10 && MyApplication.QequestCode == 100) {
			MyApplication.setHeadImage(iv_Head);
		}
		if ((MyApplication.QesultCode == 20 || MyApplication.QesultCode == 19) && MyApplication.QequestCode == 100) {
			// Only the two counts are fetched again; the name, avatar and popup are not touched.
			getFANumber(MyApplication.USERID, mCurrentUserID);
		}
	}

	// 获取别人的用户信息
	private void getBetweenUserInfo(String userid, String currentuserid) {
		// Body for snsuserinfosearch: the signed-in user, the viewed user and the language. The
		// server uses the pair to report selfAttentFlag.
		JSONObject userinfosearch = new JSONObject();
		try {
			userinfosearch.put("userID", userid);
			userinfosearch.put("searchUserID", currentuserid);
			userinfosearch.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = WebServiceUrl.COMMON_URL + "snsuserinfosearch/snsuserinfosearch";
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(Method.POST, url, userinfosearch,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "response -> " + response.toString());
						try {
							// The keys are read in order with getString/getInt. If any key is
							// missing, a JSONException skips every later assignment, including the
							// text updates and the avatar.
							mUserInfoFlag = response.getString("selfAttentFlag"); // 主人和被查人是否互相关注
							mCurrentUserattentNum = response.getInt("attentNum");// 被查人关注数量
							mCurrentUserfansNum = response.getInt("fansNum"); // 被查人粉丝数量
							mCurrentUserName = response.getString("userName");
							mCurrentUserphotoPath = response.getString("photoPath");
							attentionNumber.setText(mCurrentUserattentNum + "");
							fansNumber.setText(mCurrentUserfansNum + "");
							tv_Name.setText(mCurrentUserName);
							// The popup is anchored at the bottom of relativeLayout1 and receives
							// the viewed user's ID and the relationship flag.
							if (mUser_Button_Flag) {
								PersonBottomWindows PersonBottom = new PersonBottomWindows(PersonalActivity.this,
										mCurrentUserID, mUserInfoFlag);
								PersonBottom.showAtLocation((View) findViewById(R.id.relativeLayout1), Gravity.BOTTOM, 0, 0);
								mUser_Button_Flag = false;
							}
							 //更换用户头像
							MyApplication.OTHERPHOTOPATH = mCurrentUserphotoPath;
							MyApplication.setOtherHeadImage(iv_Head);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
					}
				});
		// Caching is turned off so each header fetch reaches the server instead of reusing a
		// stored Volley response.
		contributeJsonRequest.setShouldCache(false);
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

	/**
	 * 查询用户的投稿信息
	 * 
	 * @param type
	 * @param userID
	 * @param lastSeq
	 */
	public void getUserCommentSearch(final String type, String userID, final String lastSeq) {
		// Body for snsusercommentsearch. Within this class, lastSeq "0" is what the first-page
		// requests send, and a later page sends the last seq as a string.
		JSONObject UserCommentJsonObject = new JSONObject();
		try {
			UserCommentJsonObject.put("userID", userID);
			UserCommentJsonObject.put("commentType", type);
			UserCommentJsonObject.put("displayNum", displayNum);
			UserCommentJsonObject.put("lastSeq", lastSeq);
			UserCommentJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = WebServiceUrl.COMMON_URL + "snsusercommentsearch/snsusercommentsearch";
		// post json请求方式
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(Method.POST, url, UserCommentJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "response -> " + response.toString());
						try {
							JSONArray jsonArray = response.getJSONArray("datas");
							Log.i("jsonArrayinfo", "jsonArray=" + jsonArray.toString());
							// type is captured when the request is made and compared with mType
							// when the reply arrives. A reply for a tab that is no longer selected
							// returns here, before any row is added. In that case
							// onRefreshComplete is not called for it.
							if (!type.equals(mType)) {
								return;
							}

							// Each item becomes one entity appended to mPersonalCommonList. If a
							// key is missing, the JSONException ends the loop, rows added before
							// it stay in the list, and the adapter is not notified.
							for (int i = 0; i < jsonArray.length(); i++) {
								ContributeDetilesInforEntity entity = new ContributeDetilesInforEntity();

								entity.setAnswerNum(jsonArray.getJSONObject(i).getInt("answerNum"));
								entity.setArenaName(jsonArray.getJSONObject(i).getString("arenaName"));
								entity.setAwayLogoPath(jsonArray.getJSONObject(i).getString("awayLogoPath"));
								entity.setAwayScore(jsonArray.getJSONObject(i).getInt("awayScore"));
								entity.setAwayAreaName(jsonArray.getJSONObject(i).getString("awayAreaName"));
								entity.setAwayTeamID(jsonArray.getJSONObject(i).getString("awayTeamID"));
								entity.setAwayTeamName(jsonArray.getJSONObject(i).getString("awayTeamName"));
								entity.setBadNum(jsonArray.getJSONObject(i).getInt("badNum"));
								entity.setCommentT(jsonArray.getJSONObject(i).getString("commentT"));
								entity.setCommentType(jsonArray.getJSONObject(i).getString("commentType"));
								entity.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
								entity.setCupName(jsonArray.getJSONObject(i).getString("cupName"));
								entity.setEventDescription(jsonArray.getJSONObject(i).getString("eventDescription"));
								entity.setEventDescription1(jsonArray.getJSONObject(i).getString("eventDescription1"));
								entity.setEventDescription2(jsonArray.getJSONObject(i).getString("eventDescription2"));
								entity.setGameID(jsonArray.getJSONObject(i).getString("gameID"));
								entity.setGameSeq(jsonArray.getJSONObject(i).getInt("gameSeq"));
								entity.setGameStatus(jsonArray.getJSONObject(i).getString("gameStatus"));
								entity.setGoodNum(jsonArray.getJSONObject(i).getInt("goodNum"));
								entity.setHomeAreaName(jsonArray.getJSONObject(i).getString("homeAreaName"));
								entity.setHomeLogoPath(jsonArray.getJSONObject(i).getString("homeLogoPath"));
								entity.setHomeScore(jsonArray.getJSONObject(i).getInt("homeScore"));
								entity.setHomeTeamID(jsonArray.getJSONObject(i).getString("homeTeamID"));
								entity.setHomeTeamName(jsonArray.getJSONObject(i).getString("homeTeamName"));
								entity.setIsSelfBad(jsonArray.getJSONObject(i).getString("isSelfBad"));
								entity.setIsSelfGood(jsonArray.getJSONObject(i).getString("isSelfGood"));
								entity.setMainComment(jsonArray.getJSONObject(i).getString("mainComment"));
								entity.setMainSeq(jsonArray.getJSONObject(i).getInt("mainSeq"));
								entity.setMainUserID(jsonArray.getJSONObject(i).getString("mainUserID"));
								entity.setMainUserKind(jsonArray.getJSONObject(i).getString("mainUserKind"));
								entity.setMainUserName(jsonArray.getJSONObject(i).getString("mainUserName"));
								entity.setMainUserPhoto(jsonArray.getJSONObject(i).getString("mainUserPhoto"));
								entity.setPhotoList(jsonArray.getJSONObject(i).getString("photoList"));
								entity.setPhotoPath(jsonArray.getJSONObject(i).getString("photoPath"));
								entity.setPlayDate(jsonArray.getJSONObject(i).getString("playDate"));
								entity.setPlayTime(jsonArray.getJSONObject(i).getString("playTime"));
								entity.setSeq(jsonArray.getJSONObject(i).getInt("seq"));
								entity.setShareComment(jsonArray.getJSONObject(i).getString("shareComment"));
								entity.setShareNum(jsonArray.getJSONObject(i).getInt("shareNum"));
								entity.setShareSeq(jsonArray.getJSONObject(i).getInt("shareSeq"));
								entity.setShareUserID(jsonArray.getJSONObject(i).getString("shareUserID"));
								entity.setShareUserKind(jsonArray.getJSONObject(i).getString("shareUserKind"));
								entity.setShareUserName(jsonArray.getJSONObject(i).getString("shareUserName"));
								entity.setShareUserPhoto(jsonArray.getJSONObject(i).getString("shareUserPhoto"));
								entity.setSportsType(jsonArray.getJSONObject(i).getString("sportsType"));
								entity.setTitle(jsonArray.getJSONObject(i).getString("title"));
								entity.setUserID(jsonArray.getJSONObject(i).getString("userID"));
								entity.setUserName(jsonArray.getJSONObject(i).getString("userName"));
								entity.setUserKind(jsonArray.getJSONObject(i).getString("userKind"));
								entity.setHomeTeamUserID(jsonArray.getJSONObject(i).getString("homeTeamUserID"));
								entity.setAwayTeamUserID(jsonArray.getJSONObject(i).getString("awayTeamUserID"));
								entity.setCupUserID(jsonArray.getJSONObject(i).getString("cupUserID"));
								entity.setCupID(jsonArray.getJSONObject(i).getString("cupID"));
								// The four counts sit at the top level of the response and are
								// copied into every entity, so any row can later supply the tab
								// labels.
								entity.setAnswerCount(response.getInt("answerCount"));
								entity.setPhotoCount(response.getInt("photoCount"));
								entity.setPublichCount(response.getInt("publichCount"));
								entity.setShareCount(response.getInt("shareCount"));
								mPersonalCommonList.add(entity);
								// This runs on each iteration but always reads element 0, so the
								// labels only change once. An empty "datas" array leaves the
								// labels unchanged.
								setButtonText(mPersonalCommonList);
							}
							// Hides the grid and its header and footer, undoing what the photo tab
							// showed.
							listView1.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							gridheader.setVisibility(View.GONE);
							gridfooter.setVisibility(View.GONE);
							// The adapter is created on the first successful response; later
							// responses only notify it about the changed list.
							if (adapter1 == null) {
								adapter1 = new HomePageListAdapter(PersonalActivity.this, mPersonalCommonList, true);
								listView1.setAdapter(adapter1);
							} else {
								adapter1.notifyDataSetChanged();
							}
							// Ends both the pull-down indicator and the load-more footer after
							// data arrives.
							listView1.onRefreshComplete();
							listView1.hideFooterView();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
						// The same indicators are ended on failure, so a failed request does not
						// leave the spinner or footer showing.
						listView1.onRefreshComplete();
						listView1.hideFooterView();
					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);

	}

	// 设置投稿、转发、评论、相册按钮上的数量
	private void setButtonText(ArrayList<ContributeDetilesInforEntity> personalData) {
		// Tab labels come from the first element's counts. For example, publichCount 12 gives
		// "投稿(12)". The list must not be empty, which holds because this is only called right
		// after an add.
		rb_contribute.setText("投稿(" + personalData.get(0).getPublichCount() + ")");
		rb_transmit.setText("转发(" + personalData.get(0).getShareCount() + ")");
		rb_comment.setText("评论(" + personalData.get(0).getAnswerCount() + ")");
		rb_photo.setText("相册(" + personalData.get(0).getPhotoCount() + ")");
	}

	private void setGridViewAdapter(){
		// The adapter wraps photoData, the same list that getPhotoRelation fills.
		GalleryAdapter=new PersonalGalleryAdapter(this,photoData);
		gridView.setAdapter(GalleryAdapter);		
	}
	/**
	 * 查询用户相关图片信息
	 */
	//得到相册信息
	private void getPhotoRelation(int displayNum,String lastSeq,String userID) {
		JSONObject photoJsonObject = new JSONObject();
		try {
			photoJsonObject.put("userID", userID);
			photoJsonObject.put("displayNum",displayNum);
			photoJsonObject.put("lastSeq", lastSeq);
			photoJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = WebServiceUrl.COMMON_URL + "snsuserphotosearch/snsuserphotosearch";
		JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(Method.POST, url, photoJsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				Log.d(TAG, "response -> " + response.toString());
				try {
					// A non-zero retCode also skips onRefreshComplete and hideFooterView, which
					// only run inside this branch.
					if (response.getInt("retCode") == 0) {
					JSONArray jsonArray=response.getJSONArray("datas");
					Log.i("jsonArrayinfo", "jsonArray="+jsonArray.toString());
					for (int i = 0; i < jsonArray.length(); i++) {
						UserPhotoEntity entity=new UserPhotoEntity();
                        entity.setPreviewPath(jsonArray.getJSONObject(i).getString("previewPath"));
                        entity.setCommentSeq(jsonArray.getJSONObject(i).getString("commentSeq"));
                        entity.setFilePath(jsonArray.getJSONObject(i).getString("filePath"));
                        entity.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
                        entity.setFileType(jsonArray.getJSONObject(i).getString("fileType"));
                        entity.setSeq(jsonArray.getJSONObject(i).getString("seq"));
                        entity.setUserID(jsonArray.getJSONObject(i).getString("userID"));
                        entity.setAnswerCount(response.getInt("answerCount"));
                        entity.setPhotoCount(response.getInt("photoCount"));
                        entity.setPublichCount(response.getInt("publichCount"));
                        entity.setShareCount(response.getInt("shareCount")); 
                        // Only fileType "P" or "M" entries reach the grid; any other type is
                        // parsed and then discarded.
                        if (entity.getFileType().equals("P")||entity.getFileType().equals("M")) {
               		     photoData.add(entity);
					}   
					}
					Log.i(TAG, "photoList="+photoData.toString());
					// The whole accumulated photoData is passed to refresh, so a loaded page shows
					// after the rows already there.
					GalleryAdapter.refresh(photoData);
				    gridView.onRefreshComplete();
					gridView.hideFooterView();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}, new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			Log.e(TAG, error.getMessage(), error);
			gridView.onRefreshComplete();
			gridView.hideFooterView();
		}
	});
	
	MyApplication.mRequestQueue.add(UserPhotoRequest);
	}
	
	/**
	 * Sends the same comment search as getUserCommentSearch but collects the page into a new list
	 * and hands it to adapter1.refreshLoad, without checking mType. adapter1 must already exist,
	 * so a getUserCommentSearch response must have arrived first.
	 */
	public void loadNewCommentSearch(String type, String userID, String lastSeq) {
		Log.i("info", "查询更多投稿信息");
		JSONObject UserCommentJsonObject = new JSONObject();
		try {
			UserCommentJsonObject.put("userID", userID);
			UserCommentJsonObject.put("commentType", type);
			UserCommentJsonObject.put("displayNum", displayNum);
			UserCommentJsonObject.put("lastSeq", lastSeq);
			UserCommentJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = WebServiceUrl.COMMON_URL + "snsusercommentsearch/snsusercommentsearch";
		// post json请求方式
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(Method.POST, url, UserCommentJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "response -> " + response.toString());
						try {
							JSONArray jsonArray = response.getJSONArray("datas");
							// A fresh list per response, unlike getUserCommentSearch, which
							// appends to mPersonalCommonList.
							ArrayList<ContributeDetilesInforEntity> personalList = new ArrayList<ContributeDetilesInforEntity>();
							Log.i("jsonArrayinfo", "jsonArray=" + jsonArray.toString());

							for (int i = 0; i < jsonArray.length(); i++) {
								ContributeDetilesInforEntity entity = new ContributeDetilesInforEntity();

								entity.setAnswerNum(jsonArray.getJSONObject(i).getInt("answerNum"));
								entity.setArenaName(jsonArray.getJSONObject(i).getString("arenaName"));
								entity.setAwayLogoPath(jsonArray.getJSONObject(i).getString("awayLogoPath"));
								entity.setAwayScore(jsonArray.getJSONObject(i).getInt("awayScore"));
								entity.setAwayAreaName(jsonArray.getJSONObject(i).getString("awayAreaName"));
								entity.setAwayTeamID(jsonArray.getJSONObject(i).getString("awayTeamID"));
								entity.setAwayTeamName(jsonArray.getJSONObject(i).getString("awayTeamName"));
								entity.setBadNum(jsonArray.getJSONObject(i).getInt("badNum"));
								entity.setCommentT(jsonArray.getJSONObject(i).getString("commentT"));
								entity.setCommentType(jsonArray.getJSONObject(i).getString("commentType"));
								entity.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
								entity.setCupName(jsonArray.getJSONObject(i).getString("cupName"));
								entity.setEventDescription(jsonArray.getJSONObject(i).getString("eventDescription"));
								entity.setEventDescription1(jsonArray.getJSONObject(i).getString("eventDescription1"));
								entity.setEventDescription2(jsonArray.getJSONObject(i).getString("eventDescription2"));
								entity.setGameID(jsonArray.getJSONObject(i).getString("gameID"));
								entity.setGameSeq(jsonArray.getJSONObject(i).getInt("gameSeq"));
								entity.setGameStatus(jsonArray.getJSONObject(i).getString("gameStatus"));
								entity.setGoodNum(jsonArray.getJSONObject(i).getInt("goodNum"));
								entity.setHomeAreaName(jsonArray.getJSONObject(i).getString("homeAreaName"));
								entity.setHomeLogoPath(jsonArray.getJSONObject(i).getString("homeLogoPath"));
								entity.setHomeScore(jsonArray.getJSONObject(i).getInt("homeScore"));
								entity.setHomeTeamID(jsonArray.getJSONObject(i).getString("homeTeamID"));
								entity.setHomeTeamName(jsonArray.getJSONObject(i).getString("homeTeamName"));
								entity.setIsSelfBad(jsonArray.getJSONObject(i).getString("isSelfBad"));
								entity.setIsSelfGood(jsonArray.getJSONObject(i).getString("isSelfGood"));
								entity.setMainComment(jsonArray.getJSONObject(i).getString("mainComment"));
								entity.setMainSeq(jsonArray.getJSONObject(i).getInt("mainSeq"));
								entity.setMainUserID(jsonArray.getJSONObject(i).getString("mainUserID"));
								entity.setMainUserKind(jsonArray.getJSONObject(i).getString("mainUserKind"));
								entity.setMainUserName(jsonArray.getJSONObject(i).getString("mainUserName"));
								entity.setMainUserPhoto(jsonArray.getJSONObject(i).getString("mainUserPhoto"));
								entity.setPhotoList(jsonArray.getJSONObject(i).getString("photoList"));
								entity.setPhotoPath(jsonArray.getJSONObject(i).getString("photoPath"));
								entity.setPlayDate(jsonArray.getJSONObject(i).getString("playDate"));
								entity.setPlayTime(jsonArray.getJSONObject(i).getString("playTime"));
								entity.setSeq(jsonArray.getJSONObject(i).getInt("seq"));
								entity.setShareComment(jsonArray.getJSONObject(i).getString("shareComment"));
								entity.setShareNum(jsonArray.getJSONObject(i).getInt("shareNum"));
								entity.setShareSeq(jsonArray.getJSONObject(i).getInt("shareSeq"));
								entity.setShareUserID(jsonArray.getJSONObject(i).getString("shareUserID"));
								entity.setShareUserKind(jsonArray.getJSONObject(i).getString("shareUserKind"));
								entity.setShareUserName(jsonArray.getJSONObject(i).getString("shareUserName"));
								entity.setShareUserPhoto(jsonArray.getJSONObject(i).getString("shareUserPhoto"));
								entity.setSportsType(jsonArray.getJSONObject(i).getString("sportsType"));
								entity.setTitle(jsonArray.getJSONObject(i).getString("title"));
								entity.setUserID(jsonArray.getJSONObject(i).getString("userID"));
								entity.setUserName(jsonArray.getJSONObject(i).getString("userName"));
								entity.setUserKind(jsonArray.getJSONObject(i).getString("userKind"));
								entity.setHomeTeamUserID(jsonArray.getJSONObject(i).getString("homeTeamUserID"));
								entity.setAwayTeamUserID(jsonArray.getJSONObject(i).getString("awayTeamUserID"));
								entity.setCupUserID(jsonArray.getJSONObject(i).getString("cupUserID"));
								entity.setCupID(jsonArray.getJSONObject(i).getString("cupID"));
								entity.setAnswerCount(response.getInt("answerCount"));
								entity.setPhotoCount(response.getInt("photoCount"));
								entity.setPublichCount(response.getInt("publichCount"));
								entity.setShareCount(response.getInt("shareCount"));
								personalList.add(entity);
								// Like setButtonText, this reads element 0 of the list built so
								// far.
								setRefreshText(personalList);
							}
							listView1.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							// The page is passed to the adapter as a separate list;
							// mPersonalCommonList is not changed here.
							adapter1.refreshLoad(personalList);
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					// The same label format as setButtonText, applied to the newly loaded page.
					private void setRefreshText(ArrayList<ContributeDetilesInforEntity> personalList) {
						rb_contribute.setText("投稿(" + personalList.get(0).getPublichCount() + ")");
						rb_transmit.setText("转发(" + personalList.get(0).getShareCount() + ")");
						rb_comment.setText("评论(" + personalList.get(0).getAnswerCount() + ")");
						rb_photo.setText("相册(" + personalList.get(0).getPhotoCount() + ")");
					}

				}, new Response.ErrorListener() {
					// Failures here are ignored; no log is written and no indicator is reset.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);

	}

	/**
	 * Calls the same endpoint as getBetweenUserInfo but updates only the two counts, leaving the
	 * name, avatar and popup flag alone.
	 */
	private void getFANumber(String userid, String currentuserid) {
		JSONObject userinfosearch = new JSONObject();
		try {
			userinfosearch.put("userID", userid);
			userinfosearch.put("searchUserID", currentuserid);
			userinfosearch.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String url = WebServiceUrl.COMMON_URL + "snsuserinfosearch/snsuserinfosearch";
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(Method.POST, url, userinfosearch,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.d(TAG, "response -> " + response.toString());
						try {
							mCurrentUserattentNum = response.getInt("attentNum");// 被查人关注数量
							mCurrentUserfansNum = response.getInt("fansNum"); // 被查人粉丝数量
							attentionNumber.setText(mCurrentUserattentNum + "");
							fansNumber.setText(mCurrentUserfansNum + "");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e(TAG, error.getMessage(), error);
					}
				});
		// Caching is off here too, so a change in follow state shows fresh counts rather than a
		// stored response.
		contributeJsonRequest.setShouldCache(false);
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

}
