/*
 * Shows a basketball game's event list next to a chat feed for the chosen event, under a header
 * with team logos, scores and a team filter. onCreateView reads the game details from
 * MyApplication static fields, binds the views in setViews, wires the listeners in setListeners,
 * then requests the event list through getMatchInfo. Tapping an event stores its eventID in
 * MyApplication.EVENTID and calls getChatInfo. The radio group sets teamflag, which checkedTeamID
 * and the refresh handlers turn into a team ID filter. Pull-down reloads a first page, pull-up
 * pages from the last shown item, and each Volley callback ends the matching refresh or load-more
 * indicator.
 */
package com.galvovex.aisports.basketball.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ChatDetailsActivity;
import com.galvovex.aisports.activity.MatchContributeActivity;
import com.galvovex.aisports.basketball.adapter.BChatAdapter;
import com.galvovex.aisports.basketball.adapter.BChatListAdapter;
import com.galvovex.aisports.biz.VideoImageBiz;
import com.galvovex.aisports.entity.GameMessageEntity;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.PullToRefreshLayout;
import com.galvovex.aisports.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the framework android.app.Fragment, so onHiddenChanged runs when a FragmentManager shows
 * or hides it, and that is when the event rows are redrawn and the chat is reloaded.
 */
public class BmatchChatFragment extends Fragment {

	private NetworkImageView b_homephoto;
	private TextView tv_homescore;
	private TextView tv_guestscore;
	private NetworkImageView b_guestphoto;
	private ImageView iv_contribute;
	/**
	 * Event list whose rows come from liveAdapter; a click position indexes the grouped matchData,
	 * not the flat list.
	 */
	private PullableListView lv_match;

	private View view;
	private VideoImageBiz biz;
	/**
	 * Copied from MyApplication.GAMEID when the view is created and sent in every request body.
	 */
	private String gameID;
	private String homePhoto;
	private String awayPhoto;
	/**
	 * Scores are kept as strings; setListeners parses them with Integer.valueOf to decide which
	 * one to highlight.
	 */
	private String homeScore;
	private String awayScore;
	private String homeTeamId;
	private String awayTeamId;
	/**
	 * Flat, ungrouped event list. getMatchInfo rebuilds it, and loadNewMatch appends each later
	 * page to it and then regroups the whole list.
	 */
	private ArrayList<MatchEntity> list;
	/**
	 * Messages shown in lv_chat after getChatInfo; loadMoreChat reads its last item, and the chat
	 * item click indexes it by position.
	 */
	private ArrayList<GameMessageEntity> chatData;
	/**
	 * Tells whether the row at MyApplication.LASTPOSITION is selected; a second tap on the same
	 * row flips it.
	 */
	private boolean numFlag = false;
	/**
	 * Message list whose click positions index chatData.
	 */
	private PullableListView lv_chat;
	
