/*
 * Manages the logged-in user's follow relations through the backend over Volley. changeRelation
 * posts a relation change for another user, and getPersonRelation queries the user's own relation
 * list. The query reply is parsed by ResponseListener into PersonEntity items and broadcast as
 * ACTION_QUERY_SUCCEED to this app's package. Requests are queued on the shared
 * MyApplication.mRequestQueue, and both methods return before any reply.
 */
package com.galvovex.aisports.biz;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.entity.PersonEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonBiz {
	private static final String TAG = "PersonBiz";
	/**
	 * Used to show the failure toast and to send the result broadcast, so it must outlive the
	 * pending requests.
	 */
	private Context context;
	public PersonBiz(Context context) {
		super();
		this.context = context;
	}
	/**
	 * Posts the relation of type type between MyApplication.USERID and otherID.
	 */
	public void changeRelation(String type,String otherID ){
		JSONObject changeJsonObject = new JSONObject();
		try {
			changeJsonObject.put("userID", MyApplication.USERID);
			changeJsonObject.put("otherID", otherID);
			changeJsonObject.put("relation", type);
			changeJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> changeJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "snssaverelation/snssaverelation",
				changeJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// Volley delivers errors on the main thread, which lets this toast be
						// shown directly from the callback.
						Toast.makeText(context,"操作失败，请稍后重试",Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(changeJsonRequest);
	}
	/**
	 * 个人中心查询个人信息
	 * 
	 * @param type
	 *            关注分类
	 */
	public void getPersonRelation(String type) {
		// Queries the logged-in user's own relations, so searchUserID and userID are both
		// MyApplication.USERID.
		String SearchUserID = MyApplication.USERID;
		JSONObject PersonJsonObject = new JSONObject();
		try {
			PersonJsonObject.put("searchUserID", SearchUserID);
			PersonJsonObject.put("relation", type);
			PersonJsonObject.put("number", "10");
			PersonJsonObject.put("userID", MyApplication.USERID);
			PersonJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unlike ContributeBiz.getUserRelation, no lastID is sent. Only the page size "10" is
		// given.
		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Method.POST, WebServiceUrl.COMMON_URL + "snssearchrelation/snssearchrelation",
				PersonJsonObject, new ResponseListener(),
				new ResponseErrorListener());
		MyApplication.mRequestQueue.add(loginJsonRequest);
		// add only queues the request, so this log runs before any response. The result arrives
		// later in ResponseListener.
		Log.i(TAG, "网络请求成功完成！！");
	}
	/**
	 * Converts each relation in "datas" into a PersonEntity and broadcasts the list. When retCode
	 * is not 0, nothing is sent.
	 */
	private class ResponseListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			Log.d(TAG, "response -> " + response.toString());
			try {
				// Any exception, including a missing field in one element, is caught below and
				// only printed, so no broadcast follows.
				int retCode = response.getInt("retCode");
				if (retCode == 0) {
					ArrayList<PersonEntity> list = new ArrayList<PersonEntity>();
					JSONArray jsonArray = response.getJSONArray("datas");
					Log.i("infodata", jsonArray.toString());
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						PersonEntity entity = new PersonEntity();
						entity.setUserID(jsonArray.getJSONObject(i)
								.getString("userID"));
						entity.setUserName(jsonArray.getJSONObject(i).getString(
								"userName"));
						entity.setUserKind(jsonArray.getJSONObject(i).getString(
								"userKind"));
						entity.setPhotoPath(jsonArray.getJSONObject(i)
								.getString("photoPath"));
						entity.setBothFollow(jsonArray.getJSONObject(i)
								.getString("bothFollow"));
						list.add(entity);
					}
					// Receivers register for ACTION_QUERY_SUCCEED and read a Serializable
					// ArrayList of PersonEntity from "DATA".
					Intent intent = new Intent("ACTION_QUERY_SUCCEED");
					intent.setPackage(context.getPackageName());
					intent.putExtra("DATA", list);
					context.sendBroadcast(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private class ResponseErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Network and server errors of getPersonRelation are only logged. Unlike
			// changeRelation, no toast is shown.
			Log.e(TAG, error.getMessage(), error);
		}
	}
	
	
}
