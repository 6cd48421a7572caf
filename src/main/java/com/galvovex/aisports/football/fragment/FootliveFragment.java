/*
 * Shows a live football match: a header with team logos, names and total scores, and a list of
 * events followed by lineup rows. onCreateView opens a progress dialog and queues two independent
 * Volley POST requests. The event response rebuilds footballList and the list adapter. The
 * top-info response sums period scores, fills the header views and copies team data into
 * MyApplication static fields that other screens read. The two responses can arrive in either
 * order, and the shared team fields and headerEntity let whichever comes second complete the
 * list's header row.
 */
package com.galvovex.aisports.football.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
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
import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.football.adapter.FLiveAdapter;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootliveFragment extends Fragment {
	private View view;
	private ListView listView;
	private ImageView mBack;
	private NetworkImageView mHomephoto, mAwayphoto;
	private TextView mHomescore, mAwayscore, mHomeName, mAwayName;
	private ArrayList<FootEntity> footballList = new ArrayList<FootEntity>();
	private ImageLoader imageLoader;
	private String gameID;
	private Context context;
	private FLiveAdapter adapter;
	private ProgressDialog pDialog;
	private String homePhoto, awayPhoto, homeScore, awayScore, homeTeamName, awayTeamName, homeTeamId, awayTeamId;
	private FootEntity headerEntity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.foot_live_fragment, null);
		context = getActivity();
		// The game ID is read from the static field when the view is created, and both requests
		// use it.
		gameID = MyApplication.GAMEID;

		// The dialog is dismissed one second after a retCode 0 event response, at once when the
		// event request fails, or in onDestroy.
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("Loading...");
		pDialog.show();
		setViews();
		// The arguments are sent in the request body as displayNum, lastTime and lastBeginSetID.
		getFootMatchData(gameID, "300", "", "0");
		setListener();//各种控件的方法设定
		// Both requests are queued back to back, and nothing orders their responses.
		getSLiveTopInfo(gameID);
		Log.i("sssss", "sssss");
		return view;
	}

	/**
	 * 获取view上的各种控件
	 */
	private void setViews() {
		mHomephoto = (NetworkImageView) view.findViewById(R.id.live_homephoto);
		mAwayphoto = (NetworkImageView) view.findViewById(R.id.live_awayphoto);
		mHomescore = (TextView) view.findViewById(R.id.f_tv_homescore);
		mAwayscore = (TextView) view.findViewById(R.id.f_tv_awayscore);
		mHomeName = (TextView) view.findViewById(R.id.f_tv_homeName);
		mAwayName = (TextView) view.findViewById(R.id.f_tv_awayName);
		listView = (ListView) view.findViewById(R.id.f_events_listView);
		
		imageLoader = MyApplication.getInstance().getImageLoader();

		
	}
	
	//设定顶部信息
	
	private void setFootTopInfo() {
		mHomephoto.setImageUrl(WebServiceUrl.PHOTOS_URL + homePhoto, imageLoader);
		mAwayphoto.setImageUrl(WebServiceUrl.PHOTOS_URL + awayPhoto, imageLoader);
		mHomescore.setText(homeScore);
		mAwayscore.setText(awayScore);
		mHomeName.setText(homeTeamName);
		mAwayName.setText(awayTeamName);
	}


	

	/**
	 * 通过适配器将控件和List的内容展示出来
	 * 
	 * @param data
	 */

	private void setAdapterDatas(ArrayList<FootEntity> data) {
		// A new adapter is built on every call, so the whole list is redrawn. Both responses call
		// this.
		adapter = new FLiveAdapter(context, data);
		listView.setAdapter(adapter);

	}

	/**
	 * volley获取足球的直播页面的数据
	 * 
	 * @param gameID
	 * @param displayNum
	 * @param lastTime
	 * @param setID
	 */

	private void getFootMatchData(String gameID, String displayNum,
			String lastTime, String setID) {
		JSONObject footJsonObject = new JSONObject();
		// A JSONException here is only logged, and the request is still sent with the fields put
		// so far.
		try {
			footJsonObject.put("gameID", gameID);
			footJsonObject.put("displayNum", displayNum);
			footJsonObject.put("lastTime", lastTime);
			footJsonObject.put("lastBeginSetID", setID);
			footJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "fbautoeventsearch/fbautoeventsearch", footJsonObject,
				new ResponseListener(), new ResponseErrorListener());
		// Volley delivers responses on the main thread by default, which lets the listeners update
		// views directly.
		MyApplication.mRequestQueue.add(loginJsonRequest);

	}
	
	/** 得到足球的比分和top信息
	 * @param gameId
	 */
	public void getSLiveTopInfo(String gameId) {
		JSONObject sLiveTopJsonObject = new JSONObject();
		try {
			sLiveTopJsonObject.put("gameID", gameId);
			sLiveTopJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonObjectRequest sLiveTopJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "fbteamhalfscoresearch/fbteamhalfscoresearch",
				sLiveTopJsonObject, new Response.Listener<JSONObject>() {
					// These totals belong to the listener instance created for this call, so each
					// request starts summing from 0.
					private int homePoint = 0;
					private int awayPoint = 0;
					@Override
					public void onResponse(JSONObject response) {
						int flag;
						try {
							// A missing retCode throws JSONException, which the outer catch logs,
							// and nothing is updated.
							flag = response.getInt("retCode");
							Log.i("responseaaa", response.toString());
							if(flag == 0) {
						        try {
									// Each of these reads throws if its key is missing, which
									// abandons the whole header update before any field is stored.
									Integer halftime = response.getInt("halfTime");
									Integer overtime = response.getInt("overHalfTime");
									homeTeamId = response.getString("homeTeamID");
									homeTeamName = response.getString("homeTeamName");
									String homeTeamShortName = response.getString("homeTeamNameSimple");
									String homeTeamColor = response.getString("homeTeamColor");
									homePhoto = response.getString("homeTeamLogo");
									awayTeamId = response.getString("awayTeamID");
									awayTeamName = response.getString("awayTeamName");
									String awayTeamShortName = response.getString("awayTeamNameSimple");
									String awayTeamColor = response.getString("awayTeamColor");
									awayPhoto = response.getString("awayTeamLogo");
				
									// 前一半是主队各半场得分，后一半是客队
									JSONArray array = response.getJSONArray("datas");
									// Example: a datas array of 4 sums indices 0 and 1 as home and
									// 2 and 3 as away, and stores MAXQUARTER as "2". With 5
									// entries, home gets 0 and 1 and away gets 2 to 4.
									for(int i=0; i<array.length()/2; i++) {
										JSONObject object = array.getJSONObject(i);
										homePoint += object.getInt("points");
									}
									for(int j = array.length()/2; j<array.length(); j++) {
										JSONObject object1 = array.getJSONObject(j);
										awayPoint += object1.getInt("points");
									}
									MyApplication.MAXQUARTER = array.length()/2  + "" ;

									homeScore =  homePoint + "";
									awayScore =  awayPoint + "";
									
									// These static fields are what FootShootFragment reads in
									// onCreateView, so it shows the totals from the latest
									// successful response.
									MyApplication.HOMESCORE = homeScore;
									MyApplication.AWAYSCORE = awayScore;
									MyApplication.HOMEPHOTO = homePhoto;
									MyApplication.AWAYPHOTO = awayPhoto;
									MyApplication.HOMETEAMID = homeTeamId;
									MyApplication.AWAYTEAMID = awayTeamId;
									MyApplication.HOMETEAMNAME = homeTeamName;
									MyApplication.AWAYTEAMNAME = awayTeamName;
									
									setFootTopInfo();
									// headerEntity is non-null only if the event response arrived
									// first. In that case its header row is patched and the list
									// is rebound so the names and logos appear.
									if (headerEntity != null) {
										headerEntity.setHomeTeamLogo(homePhoto);
										headerEntity.setHomeTeamName(homeTeamName);
										headerEntity.setAwayTeamLogo(awayPhoto);
										headerEntity.setAwayTeamName(awayTeamName);
										setAdapterDatas(footballList);
									}
									

								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						} catch (NumberFormatException e1) {
							e1.printStackTrace();
						} catch (JSONException e1) {
							e1.printStackTrace();
						}
						
					}
				}, new Response.ErrorListener() {

					// A failed top-info request is ignored: the header stays empty and the static
					// fields keep their previous values.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.mRequestQueue.add(sLiveTopJsonRequest);
		
		
		
	}

	

	/**
	 * 设置监听，给所有页面的视图用来在listview中发生点击事件的监听
	 */
	private void setListener() {

		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});

	}
	
	/**
	 * 关闭progressdialog
	 */

	public void hidePDialog() {
		// Setting the field to null makes repeated calls harmless, for example when the delayed
		// runnable fires after onDestroy has already dismissed the dialog.
		if (pDialog != null) {
			pDialog.dismiss();
		}
		pDialog = null;
	}


	
	@Override
	public void onDestroy() {
		super.onDestroy();
		hidePDialog();
	}

	/**
	 * 完成volley方法后，设置解析数据，请求正确时使用的监听器.
	 */
	private class ResponseListener implements Response.Listener<JSONObject> {

		@SuppressWarnings("deprecation")
		@Override
		public void onResponse(JSONObject response) {
			Log.d("TAG", "FootMatchSearch -> " + response.toString());

			int retCode;
			try {
				retCode = response.getInt("retCode");

				// For a non-zero retCode the list is not rebuilt. The adapter gets the list from
				// the previous response, or an empty list if there was none.
				if (retCode == 0) {

					JSONArray eventsJsonArray = response
							.getJSONArray("datas2");

					// 给页面设置隐藏进度"条"的操作，隐藏时间为1000毫秒，用法：postDelayed(Runnable,
					// delayMillis)
					Handler handler = new Handler();
					// The handler is created on the main thread, where the response is delivered,
					// so the dismissal runs there 1000 ms later.
					handler.postDelayed(new Runnable() {
						public void run() {

							hidePDialog();
						}
					}, 1000);
					// A fresh list replaces the previous one, so a repeat response never appends
					// to old rows.
					footballList = new ArrayList<FootEntity>();

					int eventsLength = eventsJsonArray.length();
					for (int i = 0; i < eventsLength; i++) {
						JSONObject object = eventsJsonArray.getJSONObject(i);

						Log.i("jsonArrayinfo", "object=" + object.toString());
						FootEntity entity = new FootEntity();
						entity.setPhotoNum(object.getInt("photoNum"));
						entity.setSetID(object.getInt("setID"));
						entity.setTeamColor(object.getString("teamColor"));
						entity.setPlayerName(object.getString("playerName"));
						entity.setIsOK(object.getString("isOK"));
						entity.setHomeScore(object.getInt("homeScore"));
						entity.setLineNum(object.getInt("lineNum"));
						entity.setPlayID(object.getString("playID"));
						entity.setPlayType(object.getString("playType"));
						entity.setTeamID(object.getString("teamID"));
						entity.setCommentNum(object.getInt("commentNum"));
						entity.setEventID(object.getInt("eventID"));
						entity.setHalfTime(object.getString("halfTime"));
						entity.setEventDescription(object.getString("eventDescription"));
						entity.setGameHalf(object.getInt("gameHalf"));
						entity.setSeq(object.getInt("seq"));
						entity.setAwayScore(object.getInt("awayScore"));
						entity.setPassedTime(object.getString("passedTime"));
						entity.setEventName(object.getString("eventName"));
						footballList.add(entity);
					}
					// The header row copies the top-info fields as they stand now. If that
					// response has not arrived yet, they are filled in when it arrives.
					FootEntity fEntity = new FootEntity();
					// The header row is tagged with event ID 10001 and flag PLAYERTOP, and sits
					// after all event rows and before the player rows.
					fEntity.setEventID(10001);
					fEntity.setPlayerFlag("PLAYERTOP");
					fEntity.setHomeTeamLogo(homePhoto);
					fEntity.setHomeTeamName(homeTeamName);
					fEntity.setAwayTeamLogo(awayPhoto);
					fEntity.setAwayTeamName(awayTeamName);
					footballList.add(fEntity);
					headerEntity = fEntity;
					
					JSONArray playerJsonArray = response
							.getJSONArray("datas1");

					Log.i("jsonArrayinfo", "playerJsonArray="
							+ playerJsonArray.toString());

					int playerLength = playerJsonArray.length();

					// datas1 holds home players first and away players second. Home index j pairs
					// with away index playerLength/2 + j. For example, length 22 gives 11 pairs
					// with away at 11 to 21, and length 23 gives 11 pairs with away at 11 to 21.
					for (int j=0; j < playerLength/2; j++) {
						JSONObject homePlayerObject = playerJsonArray
								.getJSONObject(j);
						JSONObject awayPlayerObject = playerJsonArray
								.getJSONObject(playerLength / 2 + j);
						FootEntity playerEntity = new FootEntity();
						// Each player row carries one home player and one away player. It takes
						// its eventID from the home player only.
						playerEntity.setPlayerFlag("PLAYER");
						playerEntity.setEventID(homePlayerObject.getInt("eventID"));
						playerEntity.sethPlayerName(homePlayerObject
								.getString("playerName"));
						playerEntity.sethPlayerId(homePlayerObject
								.getString("playerID"));
						playerEntity.setaPlayerName(awayPlayerObject
								.getString("playerName"));
						playerEntity.setaPlayerId(awayPlayerObject
								.getString("playerID"));
						footballList.add(playerEntity);
						
					}
					

				} else {
					hidePDialog();
				}
				 
				setAdapterDatas(footballList);

			} catch (NumberFormatException e) {
				// A parse failure skips setAdapterDatas, so the view keeps its previous adapter,
				// although footballList may already hold a partly built new list.
				hidePDialog();
				e.printStackTrace();
			} catch (JSONException e) {
				hidePDialog();
				e.printStackTrace();
			}

		}
	}

	/**
	 * volley请求错误后的监听事件
	 */
	private class ResponseErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// On a failed event request the dialog is dismissed at once, with no one-second delay.
			hidePDialog();
			Log.e("TAG", error.getMessage(), error);

		}
	}

}
