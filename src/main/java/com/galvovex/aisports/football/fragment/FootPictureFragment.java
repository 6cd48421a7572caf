/*
 * Shows one football match's picture screen: team photos and scores read from static fields of
 * MyApplication, a list of match events grouped by setID, and a grid of photos and media.
 * onCreateView copies those fields, binds the views, then sends two POST requests through the
 * shared Volley queue, one for the first page of events and one for game-wide media. Selecting an
 * event row publishes its eventID in MyApplication.EVENTID and reloads the grid for that event
 * with "S", or for the whole game with "G" once the selection is cleared. Pull-down refetches the
 * first page, and pull-up appends the page after the last setID and regroups every row. Each
 * response handler replaces the adapter data rather than editing it in place.
 */
package com.galvovex.aisports.football.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.galvovex.aisports.basketball.adapter.MatchMediaAdapter;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.entity.MediaEntity;
import com.galvovex.aisports.football.adapter.SChatListAdapter;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.MatchMediaPopupWindows;
import com.galvovex.aisports.view.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FootPictureFragment extends Fragment {

	/**
	 * Header and list widgets are looked up in setViews and filled in setListeners, so setViews
	 * has to run first or these fields are still null.
	 */
	private ImageView back, iv_camera;
	private TextView tv_homescore, tv_guestscore, tv_match;
	private NetworkImageView b_homephoto, b_guestphoto;
	
	private View view;
	
	private ImageLoader imageLoader;
	
	// 是否点击，判断响应item
	private boolean numFlag = false;

	// 直播当前点击的eventID
	private String eventID = "";
	
	// 滚动加载更多
	protected ArrayList<MatchEntity> list;

	// 滚动刷新
	private PullToRefreshLayout pullRefreshMatch;
	/**
	 * Shows matchData, the grouped rows; new data reaches it only through refresh after a
	 * successful load.
	 */
	private SChatListAdapter liveAdapter;
	/**
	 * Event-name label of the last row picked by a fresh click, kept so its text can be turned
	 * white when a different row is picked.
	 */
	protected TextView b_item_eventsname;
	/**
	 * Grouped parent rows currently shown. It is swapped for a new list on each successful load,
	 * and click positions index into it, not into the flat list.
	 */
	private ArrayList<MatchEntity> matchData;
	private ListView lv_match;

	/**
	 * Copied once in onCreateView; gameID goes into the body of every request this fragment sends.
	 */
	private String gameID, awayPhoto, homePhoto, homeScore, awayScore,
			homeTeamId, awayTeamId, homeTeamName, awayTeamName;
	
	private MatchMediaAdapter matchMediaAdapter;
	/**
	 * Starts empty and is handed to the grid adapter; later results reach the grid only through
	 * matchMediaAdapter.refresh.
	 */
	private ArrayList<MediaEntity> photoData;
	private GridView gridView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout attributes are not resolved against the
		// container.
		view = inflater.inflate(R.layout.foot_pictrue_fragment, null);
		
		// Match details come from static application fields, so they must be set before this view
		// is created; later changes are not picked up.
		gameID = MyApplication.GAMEID;
		awayPhoto = MyApplication.AWAYPHOTO;
		homePhoto = MyApplication.HOMEPHOTO;
		homeScore = MyApplication.HOMESCORE;
		awayScore = MyApplication.AWAYSCORE;
		homeTeamId = MyApplication.HOMETEAMID;
		awayTeamId = MyApplication.AWAYTEAMID;
		homeTeamName = MyApplication.HOMETEAMNAME;
		awayTeamName = MyApplication.AWAYTEAMNAME;

		matchData = new ArrayList<MatchEntity>();
		photoData = new ArrayList<MediaEntity>();
		
		setViews();
		setListeners();

		// The adapter starts with the empty matchData; rows only appear when getMatchInfo answers
		// with retCode 0.
		liveAdapter = new SChatListAdapter(getActivity(), matchData, "pic");
		lv_match.setAdapter(liveAdapter); // 将数据模型和视图列表绑定并进行显示

		getMatchInfo(gameID); // 初始加载或是下拉刷新加载

		matchMediaAdapter = new MatchMediaAdapter(getActivity(), photoData);
		gridView.setAdapter(matchMediaAdapter);
		
		// The grid first loads media for the whole game, eventID "0" with playerID "G", before any
		// row is selected.
		getMedia("0", "G");
		
		return view;
	}

	private void setViews() {
		
		back = (ImageView) view.findViewById(R.id.back);
		b_homephoto = (NetworkImageView) view.findViewById(R.id.b_homephoto);
		tv_homescore = (TextView) view.findViewById(R.id.tv_homescore);
		tv_guestscore = (TextView) view.findViewById(R.id.tv_guestscore);
		b_guestphoto = (NetworkImageView) view.findViewById(R.id.b_guestphoto);
		iv_camera = (ImageView) view.findViewById(R.id.iv_camera);
		tv_match = (TextView) view.findViewById(R.id.tv_match);
		
		lv_match = (ListView) view.findViewById(R.id.lv_match);
		gridView = (GridView) view.findViewById(R.id.gridView);
		pullRefreshMatch = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_match);
		
		// The application-wide image loader fetches both team photos set in setListeners.
		imageLoader = MyApplication.getInstance().getImageLoader();
	}

	private void setListeners() {
		// 设置页面数据
		b_homephoto.setImageUrl(
				WebServiceUrl.PHOTOS_URL + homePhoto, imageLoader);
		b_guestphoto.setImageUrl(
				WebServiceUrl.PHOTOS_URL + awayPhoto, imageLoader);
		tv_homescore.setText(homeScore);
		tv_guestscore.setText(awayScore);

		// Clicks toggle a single selection. Example: first click on row 3 sets LASTPOSITION 3,
		// numFlag true, COLORFLAG 3 and eventID of row 3, then loads "S" media; a second click on
		// row 3 clears eventID, sets COLORFLAG 999 and loads "G" media; a third click selects it
		// again.
		lv_match.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Sub-row selection state is cleared on every click, whichever branch follows.
				MyApplication.SUBCOLORFLAG = "";
				MyApplication.LASTSUBPOSITION = "";
				// 原来已点击且重复点击的item变为原色
				if (MyApplication.LASTPOSITION == position) {
					if (numFlag) {
						numFlag = false;
						eventID = "";
						MyApplication.COLORFLAG = 999;
						// Only COLORFLAG and a redraw change here; the row background set by an
						// earlier click is left to the adapter to redraw.
						liveAdapter.notifyDataSetChanged();
					} else {
						numFlag = true;
						view.setBackgroundColor(Color.YELLOW);
						MyApplication.COLORFLAG = position;
						// position indexes the grouped matchData, the same list the adapter shows,
						// so it points at a parent row.
						eventID = matchData.get(position).getB_live_eventID();
						liveAdapter.notifyDataSetChanged();
					}

					// 非重复点击(第一次点击)
				} else {
					MyApplication.LASTPOSITION = position;
					// A click on a new row always selects; numFlag is reset so a repeat click on
					// it will deselect.
					numFlag = true;
					// 原来点击的item字体变为白色
					if (b_item_eventsname != null) {
						b_item_eventsname.setTextColor(Color.WHITE);
					}
					// 当前点击的item字体变为黑色
					b_item_eventsname = (TextView) view
							.findViewById(R.id.b_item_eventsname);
					if (b_item_eventsname != null) {
						b_item_eventsname.setTextColor(Color.BLACK);
					}

					// 当前点击的item背景变为黄色
					view.setBackgroundColor(Color.YELLOW);
					// 用于直播传值
					MyApplication.COLORFLAG = position;
					eventID = matchData.get(position).getB_live_eventID();
					liveAdapter.notifyDataSetChanged();
				}
				// The selection is published globally so the camera popup and onHiddenChanged use
				// the same event.
				MyApplication.EVENTID = eventID;
				if (eventID.equals("")) {
					getMedia(eventID, "G");
				} else {
					getMedia(eventID, "S");
				}
			}
		});

		// 设置刷新事件
		pullRefreshMatch
				.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
					@Override // 下拉刷新
					public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
						getMatchInfo(gameID);
					}

					@Override // 上拉加载
					public void onLoadMore(
							PullToRefreshLayout pullToRefreshLayout) {
						// The last grouped row always closes the last run of the flat list, so its
						// setID is also the last setID loaded.
						loadMoreMatch(matchData);
					}
				});

		iv_camera.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the media popup for the globally stored event with playerID "S".
				new MatchMediaPopupWindows(
						getActivity(), MyApplication.EVENTID, "S");
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Back closes the hosting activity, not just this fragment.
				getActivity().finish();
			}
		});
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, the list redraws and media are reloaded for the
		// globally stored event: "G" game media when it is empty, as in onItemClick, otherwise "S".
		if (!hidden) {
			// Redraws the rows first so the colours follow the global COLORFLAG, which other
			// screens may have changed.
			liveAdapter.notifyDataSetChanged();
			if (MyApplication.EVENTID.equals("")) {
				getMedia(MyApplication.EVENTID, "G");
			} else {
				getMedia(MyApplication.EVENTID, "S");
			}
		}
	}
	
	protected void loadMoreMatch(ArrayList<MatchEntity> moreMatchData) {
		int length = moreMatchData.size();
		if (length != 0) {
			// The next page starts after the setID of the last grouped row. An empty list sends no
			// request, and the load-more ends at once.
			String beginSetID = moreMatchData.get(length - 1).getB_live_setID();
			Log.i("beginSetID", beginSetID);
			loadNewMatch(beginSetID);
		} else {
			// Ends the pull-up at once, since there is no last setID to page from.
			pullRefreshMatch.loadmoreFinish(0);
		}
	}

	/**
	 * Requests up to 20 events after beginSetID, appends them to the flat list built by
	 * getMatchInfo, and regroups the whole list.
	 */
	private void loadNewMatch(String beginSetID) {

		JSONObject newMatchJsonObject = new JSONObject();
		try {
			newMatchJsonObject.put("gameID", gameID);
			newMatchJsonObject.put("displayNum", 20);
			newMatchJsonObject.put("beginSetID", beginSetID);
			newMatchJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The response and error listeners both end the load-more, so the pull-up indicator is
		// cleared on a network error too.
		JsonObjectRequest newMatchJsonRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "fbautobeforeeventsearch/fbautobeforeeventsearch", newMatchJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("info111", "response -> " + response.toString());
						try {
							// A missing retCode throws JSONException, which is caught below, and
							// the load-more still ends.
							int flag = response.getInt("retCode");
							// Rows and grouping are only handled when retCode is 0; any other code
							// or a network error leaves the list unchanged and only ends the pull.
							if (flag == 0) {
								// 1、提取json文件列表的长度，设置显示行数
								JSONArray newsJsonArray = response
										.getJSONArray("datas2");
								int length = newsJsonArray.length();
								Log.i("info111", "length -> " + length);

								// Rows are parsed into addList first, so a JSONException partway
								// through a page leaves list unchanged.
								ArrayList<MatchEntity> addList = new ArrayList<MatchEntity>();
								// 获取json中的数据
								for (int i = 0; i < length; i++) {
									JSONObject object = newsJsonArray
											.getJSONObject(i);

									MatchEntity matchEntity = new MatchEntity();
									matchEntity.setB_live_eventID(object
											.getString("eventID"));
									matchEntity.setB_live_seq(object
											.getString("seq"));
									matchEntity.setB_live_setID(object
											.getString("setID"));
									matchEntity.setGameHalf(object.getString("gameHalf"));
									matchEntity.setPassedTime(object.getString("passedTime"));
									matchEntity.setHalfTime(object.getString("halfTime"));
									matchEntity.setB_live_playID(object
											.getString("playID"));
									matchEntity.setB_live_teamID(object
											.getString("teamID"));
									matchEntity.setB_live_teamColor(object
											.getString("teamColor"));
									matchEntity.setB_live_homeScore(object
											.getInt("homeScore"));
									matchEntity.setB_live_awayScore(object
											.getInt("awayScore"));
									matchEntity.setB_live_isok(object
											.getString("isOK"));
									matchEntity.setB_live_eventName(object
											.getString("eventName"));

									matchEntity.setPlayerName(object
											.getString("playerName"));
									matchEntity.setB_live_commentNum(object
											.getInt("commentNum"));
									matchEntity.setB_live_photoNum(object
											.getInt("photoNum"));
									matchEntity.setEventDescription(object
											.getString("eventDescription"));

									addList.add(matchEntity);
								}

								// Appended to the flat list, which keeps every loaded row;
								// matchData holds only the grouped view of it.
								list.addAll(addList);

								// 子条目分组
								ArrayList<MatchEntity> bMatchList = new ArrayList<MatchEntity>();
								ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();

								// Regroups the whole flat list, old pages plus this one, so
								// parents and sublists are rebuilt from scratch. Rows sharing a
								// setID form a run: the last row of each run becomes the parent
								// and the earlier rows become its sublist. Example with setIDs
								// A,A,B,C,C: e0 goes into e1's sublist, e3 into e4's, e2 gets an
								// empty sublist, and the result is e1,e2,e4.
								for (int i = 0; i < list.size(); i++) {

									String setid = list.get(i).getB_live_setID();
									// The last row compares against null, so equals is false and
									// it always closes the final run.
									String nextSetid = i == list.size() - 1 ? null : list.get(i + 1)
											.getB_live_setID();
									if (!setid.equals(nextSetid)) {
										// Each parent takes the collected sublist and a fresh list
										// is started, so no two parents share a sublist.
										list.get(i).setSubList(singleList);
										singleList = new ArrayList<MatchEntity>();
										bMatchList.add(list.get(i));
									} else {
										singleList.add(list.get(i));// 子条目存入singleList
									}
								}

								// matchData is replaced, so loadMoreMatch and onItemClick now read
								// the new grouping.
								matchData = bMatchList;

								liveAdapter.refresh(matchData); // 给adapter传值

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs after the try/catch, so the load-more ends whether parsing
						// succeeded or not.
						pullRefreshMatch.loadmoreFinish(0); // 加载完毕
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pullRefreshMatch.loadmoreFinish(0);
					}
				});

		// Volley sends the request off the main thread and calls both listeners back on it, so
		// they can touch the views directly.
		MyApplication.mRequestQueue.add(newMatchJsonRequest);
	}

	// 获取选择比赛列表信息
	private void getMatchInfo(String gameID) {

		JSONObject bChatJsonObject = new JSONObject();
		try {
			bChatJsonObject.put("gameID", gameID);
			bChatJsonObject.put("displayNum", 20);
			bChatJsonObject.put("lastTime", "");
			bChatJsonObject.put("lastBeginSetID", 0);
			bChatJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest bChatJsonRequest = new JsonObjectRequest(
				Request.Method.POST,  WebServiceUrl.COMMON_URL + "fbautoeventsearch/fbautoeventsearch", bChatJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("info111", "response -> " + response.toString());
						try {
							int flag = response.getInt("retCode");
							// Status text and rows are only updated when retCode is 0; the refresh
							// ends in every case.
							if (flag == 0) {
								// Game status is stored globally and shown in tv_match after the
								// list is refreshed.
								MyApplication.GAMESTATUS = response
										.getString("gameStatus");

								// 1、提取json文件列表的长度，设置显示行数
								JSONArray newsJsonArray = response
										.getJSONArray("datas2");
								int length = newsJsonArray.length();
								Log.i("newsJsonArray", "newsJsonArray -> " + newsJsonArray.toString());

								// The flat list is recreated here, so load-more pages append to
								// this first page only.
								list = new ArrayList<MatchEntity>();

								// 获取json中的数据
								for (int i = 0; i < length; i++) {
									JSONObject object = newsJsonArray
											.getJSONObject(i);

									MatchEntity matchEntity = new MatchEntity();
									matchEntity.setB_live_eventID(object
											.getString("eventID"));
									matchEntity.setB_live_seq(object
											.getString("seq"));
									matchEntity.setB_live_setID(object
											.getString("setID"));
									matchEntity.setGameHalf(object.getString("gameHalf"));
									matchEntity.setPassedTime(object.getString("passedTime"));
									matchEntity.setHalfTime(object.getString("halfTime"));
									matchEntity.setB_live_playID(object
											.getString("playID"));
									matchEntity.setB_live_teamID(object
											.getString("teamID"));
									matchEntity.setB_live_teamColor(object
											.getString("teamColor"));
									matchEntity.setB_live_homeScore(object
											.getInt("homeScore"));
									matchEntity.setB_live_awayScore(object
											.getInt("awayScore"));
									matchEntity.setB_live_isok(object
											.getString("isOK"));
									matchEntity.setB_live_eventName(object
											.getString("eventName"));

									matchEntity.setPlayerName(object
											.getString("playerName"));
									matchEntity.setB_live_commentNum(object
											.getInt("commentNum"));
									matchEntity.setB_live_photoNum(object
											.getInt("photoNum"));
									matchEntity.setEventDescription(object
											.getString("eventDescription"));

									list.add(matchEntity);
								}

								// 子条目分组
								ArrayList<MatchEntity> bMatchList = new ArrayList<MatchEntity>();
								ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();
								// Same grouping as in loadNewMatch. For setIDs A,A,B,C,C the
								// adapter gets e1 (sublist e0), e2 and e4 (sublist e3).
								for (int i = 0; i < list.size(); i++) {

									String setid = list.get(i).getB_live_setID();
									String nextSetid = i == list.size() - 1 ? null : list.get(i + 1)
											.getB_live_setID();
									if (!setid.equals(nextSetid)) {
										list.get(i).setSubList(singleList);
										singleList = new ArrayList<MatchEntity>();
										bMatchList.add(list.get(i));
									} else {
										singleList.add(list.get(i));// 子条目存入singleList
									}
								}

								matchData = bMatchList;

								liveAdapter.refresh(matchData); // 给adapter传值
								// The header status is only updated on retCode 0; any other code
								// leaves the old text.
								tv_match.setText(MyApplication.GAMESTATUS); // 刷新比赛状态
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Ends the pull-down whether or not parsing succeeded.
						pullRefreshMatch.refreshFinish(0); // 刷新完毕
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pullRefreshMatch.refreshFinish(0);
					}
				});

		MyApplication.mRequestQueue.add(bChatJsonRequest);
	}
	
	/**
	 * Fetches media for the game, limited to eventID, and replaces the grid contents. Calls may
	 * overlap, and whichever reply arrives last sets the grid.
	 */
	public void getMedia(String eventID, String playerID) {
		JSONObject photoJsonObject = new JSONObject();
		try {
			photoJsonObject.put("gameID", gameID);
			photoJsonObject.put("eventID", eventID);
			photoJsonObject.put("playerID", playerID);
			photoJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(
				Request.Method.POST, WebServiceUrl.COMMON_URL + "gamephotosearch/gamephotosearch", photoJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// retCode is not checked here; a missing "datas" array throws, and the
							// grid keeps its old items.
							JSONArray jsonArray = response.getJSONArray("datas");
							Log.i("jsonArrayinfo", "jsonArray=" + jsonArray.toString());
							ArrayList<MediaEntity> data = new ArrayList<MediaEntity>();
							for (int i = 0; i < jsonArray.length(); i++) {
								MediaEntity entiry = new MediaEntity();

								entiry.setEventID((jsonArray.getJSONObject(i).getString("eventID")));
								entiry.setFileType(jsonArray.getJSONObject(i).getString("fileType"));
								entiry.setFilePath(jsonArray.getJSONObject(i).getString("filePath"));
								entiry.setCreateUserID(jsonArray.getJSONObject(i).getString("createUserID"));
								entiry.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
								entiry.setCreateUserName(jsonArray.getJSONObject(i).getString("createUserName"));
								entiry.setEventDescription(jsonArray.getJSONObject(i).getString("eventDescription"));
								
								// Only entries with fileType "P" or "M" reach the grid; any other
								// type is dropped.
								if(entiry.getFileType().equals("P")||entiry.getFileType().equals("M")){
									data.add(entiry);
								}	
							}
							
							
							// The grid is replaced even when no entries pass, which leaves it
							// empty.
							matchMediaAdapter.refresh(data);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Errors are only logged; the grid keeps its previous items.
						Log.i("jsonArrayinfo", "error=" + error.toString());
					}
				});

		MyApplication.mRequestQueue.add(UserPhotoRequest);
	}
	
	/**
	 * Reloads media for this fragment's own eventID field, which only onItemClick sets, not for
	 * MyApplication.EVENTID that onHiddenChanged reads.
	 */
	public void refresh(){
		if (eventID.equals("")) {
			getMedia(eventID, "G");
		} else {
			getMedia(eventID, "S");
		}
	}
}
