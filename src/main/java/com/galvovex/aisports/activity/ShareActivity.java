/*
 * Shows a pageable list of the current user's share records, fetched from the server in pages of
 * mNumber entries. Every load goes through getShareInformatins, which appends parsed entries to
 * messageDatas, creates the PraiseAdapter on the first response and only notifies it on later
 * ones. The first load and a pull-to-refresh send an empty time, and refresh empties the list
 * first. Loading more sends the beSharedDetailTime of the last entry, so each page continues from
 * where the list ends. The success path, both caught parse errors and the network error listener
 * all end the list's refresh and footer indicators.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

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

/**
 * 分享记录界面
 *
 */
public class ShareActivity extends Activity{
	//返回键
	private ImageView mBack;
	//分享内容展现
	private RefreshListView mListView;
	//存储分享记录数据
	private ArrayList<MessagePageEntity> messageDatas;
	//Adapter
	private PraiseAdapter adapter;
	/**
	 * Page size, sent as a string in the request's "mNumber" field; both the initial load and both
	 * refresh callbacks pass this field.
	 */
	private String mNumber = "8";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share);
		MyApplication.getInstance().addActivity(this);
		//初始化UI
		setViews();
		//获取分享记录数据
		getShareInformatins("", mNumber);
		//设置监听
		setListeners();
	}
	private void setViews() {
		mBack = (ImageView) findViewById(R.id.iv_back);
		mListView = (RefreshListView) findViewById(R.id.listView_share);
		// The list exists before the first request, because the response handler and both refresh
		// callbacks read it and append to it.
		messageDatas = new ArrayList<MessagePageEntity>();
	}
	private void setListeners() {
		mBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				//将数据清空
				messageDatas.clear();
				// The adapter is null until the first response arrives, so a refresh before then
				// only clears the list.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				
				//重新获取数据
				getShareInformatins("", mNumber);
			}
			
			@Override
			public void onLoadingMore() {
				// Example: with 16 loaded entries, the beSharedDetailTime of entry 15 is sent as
				// lastInfoOccurTime.
				int lengh = messageDatas.size();
				if (lengh != 0) {
					//获取到数据末尾的时间
					String shareTime = messageDatas.get(lengh -1).getBeSharedDetailTime();
					//请求后台数据
					getShareInformatins(shareTime, mNumber);
				}else {
					// With nothing loaded there is no time to page from, so the footer is hidden
					// and no request is sent.
					mListView.hideFooterView();
				}
				
			}
		});
		
	}
	 /**
	  * 根据时间获取分享数据
	 * @param lastInfoOccurTime 时间
	 * @param mNumber 请求条数
	 */
	public void getShareInformatins(String lastInfoOccurTime, String mNumber) {
		JSONObject userJson = new JSONObject();
		try {
			userJson.put("userID", MyApplication.USERID);
			// Empty on the first load and on refresh; otherwise it is the beSharedDetailTime of
			// the last loaded entry.
			userJson.put("lastInfoOccurTime", lastInfoOccurTime);
			userJson.put("mNumber", mNumber);
			userJson.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(Method.POST,
				WebServiceUrl.COMMON_URL + "snsmynewbesharedinfosearch/snsmynewbesharedinfosearch", userJson,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// A missing "datas" array throws before any entry is added. getString
							// throws on any missing key, which stops the loop and leaves the
							// entries parsed before it in the list.
							JSONArray jsonArray = response.getJSONArray("datas");
							Log.i("praiseTime", "teamjson=" + jsonArray.toString());
							for (int i = 0; i < jsonArray.length(); i++) {
								MessagePageEntity entity = new MessagePageEntity();
								entity.setBeSharedManSeq(jsonArray.getJSONObject(i).getString("beSharedManSeq"));
								entity.setBeSharedTime(jsonArray.getJSONObject(i).getString("beSharedTime"));
								entity.setCupName(jsonArray.getJSONObject(i).getString("cupName"));
								entity.setBeSharedManKind(jsonArray.getJSONObject(i).getString("beSharedManKind"));
								entity.setSportsType(jsonArray.getJSONObject(i).getString("sportsType"));
								entity.setAwayId(jsonArray.getJSONObject(i).getString("awayId"));
								entity.setHomePhotoPath(jsonArray.getJSONObject(i).getString("homePhotoPath"));
								entity.setBeSharedGameId(jsonArray.getJSONObject(i).getString("beSharedGameId"));
								entity.setBeSharedDetailTime(jsonArray.getJSONObject(i).getString("beSharedDetailTime"));
								entity.setCommentContent(jsonArray.getJSONObject(i).getString("commentContent"));
								entity.setBeSharedManPhoto(jsonArray.getJSONObject(i).getString("beSharedManPhoto"));
								entity.setShareManName(jsonArray.getJSONObject(i).getString("shareManName"));
								entity.setCommentPhoto(jsonArray.getJSONObject(i).getString("commentPhoto"));
								entity.setAwayScore(jsonArray.getJSONObject(i).getString("awayScore"));
								entity.setBeSharedManName(jsonArray.getJSONObject(i).getString("beSharedManName"));
								entity.setHomeScore(jsonArray.getJSONObject(i).getString("homeScore"));
								entity.setGameTitle(jsonArray.getJSONObject(i).getString("gameTitle"));
								entity.setGameStatus(jsonArray.getJSONObject(i).getString("gameStatus"));
								entity.setPlayDate(jsonArray.getJSONObject(i).getString("playDate"));
								entity.setPlayTime(jsonArray.getJSONObject(i).getString("playTime"));
								entity.setHomeId(jsonArray.getJSONObject(i).getString("homeId"));
								entity.setBeSharedManId(jsonArray.getJSONObject(i).getString("beSharedManId"));
								entity.setArenaName(jsonArray.getJSONObject(i).getString("arenaName"));
								entity.setAwayName(jsonArray.getJSONObject(i).getString("awayName"));
								entity.setHomeName(jsonArray.getJSONObject(i).getString("homeName"));
								entity.setAwayPhotoPath(jsonArray.getJSONObject(i).getString("awayPhotoPath"));
								entity.setCommentType(jsonArray.getJSONObject(i).getString("commentType"));
								entity.setShareManSeq(jsonArray.getJSONObject(i).getString("shareManSeq"));
								entity.setShareManId(jsonArray.getJSONObject(i).getString("shareManId"));
								entity.setShareManKind(jsonArray.getJSONObject(i).getString("shareManKind"));
								entity.setShareManPhoto(jsonArray.getJSONObject(i).getString("shareManPhoto"));
								// Entries are always appended, never replaced, so a refresh
								// depends on the clear done in onRefresh.
								messageDatas.add(entity);
							}
							
							//适配器
							if (adapter == null) {
								adapter = new PraiseAdapter(ShareActivity.this, messageDatas, 1);
								mListView.setAdapter(adapter);
							} else {
								adapter.notifyDataSetChanged();
							}
							mListView.onRefreshComplete();
							mListView.hideFooterView();
						} catch (NumberFormatException e) {
							e.printStackTrace();
							// Even after a parse error the adapter is notified, because entries
							// added before the failure are already in messageDatas, and the
							// indicators are stopped so the list does not stay in its loading
							// state.
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							mListView.onRefreshComplete();
							mListView.hideFooterView();
						} catch (JSONException e) {
							e.printStackTrace();
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							mListView.onRefreshComplete();
							mListView.hideFooterView();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// A failed request leaves messageDatas unchanged and only stops the
						// refresh and footer indicators.
						mListView.onRefreshComplete();
						mListView.hideFooterView();

					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}
}
