/*
 * Shows a team's home page whose team ID comes from the launching intent's "searchUserID" extra. A
 * radio group switches one RefreshListView between three tabs: the team profile with its awards,
 * the team's games, and comment posts. Each tab is loaded by a method that posts a JSON body to a
 * server endpoint through MyApplication's shared Volley queue. Its callback parses the reply into
 * a list field, builds or notifies an adapter, and ends the list's refresh and footer state. The
 * fields markType and markFlag record the active tab and steer pull-to-refresh, load-more and row
 * clicks. Paging sends the last loaded game's playDateStr or the last comment's seq, and sends an
 * empty date or "0" for the first page.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.HomePageListAdapter;
import com.galvovex.aisports.adapter.TeamHomeAdapter;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.entity.TeamEntity;
import com.galvovex.aisports.utils.ImageCircleView;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.RefreshGridView;
import com.galvovex.aisports.view.RefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * TeamHomePageActivity 队主页展示
 ***/
public class TeamHomePageActivity extends Activity {
	/**
	 * Adapter for the profile and games tabs. It is replaced on each first-page load and only
	 * notified in place when a further page of games is appended.
	 */
	protected TeamHomeAdapter adapter;
	private TextView attentionNumber, fansNumber, teamIntroduction;
	private RefreshListView listView;
	private TextView mTeamName;
	/**
	 * Adapter for the comments tab. getTeamContribute builds a new one over the whole
	 * mTeamContribute list on every response.
	 */
	protected HomePageListAdapter teamAdapter;
	/**
	 * Set together with mCurrentTeamfansNum, mCurrentTeamName, mUserInfoFlag and mTeamphotoPath
	 * from the user-info response in getBetweenUserInfo.
	 */
	protected int mCurrentTeamattentNum;
	protected int mCurrentTeamfansNum;
	protected String mCurrentTeamName;
	private ImageCircleView mTeamHead;
	/**
	 * Team ID from the "searchUserID" extra. The profile and games requests send it as
	 * searchUserID, and the comments request sends it as userID.
	 */
	private String mCurrentTeamID;
	protected String mUserInfoFlag;
	protected String mTeamphotoPath;

	/**
	 * Shared by the game-row click handler, which assigns it only for sports type "B" or "F"
	 * before adding extras and starting it.
	 */
	protected Intent intent;
	private RefreshGridView gridView;
	/**
	 * Page size sent as "mNumber" in the games request and as "displayNum" in the comments
	 * request.
	 */
	private final int displayNum = 10;
	private Boolean mTeam_Flag = false;
	/**
	 * Holds the profile entity. setINitialize reads index 0, so the list is cleared before each
	 * reload and index 0 is then the newest response.
	 */
	private ArrayList<TeamEntity> mTeamList = new ArrayList<TeamEntity>();
	/**
	 * Games accumulated across pages. Load-more reads the last element's playDateStr as the next
	 * cursor.
	 */
	private ArrayList<TeamEntity> mTeamGameMatchs = new ArrayList<TeamEntity>();
	/**
	 * Comment posts accumulated across pages. Load-more reads the last element's seq as the next
	 * cursor.
	 */
	private ArrayList<ContributeDetilesInforEntity> mTeamContribute = new ArrayList<ContributeDetilesInforEntity>();
	private ImageView iv_Back;
	private ImageView mTeam;
	private RadioGroup radioGroup;
	private RadioButton rb_datum, rb_events, rb_article, rb_photo;
	private LinearLayout mEditLayout, mAttentionLayout, mFansLayout;
	/**
	 * Active tab: 1 is profile, 2 is games, 3 is comments. It stays -1 until onCreate sets 1.
	 * Refresh, load-more and row clicks all branch on it.
	 */
	private int markType = -1;
	/**
	 * True only while the comments tab is active. Refresh and load-more test it, rather than
	 * markType, to decide whether to reload comments.
	 */
	protected boolean markFlag = false;

