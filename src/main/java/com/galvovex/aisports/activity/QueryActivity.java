/*
 * Runs a search screen that queries the snssearchuser endpoint by name and type code (U, P, T or
 * G, picked with a radio group) and shows the matches in a pull-to-refresh list. Startup, the
 * search button, a radio change and pull-down all load a first page through getUserRelation.
 * Load-more goes through loadMoreUsers and loadNewQuery, which send the id of the last loaded
 * entry as lastID. Both requests build the same JSON body from the lowercased query, the shared
 * MyApplication.TYPE, the current user id and language. Both report back to the
 * PullToRefreshLayout with 0 on success and 1 otherwise. Tapping a row opens PersonalActivity with
 * that row's userID, and upData rewrites one row's info3 code.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.galvovex.aisports.adapter.SearchAdapter;
import com.galvovex.aisports.entity.UserEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.PullToRefreshLayout;
import com.galvovex.aisports.view.PullToRefreshLayout.OnRefreshListener;
import com.galvovex.aisports.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryActivity extends Activity {
	private EditText etQuery;
	private PullableListView listView;
	private PullToRefreshLayout mRefresh;
	/**
	 * Backs item clicks, load-more and upData; getUserRelation replaces it with a new list on each
	 * successful first-page load, so do not hold on to the old reference.
	 */
	private  ArrayList<UserEntity> data;
	private RadioGroup rgSearch;
	private SearchAdapter adapter;
	/**
	 * Last query text, lowercased; every search path reads it fresh from etQuery before sending.
	 */
	protected String newText="";
	private ImageView mBack,query;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_query);
		// Registers this activity with the application object, so other code there can reach it.
		MyApplication.getInstance().addActivity(this);
		setViews();
		// Must follow setViews, because the adapter needs listView and the data list created
		// there.
		setAdapter();
		// Resets the global type code to "U" so the first query and any later load-more use the
		// same type, whatever an earlier screen left in it.
		MyApplication.TYPE="U";
		// The first page is requested with an empty name; its callback uses adapter and mRefresh,
		// so both must exist before this call.
		getUserRelation(MyApplication.TYPE,"");
		setListener();
	}
	private void setViews() {
		etQuery = (EditText) findViewById(R.id.et_query);
		listView=(PullableListView)findViewById(R.id.listView1);
		mRefresh=(PullToRefreshLayout)findViewById(R.id.refresh_query);
		 data=new ArrayList<UserEntity>();
				 rgSearch=(RadioGroup) findViewById(R.id.rg_search);
				 mBack=(ImageView) findViewById(R.id.iv_personback);
				 query=(ImageView) findViewById(R.id.imgQuery);
			
	}
	private void setAdapter() {
		adapter=new SearchAdapter(this,data);
		listView.setAdapter(adapter);
		
	}
	private void setListener() {
		mBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		etQuery.setHorizontallyScrolling(true);
		etQuery.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When the reported focus state matches the field's current focus, the soft
				// keyboard is hidden.
				if(etQuery.hasFocus()==hasFocus){
					hideKeyboard();
				}
				
			}
		});
		etQuery.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
             // event is null for IME actions. Only a hardware Enter key event is consumed here;
             // every other action returns false and keeps its default handling.
             if(event!=null&&event.getKeyCode()==KeyEvent.KEYCODE_ENTER)
            	 return true;
				return false;
			}
		});
		etQuery.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Logging only; nothing here triggers a search, which runs only from the query
				// button, radio group or refresh.
				Log.i("editinfo", "onTextChanged="+s+"//"+start+"//"+before+"//"+count+"//count");
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.i("editinfo", "onTextChanged="+s+"//"+start+"//"+count+"//"+after+"//after");
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		query.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Lowercasing here and on every other path makes "Tom" and "tom" send the same
				// name.
				newText=etQuery.getText().toString().toLowerCase();
				
				queryInformations(newText);
				
			}
		});
		rgSearch.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Each case sets the shared type code before querying, so a later load-more
				// continues with the newly chosen type. Example: tapping rb_team with "abc" typed
				// sends type "T", name "abc", lastID "".
				switch (checkedId) {
				case R.id.rb_player:
					MyApplication.TYPE="P";
					data.clear();
					newText=etQuery.getText().toString().toLowerCase();
					getUserRelation(MyApplication.TYPE,newText);
					break;
				case R.id.rb_team:
					MyApplication.TYPE="T";
					data.clear();
					newText=etQuery.getText().toString().toLowerCase();
					getUserRelation(MyApplication.TYPE,newText);
					break;
				case R.id.rb_group:
					MyApplication.TYPE="G";
					data.clear();
					newText=etQuery.getText().toString().toLowerCase();
					getUserRelation(MyApplication.TYPE,newText);
					break;
				case R.id.rb_user:
					MyApplication.TYPE="U";
					data.clear();
					newText=etQuery.getText().toString().toLowerCase();
					getUserRelation(MyApplication.TYPE,newText);
					break;

				default:
					break;
				}
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent=new Intent();
				// Uses position straight as an index into data, so data must hold the rows in the
				// order the adapter shows them.
				intent.putExtra("userID", data.get(position).getUserID());
				intent.setClass(QueryActivity.this, PersonalActivity.class);
				startActivity(intent);
			}
		});
		mRefresh.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				newText=etQuery.getText().toString().toLowerCase();
				getUserRelation(MyApplication.TYPE,newText);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Passes the whole current list, so the cursor is the id of its final entry.
				loadMoreUsers(data);
			}
		});
	}
	protected void queryInformations(String newText) {
		// Clears the list before the new first page arrives; the response then replaces data
		// entirely.
		data.clear();
		getUserRelation(MyApplication.TYPE,newText);
		
	}
	// 隐藏键盘
		private void hideKeyboard() {
			InputMethodManager imm = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 0 hides the keyboard without restrictions; the window token ties the request to
			// this screen's window.
			imm.hideSoftInputFromWindow(etQuery.getWindowToken(), 0);
		}

	// 以已加载列表中最后一条的id为起点继续加载
	public void loadMoreUsers(ArrayList<UserEntity> newEntity) {
		int length = newEntity.size();
		newText=etQuery.getText().toString().toLowerCase();
		// An empty list gives no cursor, so load-more finishes at once with status 1. Example: six
		// rows loaded, length 6, so the id at index 5 becomes lastID.
		if (length != 0&&length<=data.size()) {
			String lastUserId = newEntity.get(length-1).getUserID();
			Log.i("loadMoreUsers", "正在更新...."+lastUserId);
			loadNewQuery(MyApplication.TYPE, newText, lastUserId);

		} else {
			mRefresh.loadmoreFinish(1);
		}
	}

	public void upData(String type, int position) {
		// Maps an action name to the info3 code the adapter displays: STOP and FOLLOWBALCK both
		// give "C", and NORELATION gives "". Any other type leaves the row as it is but still
		// redraws. An out-of-range position throws from ArrayList.get.
		if (type.equals("FOLLOW")) {
			data.get(position).setInfo3("M");
		}else if(type.equals("CANCELFOLLOW")) {
			data.get(position).setInfo3("D");
		} else if (type.equals("STOP")) {
			data.get(position).setInfo3("C");
		} else if (type.equals("JUSTFOLLOW")) {
			data.get(position).setInfo3("F");
		} else if (type.equals("FOLLOWBALCK")) {
			data.get(position).setInfo3("C");
		} else if (type.equals("BLACK")) {
			data.get(position).setInfo3("B");
		} else if (type.equals("NORELATION")) {
			data.get(position).setInfo3("");
		}
		adapter.refresh(data);
	}
	public void loadNewQuery(String type,String name,final String lastID) {
		JSONObject jsonObject = new JSONObject();
		

		// A failed put is only printed, and the request is still sent with whatever fields were
		// added.
		try {
			jsonObject.put("name",name);
			jsonObject.put("type", type);
			// Same "number" value as the first-page query, so both pages ask for the same count.
			jsonObject.put("number", "6");
			jsonObject.put("lastID", lastID);
			jsonObject.put("userID", MyApplication.USERID);
			jsonObject.put("sports", "");
			jsonObject.put("area", "");
			jsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Same URL and body shape as getUserRelation; only lastID differs, set to the cursor
		// instead of "".
		JsonRequest<JSONObject> loadJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "snssearchuser/snssearchuser", jsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {

						try {
							// A non-zero retCode leaves the list unchanged and finishes the load-more
							// indicator as failed.
							int retCode = jsonObject.getInt("retCode");

							if (retCode == 0) {
								ArrayList<UserEntity> entity=new ArrayList<UserEntity>();
								// 请求成功

								JSONArray jsonarray = jsonObject.getJSONArray("datas");
								Log.i("TAG",jsonarray.toString());
								// 获得user对象
								int length = jsonarray.length();

								// Every entry must carry id, name, kind, photoPath, info1, info2
								// and info3. getString throws on a missing key, so the batch is
								// dropped and the load fails with status 1.
								for (int i = 0; i < length; i++) {
									
									UserEntity user = new UserEntity();
									user.setUserID(jsonarray.getJSONObject(i).getString("id"));
									user.setUserName(jsonarray.getJSONObject(i).getString("name"));
									user.setUserKind(jsonarray.getJSONObject(i).getString("kind"));
									user.setPhotoPath(jsonarray.getJSONObject(i).getString("photoPath"));
									user.setInfo1(jsonarray.getJSONObject(i).getString("info1"));
									user.setInfo2(jsonarray.getJSONObject(i).getString("info2"));
									user.setInfo3(jsonarray.getJSONObject(i).getString("info3"));
									entity.add(user);
								}
								// 追加到列表
								adapter.refreshLoad(entity);
								// Status 0 tells the layout the load-more succeeded so it can
								// reset its footer.
								mRefresh.loadmoreFinish(0);

							} else {
								mRefresh.loadmoreFinish(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mRefresh.loadmoreFinish(1);
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mRefresh.loadmoreFinish(1);
					}
				});
		// 加入请求队列
		MyApplication.mRequestQueue.add(loadJsonRequest);
	}

	// 按类型和名称查询第一页结果
	public void getUserRelation(String type,String name) {
		
		JSONObject loadJsonObject = new JSONObject();

		try {
			loadJsonObject.put("name",name);
			loadJsonObject.put("type", type);
			loadJsonObject.put("number", "6");
			// An empty lastID asks for results from the start rather than after a cursor.
			loadJsonObject.put("lastID", "");
			loadJsonObject.put("userID", MyApplication.USERID);
			loadJsonObject.put("sports", "");
			loadJsonObject.put("area", "");
			loadJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "snssearchuser/snssearchuser", loadJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						try {
							int retCode = jsonObject.getInt("retCode");
							if (retCode == 0) {
								// 请求成功
								// 获得user对象
								ArrayList<UserEntity> entity = new ArrayList<UserEntity>();
								JSONArray jsonarray = jsonObject.getJSONArray("datas");
								Log.i("infodata", "infodata="+jsonarray.toString());
								int length = jsonarray.length();
								for (int i = 0; i < length; i++) {

									UserEntity user = new UserEntity();
									user.setUserID(jsonarray.getJSONObject(i).getString("id"));
									user.setUserName(jsonarray.getJSONObject(i).getString("name"));
									user.setUserKind(jsonarray.getJSONObject(i).getString("kind"));
									user.setPhotoPath(jsonarray.getJSONObject(i).getString("photoPath"));
									user.setInfo1(jsonarray.getJSONObject(i).getString("info1"));
									user.setInfo2(jsonarray.getJSONObject(i).getString("info2"));
									user.setInfo3(jsonarray.getJSONObject(i).getString("info3"));
									entity.add(user);
								}
								// Swaps in the new list rather than appending, so a refresh never
								// duplicates rows.
								data = entity;
								adapter.refresh(data);
								// Status 0 marks success. Failed answers and network errors report 1.
								mRefresh.refreshFinish(0);
							} else {
								mRefresh.refreshFinish(1);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							mRefresh.refreshFinish(1);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or HTTP failures leave data untouched and only stop the refresh
						// indicator with status 1.
						mRefresh.refreshFinish(1);
					}
				});
		// 加入请求队列
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}



}
