/*
 * Shows one user's follow relations as a searchable, pull-to-refresh list fetched from the
 * snssearchrelation service. onCreate reads the viewed user, that user's display name and a
 * starting tab number from the intent. setViews then picks the tab and fetches the first page, and
 * setListeners wires the tabs, refresh, paging, search box and row taps. The relation being listed
 * lives in the shared MyApplication.TYPE, which each fetch and page load reads. getUserRelation
 * replaces the full list in data, search filters it by name prefix into check, and upData edits
 * one entry's bothFollow code and redraws whichever list is on show.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.UserListAdapter;
import com.galvovex.aisports.entity.UserEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.PullToRefreshLayout;
import com.galvovex.aisports.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowedActivity extends Activity{
	private RadioGroup rg_userList;
	private ImageView followedBack;
	private PullableListView listView;
	private UserListAdapter adapter;
	/**
	 * Full list from the latest first-page fetch; search, upData and paging read it, and the
	 * adapter shows it or its filtered copy.
	 */
	private ArrayList<UserEntity> data;
	private PullToRefreshLayout refresh_follow;
	private EditText et_followed;
	/**
	 * Lower-cased search box text; empty means no filter, and a non-empty value makes each fetch
	 * and each upData show the filtered list instead.
	 */
	private String strSearch = "";
	/**
	 * Entries of data whose name starts with strSearch, rebuilt by every search call.
	 */
	private ArrayList<UserEntity> check;
	/**
	 * Starting tab from the intent: 1 to 4 select the followed, player, team and group buttons,
	 * and any other value selects none and fetches nothing.
	 */
	private int type;
	private TextView tv_title;
	private String mUserName;
	private RadioButton rb_followed,rb_player,rb_team,rb_group;
	private String mCurrentUserID;  //点击查看的那个用户的ID
	/**
	 * setViews must run before setListeners: it checks a radio button, and because no change
	 * listener is set yet that raises no second request, so setViews alone fetches the first page.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_followed);
		MyApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		type = intent.getIntExtra("type", 0);
		mCurrentUserID = intent.getStringExtra("searchUserID");
		mUserName = intent.getStringExtra("userName");
		// Default relation for starting tab 4 and unknown tabs, which fetch nothing; a later
		// pull-to-refresh on those then lists relation F.
		MyApplication.TYPE = "F";

		setViews();
		setListeners();
	}
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void setViews() {
		rg_userList = (RadioGroup)findViewById(R.id.rg_userList);
		followedBack = (ImageView)findViewById(R.id.iv_followed_back);
		et_followed = (EditText)findViewById(R.id.et_followed);
		listView = (PullableListView)findViewById(R.id.lv_followed);
		refresh_follow = (PullToRefreshLayout)findViewById(R.id.refresh_follow);
		tv_title = (TextView)findViewById(R.id.tv_title);
		// The viewed user's ID is compared with the logged-in MyApplication.USERID to choose
		// between a fixed own-list title and one built from mUserName.
		if (mCurrentUserID.equals(MyApplication.USERID)) {
			tv_title.setText("我的关注");
		} else {
			tv_title.setText(mUserName + "的关注");
		}
		data = new ArrayList<UserEntity>();
		adapter = new UserListAdapter(this,data);
		listView.setAdapter(adapter);
		
		rb_followed = (RadioButton)findViewById(R.id.rb_followed);
		rb_player = (RadioButton)findViewById(R.id.rb_player);
		rb_team = (RadioButton)findViewById(R.id.rb_team);
		rb_group = (RadioButton)findViewById(R.id.rb_group);
		//点击不同项目，comingactiivty选中不同项目。
		switch (type) {
		// Tabs 1 to 3 set the relation code and fetch the first page, with strSearch reset so the
		// response is shown unfiltered.
		case 1:
			strSearch = "";
			rb_followed.setChecked(true);
			//默认关注用户；
			MyApplication.TYPE = "F";
			getUserRelation(MyApplication.TYPE);
			break;
		case 2:
			strSearch = "";
			MyApplication.TYPE = "P";
			rb_player.setChecked(true);
			getUserRelation(MyApplication.TYPE);
			break;
		case 3:
			strSearch = "";
			MyApplication.TYPE = "T";
			rb_team.setChecked(true);
			getUserRelation(MyApplication.TYPE);
			break;
		// The group tab only empties the list: no request is sent and MyApplication.TYPE stays F
		// from onCreate.
		case 4:
			strSearch = "";
			data.clear();
			adapter.refresh(data);
			rb_group.setChecked(true);
			break;
		default:
			break;
		}
	}
	/**
	 * Both branches give back a string equal to mUserID, so the request's searchUserID is the
	 * viewed user's ID either way.
	 */
	private String getSearchUserID(String mUserID) {
		if (mUserID.equals(MyApplication.USERID)) {
			return MyApplication.USERID;
		} else {
			return mUserID;
		}
	}
	private void setListeners() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
				// position counts the rows on show, so after a search it indexes the filtered list
				// rather than data.
				UserEntity tapped = (UserEntity) adapter.getItem(position);
				Log.i("c", tapped.getUserKind());
					// The tapped ID goes in both extras, so the opened page views that entity;
					// String.matches needs the whole kind to be T or C, so a kind such as TC opens
					// PersonalActivity.
					Intent intent = new Intent();
					intent.putExtra("userID", tapped.getUserID());
					intent.putExtra("searchUserID", tapped.getUserID());
					// a team or league (userKind "T"/"C") opens its team home page
					intent.setClass(FollowedActivity.this, tapped.getUserKind().matches("T|C")
							? TeamHomePageActivity.class : PersonalActivity.class);
					startActivity(intent);
			}
		});
		followedBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Result code 19 is left in the shared MyApplication field before closing, the
				// same value a successful page load sets.
				MyApplication.QesultCode = 19;
				finish();
			}
		});
		rg_userList.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_followed:
					MyApplication.TYPE = "F";
					getUserRelation(MyApplication.TYPE);
					break;
				case R.id.rb_player:
					MyApplication.TYPE = "P";
					getUserRelation(MyApplication.TYPE);
					break;
				case R.id.rb_team:
					MyApplication.TYPE = "T";
					getUserRelation(MyApplication.TYPE);
					break;
				// Choosing the group tab empties the list without a request and leaves
				// MyApplication.TYPE as it was, so a pull-to-refresh here reloads the last
				// relation fetched.
				case R.id.rb_group:
					data.clear();
					adapter.refresh(data);
					break;
				default:
					break;
				}
			}
		});
		refresh_follow.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getUserRelation(MyApplication.TYPE);
			}
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Paging takes its cursor from data, the list of the last first-page fetch, not
				// from the filtered rows.
				loadMoreUsers(data);
			}
		});

		et_followed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				et_followed.setCursorVisible(true);
			}
		});
		et_followed.setHorizontallyScrolling(true);
		et_followed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Enter key events are consumed and do nothing further; other actions, and calls
				// with no key event, fall through to the default handling.
				if (event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

					return true;
				} else
					return false;
			}
		});
		et_followed.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				}
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}
			// Every edit re-runs the local filter and sends no request, so the search covers only
			// entries already in data.
			public void afterTextChanged(Editable s) {
				strSearch = et_followed.getText().toString().toLowerCase();
				search();
			}
		});
	}
	/**
	 * Case-insensitive prefix match on user names: with strSearch li, a user named Lily is kept
	 * and Ali is dropped; an empty strSearch keeps every entry, since every string starts with the
	 * empty string.
	 */
	protected void search() {
		check = new ArrayList<UserEntity>();
		for(int i =0;i<data.size();i++){
			UserEntity each = data.get(i);
			String name = each.getUserName().toLowerCase();
			if(name.startsWith(strSearch)){
				check.add(each);
			}
		}
		adapter.refresh(check);
	}
	/**
	 * The last entry's userID is the paging cursor: with data ending in a user of ID 42,
	 * loadNewUser sends lastID 42 and number 10; an empty list sends nothing and ends the gesture
	 * at once with refreshFinish(1).
	 */
	public void loadMoreUsers(ArrayList<UserEntity> newEntity) {
		int length = newEntity.size();
		String lastID = "";
		if(length!=0){
			lastID = newEntity.get(length-1).getUserID();
			Log.i("info877", "获得数据成功,正在更新"+lastID);
			loadNewUser(MyApplication.TYPE, lastID);
		}else{
			refresh_follow.refreshFinish(1);
		}
	}
	/**
	 * Same request body as getUserRelation except that lastID carries the cursor. On retCode 0 the
	 * parsed rows go to the adapter's refreshLoad, result code 19 is set and loadmoreFinish(0)
	 * ends the gesture; a non-zero code, a JSON error or a network error end it with
	 * loadmoreFinish(1).
	 */
	public void loadNewUser(final String type,String lastID) {
		JSONObject loadJsonObject = new JSONObject();
		try {
			loadJsonObject.put("searchUserID", getSearchUserID(mCurrentUserID));
			loadJsonObject.put("relation", type);
			loadJsonObject.put("number", "10");
			loadJsonObject.put("lastID", lastID);
			loadJsonObject.put("userID",MyApplication.USERID);
			loadJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> loadJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "snssearchrelation/snssearchrelation", loadJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							int status = response.getInt("retCode");
							if (status == 0) {
								ArrayList<UserEntity> loadData = new ArrayList<UserEntity>();
								JSONArray jsonArray = response.getJSONArray("datas");
								Log.i("info234", jsonArray.toString());
								int length = jsonArray.length();
								for(int i = 0;i<length;i++){
									UserEntity entity = new UserEntity();
									entity.setUserID(jsonArray.getJSONObject(i).getString("userID"));
									entity.setUserName(jsonArray.getJSONObject(i).getString("userName"));
									entity.setUserKind(jsonArray.getJSONObject(i).getString("userKind"));
									entity.setPhotoPath(jsonArray.getJSONObject(i).getString("photoPath"));
									entity.setBothFollow(jsonArray.getJSONObject(i).getString("bothFollow"));
									loadData.add(entity);
								}
								adapter.refreshLoad(loadData);
								MyApplication.QesultCode = 19;
								refresh_follow.loadmoreFinish(0);
							} else {
								refresh_follow.loadmoreFinish(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							refresh_follow.loadmoreFinish(1);
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						refresh_follow.loadmoreFinish(1);
					}
				});
		MyApplication.mRequestQueue.add(loadJsonRequest);
	}
	/**
	 * Fetches the first page of the given relation for the viewed user and makes it the new data
	 * list, ending the pull gesture with refreshFinish 0 on success and 1 otherwise.
	 */
	public void getUserRelation(final String type){
		Log.i("NO", type);
		JSONObject loginJsonObject = new JSONObject();
		try {
			loginJsonObject.put("searchUserID", getSearchUserID(mCurrentUserID));
			loginJsonObject.put("relation", type);
			loginJsonObject.put("number", "10");
			// An empty lastID asks for the first page, where loadNewUser passes a cursor.
			loginJsonObject.put("lastID", "");
			loginJsonObject.put("userID", MyApplication.USERID);
			loginJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "snssearchrelation/snssearchrelation", loginJsonObject,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						try {
							int status = response.getInt("retCode");
							if (status == 0) {
								JSONArray jsonArray = response.getJSONArray("datas");
								Log.i("followdata", jsonArray.toString());
								
								ArrayList<UserEntity> loadData = new ArrayList<UserEntity>();
								int length = jsonArray.length();
								// getString throws JSONException when any of the five keys is
								// missing, which abandons the whole page and ends the gesture with
								// status 1.
								for(int i = 0;i<length;i++){
									UserEntity entity = new UserEntity();
									entity.setUserID(jsonArray.getJSONObject(i).getString("userID"));
									entity.setUserName(jsonArray.getJSONObject(i).getString("userName"));
									entity.setUserKind(jsonArray.getJSONObject(i).getString("userKind"));
									entity.setPhotoPath(jsonArray.getJSONObject(i).getString("photoPath"));
									entity.setBothFollow(jsonArray.getJSONObject(i).getString("bothFollow"));
									loadData.add(entity);
								}
								Log.i("strSearch", strSearch);
								// data is replaced by a new list rather than cleared, so upData,
								// search and paging work on this page from now on.
								data = loadData;
								// If a filter was typed before the answer came, the new list is
								// filtered at once instead of shown whole.
								if(strSearch==null||strSearch.equals("")){
									adapter.refresh(loadData);
								}else{
									search();
								}
								// Result code 20 marks a finished first-page load in the shared
								// field, where page loads and the back button set 19.
								MyApplication.QesultCode = 20;
								refresh_follow.refreshFinish(0);
							} else {
								refresh_follow.refreshFinish(1);
							}
						} catch (JSONException e) {
							Log.i("infoerror", "error");
							e.printStackTrace();
							refresh_follow.refreshFinish(1);
						}
					}
				}, new Response.ErrorListener() {
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						refresh_follow.refreshFinish(1);
					}
				});
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}
	/**
	 * position is the row on show, which may be of the filtered list. An unknown type changes
	 * nothing but still refreshes.
	 */
	public void upData(String type, int position) {
		// Turns the row on show into an index in data: with data [Ann, Lily] and filter li, row 0
		// shows Lily and indexOf gives 1. STOP and FOLLOWBALCK both write C, and NORELATION writes
		// the empty string.
		position = data.indexOf(adapter.getItem(position));
		if (type.equals("FOLLOW")) {
			data.get(position).setBothFollow("M");
		} else if(type.equals("CANCELFOLLOW")){
			data.get(position).setBothFollow("D");
		}else if(type.equals("STOP")){
			data.get(position).setBothFollow("C");
		}else if(type.equals("JUSTFOLLOW")){
			data.get(position).setBothFollow("F");
		}else if(type.equals("FOLLOWBALCK")){
			data.get(position).setBothFollow("C");
		}else if(type.equals("BLACK")){
			data.get(position).setBothFollow("B");
		}else if(type.equals("NORELATION")){
			data.get(position).setBothFollow("");
		}
		// The redraw matches what is on show: the full list without a filter, or a fresh filtered
		// copy that picks up the changed entry.
		if (strSearch == null || strSearch.equals("")) {
			adapter.refresh(data);
		} else {
			search();
		}
	}
}