	/**
	 * Views are looked up before the first request and before listeners are attached, because the
	 * response callbacks and every handler use them. markType is set to 1 before the first request
	 * because the callback passes it to TeamHomeAdapter.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_page);
		MyApplication.getInstance().addActivity(this);

		mCurrentTeamID = getIntent().getStringExtra("searchUserID");
		setViews();
		markType = 1;
		getTeamInformations(mCurrentTeamID);
		setListeners();
	}

	/**
	 * Finds every view in activity_team_page by ID. All later code uses these fields without null
	 * checks.
	 */
	private void setViews() {
		mTeam = (ImageView) findViewById(R.id.iv_team);
		mEditLayout = (LinearLayout) findViewById(R.id.ll_editlayout);
		mAttentionLayout = (LinearLayout) findViewById(R.id.team_attention);
		mFansLayout = (LinearLayout) findViewById(R.id.team_fans);
		iv_Back = (ImageView) findViewById(R.id.iv_back);
		mTeamHead = (ImageCircleView) findViewById(R.id.iv_teamhead);
		mTeamName = (TextView) findViewById(R.id.tv_teamname);
		attentionNumber = (TextView) findViewById(R.id.team_concern_number);
		fansNumber = (TextView) findViewById(R.id.team_loyal_fans);
		teamIntroduction = (TextView) findViewById(R.id.tv_introduction);
		radioGroup = (RadioGroup) findViewById(R.id.rg_teamhomepage);
		rb_datum = (RadioButton) findViewById(R.id.rb_datum);
		rb_events = (RadioButton) findViewById(R.id.rb_events);
		rb_article = (RadioButton) findViewById(R.id.rb_article);
		rb_photo = (RadioButton) findViewById(R.id.rb_photo);
		listView = (RefreshListView) findViewById(R.id.rl_listView);
		gridView = (RefreshGridView) findViewById(R.id.rl_gridview);

		new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
	}

