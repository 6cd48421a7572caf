/*
 * Lists the arenas belonging to a team and saves the one the user picks. onCreate builds the
 * views, wires the save button, then posts a SELECTTEAMARENA query with the "teamId" extra. A zero
 * retCode turns the "areanDatas" array into TeamHomePageEntity items shown through
 * SelectTeamAreanAdapter. The save button reads the arena id from MyApplication.TEAMAREANID rather
 * than from the list, and posts a SAVEARENA update to the same endpoint. A successful save sets
 * areanFlag, returns result code 12 and closes the screen; a failed one shows a toast and keeps
 * the screen open.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.SelectTeamAreanAdapter;
import com.galvovex.aisports.entity.TeamHomePageEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EditTeamAreanActivity extends Activity {

	private ListView listView;
	private TextView tv_save;
	private String name;// 场馆
	/**
	 * Set to true only after a successful SAVEARENA save.
	 */
	boolean areanFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// setViews must run before setListeners, since it sets the content view and finds tv_save,
		// which the listener is attached to.
		setViews();
		setListeners();
		name = getIntent().getStringExtra("teamArean");
		// Only teamId and the SELECTTEAMARENA type carry meaning here; every other field is sent
		// as an empty string.
		getAreanDatas(getIntent().getStringExtra("teamId"), "SELECTTEAMARENA", "", "", "", "", "", "", "",
				"", "CN");
	}

	// 团队ID，查出相应球队的场馆
	public void getAreanDatas(final String teamId, final String dataType,
			final String teamLogo, final String teamName,
			final String teamBuildTime, final String teamGenderId,
			final String teamLevelId, final String countryId,
			final String areaId, final String arenaId, final String language) {

		Log.i("areanInfo", "msg------------teamId:" + teamId + "---dataType:"
				+ dataType + "---teamName:" + teamName + "---teamBuildTime:"
				+ teamBuildTime + "---teamGenderId:" + teamGenderId + "---teamLevelId:"
				+ teamLevelId + "---countryId:" + countryId + "---areaId:"
				+ "---arenaId:" + arenaId);

		// Uses the same keys as saveTeamInfo's body; between the two calls made in this class,
		// only dataType and arenaId differ.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("teamId", teamId);
			jsonObject.put("dataType", dataType);
			jsonObject.put("teamName", teamName);
			jsonObject.put("teamLogo", teamLogo);
			jsonObject.put("teamBuildTime", teamBuildTime);
			jsonObject.put("teamGender", teamGenderId);
			jsonObject.put("teamLevel", teamLevelId);
			jsonObject.put("countryId", countryId);
			jsonObject.put("areaId", areaId);
			jsonObject.put("arenaId", arenaId);
			// The language key is filled from MyApplication.LANGUAGE, not from the method's own
			// language argument.
			jsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "updateteaminfo/updateteaminfo",
				jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							Log.i("infoSex",
									"retCode---" + response.getInt("retCode"));
							// A non-zero retCode leaves the list unchanged with no message; a
							// missing key throws JSONException, which is only printed, so the
							// adapter is never set.
							if (response.getInt("retCode") == 0) {
								JSONArray jsonArray = response
										.getJSONArray("areanDatas");
								Log.i("AccountInfo", jsonArray.toString());
								ArrayList<TeamHomePageEntity> list = new ArrayList<TeamHomePageEntity>();
								// Each entry must have both "areanId" and "areanName"; getString
								// throws on either one missing, which abandons the whole list.
								for (int i = 0; i < jsonArray.length(); i++) {
									TeamHomePageEntity entity = new TeamHomePageEntity();
									entity.setAreanId(jsonArray.getJSONObject(i)
											.getString("areanId"));
									entity.setAreanName(jsonArray.getJSONObject(i)
											.getString("areanName"));
									Log.i("areanInfo",
											"areanId---"
													+ jsonArray.getJSONObject(i)
															.getString("areanId"));
									Log.i("areanInfo",
											"areanName---"
													+ jsonArray.getJSONObject(i)
															.getString("areanName"));
									list.add(entity);
								}
								// Builds a new adapter on the parsed list each time a response
								// arrives.
								setAreanAdapter(list);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(
								EditTeamAreanActivity.this
										.getApplicationContext(), "加载失败",
								Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(changeJsonRequest);

	}

	/**
	 * 绑定视图
	 */
	private void setViews() {
		setContentView(R.layout.arean_select_layout);
		MyApplication.getInstance().addActivity(this);
		listView = (ListView) findViewById(R.id.arean_listview);
		tv_save = (TextView) findViewById(R.id.tv_save);
	}

	/**
	 * Binds the parsed arenas to the ListView; the adapter gets the list and this class keeps no
	 * reference to it.
	 */
	protected void setAreanAdapter(final ArrayList<TeamHomePageEntity> data) {
		SelectTeamAreanAdapter adapter = new SelectTeamAreanAdapter(
				EditTeamAreanActivity.this, data);
		listView.setAdapter(adapter);
	}

	private void setListeners() {
		// 保存按钮
		tv_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 保存所选场馆
				String areanId = MyApplication.TEAMAREANID;
				saveTeamInfo(getIntent().getStringExtra("teamId"), "SAVEARENA", "", "", "", "", "", "", "",
						areanId, "CN");
			}
		});
	}

	// 保存提交　球队数据保存
	private void saveTeamInfo(final String teamId, final String dataType,
			final String teamName, final String teamLogo,
			final String teamBuildTime, final String teamGenderId,
			final String teamLevelId, final String countryId,
			final String areaId, final String arenaId, final String language) {

		JSONObject jsonObject = new JSONObject();
		Log.i("areanInfo", "sex---------teamId:" + teamId + "---dataType:"
				+ dataType + "---teamName:" + teamName + "---teamBuildTime:"
				+ teamBuildTime + "---teamGenderId:" + teamGenderId + "---teamLevelId:"
				+ teamLevelId + "---countryId:" + countryId + "---areaId:"
				+ "---arenaId:" + arenaId);
		try {
			jsonObject.put("teamId", teamId);
			jsonObject.put("dataType", dataType);
			jsonObject.put("teamName", teamName);
			jsonObject.put("teamLogo", teamLogo);
			jsonObject.put("teamBuildTime", teamBuildTime);
			jsonObject.put("teamGender", teamGenderId);
			jsonObject.put("teamLevel", teamLevelId);
			jsonObject.put("countryId", countryId);
			jsonObject.put("areaId", areaId);
			jsonObject.put("arenaId", arenaId);
			jsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> jsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "updateteaminfo/updateteaminfo",
				jsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// Starts at 1 so only an explicit zero retCode counts as success.
						int result = 1;
						try {
							result = Integer.parseInt(response.get("retCode")
									.toString());
							if (result == 0) {
								Log.i("areanInfo",
										"result:" + result + "---teamId:"
												+ teamId + "---dataType:"
												+ dataType + "---teamName:"
												+ teamName + "---teamBuildTime:"
												+ teamBuildTime
												+ "---teamGenderId:"
												+ teamGenderId
												+ "---teamLevelId:"
												+ teamLevelId
												+ "---countryId:" + countryId
												+ "---areaId:" + "---arenaId:"
												+ arenaId);
								// Only a SAVEARENA success sets the flag, returns code 12 and
								// closes; a zero retCode for any other dataType is just logged.
								if (dataType.equals("SAVEARENA")) {
									areanFlag = true;
									Toast.makeText(
											EditTeamAreanActivity.this
													.getApplicationContext(),
											"保存成功", Toast.LENGTH_SHORT).show();
									// The code is also kept in the shared
									// MyApplication.QesultCode, which DetailActivity sets to 3 on
									// its own success.
									MyApplication.QesultCode = 12;
									EditTeamAreanActivity.this
											.setResult(MyApplication.QesultCode);
									EditTeamAreanActivity.this.finish();
								}
							} else {
								Toast.makeText(
										EditTeamAreanActivity.this
												.getApplicationContext(), "保存失败",
										Toast.LENGTH_SHORT).show();
							}
						} catch (NumberFormatException e) {
							// A missing or non-numeric retCode ends here with only a printed trace
							// and no toast.
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError arg0) {
						Toast.makeText(
								EditTeamAreanActivity.this
										.getApplicationContext(), "保存失败",
								Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(jsonRequest);
	}
}
