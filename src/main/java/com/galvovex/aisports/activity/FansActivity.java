/*
 * Lists a user's fans in a pull-to-refresh list, requested ten at a time from the
 * snssearchrelation endpoint; for the signed-in user it can show the blacklist instead. The chosen
 * relation, "D" or "B", is kept in MyApplication.TYPE, and the radio group, pull-down and
 * load-more all read it, so later requests follow the last choice. getUserRelation replaces data
 * with the first page, and loadNewUser passes further pages, keyed by the last loaded user's ID,
 * to adapter.refreshLoad. Typing in the search box filters data by user-name prefix on the device.
 * upData changes one entry's follow code and redraws with the same filter.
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
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.android.volley.Request.Method;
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
import com.galvovex.aisports.view.PullToRefreshLayout.OnRefreshListener;
import com.galvovex.aisports.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FansActivity extends Activity {
	private PullableListView listView;
	private ImageView fansBack;
	private EditText etFans;
	private RadioGroup rgFans;
	/**
	 * Holds the list from the last first-page load. The adapter may instead be showing the
	 * filtered check list built by search.
	 */
	private ArrayList<UserEntity> data;
	private UserListAdapter adapter;
	/**
	 * Lowercased search text; when empty there is no filter. Loads and upData use it to decide
	 * whether to show data or the search result.
	 */
	private String strSearch = "";
	private ArrayList<UserEntity> check;
	private RadioButton rb_fans;
	private PullToRefreshLayout refresh_fans;
	private TextView tv_fanstitle;
	/**
	 * The user whose relations are listed. Comparing it with MyApplication.USERID separates the
	 * signed-in user's own list from another user's.
	 */
	private String mCurrentUserID;
	private String mUserName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fans);
		MyApplication.getInstance().addActivity(this);
		Intent intent = getIntent();
		mCurrentUserID = intent.getStringExtra("userID");
		mUserName = intent.getStringExtra("userName");

		// Cleared before setViews sets it, so a value left by another screen is not reused.
		MyApplication.TYPE = "";
		setViews();
		setListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void setViews() {
		tv_fanstitle = (TextView) findViewById(R.id.tv_fanstitle);
		if (mCurrentUserID.equals(MyApplication.USERID)) {
			tv_fanstitle.setText("我的粉丝");
		} else {
			tv_fanstitle.setText(mUserName + "的粉丝");
		}

		fansBack = (ImageView) findViewById(R.id.iv_fans_back);
		listView = (PullableListView) findViewById(R.id.lv_fans);
		etFans = (EditText) findViewById(R.id.et_fans);
		rgFans = (RadioGroup) findViewById(R.id.rg_fans);
		refresh_fans = (PullToRefreshLayout) findViewById(R.id.refresh_fans);
		data = new ArrayList<UserEntity>();
		adapter = new UserListAdapter(FansActivity.this, data);
		listView.setAdapter(adapter);
		rb_fans = (RadioButton) findViewById(R.id.rb_fans);

		// The own list checks the fans button, and another user's list hides the radio group. Both
		// paths load the first page of "D". setChecked runs before setListeners attaches the
		// change listener, so it does not fire a second request.
		if (mCurrentUserID.equals(MyApplication.USERID)) {
			rb_fans.setChecked(true);
			MyApplication.TYPE = "D";
			getUserRelation(MyApplication.TYPE);
		} else {
			rgFans.setVisibility(View.GONE);
			MyApplication.TYPE = "D";
			getUserRelation(MyApplication.TYPE);
		}

	}

	private void setListeners() {
		fansBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MyApplication.QesultCode = 20;
				FansActivity.this.finish();
			}
		});
		etFans.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				etFans.setCursorVisible(true);
			}
		});
		etFans.setHorizontallyScrolling(true);
		etFans.setOnEditorActionListener(new OnEditorActionListener() {
			// Returns true for an Enter key event, consuming it; everything else returns false and
			// keeps the default handling.
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// IME actions arrive without a key event
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					handled = true;
				}
				return handled;
			}
		});
		etFans.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Each edit reruns the filter on the current data. The text is lowercased here to
				// match the lowercased names in search.
				strSearch = etFans.getText().toString().toLowerCase();
				search();
			}
		});
		rgFans.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The new relation is stored before loading, so later pull-down and load-more
				// requests use it too.
				switch (checkedId) {
				case R.id.rb_fans:
					MyApplication.TYPE = "D";
					getUserRelation(MyApplication.TYPE);
					break;

				case R.id.rb_blacklist:
					MyApplication.TYPE = "B";
					getUserRelation(MyApplication.TYPE);
					break;
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserEntity userEntity = (UserEntity) adapter.getItem(position);
				Intent in = new Intent(FansActivity.this, PersonalActivity.class);
				in.putExtra("userID", userEntity.getUserID());
				startActivity(in);
			}
		});
		refresh_fans.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Pull-down reloads the first page of the relation held in MyApplication.TYPE.
				getUserRelation(MyApplication.TYPE);
			}

			@Override
			public void onLoadMore(
					PullToRefreshLayout pullToRefreshLayout) {
				loadMoreUsers(data);
			}

		});

	}

	/**
	 * 搜索，展示部分
	 */
	protected void search() {
		// Builds a new list of the data entries whose lowercased user name starts with strSearch,
		// then shows it; data itself is left unchanged. An empty strSearch matches every entry.
		// Example: "ab" keeps "Abel" and "abby" but not "Cab".
		check = new ArrayList<UserEntity>();
		for (int i = 0; i < data.size(); i++) {
			UserEntity entity = data.get(i);
			String search_name = entity.getUserName().toLowerCase();
			if (search_name.startsWith(strSearch)) {
				check.add(entity);
			}
		}
		adapter.refresh(check);

	}

	public void loadMoreUsers(ArrayList<UserEntity> data2) {
		int length = data2.size();
		// An empty list has no last entry to page from, so no request is made.
		if (length!=0) {
			UserEntity userEntity = data2.get(length - 1);
			// The last entry's user ID is sent as lastID for the next page.
			String lastID = userEntity.getUserID();
			loadNewUser(MyApplication.TYPE, lastID);
		}
	}

	/**
	 * 获取粉丝或黑名单
	 */
	public void getUserRelation(final String type) {
		JSONObject loginJsonObject = new JSONObject();
		try {
			loginJsonObject.put("searchUserID", mCurrentUserID);
			loginJsonObject.put("relation", type);
			// The first page sends an empty lastID, while loadNewUser sends the last loaded ID
			// with the same page size of ten.
			loginJsonObject.put("number","10");
			loginJsonObject.put("lastID","");
			loginJsonObject.put("userID", MyApplication.USERID);
			loginJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "snssearchrelation/snssearchrelation", loginJsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// getInt throws JSONException if retCode is missing or not numeric;
							// the catch below then reports a failed refresh.
							if (response.getInt("retCode") == 0) {
								JSONArray jsonArray = response
										.getJSONArray("datas");
								Log.i("fansdata", jsonArray.toString());
								int length = jsonArray.length();
								ArrayList<UserEntity> fansData = new ArrayList<UserEntity>();
								for (int i = 0; i < length; i++) {
									UserEntity userEntity = new UserEntity();
									// getString throws on any missing field, so one incomplete
									// entry fails the whole page.
									userEntity.setUserID(jsonArray.getJSONObject(
											i).getString("userID"));
									userEntity.setUserName(jsonArray
											.getJSONObject(i).getString(
													"userName"));
									userEntity.setUserKind(jsonArray
											.getJSONObject(i).getString(
													"userKind"));
									userEntity.setPhotoPath(jsonArray
											.getJSONObject(i).getString(
													"photoPath"));
									userEntity.setBothFollow(jsonArray
											.getJSONObject(i).getString(
													"bothFollow"));
									fansData.add(userEntity);
								}

								// Replacing data drops the pages loaded before. A non-empty search
								// is applied again to the new list.
								data = fansData;
								if (strSearch == null || strSearch.equals("")) {
									adapter.refresh(fansData);
								} else {
									search();
								}
								MyApplication.QesultCode = 20;
								// refreshFinish gets 0 only in this success branch and 1 in each
								// failure branch: a non-zero retCode, bad JSON or a network error.
								refresh_fans.refreshFinish(0);

							} else {
								refresh_fans.refreshFinish(1);
							}
						} catch (JSONException e) {
							Log.i("infoerror", "error");
							e.printStackTrace();
							refresh_fans.refreshFinish(1);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.e("TAG", error.getMessage(), error);
						refresh_fans.refreshFinish(1);
					}
				});
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}

	public void loadNewUser(String type, String lastID) {
		JSONObject loadJsonObject = new JSONObject();
		try {
			loadJsonObject.put("searchUserID", mCurrentUserID);
			loadJsonObject.put("relation", type);
			loadJsonObject.put("number","10");
			loadJsonObject.put("lastID",lastID);
			loadJsonObject.put("userID", MyApplication.USERID);
			loadJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> loadJsonRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "snssearchrelation/snssearchrelation", loadJsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							if (response.getInt("retCode") == 0) {
								ArrayList<UserEntity> loadData = new ArrayList<UserEntity>();
								JSONArray jsonArray = response
										.getJSONArray("datas");
								Log.i("info234", jsonArray.toString());
								int length = jsonArray.length();
								for (int i = 0; i < length; i++) {
									UserEntity userEntity = new UserEntity();
									userEntity.setUserID(jsonArray
											.getJSONObject(i).getString(
													"userID"));
									userEntity.setUserName(jsonArray
											.getJSONObject(i).getString(
													"userName"));
									userEntity.setUserKind(jsonArray
											.getJSONObject(i).getString(
													"userKind"));
									userEntity.setPhotoPath(jsonArray
											.getJSONObject(i).getString(
													"photoPath"));
									userEntity.setBothFollow(jsonArray
											.getJSONObject(i).getString(
													"bothFollow"));
									loadData.add(userEntity);
								}

								// The page goes to adapter.refreshLoad, and data is not reassigned
								// here, unlike in the first-page load.
								adapter.refreshLoad(loadData);

								MyApplication.QesultCode = 20;
								// loadmoreFinish follows the same pattern: 0 on success, 1 for a
								// non-zero retCode, bad JSON or a network error.
								refresh_fans.loadmoreFinish(0);

							} else {
								refresh_fans.loadmoreFinish(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							refresh_fans.loadmoreFinish(1);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						refresh_fans.loadmoreFinish(1);
					}
				});
		MyApplication.mRequestQueue.add(loadJsonRequest);
	}
	
	/**
	 * 局部更新
	 */
	public void upData(String flag, int position) {
		// position arrives as an index into the adapter's items, which may be the filtered list,
		// and is mapped to the same entity's index in data.
		position = data.indexOf(adapter.getItem(position));
		// Each flag sets a fixed follow code: FOLLOW gives M, CANCELFOLLOW D, JUSTFOLLOW F and
		// BLACK B, while STOP and FOLLOWBALCK both give C. Any other flag changes nothing, but the
		// list is still redrawn.
		if (flag.equals("FOLLOW")) {
			data.get(position).setBothFollow("M");
		} else if (flag.equals("CANCELFOLLOW")) {
			data.get(position).setBothFollow("D");
		} else if (flag.equals("STOP")) {
			data.get(position).setBothFollow("C");
		} else if (flag.equals("JUSTFOLLOW")) {
			data.get(position).setBothFollow("F");
		} else if (flag.equals("FOLLOWBALCK")) {
			data.get(position).setBothFollow("C");
		} else if (flag.equals("BLACK")) {
			data.get(position).setBothFollow("B");
		}
		MyApplication.QesultCode = 20;
		// Redraws with the current filter, so the edited entry stays visible in a filtered view.
		if (strSearch == null || strSearch.equals("")) {
			adapter.refresh(data);
		} else {
			search();
		}
	}
}
