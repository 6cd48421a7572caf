/*
 * Shows one news article as a list: onCreate reads the article id, title, time and publisher from
 * the launching Intent, then setView finds the ListView and calls getNewsDetailContent, which
 * POSTs the language and news id through the shared Volley queue. ResponseNewsContentListener
 * builds the rows from the reply. The first row is a header entity made from the Intent extras and
 * flagged "TITLE", and one entity follows for each object in the reply's "datas" array. The list
 * is then handed to a new NewsDetailAdapter. Request errors are only logged and no adapter is set.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.NewsDetailAdapter;
import com.galvovex.aisports.entity.NewsEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends Activity{

	private static final String TAG = "NewsActivity";

	private TextView headText;
	
	private View headView;
	
	private ImageLoader imageLoader;
	private String newsId;
	private String newsTitle;
	private String newsTime;
	private String newsPublisher;
	
	
	private JsonRequest<JSONObject> newsDetailJsonRequest;
	private JSONObject newsDetailJsonObject;	
	private JSONArray newsDetailJsonArray;
	private TextView title;
	private TextView time;
	private TextView publisher;
	private TextView author;
	
	private TextView content;
	private NetworkImageView images;
	private String imagesUrlStr;
	private String picDescriptionStr = "aiSports";
	private String contentStr = "";
	
	private ArrayList<NewsEntity> newsDetailList;
	private ListView listView;
	
	Intent intent;
	
	private NewsDetailAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before setView, because setView looks up the ListView with
		// findViewById.
		setContentView(R.layout.news_detail);
		
		MyApplication.getInstance().addActivity(this);

		imageLoader = MyApplication.getInstance().getImageLoader();
		
		intent = getIntent();
		// getStringExtra returns null for any extra the caller did not put, so the header row can
		// show null fields.
		newsId =  intent.getStringExtra("newsId");
		newsTitle = intent.getStringExtra("newsTitle");
		newsTime = intent.getStringExtra("newsTime");
		newsPublisher = intent.getStringExtra("newsPublisher");

		
		setView();
	}

	public void setView() {
		listView = (ListView)findViewById(R.id.newsDetail);
		// A null divider removes the separator lines between rows, so the header and content items
		// read as one article.
		listView.setDivider(null);


		// The detail request is sent as soon as the list is found, so every creation of this
		// activity fetches the article again.
		getNewsDetailContent(MyApplication.USERID,newsId);
	}
	private void setNewsAdapter(ArrayList<NewsEntity> newsDetailList){
		adapter = new NewsDetailAdapter(this, newsDetailList);
		listView.setAdapter(adapter);
	}

	/**
	 * 获取新闻资讯详情
	 * @param userID
	 */
	public void getNewsDetailContent(String userID, String newsDetailId) {
		 Log.i("newsId", "getNewsDetailContent--newsId--"+newsDetailId);
	    // The body is rebuilt on each call, so a second call never carries keys from an earlier
	    // one.
	    newsDetailJsonObject = new JSONObject();
		try {
			newsDetailJsonObject.put("language", MyApplication.LANGUAGE);
			newsDetailJsonObject.put("newsID", newsDetailId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// 请求网址，post
		newsDetailJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "snsnewsdetailsearch/snsnewsdetailsearch",
				newsDetailJsonObject, new ResponseNewsContentListener(),
				new ResponseNewsContentErrorListener());
		// Volley delivers the listener callbacks on the main thread, which lets the listener set
		// the adapter on the ListView directly.
		MyApplication.mRequestQueue.add(newsDetailJsonRequest);
	}
	
	/**
	 * JSON请求的Error回调方法
	 */
	class ResponseNewsContentErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			Log.e(TAG, error.getMessage(), error);

		}
	}

	/**
	 * JSON请求的回调方法
	 */
	class ResponseNewsContentListener implements Response.Listener<JSONObject> {

		String newsDetailPhotoUrl;
	
		@SuppressWarnings("unused")
		@Override
		public void onResponse(JSONObject response) {
			Log.d("info3", "response -> " + response.toString());
			try {
				// 获取请求返回数据
				int newsDetailReturnRetCode = response.getInt("retCode");
                Log.i("newsDetailRetCode",
						String.valueOf(newsDetailReturnRetCode));
				// 将请求到的新闻详情赋值给JsonArray数组
				if (newsDetailReturnRetCode == 0) {
					// A fresh list is built for each successful reply and a new adapter wraps it,
					// instead of reusing the previous rows.
					newsDetailList = new ArrayList<NewsEntity>();
					newsDetailJsonArray = response.getJSONArray("datas");
					Log.i("info3", newsDetailJsonArray.toString());
					int length = newsDetailJsonArray.length();
					NewsEntity newsTitleEntity = new NewsEntity();
					newsTitleEntity.setTitle(newsTitle);
					newsTitleEntity.setCreateTime(newsTime);
					newsTitleEntity.setPublisher(newsPublisher);
					newsTitleEntity.setFlag("TITLE"); //用于adapter里区分列表的第一条
					// The header goes in at index 0, ahead of the content items, so the adapter
					// can tell it apart by its flag. For example, a "datas" array of 3 items gives
					// 4 rows: the header, then items 0 to 2 in server order.
					newsDetailList.add(0,newsTitleEntity);
					for (int i = 0; i < length; i++) {
						NewsEntity newsEntity = new NewsEntity();
						// getString throws JSONException if an item lacks a key; the catch below
						// then skips setNewsAdapter, so nothing is shown.
						newsEntity.setItemId(newsDetailJsonArray.getJSONObject(i).getString("itemID"));
						newsEntity.setItemType(newsDetailJsonArray.getJSONObject(i).getString("itemType"));
						newsEntity.setItemContent(newsDetailJsonArray.getJSONObject(i).getString("itemContent"));
						newsDetailList.add(newsEntity);
					}

				}
				// This runs whatever retCode was, so a non-zero code passes on whatever
				// newsDetailList currently holds.
				setNewsAdapter(newsDetailList);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