	private void setListeners() {
		// 编辑布局监听
		mEditLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TeamHomePageActivity.this,
						EditTeamInfoActivity.class);
				intent.putExtra("teamId", mCurrentTeamID);
				startActivityForResult(intent, MyApplication.QequestCode);
			}
		});
		// 关注布局监听
		mAttentionLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		// 粉丝布局监听
		mFansLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// 返回监听
		iv_Back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				TeamHomePageActivity.this.finish();
			}
		});

		mTeamHead.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// 切换
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each tab branch shows the list, hides the grid, sets markType and
						// markFlag, clears that tab's list and requests its first page. rb_photo
						// has no case here, so checking it changes nothing in this handler.
						switch (checkedId) {
						case R.id.rb_datum:
							listView.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							markType = 1;
							markFlag = false;
							// Clearing is required because the profile callback appends with
							// addAll and then reads index 0.
							mTeamList.clear();
							getTeamInformations(mCurrentTeamID);
							break;
						case R.id.rb_events:
							listView.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							markType = 2;
							markFlag = false;
							mTeamGameMatchs.clear();
							// An empty lastGamePlayDate marks a first page, so the callback builds
							// a fresh adapter instead of notifying the old one.
							getTeamGames(mCurrentTeamID, "");
							break;
						case R.id.rb_article:
							listView.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							markFlag = true;
							markType = 3;
							mTeamContribute.clear();
							// "0" requests the first comment page. Load-more later passes the last
							// loaded seq instead.
							getTeamContribute(mCurrentTeamID, "0");
							break;
						}
					}
				});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only game rows open a detail screen; clicks on profile or comment rows do
				// nothing.
				if (markType == 2) {
					// The click position is used directly as an index into mTeamGameMatchs.
					TeamEntity entity = mTeamGameMatchs.get(position);
					String homePhoto = entity.getHomePhotoPath();
					String awayPhoto = entity.getAwayPhotoPath();

					// A sports type of "B" opens MatchMainActivity and "F" opens
					// FootMatchActivity. The same bundle of game ID, type, scores and team names
					// goes to either one.
					if (entity.getTeamSportsType().equals("B")) {
						intent = new Intent(TeamHomePageActivity.this,
								MatchMainActivity.class);
					} else if (entity.getTeamSportsType().equals("F")) {
						intent = new Intent(TeamHomePageActivity.this,
								FootMatchActivity.class);
					}

					Bundle bundle = new Bundle();
					bundle.putString("gameId", entity.getGameID());
					bundle.putString("sportsType", entity.getTeamSportsType());
					bundle.putString("homeScore", entity.getHomeScore());
					bundle.putString("awayScore", entity.getAwayScore());
					bundle.putString("homeTeamName", entity.getHomeTeamName());
					bundle.putString("awayTeamName", entity.getAwayTeamName());
					// 设置相应变量的值
					MyApplication.SPORTSTYPE = entity.getTeamSportsType();
					MyApplication.GAMEID = entity.getGameID();
					MyApplication.CUPID = entity.getCupID();
					MyApplication.CUPNAME = entity.getCupName();
					MyApplication.HOMEPHOTO = homePhoto;
					MyApplication.AWAYPHOTO = awayPhoto;

					MyApplication.HOMETEAMID = entity.getHomeTeamID();
					MyApplication.AWAYTEAMID = entity.getAwayTeamID();
					MyApplication.HOMESCORE = entity.getHomeScore();
					MyApplication.AWAYSCORE = entity.getAwayScore();
					MyApplication.HOMETEAMNAME = entity.getHomeTeamName();
					MyApplication.AWAYTEAMNAME = entity.getAwayTeamName();

					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		// Pull-to-refresh clears and reloads the first page of the active tab.
		listView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				if (markType == 1) {
					mTeamList.clear();
					getTeamInformations(mCurrentTeamID);
				} else if (markType == 2) {
					mTeamGameMatchs.clear();
					getTeamGames(mCurrentTeamID, "");
				}
				// The current adapter is notified right after its list is cleared, so the rows
				// match the now-empty data until the response arrives.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				// On the comments tab markType is 3, so neither branch above runs and only this
				// block reloads.
				if (markFlag) {
					mTeamContribute.clear();
					if (teamAdapter != null) {
						teamAdapter.notifyDataSetChanged();
					}
					getTeamContribute(mCurrentTeamID, "0");
				}
			}

			@Override
			public void onLoadingMore() {
				if (markType == 1) {
					listView.hideFooterView();
				} else if (markType == 2) {
					int len = mTeamGameMatchs.size();
					if (len != 0) {
						// Example: if ten games are loaded, the playDateStr of the tenth becomes
						// lastGamePlayDateStr for the next request, and its reply is appended
						// after the tenth game.
						String lastGamePlayDate = mTeamGameMatchs.get(len - 1)
								.getPlayDateStr();
						getTeamGames(mCurrentTeamID, lastGamePlayDate);
					} else {
						listView.hideFooterView();
					}
				} else {
					// With markType 3 and markFlag true, the cursor is the last comment's seq. For
					// example, if the last loaded comment has seq 57, the request sends "57".
					if (markFlag) {
						int size = mTeamContribute.size();
						if (size != 0) {
							int lastSeq = mTeamContribute.get(size - 1)
									.getSeq();
							Log.i("info正在刷新数据", "");
							getTeamContribute(mCurrentTeamID,
									String.valueOf(lastSeq));
						} else {
							listView.hideFooterView();
						}
					}
				}
			}

		});
		// The grid is set to GONE by every tab handled here, so its refresh and load-more hooks do
		// no work.
		gridView.setOnRefreshListener(new RefreshGridView.OnRefreshgridlistListener() {

			@Override
			public void onRefresh() {

			}

			@Override
			public void onLoadingMore() {

			}

		});

		gridView.setOnRefreshListener(new RefreshGridView.OnRefreshgridlistListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadingMore() {
			}
		});
	}

	// 球队信息
	public void getTeamInformations(String searchUserID) {

		// Posts MyApplication.USERID, the team ID and the language to snsteaminfosearch. The
		// single profile and its award list go into a new TeamHomeAdapter, and the header is
		// filled from the profile.
		Log.i("infoSearchTeamID", "searchUserID=" + searchUserID);
		JSONObject UserCommentJsonObject = new JSONObject();
		// A JSONException from put is only logged; the request is still sent with the keys added
		// so far.
		try {
			UserCommentJsonObject.put("userID", MyApplication.USERID);
			UserCommentJsonObject.put("searchUserID", searchUserID);
			UserCommentJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snsteaminfosearch/snsteaminfosearch",
				UserCommentJsonObject, new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log.d("TeamHomeActivitygggg", "response-Team"
								+ response.toString());

						try {
							// 返回状态
							int flag = response.getInt("retCode");
							ArrayList<TeamEntity> list1 = new ArrayList<TeamEntity>();
							ArrayList<TeamEntity> list2 = new ArrayList<TeamEntity>();
							if (flag == 0) {
								// 基本信息
								TeamEntity entity = new TeamEntity();
								entity.setTeamName(response
										.getString("teamName"));
								entity.setCountryName(response
										.getString("countryName"));
								entity.setSelfAttentFlag(response
										.getString("selfAttentFlag"));
								entity.setBeginData(response
										.getString("beginData"));
								entity.setSportsType(response
										.getString("sportsType"));
								entity.setFansNum(response.getString("fansNum"));
								entity.setAttentNum(response
										.getString("attentNum"));
								entity.setCreatTime(response
										.getString("creatTime"));
								entity.setTeamId(response.getString("teamId"));
								entity.setPhotoPath(response
										.getString("photoPath"));
								entity.setTeamSampleName(response
										.getString("teamSampleName"));
								entity.setAddress(response.getString("address"));
								entity.setStadium(response
										.getString("stadium"));
								entity.setTeamKind(response
										.getString("teamKind"));
								entity.setTeamSex(response.getString("teamSex"));
								entity.setTeamType(response
										.getString("teamType"));
								entity.setMarkSign(response
										.getString("markSign"));
								entity.setLogoPath(response
										.getString("logoPath"));
								list1.add(entity);
								Log.i("infoTeam", "球队数据长度list1为"
										+ list1.size());
								// 获奖数据
								if (response.getString("datas").length() != 0) {
									JSONArray jsonArray = response
											.getJSONArray("datas");
									Log.i("Arrayinfo",
											"jsonArray=" + jsonArray.toString());
									// Each award keeps only its seq and awardName, and goes into
									// list2, which is given to the adapter but not kept in a
									// field.
									for (int i = 0; i < jsonArray.length(); i++) {
										TeamEntity tEntity = new TeamEntity();
										tEntity.setSeq(jsonArray
												.getJSONObject(i).getString(
														"seq"));
										tEntity.setAwardName(jsonArray
												.getJSONObject(i).getString(
														"awardName"));
										list2.add(tEntity);
									}
								}
							}
							// Appends rather than replaces, so the caller must clear mTeamList
							// first for setINitialize to read the new entity.
							mTeamList.addAll(list1);
							Log.i("infoTeam", "球队数据长度list2为" + list2.size());
							listView.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);

							// A new adapter is built for every response, combining the profile
							// list, the current markType and the award list.
							adapter = new TeamHomeAdapter(
									TeamHomePageActivity.this, mTeamList,
									markType, list2);
							listView.setAdapter(adapter);
							listView.onRefreshComplete();
							listView.hideFooterView();

							// setINitialize reads index 0, so it runs only when at least one
							// profile entity is present.
							if (mTeamList.size() != 0) {
								setINitialize(mTeamList);
							} else {
								Toast.makeText(
										TeamHomePageActivity.this,
										"球队数据为空，求赋值",
										Toast.LENGTH_SHORT).show();
							}
						} catch (NumberFormatException e) {

							e.printStackTrace();
						} catch (JSONException e) {

							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listView.onRefreshComplete();
						listView.hideFooterView();
					}
				});
		// The request is queued on the shared queue, and the listener runs later, after this
		// method has returned.
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

	/**
	 * Fills the header from the first entity: follow count, fan count, team name, and markSign as
	 * the introduction. The photo path is saved under "teamPhoto" in the private "login"
	 * preferences and in MyApplication.TEAMPHOTOPATH, and the round head image is then loaded from
	 * that path.
	 */
	protected void setINitialize(ArrayList<TeamEntity> teamdatas) {
		TeamEntity entity = teamdatas.get(0);
		attentionNumber.setText(entity.getAttentNum().toString());
		fansNumber.setText(entity.getFansNum().toString());
		mTeamName.setText(entity.getTeamName().toString());
		teamIntroduction.setText(entity.getMarkSign());
		String teamPhoto = entity.getPhotoPath();//取得头像地址，并报存到本地
		SharedPreferences preferences = getSharedPreferences("login", MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("teamPhoto", teamPhoto);
		// commit writes the preference synchronously on the calling thread, before the image is
		// loaded.
		editor.commit();
		MyApplication.TEAMPHOTOPATH = teamPhoto;
		MyApplication.setTeamHeadImage(mTeamHead, MyApplication.TEAMPHOTOPATH);
	}

	/**
	 * Posts the given user ID, team ID and language to snsuserinfosearch. The reply fills the
	 * follow flag, counts, name and photo path, puts them into the header, and loads the head
	 * image through MyApplication.OTHERPHOTOPATH. The counts are read with getInt here, whereas
	 * the profile reply stores them as strings.
	 */
	private void getBetweenUserInfo(final String userid, String currentTeamId) {
		JSONObject userinfosearch = new JSONObject();
		try {
			userinfosearch.put("userID", userid);
			userinfosearch.put("searchUserID", currentTeamId);
			userinfosearch.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snsuserinfosearch/snsuserinfosearch",
				userinfosearch,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log.d("TeamHomeActivity", "response -> "
								+ response.toString());
						try {
							mUserInfoFlag = response.getString("selfAttentFlag");
							mCurrentTeamattentNum = response.getInt("attentNum");
							mCurrentTeamfansNum = response.getInt("fansNum");
							mCurrentTeamName = response.getString("userName");
							mTeamphotoPath = response.getString("photoPath");
							attentionNumber.setText(String
									.valueOf(mCurrentTeamattentNum));
							fansNumber.setText(String
									.valueOf(mCurrentTeamfansNum));
							mTeamName.setText(mCurrentTeamName);
							MyApplication.OTHERPHOTOPATH = mTeamphotoPath;
							// 加载headerImageView
							MyApplication.setOtherHeadImage(mTeamHead);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TeamHomeActivity", error.getMessage(), error);
					}
				});
		// Volley neither stores this response in nor serves it from its cache, so every call
		// reaches the server.
		contributeJsonRequest.setShouldCache(false);
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

	// 赛事
	public void getTeamGames(String searchUserID, final String lastGamePlayDate) {
		// Posts MyApplication.USERID, the team ID, displayNum as mNumber, the paging date and the
		// language to snsteamgamesearch. lastGamePlayDate is empty for a first page; otherwise it
		// is the playDateStr of the last loaded game.
		Log.i("infoSearchTeamID", "searchUserID=" + searchUserID);
		Log.i("infoSearchDate", "lastGamePlayDate=" + lastGamePlayDate);
		JSONObject UserCommentJsonObject = new JSONObject();
		try {
			UserCommentJsonObject.put("userID", MyApplication.USERID);
			UserCommentJsonObject.put("searchUserID", searchUserID);
			UserCommentJsonObject.put("mNumber", displayNum);
			UserCommentJsonObject.put("lastGamePlayDateStr", lastGamePlayDate);
			UserCommentJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snsteamgamesearch/snsteamgamesearch",
				UserCommentJsonObject, new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						Log.d("TeamHomeActivity", "response-Team"
								+ response.toString());
						try {
							// 该接口返回状态
							int flag = response.getInt("retCode");
							// A non-zero retCode adds no games, but the adapter step and the
							// refresh and footer reset below still run.
							if (flag == 0) {
								// 内容数据
								// datas
								JSONArray jsonArray = response
										.getJSONArray("datas");
								Log.i("Arrayinfo",
										"jsonArray=" + jsonArray.toString());
								// Every listed key must exist in each game. One missing key throws
								// JSONException, which stops the loop with the earlier games of
								// this page already appended and leaves the refresh state
								// unfinished.
								for (int i = 0; i < jsonArray.length(); i++) {
									TeamEntity entity = new TeamEntity();
									entity.setPlayDateStr(jsonArray
											.getJSONObject(i).getString(
													"playDateStr"));
									entity.setCupName(jsonArray
											.getJSONObject(i).getString(
													"cupName"));
									entity.setHomeScore(jsonArray
											.getJSONObject(i).getString(
													"homeScore"));
									entity.setGameID(jsonArray.getJSONObject(i)
											.getString("gameId"));
									entity.setTeamSportsType(jsonArray
											.getJSONObject(i)
											.getString("sportsType"));
									entity.setGameStatus(jsonArray
											.getJSONObject(i).getString(
													"gameStatus"));
									entity.setGameTitle(jsonArray
											.getJSONObject(i).getString(
													"gameTitle"));
									entity.setHomePhotoPath(jsonArray
											.getJSONObject(i).getString(
													"homePhotoPath"));
									entity.setPlayDate(jsonArray
											.getJSONObject(i).getString(
													"playDate"));
									entity.setPlayTime(jsonArray
											.getJSONObject(i).getString(
													"playTime"));
									entity.setArenaName(jsonArray
											.getJSONObject(i).getString(
													"arenaName"));
									entity.setAwayTeamID(jsonArray
											.getJSONObject(i).getString(
													"awayTeamId"));
									entity.setHomeTeamID(jsonArray
											.getJSONObject(i).getString(
													"homeTeamId"));
									entity.setArenaID(jsonArray
											.getJSONObject(i).getString(
													"arenaId"));
									entity.setAwayTeamName(jsonArray
											.getJSONObject(i).getString(
													"awayTeamName"));
									entity.setAwayPhotoPath(jsonArray
											.getJSONObject(i).getString(
													"awayPhotoPath"));
									entity.setCupID(jsonArray.getJSONObject(i)
											.getString("cupId"));
									entity.setHomeTeamName(jsonArray
											.getJSONObject(i).getString(
													"homeTeamName"));
									entity.setAwayScore(jsonArray
											.getJSONObject(i).getString(
													"awayScore"));
									// Appended rather than replaced, because load-more pages
									// accumulate. First-page callers clear the list before
									// requesting.
									mTeamGameMatchs.add(entity);
								}
							}
							listView.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							// A non-empty date together with an existing adapter means a further
							// page, so the adapter is only notified. A first page, or no adapter
							// yet, gets a new adapter in the current markType's mode, set on the
							// list.
							if (!TextUtils.isEmpty(lastGamePlayDate) && adapter != null) {
								adapter.notifyDataSetChanged();
							} else {
								adapter = new TeamHomeAdapter(
										TeamHomePageActivity.this, mTeamGameMatchs,markType);
								listView.setAdapter(adapter);
							}
							listView.onRefreshComplete();
							listView.hideFooterView();
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						listView.onRefreshComplete();
						listView.hideFooterView();
					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

	// 获取球队评论内容
	public void getTeamContribute(final String userID,
			final String lastSeq) {
		// Posts the team ID as userID, commentType "N", displayNum and the seq cursor ("0" for the
		// first page) to snsusercommentsearch. Unlike the other two requests, it does not check
		// retCode, so a reply without "datas" throws and is only logged.
		JSONObject UserCommentJsonObject = new JSONObject();
		try {
			UserCommentJsonObject.put("userID", userID);
			UserCommentJsonObject.put("commentType", "N");
			UserCommentJsonObject.put("displayNum", displayNum);
			UserCommentJsonObject.put("lastSeq", lastSeq);
			UserCommentJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snsusercommentsearch/snsusercommentsearch",
				UserCommentJsonObject, new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {

						try {
							// 内容数据
							// datas
							JSONArray jsonArray = response
									.getJSONArray("datas");
							Log.i("teamContributeinfo",
									"teamjson=" + jsonArray.toString());
							// Counts, scores and sequence numbers are read with getInt. A missing
							// key or a value that is not numeric throws JSONException, which ends
							// parsing for the rest of this page.
							for (int i = 0; i < jsonArray.length(); i++) {
								ContributeDetilesInforEntity entity = new ContributeDetilesInforEntity();
								// 评论数
								entity.setAnswerNum(jsonArray.getJSONObject(i)
										.getInt("answerNum"));
								entity.setArenaName(jsonArray.getJSONObject(i)
										.getString("arenaName"));
								entity.setAwayLogoPath(jsonArray
										.getJSONObject(i).getString(
												"awayLogoPath"));
								entity.setAwayScore(jsonArray.getJSONObject(i)
										.getInt("awayScore"));
								entity.setAwayAreaName(jsonArray
										.getJSONObject(i).getString(
												"awayAreaName"));
								entity.setAwayTeamID(jsonArray.getJSONObject(i)
										.getString("awayTeamID"));
								entity.setAwayTeamName(jsonArray
										.getJSONObject(i).getString(
												"awayTeamName"));
								entity.setBadNum(jsonArray.getJSONObject(i)
										.getInt("badNum"));
								entity.setCommentT(jsonArray.getJSONObject(i)
										.getString("commentT"));
								entity.setCommentType(jsonArray.getJSONObject(i)
										.getString("commentType"));
								// 创建时间
								entity.setCreateTime(jsonArray.getJSONObject(i)
										.getString("createTime"));
								entity.setCupName(jsonArray.getJSONObject(i)
										.getString("cupName"));
								entity.setEventDescription(jsonArray
										.getJSONObject(i).getString(
												"eventDescription"));
								entity.setEventDescription1(jsonArray
										.getJSONObject(i).getString(
												"eventDescription1"));
								entity.setEventDescription2(jsonArray
										.getJSONObject(i).getString(
												"eventDescription2"));
								entity.setGameID(jsonArray.getJSONObject(i)
										.getString("gameID"));
								entity.setGameSeq(jsonArray.getJSONObject(i)
										.getInt("gameSeq"));
								entity.setGameStatus(jsonArray.getJSONObject(i)
										.getString("gameStatus"));
								entity.setGoodNum(jsonArray.getJSONObject(i)
										.getInt("goodNum"));
								entity.setHomeAreaName(jsonArray
										.getJSONObject(i).getString(
												"homeAreaName"));
								entity.setHomeLogoPath(jsonArray
										.getJSONObject(i).getString(
												"homeLogoPath"));
								entity.setHomeScore(jsonArray.getJSONObject(i)
										.getInt("homeScore"));
								entity.setHomeTeamID(jsonArray.getJSONObject(i)
										.getString("homeTeamID"));
								entity.setHomeTeamName(jsonArray
										.getJSONObject(i).getString(
												"homeTeamName"));
								// 个人是否点赞
								entity.setIsSelfBad(jsonArray.getJSONObject(i)
										.getString("isSelfBad"));
								entity.setIsSelfGood(jsonArray.getJSONObject(i)
										.getString("isSelfGood"));
								// 评论内容
								entity.setMainComment(jsonArray
										.getJSONObject(i).getString(
												"mainComment"));
								entity.setMainSeq(jsonArray.getJSONObject(i)
										.getInt("mainSeq"));
								entity.setMainUserID(jsonArray.getJSONObject(i)
										.getString("mainUserID"));
								entity.setMainUserKind(jsonArray
										.getJSONObject(i).getString(
												"mainUserKind"));
								// 用户名
								entity.setMainUserName(jsonArray
										.getJSONObject(i).getString(
												"mainUserName"));
								// 头像
								entity.setMainUserPhoto(jsonArray
										.getJSONObject(i).getString(
												"mainUserPhoto"));
								// photoList
								entity.setPhotoList(jsonArray.getJSONObject(i)
										.getString("photoList"));
								entity.setPhotoPath(jsonArray.getJSONObject(i)
										.getString("photoPath"));
								entity.setPlayDate(jsonArray.getJSONObject(i)
										.getString("playDate"));
								entity.setPlayTime(jsonArray.getJSONObject(i)
										.getString("playTime"));
								entity.setSeq(jsonArray.getJSONObject(i)
										.getInt("seq"));
								// 分享内容
								entity.setShareComment(jsonArray
										.getJSONObject(i).getString(
												"shareComment"));
								entity.setShareNum(jsonArray.getJSONObject(i)
										.getInt("shareNum"));
								entity.setShareSeq(jsonArray.getJSONObject(i)
										.getInt("shareSeq"));
								entity.setShareUserID(jsonArray
										.getJSONObject(i)
										.getString("shareUserID"));
								entity.setShareUserKind(jsonArray
										.getJSONObject(i)
										.getString("shareUserKind"));
								entity.setShareUserName(jsonArray
										.getJSONObject(i)
										.getString("shareUserName"));
								entity.setShareUserPhoto(jsonArray
										.getJSONObject(i).getString(
												"shareUserPhoto"));
								entity.setSportsType(jsonArray.getJSONObject(i)
										.getString("sportsType"));
								entity.setTitle(jsonArray.getJSONObject(i)
										.getString("title"));
								entity.setUserID(jsonArray.getJSONObject(i)
										.getString("userID"));
								// 用户名字
								entity.setUserName(jsonArray.getJSONObject(i)
										.getString("userName"));
								entity.setUserKind(jsonArray.getJSONObject(i)
										.getString("userKind"));
								entity.setHomeTeamUserID(jsonArray
										.getJSONObject(i).getString(
												"homeTeamUserID"));
								entity.setAwayTeamUserID(jsonArray
										.getJSONObject(i).getString(
												"awayTeamUserID"));
								entity.setCupUserID(jsonArray.getJSONObject(i)
										.getString("cupUserID"));
								entity.setCupID(jsonArray.getJSONObject(i)
										.getString("cupID"));
								// Appended so that load-more pages accumulate after earlier ones.
								// Refresh and tab switches clear the list first.
								mTeamContribute.add(entity);
							}
							listView.setVisibility(View.VISIBLE);
							gridView.setVisibility(View.GONE);
							// A new adapter is built over the whole accumulated list even for
							// later pages, and markFlag is passed into it.
							teamAdapter = new HomePageListAdapter(
									TeamHomePageActivity.this, mTeamContribute,
									markFlag);
							listView.setAdapter(teamAdapter);
							listView.onRefreshComplete();
							listView.hideFooterView();

						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request only resets the refresh header and the footer, so the
						// next load-more reuses the same last seq.
						listView.onRefreshComplete();
						listView.hideFooterView();
					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}
}