	private ImageLoader imageLoader;
	/**
	 * Grouped events, one entry per run of equal setIDs, as handed to liveAdapter; loadMoreMatch
	 * takes its paging key from the last entry.
	 */
	private ArrayList<MatchEntity> matchData;
	/**
	 * Adapter for lv_match, created with the string "chat"; refresh replaces its rows with each
	 * grouped list.
	 */
	private BChatListAdapter liveAdapter;
	private TextView tv_match;
	/**
	 * Status text of the row tapped last, kept so that its color can be set back to white when a
	 * different row is tapped.
	 */
	private TextView b_item_eventsname;
	/**
	 * Event chosen in lv_match, or empty after the same row is tapped again to clear it; copied to
	 * MyApplication.EVENTID on every tap.
	 */
	private String eventID;
	private PullToRefreshLayout pullRefreshMatch;
	/**
	 * refresh replaces all rows after getChatInfo; addRefresh receives the pages fetched by
	 * loadNewContribute.
	 */
	private BChatAdapter chatAdapter;
	private PullToRefreshLayout pullRefreshChat;
	private ImageView iv_trigon;
	private RadioButton rb_allTeam;
	private RadioButton rb_homeTeam;
	private RadioButton rb_guestTeam;
	private RadioGroup rg_event;
	private String homeTeamName;
	private String awayTeamName;
	/**
	 * Team filter: 0 means all teams (the default value of an int field), 1 means home and 2 means
	 * away. The radio group sets it.
	 */
	private int teamflag;
	/**
	 * Order matters here. The MyApplication values must be copied before setListeners uses them
	 * for photos, scores and names. setViews must run before setListeners touches any widget. Both
	 * adapters must exist before a response callback calls refresh on them.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		biz = new VideoImageBiz(getActivity(), "match");
		// Inflated without a parent, so the root view takes no layout params from container.
		view = inflater.inflate(R.layout.b_mtc_chat_fragment, null);
		// Read once from MyApplication static fields; later changes there are only picked up when
		// the view is created again.
		gameID = MyApplication.GAMEID;
		awayPhoto = MyApplication.AWAYPHOTO;
		homePhoto = MyApplication.HOMEPHOTO;
		homeScore = MyApplication.HOMESCORE;
		awayScore = MyApplication.AWAYSCORE;
		homeTeamId = MyApplication.HOMETEAMID;
		awayTeamId = MyApplication.AWAYTEAMID;
		homeTeamName = MyApplication.HOMETEAMNAME;
		awayTeamName = MyApplication.AWAYTEAMNAME;
		// Empty lists so that both adapters have data to show before any response arrives.
		matchData = new ArrayList<MatchEntity>();
		chatData = new ArrayList<GameMessageEntity>();
		setViews();
		setListeners();
		liveAdapter = new BChatListAdapter(getActivity(), matchData, "chat");
		lv_match.setAdapter(liveAdapter);
		getMatchInfo(gameID);
		chatAdapter = new BChatAdapter(getActivity(), chatData);
		lv_chat.setAdapter(chatAdapter);

		return view;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			liveAdapter.notifyDataSetChanged();
			getChatInfo(MyApplication.EVENTID, checkedTeamID(), "");
		}
	}
	
	 @Override
 	public void onResume() {
         // CONTRIBUTEREFRESH works as a one-shot flag. When it is 1, the chat is reloaded and the
         // flag is reset to 0, so later resumes do not reload again.
         if(MyApplication.CONTRIBUTEREFRESH == 1){
        	 Log.i("refresh", "refresh");
        	 getChatInfo(MyApplication.EVENTID, checkedTeamID(), "");
        	 MyApplication.CONTRIBUTEREFRESH = 0;
         }
         super.onResume();
     }

	/**
	 * Looks up every widget in the inflated view, so it must run after inflation and before
	 * setListeners. It also takes the shared Volley ImageLoader from MyApplication for the team
	 * logos.
	 */
	private void setViews() {
		b_homephoto = (NetworkImageView) view.findViewById(R.id.b_homephoto);
		tv_homescore = (TextView) view.findViewById(R.id.tv_homescore);
		tv_guestscore = (TextView) view.findViewById(R.id.tv_guestscore);
		b_guestphoto = (NetworkImageView) view.findViewById(R.id.b_guestphoto);
		iv_contribute = (ImageView) view.findViewById(R.id.iv_contribute);
		tv_match = (TextView) view.findViewById(R.id.tv_match);
		lv_match = (PullableListView) view.findViewById(R.id.lv_match);
		rg_event = (RadioGroup) view.findViewById(R.id.rg_event);
		rb_allTeam = (RadioButton) view.findViewById(R.id.rb_allTeam);
		rb_homeTeam = (RadioButton) view.findViewById(R.id.rb_homeTeam);
		rb_guestTeam = (RadioButton) view.findViewById(R.id.rb_guestTeam);
		iv_trigon = (ImageView) view.findViewById(R.id.iv_trigon);
		lv_chat = (PullableListView) view.findViewById(R.id.lv_chat);
		pullRefreshMatch = (PullToRefreshLayout) view.findViewById(R.id.refresh_match);
		pullRefreshChat = (PullToRefreshLayout) view.findViewById(R.id.refresh_chat);
		imageLoader = MyApplication.getInstance().getImageLoader();
	}

