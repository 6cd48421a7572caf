/*
 * Lists the praise messages for the current user in a pull-to-refresh list. onCreate requests the
 * first batch with an empty lastInfoOccurTime. Pull-to-refresh clears messageDatas and requests
 * again, and load-more sends the createTime of the last held entry as lastInfoOccurTime so the
 * server continues after it. Every reply appends its parsed entries to the one shared messageDatas
 * list. The adapter is created on the first reply and only notified after that. Both the success
 * and error callbacks end the refresh and hide the footer, and mNumber ("8") is sent with every
 * request.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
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

public class PraiseActivity extends Activity{
	
	private ImageView mBack;
	private String mNumber = "8";
	private PraiseAdapter adapter;
	private RefreshListView mListView;
	
	private ArrayList<MessagePageEntity> messageDatas;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_praise);
		MyApplication.getInstance().addActivity(this);
		// setViews must run first: it creates messageDatas, which the reply appends to, and finds
		// the views setListeners attaches to.
		setViews();
		
		// An empty time asks for the newest entries rather than entries after a given point.
		getPraiseInformatins("", mNumber);
		setListeners();
		
	}
	
	private void setViews(){
		mBack = (ImageView)findViewById(R.id.iv_back);
		mListView = (RefreshListView)findViewById(R.id.listView_praise);
		messageDatas = new ArrayList<MessagePageEntity>();
	}
	
	private void setListeners(){
		
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				PraiseActivity.this.finish();
			}
		});
		
		mListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				// The list is emptied before the request so the reply replaces the old entries
				// instead of being appended after them. The adapter is notified at once so the
				// rows vanish while the reload runs.
				messageDatas.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getPraiseInformatins("", mNumber);
			}

			@Override
			public void onLoadingMore() {
				int lengh = messageDatas.size();
				// With no entries there is no time to continue from, so the footer is just hidden.
				// With 8 entries held, the createTime of the eighth (index 7) is sent.
				if (lengh != 0) {
					String praiseTime = messageDatas.get(lengh - 1).getCreateTime();
					getPraiseInformatins(praiseTime, mNumber);
				}else{
					mListView.hideFooterView();
				}
			}
		});
		
	}

	public void getPraiseInformatins(String praiseTime,String mNumber) {

		JSONObject userJson = new JSONObject();
		try {
			userJson.put("userID", MyApplication.USERID);
			userJson.put("lastInfoOccurTime", praiseTime);
			userJson.put("mNumber", mNumber);
			userJson.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 请求网址，post
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "snsmynewgoodsearch/snsmynewgoodsearch",
				userJson, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						// A missing "datas" array or a missing field throws JSONException. Entries
						// parsed before the failing one stay in messageDatas, and the adapter and
						// list updates below still run because they sit outside the try.
						try {
							// 将请求到的JSON赋值到JsonArray中	
							final JSONArray jsonArray = response
									.getJSONArray("datas");
							Log.i("praiseTime", "teamjson=" + jsonArray.toString());

							// Each field is read with getString, so every listed key must be
							// present in every object or parsing stops at that entry.
							for (int i = 0; i < jsonArray.length(); i++) {
								MessagePageEntity entity = new MessagePageEntity();
								entity.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
								entity.setCupName(jsonArray.getJSONObject(i).getString("cupName"));
								entity.setOtherUserName(jsonArray.getJSONObject(i).getString("otherUserName"));
								entity.setUserPhotoPath(jsonArray.getJSONObject(i).getString("userPhotoPath"));
								entity.setAwayId(jsonArray.getJSONObject(i).getString("awayId"));
								entity.setOtherUserId(jsonArray.getJSONObject(i).getString("otherUserId"));
								entity.setHomePhotoPath(jsonArray.getJSONObject(i).getString("homePhotoPath"));
								entity.setAttitude(jsonArray.getJSONObject(i).getString("attitude"));
								entity.setUserId(jsonArray.getJSONObject(i).getString("userId"));
								entity.setCommentContent(jsonArray.getJSONObject(i).getString("commentContent"));
								entity.setUserName(jsonArray.getJSONObject(i).getString("userName"));
								entity.setCommentPhoto(jsonArray.getJSONObject(i).getString("commentPhoto"));
								entity.setAwayScore(jsonArray.getJSONObject(i).getString("awayScore"));
								entity.setCommentSeq(jsonArray.getJSONObject(i).getString("commentSeq"));
								entity.setHomeScore(jsonArray.getJSONObject(i).getString("homeScore"));
								entity.setGameId(jsonArray.getJSONObject(i).getString("gameId"));
								entity.setGameTitle(jsonArray.getJSONObject(i).getString("gameTitle"));
								entity.setGameStatus(jsonArray.getJSONObject(i).getString("gameStatus"));
								entity.setPlayDate(jsonArray.getJSONObject(i).getString("playDate"));
								entity.setHomeId(jsonArray.getJSONObject(i).getString("homeId"));
								entity.setArenaName(jsonArray.getJSONObject(i).getString("arenaName"));
								entity.setOtherUserPhotoPath(jsonArray.getJSONObject(i).getString("otherUserPhotoPath"));
								entity.setAwayName(jsonArray.getJSONObject(i).getString("awayName"));
								entity.setHomeName(jsonArray.getJSONObject(i).getString("homeName"));
								entity.setAwayPhotoPath(jsonArray.getJSONObject(i).getString("awayPhotoPath"));
								entity.setCommentType(jsonArray.getJSONObject(i).getString("commentType"));
								entity.setOtherUserKind(jsonArray.getJSONObject(i).getString("otherUserKind"));
								entity.setDoGoodTime(jsonArray.getJSONObject(i).getString("doGoodTime"));
								entity.setPlayTime(jsonArray.getJSONObject(i).getString("playTime"));
								entity.setSportsType(jsonArray.getJSONObject(i).getString("sportsType"));
								entity.setUserKind(jsonArray.getJSONObject(i).getString("userKind"));

								// Entries are appended, so a load-more reply extends the list
								// after the existing rows.
								messageDatas.add(entity);
							}

						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The adapter is built once on the first reply; later replies, including
						// refreshes, only notify it of the changed data.
						if (adapter == null) {
							adapter = new PraiseAdapter(PraiseActivity.this, messageDatas ,0);
							mListView.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
						// Both indicators are reset whichever action started the request, since
						// the same callback serves refresh and load-more.
						mListView.onRefreshComplete();
						mListView.hideFooterView();
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// On error no entries are added; stopping the indicators lets the user
						// pull or scroll again to retry.
						mListView.onRefreshComplete();
						mListView.hideFooterView();
					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

}
