/*
 * Shows a paged list of news headlines fetched with Volley from the snsnewssearch service,
 * filtered by a sports type chosen from four tabs. The shared fields sportsType and data drive
 * every request. getNewsTitleList loads a first page of ten and replaces the list, while pull-up
 * loading passes the last news ID in data as a cursor to getMoreNewsList, which adds the next
 * page. Tapping a row copies its displayed ID, title, time and publisher into NewsDetailActivity.
 * Requests go through the app-wide MyApplication.mRequestQueue, and each response stops the list's
 * refresh indicator or hides its footer.
 */
package com.galvovex.aisports.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.NewsDetailActivity;
import com.galvovex.aisports.adapter.NewsAdapter;
import com.galvovex.aisports.entity.NewsBean;
import com.galvovex.aisports.entity.NewsEntity;
import com.galvovex.aisports.utils.LogUtil;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFragment extends Fragment {

	private TextView mtv_match, mtv_basketball, mtv_football, mtv_baseball;
	private View newsView;
	private RefreshListView newsListView;

	private NewsAdapter adapter;
	/**
	 * Sent as the sportsType filter on every request. The empty string is used on start and by the
	 * first tab; each other tab sets its own code.
	 */
	private String sportsType;
	/**
	 * After getNewsTitleList it holds the first page, and after getMoreNewsList only the page just
	 * received, so its last entry is the last item of the newest page.
	 */
	private List<NewsEntity> data;
	private Activity news_context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		newsView = inflater.inflate(R.layout.fragment_news, null);
		news_context = getActivity();
		// The list must exist before setViews, because the adapter is built around it. sportsType
		// is set before the first fetch so that request carries the first tab's empty filter.
		data = new ArrayList<NewsEntity>();
		setViews();
		setListener();
		sportsType = "";
		getNewsTitleList();
		return newsView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// Only logs when tab index 2 is current.
		if (MyApplication.correntTab == 2) {
			LogUtil.e("NewsFragment", "MyApplication.correntTab====2");

		}
	}

	private void setViews() {
		newsListView = (RefreshListView) newsView
				.findViewById(R.id.newsListView);

		mtv_match = (TextView) newsView.findViewById(R.id.tv_match);
		mtv_basketball = (TextView) newsView.findViewById(R.id.tv_basketball);
		mtv_football = (TextView) newsView.findViewById(R.id.tv_football);
		mtv_baseball = (TextView) newsView.findViewById(R.id.tv_baseball);
		adapter = new NewsAdapter(news_context, data);
		newsListView.setAdapter(adapter);
	}

	private void setListener() {
		// Pull-down reloads the first page from scratch; pull-up asks for the page after the last
		// item in data.
		newsListView.setOnRefreshListener(new RefreshListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				getNewsTitleList();
			}

			@Override
			public void onLoadingMore() {
				loadMoreUsers(data);
			}
		});

		mtv_match.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The chosen tab is drawn at full opacity and the rest at 0.6. Changing sportsType
				// and calling getNewsTitleList then replaces the list with the first page of that
				// type; the next two tabs work the same way.
				mtv_match.setAlpha(1.0f);
				mtv_basketball.setAlpha(0.6f);
				mtv_football.setAlpha(0.6f);
				mtv_baseball.setAlpha(0.6f);
				sportsType = "";
				getNewsTitleList();

			}
		});

		mtv_basketball.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mtv_match.setAlpha(0.6f);
				mtv_basketball.setAlpha(1.0f);
				mtv_football.setAlpha(0.6f);
				mtv_baseball.setAlpha(0.6f);
				sportsType = "B";
				getNewsTitleList();
			}
		});

		mtv_football.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mtv_match.setAlpha(0.6f);
				mtv_basketball.setAlpha(0.6f);
				mtv_football.setAlpha(1.0f);
				mtv_baseball.setAlpha(0.6f);
				sportsType = "F";
				getNewsTitleList();
			}
		});

		mtv_baseball.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mtv_match.setAlpha(0.6f);
				mtv_basketball.setAlpha(0.6f);
				mtv_football.setAlpha(0.6f);
				mtv_baseball.setAlpha(1.0f);
				// This tab sends no request: it empties the list and shows it empty. sportsType
				// stays "Y" for a later pull-down refresh; a pull-up load on the empty list only
				// hides the footer.
				data.clear();
				sportsType = "Y";
				adapter.refresh(data);
			}
		});

		/** 新闻列表点击事件. */
		newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Values come from the tapped row's views, not from data, so the detail screen
				// receives exactly the text the row holds, passed under the four bundle keys
				// below.
				TextView titleText = (TextView) view
						.findViewById(R.id.tv_headline);
				TextView newsId = (TextView) view
						.findViewById(R.id.tv_news_id);
				TextView newsTime = (TextView) view
						.findViewById(R.id.tv_news_time);
				TextView newsPublisher = (TextView) view
						.findViewById(R.id.tv_news_publisher);
				String news_id = newsId.getText().toString();
				String news_title = titleText.getText().toString();
				String news_time = newsTime.getText().toString();
				String news_publisher = newsPublisher.getText().toString();

				Intent intent = new Intent(news_context,
						NewsDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("newsId", news_id);
				bundle.putString("newsTitle", news_title);
				bundle.putString("newsTime", news_time);
				bundle.putString("newsPublisher", news_publisher);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}

	protected void loadMoreUsers(List<NewsEntity> newEntity) {
		// Example: with ten items in data, the tenth item's news ID becomes lastID for the next
		// request. With no items there is no cursor, so the footer is hidden and no request is
		// made.
		int length = newEntity.size();

		if (length != 0) {
			String lastUserId = newEntity.get(length - 1).getNewsID();
			getMoreNewsList(lastUserId);
		} else {
			newsListView.hideFooterView();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	public static NewsFragment newInstance() {
		NewsFragment fragment = new NewsFragment();
		return fragment;
	}

	public void getNewsTitleList() {
		// The first page always sends lastID 0 and asks for ten items, with number given as the
		// string "10"; userID is sent here but not in getMoreNewsList. A JSONException is only
		// printed, and the request is still sent.
		JSONObject newsJsonObject = new JSONObject();
		try {
			newsJsonObject.put("sportsType", sportsType);
			newsJsonObject.put("language", MyApplication.LANGUAGE);
			newsJsonObject.put("number", "10");
			newsJsonObject.put("userID", MyApplication.USERID);
			newsJsonObject.put("lastID", 0);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JsonObjectRequest newsJsonRequest = new JsonObjectRequest(
				Request.Method.POST,
				WebServiceUrl.COMMON_URL + "snsnewssearch/snsnewssearch",
				newsJsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// 接口返回的数据串在这里
				LogUtil.e("NewsFragment", "response==" + response.toString());
				
				// Starts empty, so a parse error, a retCode other than "0", or a null or empty
				// datas list all clear the shown list instead of keeping old items. A null retCode
				// throws inside the try and ends the same way.
				List<NewsEntity> newsList = new ArrayList<NewsEntity>();
				try {
					ObjectMapper mObjectMapper = new ObjectMapper();
					NewsBean mPersonBean = mObjectMapper.readValue(
							response.toString(), NewsBean.class);
					if (mPersonBean==null) {

					} else if (mPersonBean.getRetCode()
							.equals("0")) {
						if (mPersonBean
								.getDatas()==null) {

						} else if (mPersonBean
								.getDatas().size()>0) {
							newsList = mPersonBean.getDatas();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Replacing data rather than appending resets the paging cursor to this first
				// page; onRefreshComplete stops the pull-down indicator.
				data = newsList;
				adapter.refresh(data);
				newsListView.onRefreshComplete();

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				LogUtil.e("NewsFragment", "error==" + arg0);
				// On a network error the old list stays and only the refresh indicator stops.
				newsListView.onRefreshComplete();
			}
		});
		MyApplication.mRequestQueue.add(newsJsonRequest);
	}

	private void getMoreNewsList(String lastUserId) {

		JSONObject newsJsonObject = new JSONObject();
		// Same query as the first page, but number is the integer 10 and lastID is the cursor ID
		// taken from data.
		try {
			newsJsonObject.put("sportsType", sportsType);
			newsJsonObject.put("language", MyApplication.LANGUAGE);
			newsJsonObject.put("number", 10);
			newsJsonObject.put("lastID", lastUserId);

		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JsonObjectRequest newsJsonRequest = new JsonObjectRequest(
				Request.Method.POST,
				WebServiceUrl.COMMON_URL + "snsnewssearch/snsnewssearch",
				newsJsonObject, new Response.Listener<JSONObject>() {

			@Override
			public void onResponse(JSONObject response) {
				// 接口返回的数据串在这里
				try {
					// Parsed by hand with org.json rather than Jackson. A missing retCode or datas
					// array, or any row lacking one of the nine fields read below, throws
					// JSONException. The whole page is then dropped, because data and the adapter
					// are updated only after the loop ends.
					int flag = response.getInt("retCode");
					Log.i("retCode", String.valueOf(flag));
					if (flag == 0) {
						JSONArray newsJsonArray = response.getJSONArray("datas");
						Log.i("info33", MyApplication.LANGUAGE
								+ "-----" + sportsType + "-----" + newsJsonArray.toString());
						int length = newsJsonArray.length();
						ArrayList<NewsEntity> newsTitleList = new ArrayList<NewsEntity>();
						for (int i = 0; i < length; i++) {
							NewsEntity newsEntity = new NewsEntity();
							newsEntity.setNewsID((newsJsonArray.getJSONObject(i))
									.getString("newsID"));
							newsEntity.setNewsType((newsJsonArray
									.getJSONObject(i)).getString("newsType"));
							newsEntity.setTitle((newsJsonArray.getJSONObject(i))
									.getString("title"));
							newsEntity.setContentSimple((newsJsonArray
									.getJSONObject(i))
									.getString("contentSimple"));
							newsEntity.setTitleImage((newsJsonArray
									.getJSONObject(i)).getString("titleImage"));
							newsEntity.setMark1((newsJsonArray.getJSONObject(i))
									.getString("mark1"));
							newsEntity.setMark2((newsJsonArray.getJSONObject(i))
									.getString("mark2"));
							newsEntity.setCreateUser((newsJsonArray
									.getJSONObject(i)).getString("createUser"));
							newsEntity.setCreateTime((newsJsonArray
									.getJSONObject(i)).getString("createTime"));
							newsTitleList.add(newsEntity);
						}
						// data is set to just this page so the next pull-up load takes its last
						// item as the cursor; refreshMore receives only the new items.
						data = newsTitleList;
						adapter.refreshMore(newsTitleList);
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs after success, a non-zero retCode or a caught parse failure alike, so the
				// loading footer is hidden whatever the parse outcome. The error listener below
				// does the same for network errors.
				newsListView.hideFooterView();

			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				newsListView.hideFooterView();
			}
		});

		MyApplication.mRequestQueue.add(newsJsonRequest);
	}
}