	private void setListeners() {
		// The photo URL is PHOTOS_URL followed by the file name from MyApplication; the default
		// logo resource stands in while the image loads.
		b_homephoto.setImageUrl(WebServiceUrl.PHOTOS_URL + homePhoto,
				imageLoader);
		b_homephoto.setDefaultImageResId(R.drawable.logo_home_basketball);

		b_guestphoto.setImageUrl(WebServiceUrl.PHOTOS_URL + awayPhoto,
				imageLoader);
		b_guestphoto.setDefaultImageResId(R.drawable.logo_away_basketball);

		tv_homescore.setText(homeScore);
		tv_guestscore.setText(awayScore);
		b_homephoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
		b_guestphoto.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

			}
		});
		// Only the higher score gets the highlight color, and a tie changes neither. For example,
		// "88" and "92" color the guest score. Both strings must parse as integers.
		if (Integer.valueOf(homeScore)>Integer.valueOf(awayScore)) {
			tv_homescore.setTextColor(Color.parseColor("#FFBC37"));
		} else if (Integer.valueOf(awayScore)>Integer.valueOf(homeScore)) {
			tv_guestscore.setTextColor(Color.parseColor("#FFBC37"));;
		}
		
		// Names longer than four characters are cut to their first four characters plus "...", so
		// a six-character name shows as four characters and an ellipsis. Only the radio button
		// labels change; the team IDs sent to the server stay the same.
		if(homeTeamName.length()>4){
			homeTeamName = homeTeamName.substring(0,4) + "..."; 
		}
		if(awayTeamName.length()>4){
			awayTeamName = awayTeamName.substring(0,4) + "..."; 
		}
		rb_homeTeam.setText(homeTeamName);
		rb_guestTeam.setText(awayTeamName);
		
		// Opens MatchContributeActivity. When the fragment comes back, onResume checks
		// MyApplication.CONTRIBUTEREFRESH to decide whether to reload the chat.
		iv_contribute.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(getActivity(),
						MatchContributeActivity.class);
				startActivity(intent);
			}
		});
		
		// Selecting an event filters the chat to that event. Tapping a new row selects it and
		// turns its status text black, setting the previous row's text back to white. Tapping the
		// same row again toggles between selected and cleared, and clearing sends an empty eventID
		// to getChatInfo.
		lv_match.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The sub-item selection stored in MyApplication is reset on every tap, before the
				// main selection changes.
				MyApplication.SUBCOLORFLAG = "";
				MyApplication.LASTSUBPOSITION = "";
				// Compares against the row index saved in MyApplication on the previous tap, to
				// tell a repeat tap from a new one.
				if (MyApplication.LASTPOSITION==position) {
					// 再次点击同一项时切换选中状态
					if (numFlag) {
						numFlag = false;
						eventID ="";
						MyApplication.COLORFLAG = 999;
						liveAdapter.notifyDataSetChanged();
					} else {
						numFlag = true;
						// Highlights the tapped row view directly; notifyDataSetChanged then
						// redraws the rows from the adapter.
						view.setBackgroundColor(Color.YELLOW);
						MyApplication.COLORFLAG = position;
						// position indexes matchData, the grouped list the adapter shows, so the
						// eventID comes from the group's last event.
						eventID = matchData.get(position).getB_live_eventID();
						liveAdapter.notifyDataSetChanged();
					}
					
				} else {
					MyApplication.LASTPOSITION = position;
					numFlag = true;
					// b_item_eventsname is null before the first tap, and also when a row has no
					// such view, hence both null checks.
					if (b_item_eventsname!=null) {
						b_item_eventsname.setTextColor(Color.WHITE);
					}
					b_item_eventsname = (TextView) view
							.findViewById(R.id.b_live_playstatus);
					if (b_item_eventsname!=null) {
						b_item_eventsname.setTextColor(Color.BLACK);
					}
					view.setBackgroundColor(Color.YELLOW);
					MyApplication.COLORFLAG = position;
					eventID = matchData.get(position).getB_live_eventID();
					liveAdapter.notifyDataSetChanged();
				}
				// Written after either branch, so that later refreshes, load-more calls and
				// onHiddenChanged use the same event as this tap.
				MyApplication.EVENTID = eventID;
				getChatInfo(eventID, checkedTeamID(), "");
			}
		});
		
		// Pull-down reloads the first page of events; pull-up pages on from the last shown group.
		pullRefreshMatch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getMatchInfo(gameID);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadMoreMatch(matchData);
			}
		});
		
		pullRefreshChat.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Maps teamflag to a team ID the same way checkedTeamID does: 0 sends an empty
				// team, 1 the home team ID and 2 the away team ID.
				switch (teamflag) {
				case 0:
					getChatInfo(MyApplication.EVENTID,
							"", "");
					break;

				case 1:
					getChatInfo(MyApplication.EVENTID,
							homeTeamId, "");
					break;

				case 2:
					getChatInfo(MyApplication.EVENTID,
							awayTeamId, "");
					break;
				}
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadMoreChat(chatData);
			}
		});
		
		// Stores teamflag, which refresh, load-more and checkedTeamID use later, then reloads the
		// first chat page for the current event with the new filter.
		rg_event.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_allTeam:
					teamflag = 0;
					getChatInfo(MyApplication.EVENTID,
							"", "");
					break;

				case R.id.rb_homeTeam:
					teamflag = 1;
					getChatInfo(MyApplication.EVENTID,
							homeTeamId, "");
					break;

				case R.id.rb_guestTeam:
					teamflag = 2;
					getChatInfo(MyApplication.EVENTID,
							awayTeamId, "");
					break;
				}
			}
		});
		
		// Opens the detail screen for the tapped message, passing the game ID, both team IDs and
		// the message's seq.
		lv_chat.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				GameMessageEntity entity = chatData.get(position);
				Intent intent = new Intent(getActivity(), ChatDetailsActivity.class);
				intent.putExtra("gameID", gameID);
				intent.putExtra("homeID", homeTeamId);
				intent.putExtra("awayID", awayTeamId);
				intent.putExtra("seq", entity.getSeq());
				startActivity(intent);
			}
		});
	}

	/**
	 * Pages events from the setID of the last shown group. For example, if matchData ends with a
	 * group whose setID is "12", loadNewMatch sends "12" as beginSetID. With nothing shown there
	 * is no key, so the load-more indicator ends at once.
	 */
	protected void loadMoreMatch(ArrayList<MatchEntity> moreMatchData) {
		int length = moreMatchData.size();
		if (length!=0) {
			String beginSetID = moreMatchData.get(length-1).getB_live_setID();
			Log.i("beginSetID", beginSetID);
			loadNewMatch(beginSetID);
		} else {
			pullRefreshMatch.loadmoreFinish(0);
		}
	}
	
	/**
	 * The paging key is the createUser and seq of the last shown message. loadNewContribute is
	 * called with the team ID that matches teamflag, or an empty one for all teams. An empty list
	 * ends the load-more indicator without sending a request.
	 */
	protected void loadMoreChat(ArrayList<GameMessageEntity> moreChatData) {
		int length = moreChatData.size();
		if (length!=0) {
			String createUserID = moreChatData.get(length-1).getCreateUser();
			int beginSeq = moreChatData.get(length-1).getSeq();
			Log.i("createUserID", createUserID+beginSeq);
			switch (teamflag) {
			case 0:
				loadNewContribute(createUserID, beginSeq, "");
				break;

			case 1:
				loadNewContribute(createUserID, beginSeq, homeTeamId);
				break;
				
			case 2:
				loadNewContribute(createUserID, beginSeq, awayTeamId);
				break;
			}
			
		} else {
			pullRefreshChat.loadmoreFinish(0);
		}
	}

	/**
	 * Requests up to 20 more events starting at beginSetID from gamebeforeeventsearch. On retCode
	 * 0, the new rows are appended to the flat list and the whole list is regrouped, then
	 * matchData and the adapter receive the result. A non-zero retCode or a JSON error leaves the
	 * lists unchanged.
	 */
	private void loadNewMatch(String beginSetID) {
		JSONObject newMatchJsonObject = new JSONObject();
		try {
			newMatchJsonObject.put("gameID", gameID);
			newMatchJsonObject.put("displayNum",20);
			newMatchJsonObject.put("beginSetID", beginSetID);
			newMatchJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * 发送JsonObjectRequest请求的方式
		 */
		JsonObjectRequest newMatchJsonRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.POST,
				WebServiceUrl.COMMON_URL + "gamebeforeeventsearch/gamebeforeeventsearch",
				newMatchJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {				
						Log.i("info111", "response -> " + response.toString());
						try {
							int flag = response.getInt("retCode");
							if (flag == 0) {
								JSONArray newsJsonArray = response
										.getJSONArray("datas2");
								int length = newsJsonArray.length();
								Log.i("info111", "length -> " + length);
								ArrayList<MatchEntity> addList = new ArrayList<MatchEntity>();
								// Each key must be present with a fitting type, or getString or
								// getInt throws. The catch below then drops the whole page,
								// because addList is never merged.
								for (int i = 0; i < length; i++) {
									JSONObject object = newsJsonArray
											.getJSONObject(i);
									MatchEntity match = new MatchEntity();
									match.setB_live_isok(object
											.getString("isOK"));
									match.setB_live_teamColor(object
											.getString("teamColor"));
									match.setB_live_awayScore(object
											.getInt("awayScore"));
									match.setB_live_commentNum(object
											.getInt("commentNum"));
									match.setB_live_eventDesc1(object
											.getString("eventDescription1"));
									match.setB_live_eventDesc2(object
											.getString("eventDescription2"));
									match.setB_live_eventID(object
											.getString("eventID"));
									match.setB_live_eventName(object
											.getString("eventName"));
									match.setB_live_homeScore(object
											.getInt("homeScore"));
									match.setB_live_photoNum(object
											.getInt("photoNum"));
									match.setB_live_playID(object
											.getString("playID"));
									match.setB_live_quarter(object
											.getString("quarter"));
									match.setB_live_seq(object
											.getString("seq"));
									match.setB_live_setID(object
											.getString("setID"));
									match.setB_live_startTime(object
											.getString("startTime"));
									match.setB_live_teamID(object
											.getString("teamID"));
									addList.add(match);
								}
								// The page is appended to the existing flat list instead of being
								// grouped alone. That way a setID that continues from the previous
								// page joins its earlier events in one group.
								list.addAll(addList);
								ArrayList<MatchEntity> bMatchList = new ArrayList<MatchEntity>();
								ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();
								// 按setID分组，同组的前序事件放入最后一项的subList
								for (int i = 0; i < list.size(); i++) {
									// Consecutive events that share a setID collapse into the last
									// of them, which carries the earlier ones as its subList. With
									// setIDs A, A, B: index 0 goes into singleList, index 1 ends
									// the A run and gets subList [0], and index 2 ends the B run
									// with an empty subList, which gives two groups. Only adjacent
									// equal IDs merge, and the last item compares against null, so
									// it closes its run.
									String setid = list.get(i).getB_live_setID();
									String nextSetid = i == list.size() - 1 ? null : list.get(i + 1)
											.getB_live_setID();
									if (!setid.equals(nextSetid)) {
										list.get(i).setSubList(singleList);
										singleList = new ArrayList<MatchEntity>();
										bMatchList.add(list.get(i));
									} else {
										singleList.add(list.get(i));
									}
								}
								// matchData is replaced so that loadMoreMatch and row clicks see
								// the regrouped list.
								matchData = bMatchList;
								liveAdapter.refresh(bMatchList);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs whether or not parsing succeeded, ending the load-more indicator.
						pullRefreshMatch.loadmoreFinish(0);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pullRefreshMatch.loadmoreFinish(0);
					}
				});
		MyApplication.mRequestQueue.add(newMatchJsonRequest);
	}

	/**
	 * Requests 10 messages for MyApplication.EVENTID and the given team, starting from the given
	 * creator and seq, from gamebeforemessagesearch. The page is parsed, de-duplicated and given
	 * reply counts the same way as in getChatInfo, then passed to addRefresh. Reply counts only
	 * cover messages within this page.
	 */
	private void loadNewContribute(String createUserID, int beginSeq, String teamID) {
		JSONObject loadNewJsonObject = new JSONObject();
		try {
			loadNewJsonObject.put("gameID", gameID);
			loadNewJsonObject.put("eventID",MyApplication.EVENTID);
			loadNewJsonObject.put("teamID",teamID);
			loadNewJsonObject.put("createUserID", createUserID);
			loadNewJsonObject.put("displayNum", 10);
			loadNewJsonObject.put("userID", MyApplication.USERID);
			loadNewJsonObject.put("beginSeq", beginSeq);
			loadNewJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * 发送JsonObjectRequest请求的方式
		 */
		JsonObjectRequest loadNewJsonRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.POST,
				/** 服务器地址 */
				WebServiceUrl.COMMON_URL + "gamebeforemessagesearch/gamebeforemessagesearch", loadNewJsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// Unlike the event requests, no retCode is checked here; a response
							// without "datas" throws, and the exception is only logged.
							JSONArray array = response.getJSONArray("datas");
							int length = array.length();
							Log.i("createUserID", array.toString());
							ArrayList<GameMessageEntity> list = new ArrayList<GameMessageEntity>();
							ArrayList<GameMessageEntity> chatdata = new ArrayList<GameMessageEntity>();
							for (int i = 0; i < length; i++) {
								GameMessageEntity entity = new GameMessageEntity();
								entity.setGameID(array.getJSONObject(i)
										.getString("gameID"));
								entity.setSeq(array.getJSONObject(i).getInt(
										"seq"));
								entity.setTeamID(array.getJSONObject(i)
										.getString("teamID"));
								entity.setEventID(array.getJSONObject(i)
										.getString("eventID"));
								entity.setEventDescription(array
										.getJSONObject(i).getString(
												"eventDescription"));
								entity.setEventDescription1(array
										.getJSONObject(i).getString(
												"eventDescription1"));
								entity.setEventDescription2(array
										.getJSONObject(i).getString(
												"eventDescription2"));
								entity.setMessage(array.getJSONObject(i)
										.getString("message"));
								entity.setCreateUser(array.getJSONObject(i)
										.getString("createUser"));
								entity.setCreateUserName(array
										.getJSONObject(i).getString(
												"createUserName"));
								entity.setCreateTime(array.getJSONObject(i)
										.getString("createTime"));
								entity.setGoodNum(array.getJSONObject(i)
										.getInt("goodNum"));
								entity.setBadNum(array.getJSONObject(i)
										.getInt("badNum"));
								entity.setIsSelfGood(array.getJSONObject(i)
										.getString("isSelfGood"));
								entity.setIsSelfBad(array.getJSONObject(i)
										.getString("isSelfBad"));
								entity.setGoodUser(array.getJSONObject(i)
										.getString("goodUser"));
								entity.setBadUser(array.getJSONObject(i)
										.getString("badUser"));
								entity.setPhotoList(array.getJSONObject(i)
										.getString("photoList"));
								entity.setSubSeq(array.getJSONObject(i)
										.getInt("subSeq"));
								entity.setSubTeamID(array.getJSONObject(i)
										.getString("subTeamID"));
								entity.setSubMessage(array.getJSONObject(i)
										.getString("subMessage"));
								entity.setSubCreateUser(array.getJSONObject(i)
										.getString("subCreateUser"));
								entity.setSubCreateUserName(array
										.getJSONObject(i).getString(
												"subCreateUserName"));
								entity.setSubCreateTime(array.getJSONObject(i)
										.getString("subCreateTime"));
								entity.setSubGoodNum(array.getJSONObject(i)
										.getInt("subGoodNum"));
								entity.setSubBadNum(array.getJSONObject(i)
										.getInt("subBadNum"));
								entity.setIsSelfSubGood(array
										.getJSONObject(i).getString(
												"isSelfSubGood"));
								entity.setIsSelfSubBad(array
										.getJSONObject(i).getString(
												"isSelfSubBad"));
								entity.setSubGoodUser(array.getJSONObject(i)
										.getString("subGoodUser"));
								entity.setSubBadUser(array.getJSONObject(i)
										.getString("subBadUser"));
								entity.setSubPhotoList(array.getJSONObject(i)
										.getString("subPhotoList"));
								entity.setMainSeq(array.getJSONObject(i)
										.getInt("mainSeq"));
								entity.setMainMessage(array.getJSONObject(i)
										.getString("mainMessage"));
								entity.setMainCreateUser(array
										.getJSONObject(i).getString(
												"mainCreateUser"));
								entity.setMainCreateUserName(array
										.getJSONObject(i).getString(
												"mainCreateUserName"));
								entity.setMainCreateTime(array
										.getJSONObject(i).getString(
												"mainCreateTime"));
								entity.setMainPhotoList(array
										.getJSONObject(i).getString(
												"mainPhotoList"));
								list.add(entity);
							}

							// 相邻的相同seq只保留一条
							int lastSeq = 0;
							// Keeps the first entry of each run of adjacent entries with the same
							// seq, so seqs 3, 3, 4, 3 give 3, 4, 3. Because lastSeq starts at 0,
							// leading entries whose seq is 0 are skipped too.
							for (int i = 0; i < list.size(); i++) {
								int seq = list.get(i).getSeq();
								if (seq != lastSeq) {
									chatdata.add(list.get(i));
									lastSeq = seq;
								}
							}

							// 统计回复该条消息的数量
							for (int i = 0; i < chatdata.size(); i++) {
								int count = 0;
								int seq = chatdata.get(i).getSeq();
								for (int j = 0; j < chatdata.size(); j++) {
									int currentMainSeq = chatdata.get(j)
											.getMainSeq();
									if (seq == currentMainSeq) {
										count++;
									}
								}
								chatdata.get(i).setCommentNum(count);
							}
							
							chatAdapter.addRefresh(chatdata);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Ends the load-more indicator whether or not parsing succeeded.
						pullRefreshChat.loadmoreFinish(0);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("createUserID", error.toString());
						pullRefreshChat.loadmoreFinish(0);
					}
				});
		MyApplication.mRequestQueue.add(loadNewJsonRequest);
	}

	/**
	 * Loads the first page of up to 20 events from gameeventlistsearch, with an empty lastTime and
	 * lastBeginSetID set to 0. On retCode 0, it stores gameStatus in MyApplication.GAMESTATUS and
	 * shows it in tv_match. It also rebuilds the flat list, groups it by setID as loadNewMatch
	 * does, and puts the grouped list into matchData and the adapter. The pull-down indicator ends
	 * in every case.
	 */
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

		/**
		 * 发送JsonObjectRequest请求的方式
		 */
		JsonObjectRequest bChatJsonRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.POST,
				WebServiceUrl.COMMON_URL + "gameeventlistsearch/gameeventlistsearch",
				bChatJsonObject, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("info111", "response -> " + response.toString());
						try {
							int flag = response.getInt("retCode");
							if (flag == 0) {
								MyApplication.GAMESTATUS = response.getString("gameStatus");
								JSONArray newsJsonArray = response
										.getJSONArray("datas2");
								int length = newsJsonArray.length();
								Log.i("newsJsonArray12", "newsJsonArray -> "
										+ newsJsonArray.toString());

								// A fresh flat list drops the pages that loadNewMatch appended
								// earlier, so later paging regroups starting from this first page.
								list = new ArrayList<MatchEntity>();
								for (int i = 0; i < length; i++) {
									JSONObject object = newsJsonArray
											.getJSONObject(i);
									MatchEntity match = new MatchEntity();
									match.setB_live_isok(object
											.getString("isOK"));
									match.setB_live_teamColor(object
											.getString("teamColor"));
									match.setB_live_awayScore(object
											.getInt("awayScore"));
									match.setB_live_commentNum(object
											.getInt("commentNum"));
									match.setB_live_eventDesc1(object
											.getString("eventDescription1"));
									match.setB_live_eventDesc2(object
											.getString("eventDescription2"));
									match.setB_live_eventID(object
											.getString("eventID"));
									match.setB_live_eventName(object
											.getString("eventName"));
									match.setB_live_homeScore(object
											.getInt("homeScore"));
									match.setB_live_photoNum(object
											.getInt("photoNum"));
									match.setB_live_playID(object
											.getString("playID"));
									match.setB_live_quarter(object
											.getString("quarter"));
									match.setB_live_seq(object
											.getString("seq"));
									match.setB_live_setID(object
											.getString("setID"));
									match.setB_live_startTime(object
											.getString("startTime"));
									match.setB_live_teamID(object
											.getString("teamID"));
									list.add(match);
								}
								ArrayList<MatchEntity> bMatchList = new ArrayList<MatchEntity>();
								ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();
								// 按setID分组，同组的前序事件放入最后一项的subList
								for (int i = 0; i < list.size(); i++) {
									// Same adjacent-setID grouping as in loadNewMatch: each run
									// collapses into its last event, which holds the earlier
									// events as its subList.
									String setid = list.get(i).getB_live_setID();
									String nextSetid = i == list.size() - 1 ? null : list.get(i + 1)
											.getB_live_setID();
									if (!setid.equals(nextSetid)) {
										list.get(i).setSubList(singleList);
										singleList = new ArrayList<MatchEntity>();
										bMatchList.add(list.get(i));
									} else {
										singleList.add(list.get(i));
									}
								}
								matchData = bMatchList;
								liveAdapter.refresh(bMatchList);
								tv_match.setText(MyApplication.GAMESTATUS);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						pullRefreshMatch.refreshFinish(0);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						pullRefreshMatch.refreshFinish(0);
					}
				});
		MyApplication.mRequestQueue.add(bChatJsonRequest);
	}
	
	/** 当前选中的球队：全部为""，主队、客队为其teamID */
	public String checkedTeamID() {
		// Must agree with the teamflag switches in the chat refresh and load-more handlers, which
		// map the flag the same way.
		return teamflag == 1 ? homeTeamId : teamflag == 2 ? awayTeamId : "";
	}

	/**
	 * Loads the first page of up to 10 messages for eventID, filtered by teamID and createUserID,
	 * from gamemessagesearch; every caller in this class passes an empty createUserID. Rows are
	 * parsed, adjacent duplicate seqs are dropped and reply counts are set, then the result
	 * replaces chatData and the adapter contents.
	 */
	public void getChatInfo(String eventID, String teamID, String createUserID){
		JSONObject chatJsonObject = new JSONObject();
		try {
			chatJsonObject.put("gameID", gameID);
			chatJsonObject.put("eventID", eventID);
			chatJsonObject.put("teamID", teamID);
			chatJsonObject.put("createUserID", createUserID);
			chatJsonObject.put("displayNum", 10);
			chatJsonObject.put("userID", MyApplication.USERID);
			chatJsonObject.put("lastTime", "");
			chatJsonObject.put("lastBeginSeq", "");
			chatJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		/**
		 * 发送JsonObjectRequest请求的方式
		 */
		JsonObjectRequest chatJsonRequest = new JsonObjectRequest(
				JsonObjectRequest.Method.POST,
				/** 服务器地址 */
				WebServiceUrl.COMMON_URL + "gamemessagesearch/gamemessagesearch", chatJsonObject,
				new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject response) {
						try {
							// No retCode is checked; a response without "datas", or a row missing
							// a key, throws and skips the whole update.
							JSONArray array = response.getJSONArray("datas");
							int length = array.length();
							Log.i("chatresponse", array.toString());
							ArrayList<GameMessageEntity> list = new ArrayList<GameMessageEntity>();
							ArrayList<GameMessageEntity> chatdata = new ArrayList<GameMessageEntity>();
							for (int i = 0; i < length; i++) {
								GameMessageEntity entity = new GameMessageEntity();
								entity.setGameID(array.getJSONObject(i)
										.getString("gameID"));
								entity.setSeq(array.getJSONObject(i).getInt(
										"seq"));
								entity.setTeamID(array.getJSONObject(i)
										.getString("teamID"));
								entity.setEventID(array.getJSONObject(i)
										.getString("eventID"));
								entity.setEventDescription(array
										.getJSONObject(i).getString(
												"eventDescription"));
								entity.setEventDescription1(array
										.getJSONObject(i).getString(
												"eventDescription1"));
								entity.setEventDescription2(array
										.getJSONObject(i).getString(
												"eventDescription2"));
								entity.setMessage(array.getJSONObject(i)
										.getString("message"));
								entity.setCreateUser(array.getJSONObject(i)
										.getString("createUser"));
								entity.setCreateUserName(array
										.getJSONObject(i).getString(
												"createUserName"));
								entity.setCreateTime(array.getJSONObject(i)
										.getString("createTime"));
								entity.setGoodNum(array.getJSONObject(i)
										.getInt("goodNum"));
								entity.setBadNum(array.getJSONObject(i)
										.getInt("badNum"));
								entity.setIsSelfGood(array.getJSONObject(i)
										.getString("isSelfGood"));
								entity.setIsSelfBad(array.getJSONObject(i)
										.getString("isSelfBad"));
								entity.setGoodUser(array.getJSONObject(i)
										.getString("goodUser"));
								entity.setBadUser(array.getJSONObject(i)
										.getString("badUser"));
								entity.setPhotoList(array.getJSONObject(i)
										.getString("photoList"));
								entity.setSubSeq(array.getJSONObject(i)
										.getInt("subSeq"));
								entity.setSubTeamID(array.getJSONObject(i)
										.getString("subTeamID"));
								entity.setSubMessage(array.getJSONObject(i)
										.getString("subMessage"));
								entity.setSubCreateUserName(array
										.getJSONObject(i).getString(
												"subCreateUserName"));
								entity.setSubCreateUser(array.getJSONObject(i)
										.getString("subCreateUser"));
								entity.setSubCreateTime(array.getJSONObject(i)
										.getString("subCreateTime"));
								entity.setSubGoodNum(array.getJSONObject(i)
										.getInt("subGoodNum"));
								entity.setSubBadNum(array.getJSONObject(i)
										.getInt("subBadNum"));
								entity.setIsSelfSubGood(array
										.getJSONObject(i).getString(
												"isSelfSubGood"));
								entity.setIsSelfSubBad(array
										.getJSONObject(i).getString(
												"isSelfSubBad"));
								entity.setSubGoodUser(array.getJSONObject(i)
										.getString("subGoodUser"));
								entity.setSubBadUser(array.getJSONObject(i)
										.getString("subBadUser"));
								entity.setSubPhotoList(array.getJSONObject(i)
										.getString("subPhotoList"));
								entity.setMainSeq(array.getJSONObject(i)
										.getInt("mainSeq"));
								entity.setMainMessage(array.getJSONObject(i)
										.getString("mainMessage"));
								entity.setMainCreateUser(array
										.getJSONObject(i).getString(
												"mainCreateUser"));
								entity.setMainCreateUserName(array
										.getJSONObject(i).getString(
												"mainCreateUserName"));
								entity.setMainCreateTime(array
										.getJSONObject(i).getString(
												"mainCreateTime"));
								entity.setMainPhotoList(array
										.getJSONObject(i).getString(
												"mainPhotoList"));
								list.add(entity);
							}

							// 相邻的相同seq只保留一条
							int lastSeq = 0;
							for (int i = 0; i < list.size(); i++) {
								int seq = list.get(i).getSeq();
								if (seq != lastSeq) {
									chatdata.add(list.get(i));
									lastSeq = seq;
								}
							}

							// 统计回复该条消息的数量
							for (int i = 0; i < chatdata.size(); i++) {
								int count = 0;
								int seq = chatdata.get(i).getSeq();
								for (int j = 0; j < chatdata.size(); j++) {
									int currentMainSeq = chatdata.get(j)
											.getMainSeq();
									if (seq == currentMainSeq) {
										count++;
									}
								}
								chatdata.get(i).setCommentNum(count);
							}
							// chatData is replaced so that loadMoreChat pages from this list and
							// item clicks index into it.
							chatData = chatdata;
							chatAdapter.refresh(chatData);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Ends the pull-down indicator after either success or a JSON error.
						pullRefreshChat.refreshFinish(0);

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						pullRefreshChat.refreshFinish(0);
					}
				});
		MyApplication.mRequestQueue.add(chatJsonRequest);
	}

	/**
	 * 返回一个BmatchChatFragment的实例
	 */
	public static BmatchChatFragment newInstance() {
		// Takes no arguments. The fragment reads its game data from MyApplication static fields in
		// onCreateView, so those fields must be set before its view is created.
		BmatchChatFragment fragment = new BmatchChatFragment();
		return fragment;
	}

}
