/*
 * Shows a pull-to-refresh list of the users who followed the current user, loaded page by page
 * from the snsmynewfanssearch service. onCreate builds the views, asks for the first page with an
 * empty time cursor, and then wires the listeners. A refresh clears messageDatas and reloads from
 * the start, while loading more sends the createTime of the last loaded entry as the cursor. Every
 * response appends to messageDatas, the one list that both the adapter and upData work on; upData
 * rewrites one entry's selfAttentFlag and redraws.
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

//关注我
public class AttentionMeActivity extends Activity {

	private ImageView mBack;
	private RefreshListView mListView;
	
	private PraiseAdapter adapter;
	
	/**
	 * Holds the rows of every page loaded since the last refresh; its last element supplies the
	 * cursor for the next page.
	 */
	private ArrayList<MessagePageEntity> messageDatas;
	/**
	 * Page size, sent to the server as a string in the mNumber field; the first page, refreshes
	 * and load-more all use this same value.
	 */
	private String mNumber = "10";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attention_me);
		MyApplication.getInstance().addActivity(this);
		
		setViews();
		// An empty cursor asks for the first page. Volley delivers responses on the main thread
		// after onCreate returns, so the listeners set next are in place before any result
		// arrives.
		getAttentionInformatins("", mNumber);
		setListeners();
	}
	
	private void setViews() {
		
		mBack = (ImageView) findViewById(R.id.iv_back);
		mListView = (RefreshListView) findViewById(R.id.listView_attention);
		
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
				// Clearing first makes the reload start a fresh list instead of appending a second
				// copy of the first page after the old rows.
				messageDatas.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				getAttentionInformatins("", mNumber);
			}
			
			@Override
			public void onLoadingMore() {
				//首先获取数组大小
				int lengh = messageDatas.size();
				// With nothing loaded there is no cursor, so the footer is only hidden and no
				// request is sent.
				if (lengh != 0) {
					// The last row's createTime becomes lastInfoOccurTime, the cursor for the page
					// that follows it.
					String praiseTime = messageDatas.get(lengh - 1).getCreateTime();
					getAttentionInformatins(praiseTime, mNumber);
				} else {
					mListView.hideFooterView();
				}
			}
		});
	}
	
	/**
	 * Posts the user id, cursor, page size and language; praiseTime is empty for the first page.
	 * The success listener appends parsed rows and resets both list indicators. A failure resets
	 * them too and shows a short toast, leaving the loaded rows untouched. The mNumber parameter
	 * shadows the field of the same name.
	 */
	public void getAttentionInformatins(final String praiseTime, final String mNumber) {
		String url = WebServiceUrl.COMMON_URL + "snsmynewfanssearch/snsmynewfanssearch";
		JSONObject userJson = new JSONObject();
		try {
			userJson.put("userID", MyApplication.USERID);
			userJson.put("lastInfoOccurTime", praiseTime);
			userJson.put("mNumber", mNumber);
			userJson.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		JsonRequest<JSONObject> contributeJsonRequest = new JsonObjectRequest(Method.POST, url, userJson,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {

						try {
							// Every key below is required; a missing one throws JSONException,
							// which keeps entries parsed so far; the adapter and list are still
							// updated below.
							JSONArray jsonArray = response.getJSONArray("datas");
							Log.i("praiseTime", "attentionjson=" + jsonArray.toString());
							for (int i = 0; i < jsonArray.length(); i++) {
								MessagePageEntity entity = new MessagePageEntity();
								entity.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
								entity.setOtherUserName(jsonArray.getJSONObject(i).getString("otherUserName"));
								entity.setUserPhotoPath(jsonArray.getJSONObject(i).getString("userPhotoPath"));
								entity.setOtherUserId(jsonArray.getJSONObject(i).getString("otherUserId"));
								entity.setUserId(jsonArray.getJSONObject(i).getString("userId"));
								entity.setUserName(jsonArray.getJSONObject(i).getString("userName"));
								entity.setOtherUserPhotoPath(jsonArray.getJSONObject(i).getString("otherUserPhotoPath"));
								entity.setDoneTime(jsonArray.getJSONObject(i).getString("doneTime"));
								entity.setSelfAttentFlag(jsonArray.getJSONObject(i).getString("selfAttentFlag"));
								
								messageDatas.add(entity);
							}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The adapter is created once and refreshed over the whole accumulated
						// list, so new pages appear below the earlier ones.
						if (adapter == null) {
							adapter = new PraiseAdapter(AttentionMeActivity.this, messageDatas, 3);
							mListView.setAdapter(adapter);
						} else {
							adapter.refresh(messageDatas);
						}
						// Both the pull-refresh and load-more indicators are reset, whichever of
						// the two actions started the request.
						mListView.onRefreshComplete();
						mListView.hideFooterView();
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						mListView.onRefreshComplete();
						mListView.hideFooterView();
						Toast.makeText(AttentionMeActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
					}
				});
		MyApplication.mRequestQueue.add(contributeJsonRequest);
	}

	/**
	 * Maps an action name to the selfAttentFlag code; STOP and FOLLOWBALCK both give "C", and an
	 * unknown type changes nothing but still refreshes. position must index messageDatas, and
	 * adapter exists only after the first response.
	 */
	public void upData(String type, int position) {
		// type must not be null, since equals is called on it; position is used directly as an
		// index into messageDatas.
		if (type.equals("FOLLOW")) {
			messageDatas.get(position).setSelfAttentFlag("M");
		} else if (type.equals("CANCELFOLLOW")) {
			messageDatas.get(position).setSelfAttentFlag("D");
		} else if (type.equals("STOP")) {
			messageDatas.get(position).setSelfAttentFlag("C");
		} else if (type.equals("JUSTFOLLOW")) {
			messageDatas.get(position).setSelfAttentFlag("F");
		} else if (type.equals("FOLLOWBALCK")) {
			messageDatas.get(position).setSelfAttentFlag("C");
		} else if (type.equals("BLACK")) {
			messageDatas.get(position).setSelfAttentFlag("B");
		} else if (type.equals("NORELATION")) {
			messageDatas.get(position).setSelfAttentFlag("");
		}
		adapter.refresh(messageDatas);
	}
}
