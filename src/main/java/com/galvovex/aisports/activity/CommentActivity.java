/*
 * Shows the signed-in user's list of comment notifications, loaded page by page from the server. A
 * request posts the user, a time cursor, the mNumber value and the language, and the response's
 * "datas" array is turned into MessagePageEntity objects appended to messageDatas. A fresh load or
 * pull-to-refresh sends an empty cursor. Load-more sends the create time of the last loaded entry.
 * The adapter is built on the first response over messageDatas, and each later response only
 * notifies it, so messageDatas must stay the same list object for the whole activity.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.PraiseAdapter;
import com.galvovex.aisports.entity.MessagePageEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.RefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends Activity {

	private RefreshListView mListView;
	private ImageView mBack;
	private PraiseAdapter adapter;
	private ArrayList<MessagePageEntity> messageDatas;
	/**
	 * Sent unchanged as the "mNumber" field of every request. getPraiseInformatins takes a
	 * parameter of the same name that shadows this field.
	 */
	private String mNumber = "8";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		MyApplication.getInstance().addActivity(CommentActivity.this);
		setViews();
		// Volley delivers the response on the main thread later, so the listeners set on the next
		// line are in place before any result arrives.
		getPraiseInformatins("", mNumber);
		setListeners();
	}

	private void setViews() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mListView = (RefreshListView) findViewById(R.id.listView_comment);
		messageDatas = new ArrayList<MessagePageEntity>();
	}

	private void setListeners() {
		// 设置返回按键
		mBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mListView
				.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

					@Override
					public void onRefresh() {// 下拉刷新
						// The list is emptied first and the adapter told at once, so the ListView
						// never draws rows from data that is gone while the new request is in
						// flight.
						messageDatas.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
						getPraiseInformatins("", mNumber);
					}

					@Override
					public void onLoadingMore() {// 加载更多
						// The cursor is the createTime of the last row, filled from
						// "doneDetailTime". With no rows there is nothing to page after, so the
						// footer is hidden and no request is sent.
						int lengh = messageDatas.size();
						if (lengh != 0) {
							String praiseTime = messageDatas.get(lengh - 1)
									.getCreateTime();
							getPraiseInformatins(praiseTime, mNumber);
						} else {
							mListView.hideFooterView();
						}
					}
				});
	}

	/**
	 * Builds the request body, posts it asynchronously, and on success appends the returned rows
	 * to messageDatas. Rows are never replaced here, so callers that want a fresh list must clear
	 * messageDatas first, as onRefresh does. Callers pass an empty praiseTime for a first page.
	 */
	public void getPraiseInformatins(String praiseTime, String mNumber) {
		// 实例化json对象
		JSONObject userJson = new JSONObject();
		try {
			userJson.put("userID", MyApplication.USERID);
			userJson.put("lastInfoOccurTime", praiseTime);
			userJson.put("mNumber", mNumber);
			userJson.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "snsmynewcommentsearch/snsmynewcommentsearch",
				userJson, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							JSONArray jsonArray = response.getJSONArray("datas");
							Log.i("infocomment", "commentjson="
									+ jsonArray.toString());
							// getString throws JSONException on any missing key. That ends the
							// loop: entries already added are kept, the rest of the page is
							// dropped, and the adapter update below still runs.
							for (int i = 0; i < jsonArray.length(); i++) {
								MessagePageEntity entity = new MessagePageEntity();
								entity.setOtherUserPhotoPath(jsonArray
										.getJSONObject(i).getString(
												"otherUserCommentPhoto"));
								entity.setCupName(jsonArray.getJSONObject(i)
										.getString("cupName"));
								entity.setOtherUserName(jsonArray.getJSONObject(
										i).getString("otherUserName"));
								entity.setUserCommentPhoto(jsonArray
										.getJSONObject(i).getString(
												"userCommentPhoto"));
								entity.setUserPhotoPath(jsonArray
										.getJSONObject(i)
										.getString("userPhoto"));
								entity.setAwayId(jsonArray.getJSONObject(i)
										.getString("awayId"));
								entity.setOtherUserId(jsonArray.getJSONObject(i)
										.getString("otherUserId"));
								entity.setHomePhotoPath(jsonArray.getJSONObject(
										i).getString("homePhotoPath"));
								entity.setUserComment(jsonArray.getJSONObject(i)
										.getString("userComment"));
								entity.setUserId(jsonArray.getJSONObject(i)
										.getString("userId"));
								entity.setCommentContent(jsonArray
										.getJSONObject(i).getString(
												"otherCommentContent"));
								entity.setUserName(jsonArray.getJSONObject(i)
										.getString("userName"));
								entity.setAwayScore(jsonArray.getJSONObject(i)
										.getString("awayScore"));
								entity.setOtherUserSeq(jsonArray.getJSONObject(
										i).getString("otherUserSeq"));
								entity.setHomeScore(jsonArray.getJSONObject(i)
										.getString("homeScore"));
								entity.setGameId(jsonArray.getJSONObject(i)
										.getString("gameId"));
								entity.setGameTitle(jsonArray.getJSONObject(i)
										.getString("gameTitle"));
								entity.setGameStatus(jsonArray.getJSONObject(i)
										.getString("gameStatus"));
								entity.setPlayDate(jsonArray.getJSONObject(i)
										.getString("playDate"));
								entity.setHomeId(jsonArray.getJSONObject(i)
										.getString("homeId"));
								entity.setArenaName(jsonArray.getJSONObject(i)
										.getString("arenaName"));
								// This second call overwrites the value set from
								// "otherUserCommentPhoto" above, so the entity ends up holding
								// "otherUserPhoto".
								entity.setOtherUserPhotoPath(jsonArray
										.getJSONObject(i)
										.getString("otherUserPhoto"));
								entity.setAwayName(jsonArray.getJSONObject(i)
										.getString("awayName"));
								entity.setHomeName(jsonArray.getJSONObject(i)
										.getString("homeName"));
								entity.setAwayPhotoPath(jsonArray
										.getJSONObject(i).getString(
												"awayPhotoPath"));
								entity.setCommentType(jsonArray.getJSONObject(i)
										.getString("commentType"));
								entity.setOtherUserKind(jsonArray
										.getJSONObject(i)
										.getString("otherUserKind"));
								// This value is what onLoadingMore sends back as lastInfoOccurTime
								// for the next page.
								entity.setCreateTime(jsonArray.getJSONObject(i)
										.getString("doneDetailTime"));
								entity.setDoneTime(jsonArray.getJSONObject(i)
										.getString("doneTime"));
								entity.setPlayTime(jsonArray.getJSONObject(i)
										.getString("playTime"));
								entity.setSportsType(jsonArray.getJSONObject(i)
										.getString("sportsType"));
								entity.setUserKind(jsonArray.getJSONObject(i)
										.getString("userKind"));
								entity.setUserSeq(jsonArray.getJSONObject(i)
										.getString("userSeq"));
								messageDatas.add(entity);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The adapter is created once, over messageDatas, with 2 as its third
						// argument. Later responses only call notifyDataSetChanged, because rows
						// are added to that same list.
						if (adapter == null) {
							adapter = new PraiseAdapter(CommentActivity.this,
									messageDatas, 2);
							mListView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Both the refresh header and the load-more footer are reset on every
						// response, whichever gesture started the request.
						mListView.onRefreshComplete();
						mListView.hideFooterView();// 隐藏加载更多布局
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						// On failure messageDatas is left as it was. After a pull-to-refresh that
						// means the list stays empty.
						Log.e("infocomment", "comment request failed", error);
						mListView.onRefreshComplete();
						mListView.hideFooterView();
						Toast.makeText(CommentActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
		// Requests go on the application-wide Volley queue. This method returns before any
		// response arrives.
		MyApplication.mRequestQueue.add(contributeJsonRequest);

	}
}
