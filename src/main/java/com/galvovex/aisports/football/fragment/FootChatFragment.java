/*
 * Shows a football match's event timeline and its message board in one fragment, reading the
 * match, team and score details from static fields of MyApplication. onCreateView attaches two
 * adapters and fires getMatchInfo and getChatInfo; each posts JSON through the shared Volley queue
 * and rebuilds its list when the reply arrives. Pull-down reloads a first page and pull-up pages
 * onward from the last row shown, with timeline entries grouped by setID and message entries
 * collapsed by seq. The chosen event lives in MyApplication.EVENTID and the team filter in
 * teamflag, so a timeline tap or radio change redirects later chat reloads, paging and the
 * contribute screen.
 */
package com.galvovex.aisports.football.fragment;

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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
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
import com.galvovex.aisports.entity.GameMessageEntity;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.football.adapter.SChatListAdapter;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.PullToRefreshLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the widget references, the copied match details and the two data lists; Volley delivers
 * its responses on the main thread, so every callback here reads and writes these fields from that
 * one thread.
 */
public class FootChatFragment extends Fragment {
	private View view;
	private ImageView back;
	private NetworkImageView mHomephoto;//主队队标
	private TextView tv_homescore;//主队比分
	private TextView tv_guestscore;//客队比分
	private NetworkImageView mGuestphoto;//客队队标
	private ImageView iv_contribute; //评论按钮
	private TextView tv_match;//比赛进程
	private ListView lv_match; //比赛进程列表
	private RadioGroup rg_event;
	private RadioButton rb_allTeam;//双方球队
	private RadioButton rb_homeTeam;//主队
	private RadioButton rb_guestTeam;//客队
	private ImageView iv_trigon;//指示三角图片
	private ListView lv_chat; //留言列表
	/**
	 * Flat, ungrouped timeline entries: getMatchInfo replaces it with the first page and
	 * loadNewMatch appends later pages before regrouping the whole list into matchData.
	 */
	protected ArrayList<MatchEntity> list;
	/**
	 * Event of the timeline row last toggled on, or empty after a row is toggled off; copied into
	 * MyApplication.EVENTID after each tap.
	 */
	protected String eventID;
	private String gameID;
	private String homePhoto;//主队队标地址
	private String awayPhoto;//客队队标地址
	private String homeScore;//主队比分
	private String awayScore;//客队比分
	private String homeTeamName;//主队名字
	private String awayTeamName;//客队名字
	private String homeTeamId;//主队的teamid
	private String awayTeamId;//客队的teamid
	private ImageLoader imageLoader;
	private SChatListAdapter liveAdapter;
	private BChatAdapter chatAdapter;//留言板adapter
	protected int teamflag;//选择双方球队时的标记。0为双方，1为主队，2为客队
	protected View lastView;
	protected int color;
	/**
	 * Name text of the last tapped timeline row, kept so it can be turned back to white when a
	 * different row is tapped.
	 */
	protected TextView b_item_eventsname;
	/**
	 * True while the row at MyApplication.LASTPOSITION is selected; a second tap on that same row
	 * flips it.
	 */
	private boolean numFlag=false;
	/**
	 * Grouped rows shown by lv_match, one per run of equal setID; item clicks index into this
	 * list, so it has to stay the list last given to liveAdapter.
	 */
	private ArrayList<MatchEntity> matchData;//比赛数据
	/**
	 * Message rows shown by lv_chat; chat item clicks and loadMoreChat take their positions and
	 * paging cursor from it.
	 */
	protected ArrayList<GameMessageEntity> chatData;//留言数据
	private PullToRefreshLayout pullRefreshMatch;
	private PullToRefreshLayout pullRefreshChat;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent; setViews looks every widget up in this view, so it has to be
		// assigned first.
		view=inflater.inflate(R.layout.foot_chat_fragment, null);			
		// Empties the event ID shared through MyApplication, so the contribute button, radio
		// changes and onResume begin from an empty event until a timeline row is tapped.
		MyApplication.EVENTID="";
		// Match details are copied once here; later changes to those static fields do not reach
		// this fragment until its view is created again.
		gameID=MyApplication.GAMEID;
		awayPhoto=MyApplication.AWAYPHOTO;
		homePhoto=MyApplication.HOMEPHOTO;
		homeScore=MyApplication.HOMESCORE;
		awayScore=MyApplication.AWAYSCORE;
		homeTeamId=MyApplication.HOMETEAMID;
		awayTeamId=MyApplication.AWAYTEAMID;
		homeTeamName=MyApplication.HOMETEAMNAME;
		awayTeamName=MyApplication.AWAYTEAMNAME;
		matchData=new ArrayList<MatchEntity>();
		chatData=new ArrayList<GameMessageEntity>();
		// setViews has to run before setListeners, which sets images, text and listeners on the
		// widgets it finds.
		setViews();
		setListeners();
		// Each adapter is attached before its first request is queued, because the response
		// handlers call refresh on it.
		liveAdapter=new SChatListAdapter(getActivity(), matchData,"chat");
		lv_match.setAdapter(liveAdapter);
		getMatchInfo(gameID);
		chatAdapter=new BChatAdapter(getActivity(), chatData);
		lv_chat.setAdapter(chatAdapter);
		// First message page, with an empty event, team and user.
		getChatInfo("", "", "");
		return view;
	}
	
	private void setViews(){
		back=(ImageView) view.findViewById(R.id.back);
		mHomephoto=(NetworkImageView) view.findViewById(R.id.b_homephoto);
		tv_homescore=(TextView) view.findViewById(R.id.tv_homescore);
		tv_guestscore=(TextView) view.findViewById(R.id.tv_guestscore);
		mGuestphoto=(NetworkImageView) view.findViewById(R.id.b_guestphoto);
		iv_contribute=(ImageView) view.findViewById(R.id.iv_contribute);
		tv_match=(TextView) view.findViewById(R.id.tv_match);
		lv_match=(ListView) view.findViewById(R.id.lv_match);
		rg_event=(RadioGroup) view.findViewById(R.id.rg_event);
		rb_allTeam=(RadioButton) view.findViewById(R.id.rb_allTeam);
		rb_homeTeam=(RadioButton) view.findViewById(R.id.rb_homeTeam);
		rb_guestTeam=(RadioButton) view.findViewById(R.id.rb_guestTeam);
		iv_trigon=(ImageView) view.findViewById(R.id.iv_trigon);
		lv_chat=(ListView) view.findViewById(R.id.lv_chat);
		pullRefreshMatch=(PullToRefreshLayout) view.findViewById(R.id.refresh_match);
		pullRefreshChat=(PullToRefreshLayout) view.findViewById(R.id.refresh_chat);
		// The shared ImageLoader is handed to both NetworkImageViews in setListeners.
		imageLoader=MyApplication.getInstance().getImageLoader();
	}
	private void setListeners(){
		// Badge URLs are PHOTOS_URL followed by the file name copied from MyApplication.
		mHomephoto.setImageUrl(WebServiceUrl.PHOTOS_URL+homePhoto, imageLoader);
		mGuestphoto.setImageUrl(WebServiceUrl.PHOTOS_URL+awayPhoto, imageLoader);
		tv_homescore.setText(homeScore);
		tv_guestscore.setText(awayScore);
		rb_homeTeam.setText(homeTeamName);
		rb_guestTeam.setText(awayTeamName);
		iv_contribute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The contribute screen takes the event from MyApplication.EVENTID, which the
				// timeline click updates after every tap.
				Intent it = new Intent(getActivity(),MatchContributeActivity.class);
				it.putExtra("gameID", gameID);
				it.putExtra("eventID", MyApplication.EVENTID);
				it.putExtra("homeID", homeTeamId);
				it.putExtra("guestID", awayTeamId);
				startActivity(it);
			}
		});
		lv_match.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Sub-row highlight state is cleared on every tap, before the selection logic
				// below.
				MyApplication.SUBCOLORFLAG="";
				MyApplication.LASTSUBPOSITION="";
				// A tap on the same row as last time toggles it: a selected row is cleared to an
				// empty eventID with COLORFLAG set to 999, an unselected one is highlighted again.
				// A tap on a different row always selects it.
				if(MyApplication.LASTPOSITION==position){
					if (numFlag==true) {
						numFlag=false;
						eventID="";
						MyApplication.COLORFLAG = 999;
						liveAdapter.notifyDataSetChanged();
					}else {
						numFlag=true;
						view.setBackgroundColor(Color.YELLOW);//设置点击item背景为主题色黄色
						MyApplication.COLORFLAG = position;
						eventID=matchData.get(position).getB_live_eventID();
						liveAdapter.notifyDataSetChanged();
					}
				}else {
					MyApplication.LASTPOSITION = position;
					numFlag=true;
					// The old row's text goes back to white before the reference moves to the
					// newly tapped row, whose text then becomes black.
					if (b_item_eventsname!=null) {
						b_item_eventsname.setTextColor(Color.WHITE);// 设置没被点击的item字体为白色
					}
					// The lookup runs on the tapped row's view, so the second null check covers a
					// row layout without this ID.
					b_item_eventsname=(TextView) view.findViewById(R.id.b_item_eventsname);
					if (b_item_eventsname!=null) {
						b_item_eventsname.setTextColor(Color.BLACK);
					}
					view.setBackgroundColor(Color.YELLOW);//设置点击item背景为主题色黄色
					MyApplication.COLORFLAG = position;
					eventID=matchData.get(position).getB_live_eventID();
					liveAdapter.notifyDataSetChanged();
				}
				// Reloads messages for the new selection with an empty team ID whatever teamflag
				// holds; EVENTID is updated only after this request is queued.
				getChatInfo(eventID, "", "");//获取比赛留言信息-全部不选
				MyApplication.EVENTID = eventID;
			}
		});
		// Pull-down restarts the timeline from its first page; pull-up pages onward from the last
		// grouped row.
		pullRefreshMatch.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			//下拉进程刷新
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				getMatchInfo(gameID);
			}
			//上拉进程加载
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadMoreMatch(matchData);
			}
		});
		pullRefreshChat.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
			//下拉留言刷新
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// Reuses teamflag so a refresh keeps the team chosen in the radio group; values
				// outside 0 to 2 queue no request.
				switch (teamflag) {
				case 0:
					getChatInfo(MyApplication.EVENTID,
							"", "");//获取比赛留言信息-全部不选
					break;
				case 1:
					getChatInfo(MyApplication.EVENTID,
							homeTeamId, "");//获取比赛留言信息-主队不选
					break;
				case 2:
					getChatInfo(MyApplication.EVENTID,
							awayTeamId, "");//获取比赛留言信息-客队不选
					break;
				default:
					break;
				}
			}
			//上拉留言加载
			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				loadMoreChat(chatData);
			}
		});
		rg_event.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Stores the choice in teamflag before reloading, so later pull-refresh, paging
				// and onResume use the same team filter.
				switch (checkedId) {
				case R.id.rb_allTeam:
					teamflag = 0;
					getChatInfo(MyApplication.EVENTID,
							"", "");//获取比赛留言信息-全部不选
					break;
				case R.id.rb_homeTeam:
					teamflag = 1;
					getChatInfo(MyApplication.EVENTID,
							homeTeamId, "");//获取比赛留言信息-主队不选
					break;
				case R.id.rb_guestTeam:
					teamflag = 2;
					getChatInfo(MyApplication.EVENTID,
							awayTeamId, "");//获取比赛留言信息-客队不选
					break;
				default:
					break;
				}
			}
		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		// Opens the detail screen for the tapped message, identified by its seq along with the
		// game and both team IDs.
		lv_chat.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent it = new Intent(getActivity(),ChatDetailsActivity.class);
				it.putExtra("gameID", gameID);
				it.putExtra("homeID", homeTeamId);
				it.putExtra("awayID", awayTeamId);
				// position indexes chatData, which getChatInfo sets to the same list it hands to
				// chatAdapter.
				it.putExtra("seq", chatData.get(position).getSeq());
				startActivity(it);
			}
		});
	};
	
	/**
	 * CONTRIBUTEREFRESH == 1 triggers one reload with the selected event and team; the flag is
	 * then reset to 0 so it runs only once.
	 */
	@Override
	public void onResume() {
		if (MyApplication.CONTRIBUTEREFRESH == 1) {
			Log.i("refresh", "refresh");
			// teamflag 1 maps to homeTeamId, 2 to awayTeamId and anything else to an empty ID,
			// matching the radio group's cases.
			getChatInfo(MyApplication.EVENTID, teamflag == 1 ? homeTeamId : teamflag == 2 ? awayTeamId : "", "");
			// Reset after queuing, so coming back again without a new contribution does not
			// reload.
			MyApplication.CONTRIBUTEREFRESH=0;
		}
		super.onResume();
	}
	 

	//上拉加载更多赛程
	protected void loadMoreMatch(ArrayList<MatchEntity> moreMatchData) {
		// Paging continues from the setID of the last grouped row. With no rows nothing is
		// requested and the load-more ends at once.
		int length = moreMatchData.size();
		if (length==0) {
			pullRefreshMatch.loadmoreFinish(0);
		}else {
			String beginSetID=moreMatchData.get(length-1).getB_live_setID();
			Log.i("beginSetID",beginSetID);	
			// loadNewMatch appends onto list and regroups all of it, so the group that holds
			// beginSetID is rebuilt together with the new page.
			loadNewMatch(beginSetID);
		}
	}
	
	//上拉加载更多留言
	protected void loadMoreChat(ArrayList<GameMessageEntity> moreChatData) {
		// The cursor is the last shown message's createUser and seq. teamflag picks the team
		// filter the same way as the radio group. An empty list requests nothing and ends the
		// load-more at once.
		int length=moreChatData.size();
		if (length==0) {
			pullRefreshChat.loadmoreFinish(0);
		}else {
			// chatData holds one row per seq, so the cursor is the last message shown.
			String createUserID=moreChatData.get(length-1).getCreateUser();
			int beginSeq=moreChatData.get(length-1).getSeq();
			Log.i("createUserID",createUserID+String.valueOf(beginSeq));
			switch (teamflag) {
			case 0:
				loadNewContribute(createUserID, beginSeq,"");
				break;
			case 1:
				loadNewContribute(createUserID, beginSeq,homeTeamId);
				break;
			case 2:
				loadNewContribute(createUserID, beginSeq,awayTeamId);
				break;
			default:
				break;
			}
		}
	}
	/**
	 * Fetches up to 20 timeline entries after beginSetID for this game in the app's language,
	 * merges them into list and rebuilds matchData.
	 */
	private void loadNewMatch(String beginSetID) {
		JSONObject newMatchJsonObject=new JSONObject();
		try {
			newMatchJsonObject.put("gameID", gameID);
			newMatchJsonObject.put("displayNum", 20);
			newMatchJsonObject.put("beginSetID", beginSetID);
			newMatchJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest newMatchJsonRequest = new JsonObjectRequest(Method.POST,
			WebServiceUrl.COMMON_URL + "fbautobeforeeventsearch/fbautobeforeeventsearch", newMatchJsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i("info111", "response -> "+response.toString());
				try {
					// Only retCode 0 is handled.
					int flag = response.getInt("retCode");
					// retCode为0时成功
					if(flag==0){
						// A missing key in any entry throws JSONException and skips the rest of
						// this block, so list and the adapter keep their earlier contents.
						JSONArray newsJsonArray = response.getJSONArray("datas2");
						int length = newsJsonArray.length();
						Log.i("info111", "length -> "+length);
						ArrayList<MatchEntity> addList=new ArrayList<MatchEntity>();
						for (int i=0; i<length; i++) {
							JSONObject object = newsJsonArray.getJSONObject(i);
							MatchEntity matchEntity=new MatchEntity();
							matchEntity.setB_live_eventID(object.getString("eventID"));
							matchEntity.setB_live_seq(object.getString("seq"));
							matchEntity.setB_live_setID(object.getString("setID"));
							matchEntity.setGameHalf(object.getString("gameHalf"));
							matchEntity.setPassedTime(object.getString("passedTime"));
							matchEntity.setHalfTime(object.getString("halfTime"));
							matchEntity.setB_live_playID(object.getString("playID"));
							matchEntity.setB_live_teamID(object.getString("teamID"));
							matchEntity.setB_live_teamColor(object.getString("teamColor"));
							matchEntity.setB_live_homeScore(object.getInt("homeScore"));
							matchEntity.setB_live_awayScore(object.getInt("awayScore"));
							matchEntity.setB_live_isok(object.getString("isOK"));
							matchEntity.setB_live_eventName(object.getString("eventName"));
							matchEntity.setPlayerName(object.getString("playerName"));
							matchEntity.setB_live_commentNum(object.getInt("commentNum"));
							matchEntity.setB_live_photoNum(object.getInt("photoNum"));
							matchEntity.setEventDescription(object.getString("eventDescription"));
							addList.add(matchEntity);
						}
						// Regrouping the whole flat list lets a setID run split across two pages
						// merge: an old tail entry x with setID A followed by new entries y (A)
						// and z (B) gives row y with subList [x], then row z.
						list.addAll(addList);
						ArrayList<MatchEntity> bMatchList=new ArrayList<MatchEntity>();//外层集合
						ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();//某一局所有数据的集合
						// Groups consecutive entries that share a setID. The last entry of each
						// run becomes the visible row, and the earlier entries of the run become
						// its subList. For setIDs [A,A,B,C]: e1 is shown with subList [e0], then
						// e2 and e3 are shown. A list of one entry shows that entry.
						for (int i = 0; i < list.size(); i++) {
							String setid=list.get(i).getB_live_setID();
							String nextSetid=i == list.size() - 1 ? null : list.get(i+1).getB_live_setID();
							if (setid.equals(nextSetid) == false) {//两局set不相等
								list.get(i).setSubList(singleList);
								singleList = new ArrayList<MatchEntity>();
								bMatchList.add(list.get(i));
							}else {//两局相等
								singleList.add(list.get(i));
							}
						}
						// matchData now points at a new list, so item clicks read the same rows
						// the adapter shows.
						matchData = bMatchList;
						liveAdapter.refresh(matchData);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Called after the try block, so the load-more indicator stops on a nonzero
				// retCode or a parse error too; the error listener does the same for network
				// failures.
				pullRefreshMatch.loadmoreFinish(0);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pullRefreshMatch.loadmoreFinish(0);
			};
		});
		MyApplication.mRequestQueue.add(newMatchJsonRequest);
	}
	
	//留言加载
	private void loadNewContribute(String createUserID, int beginSeq,String teamID) {
		// Page request: 10 messages after beginSeq and createUserID, for the event currently in
		// MyApplication.EVENTID and the given team.
		JSONObject loadNewJsonObject=new JSONObject();
		try {
			loadNewJsonObject.put("gameID", gameID);
			loadNewJsonObject.put("eventID", MyApplication.EVENTID);
			loadNewJsonObject.put("teamID", teamID);
			loadNewJsonObject.put("createUserID", createUserID);
			loadNewJsonObject.put("displayNum", 10);
			loadNewJsonObject.put("userID", MyApplication.USERID);
			loadNewJsonObject.put("beginSeq", beginSeq);
			loadNewJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest loadNewJsonRequest = new JsonObjectRequest(Method.POST,
										WebServiceUrl.COMMON_URL + "gamebeforemessagesearch/gamebeforemessagesearch",
										loadNewJsonObject, new Response.Listener<JSONObject>() {
				@Override
				public void onResponse(JSONObject response) {
					try {
						// No retCode check here: any response holding a datas array is parsed.
						JSONArray array=response.getJSONArray("datas");
						int length=array.length();
						Log.i("createUserID",array.toString());
						ArrayList<GameMessageEntity> list=new ArrayList<GameMessageEntity>();
						ArrayList<GameMessageEntity> chatdata=new ArrayList<GameMessageEntity>();
						for (int i = 0; i < length; i++) {
							GameMessageEntity entity=new GameMessageEntity();
							entity.setGameID(array.getJSONObject(i).getString("gameID"));
							entity.setSeq(array.getJSONObject(i).getInt("seq"));
							entity.setTeamID(array.getJSONObject(i).getString("teamID"));
							entity.setEventID(array.getJSONObject(i).getString("eventID"));
							entity.setEventDescription(array.getJSONObject(i).getString("eventDescription"));
							entity.setEventDescription1(array.getJSONObject(i).getString("eventDescription1"));
							entity.setEventDescription2(array.getJSONObject(i).getString("eventDescription2"));
							entity.setMessage(array.getJSONObject(i).getString("message"));
							entity.setCreateUser(array.getJSONObject(i).getString("createUser"));
							entity.setCreateUserName(array.getJSONObject(i).getString("createUserName"));
							entity.setCreateTime(array.getJSONObject(i).getString("createTime"));
							entity.setGoodNum(array.getJSONObject(i).getInt("goodNum"));
							entity.setBadNum(array.getJSONObject(i).getInt("badNum"));
							entity.setIsSelfGood(array.getJSONObject(i).getString("isSelfGood"));
							entity.setIsSelfBad(array.getJSONObject(i).getString("isSelfBad"));
							entity.setGoodUser(array.getJSONObject(i).getString("goodUser"));
							entity.setBadUser(array.getJSONObject(i).getString("badUser"));
							entity.setPhotoList(array.getJSONObject(i).getString("photoList"));
							entity.setSubSeq(array.getJSONObject(i).getInt("subSeq"));
							// optString gives an empty string when subTeamID is absent, so in this
							// loop it is the one key whose absence does not abort the page.
							entity.setSubTeamID(array.getJSONObject(i).optString("subTeamID"));
							entity.setSubMessage(array.getJSONObject(i).getString("subMessage"));
							entity.setSubCreateUser(array.getJSONObject(i).getString("subCreateUser"));
							entity.setSubCreateUserName(array.getJSONObject(i).getString("subCreateUserName"));
							entity.setSubCreateTime(array.getJSONObject(i).getString("subCreateTime"));
							entity.setSubGoodNum(array.getJSONObject(i).getInt("subGoodNum"));
							entity.setSubBadNum(array.getJSONObject(i).getInt("subBadNum"));
							entity.setIsSelfSubGood(array.getJSONObject(i).getString("isSelfSubGood"));
							entity.setIsSelfSubBad(array.getJSONObject(i).getString("isSelfSubBad"));
							entity.setSubGoodUser(array.getJSONObject(i).getString("subGoodUser"));
							entity.setSubBadUser(array.getJSONObject(i).getString("subBadUser"));
							entity.setSubPhotoList(array.getJSONObject(i).getString("subPhotoList"));
							entity.setMainSeq(array.getJSONObject(i).getInt("mainSeq"));
							entity.setMainMessage(array.getJSONObject(i).getString("mainMessage"));
							entity.setMainCreateUser(array.getJSONObject(i).getString("mainCreateUser"));
							entity.setMainCreateUserName(array.getJSONObject(i).getString("mainCreateUserName"));
							entity.setMainCreateTime(array.getJSONObject(i).getString("mainCreateTime"));
							entity.setMainPhotoList(array.getJSONObject(i).getString("mainPhotoList"));
							list.add(entity);
						}
						// Keeps the first entry of each run of equal seq. A message comes once per
						// reply (subSeq not 0), or once with subSeq 0 when it has none, so each kept
						// entry gets the number of reply rows in its run. For seq [5,5,7] with
						// replies on 5: e0 gets 2 and e2 gets 0. Messages are numbered from 1, so
						// the first entry always starts a run.
						int lastSeq = 0;
						int count = 0;
						for (int i=0; i<list.size(); i++) {
							int seq=list.get(i).getSeq();
							if (seq == lastSeq) {
								count++;
							}else {
								chatdata.add(list.get(i));
								lastSeq=seq;
								count=list.get(i).getSubSeq() == 0 ? 0 : 1;
							}
							// Written after every entry, so each kept row ends up with the final
							// count of its run.
							chatdata.get(chatdata.size() - 1).setCommentNum(count);
						}
						// Hands only this page's collapsed rows to the adapter; the chatData field
						// is not changed here.
						chatAdapter.addRefresh(chatdata);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Runs after the try, so a parse error still stops the load-more indicator.
					pullRefreshChat.loadmoreFinish(0);
				}
			}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							Log.i("createUserID", error.toString());
							pullRefreshChat.loadmoreFinish(0);
						};
				});
		MyApplication.mRequestQueue.add(loadNewJsonRequest);
	}
	//获取比赛进程信息
	private void getMatchInfo(String gameID) {
		// First-page request: 20 entries with an empty lastTime and lastBeginSetID 0.
		JSONObject bChatJsonObject=new JSONObject();
		try {
			bChatJsonObject.put("gameID", gameID);
			bChatJsonObject.put("displayNum", 20);
			bChatJsonObject.put("lastTime","");
			bChatJsonObject.put("lastBeginSetID", 0);
			bChatJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest bChatJsonRequest = new JsonObjectRequest(Method.POST,
			WebServiceUrl.COMMON_URL + "fbautoeventsearch/fbautoeventsearch", bChatJsonObject, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				Log.i("info111222", "response -> "+response.toString());
				try {
					int flag = response.getInt("retCode");
					// retCode为0时成功
					if(flag == 0){
						// The game status is stored globally and shown in tv_match once grouping
						// finishes.
						MyApplication.GAMESTATUS = response.getString("gameStatus");
						JSONArray newsJsonArray=response.getJSONArray("datas2");
						int length = newsJsonArray.length();
						Log.i("newsJsonArray","newsJsonArray -> "+newsJsonArray.toString());
						// A new flat list replaces the old one, so paging after a refresh appends
						// onto this page alone.
						list=new ArrayList<MatchEntity>();
						for (int i=0; i<length; i++) {
							JSONObject object=newsJsonArray.getJSONObject(i);
							MatchEntity matchEntity=new MatchEntity();
							matchEntity.setB_live_eventID(object.getString("eventID"));
							matchEntity.setB_live_seq(object.getString("seq"));
							matchEntity.setB_live_setID(object.getString("setID"));
							matchEntity.setGameHalf(object.getString("gameHalf"));
							matchEntity.setPassedTime(object.getString("passedTime"));
							matchEntity.setHalfTime(object.getString("halfTime"));
							matchEntity.setB_live_playID(object.getString("playID"));
							matchEntity.setB_live_teamID(object.getString("teamID"));
							matchEntity.setB_live_teamColor(object.getString("teamColor"));
							matchEntity.setB_live_homeScore(object.getInt("homeScore"));
							matchEntity.setB_live_awayScore(object.getInt("awayScore"));
							matchEntity.setB_live_isok(object.getString("isOK"));
							matchEntity.setB_live_eventName(object.getString("eventName"));
							matchEntity.setPlayerName(object.getString("playerName"));
							matchEntity.setB_live_commentNum(object.getInt("commentNum"));
							matchEntity.setB_live_photoNum(object.getInt("photoNum"));
							matchEntity.setEventDescription(object.getString("eventDescription"));
							list.add(matchEntity);
						}
						ArrayList<MatchEntity> bMatchList=new ArrayList<MatchEntity>();//外层集合
						ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();//某一局所有数据的集合
						// Same grouping as loadNewMatch: for setIDs [A,B,B], e0 becomes a row with
						// an empty subList and e2 a row with subList [e1]. The last entry always
						// closes a row because its next setID is null.
						for (int i = 0; i < list.size(); i++) {
							String setid=list.get(i).getB_live_setID();
							String nextSetid=i == list.size() - 1 ? null : list.get(i+1).getB_live_setID();
							if (setid.equals(nextSetid) == false) {//两局set不相等
								list.get(i).setSubList(singleList);
								singleList = new ArrayList<MatchEntity>();
								bMatchList.add(list.get(i));
							}else {//两局相等
								singleList.add(list.get(i));
							}
						}
						matchData = bMatchList;
						liveAdapter.refresh(matchData);
						tv_match.setText(MyApplication.GAMESTATUS);
					}
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				// Runs after success, a nonzero retCode or a parse failure alike; the error
				// listener covers network failures.
				pullRefreshMatch.refreshFinish(0);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				pullRefreshMatch.refreshFinish(0);
			};
		});
		MyApplication.mRequestQueue.add(bChatJsonRequest);
	}
	
	//获取述评留言内容
		public void getChatInfo(String eventID, String teamID, String createUserID) {
			JSONObject chatJsonObject=new JSONObject();
			try {
				chatJsonObject.put("gameID", gameID);
				chatJsonObject.put("eventID", eventID);
				chatJsonObject.put("teamID", teamID);
				chatJsonObject.put("createUserID", createUserID);
				chatJsonObject.put("displayNum", 10);
				chatJsonObject.put("userID", MyApplication.USERID);
				// Sends empty lastTime and lastBeginSeq, where the paging request in
				// loadNewContribute sends a beginSeq cursor instead.
				chatJsonObject.put("lastTime", "");
				chatJsonObject.put("lastBeginSeq", "");
				chatJsonObject.put("language", MyApplication.LANGUAGE);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			JsonObjectRequest chatJsonRequest = new JsonObjectRequest(Method.POST,
											WebServiceUrl.COMMON_URL + "gamemessagesearch/gamemessagesearch", chatJsonObject, 
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							JSONArray array=response.getJSONArray("datas");
							int length=array.length();
							Log.i("chatresponse", array.toString());
							ArrayList<GameMessageEntity> list=new ArrayList<GameMessageEntity>();
							ArrayList<GameMessageEntity> chatdata=new ArrayList<GameMessageEntity>();
							for (int i = 0; i < length; i++) {
								GameMessageEntity entity=new GameMessageEntity();
								entity.setGameID(array.getJSONObject(i).getString("gameID"));
								entity.setSeq(array.getJSONObject(i).getInt("seq"));
								entity.setTeamID(array.getJSONObject(i).getString("teamID"));
								entity.setEventID(array.getJSONObject(i).getString("eventID"));
								entity.setEventDescription(array.getJSONObject(i).getString("eventDescription"));
								entity.setEventDescription1(array.getJSONObject(i).getString("eventDescription1"));
								entity.setEventDescription2(array.getJSONObject(i).getString("eventDescription2"));
								entity.setMessage(array.getJSONObject(i).getString("message"));
								entity.setCreateUser(array.getJSONObject(i).getString("createUser"));
								entity.setCreateUserName(array.getJSONObject(i).getString("createUserName"));
								entity.setCreateTime(array.getJSONObject(i).getString("createTime"));
								entity.setGoodNum(array.getJSONObject(i).getInt("goodNum"));
								entity.setBadNum(array.getJSONObject(i).getInt("badNum"));
								entity.setIsSelfGood(array.getJSONObject(i).getString("isSelfGood"));
								entity.setIsSelfBad(array.getJSONObject(i).getString("isSelfBad"));
								entity.setGoodUser(array.getJSONObject(i).getString("goodUser"));
								entity.setBadUser(array.getJSONObject(i).getString("badUser"));
								entity.setPhotoList(array.getJSONObject(i).getString("photoList"));
								entity.setSubSeq(array.getJSONObject(i).getInt("subSeq"));
								entity.setSubTeamID(array.getJSONObject(i).getString("subTeamID"));
								entity.setSubMessage(array.getJSONObject(i).getString("subMessage"));
								entity.setSubCreateUserName(array.getJSONObject(i).getString("subCreateUserName"));
								entity.setSubCreateUser(array.getJSONObject(i).getString("subCreateUser"));
								entity.setSubCreateTime(array.getJSONObject(i).getString("subCreateTime"));
								entity.setSubGoodNum(array.getJSONObject(i).getInt("subGoodNum"));
								entity.setSubBadNum(array.getJSONObject(i).getInt("subBadNum"));
								entity.setIsSelfSubGood(array.getJSONObject(i).getString("isSelfSubGood"));
								entity.setIsSelfSubBad(array.getJSONObject(i).getString("isSelfSubBad"));
								entity.setSubGoodUser(array.getJSONObject(i).getString("subGoodUser"));
								entity.setSubBadUser(array.getJSONObject(i).getString("subBadUser"));
								entity.setSubPhotoList(array.getJSONObject(i).getString("subPhotoList"));
								entity.setMainSeq(array.getJSONObject(i).getInt("mainSeq"));
								entity.setMainMessage(array.getJSONObject(i).getString("mainMessage"));
								entity.setMainCreateUser(array.getJSONObject(i).getString("mainCreateUser"));
								entity.setMainCreateUserName(array.getJSONObject(i).getString("mainCreateUserName"));
								entity.setMainCreateTime(array.getJSONObject(i).getString("mainCreateTime"));
								entity.setMainPhotoList(array.getJSONObject(i).getString("mainPhotoList"));
								list.add(entity);
							}
							// Keeps the first entry of each run of equal seq; only adjacent
							// repeats are dropped, so seq [4,4,6,4] keeps e0, e2 and e3.
							int lastSeq = 0;
							for (int i=0; i<list.size(); i++) {
								int seq=list.get(i).getSeq();
								if (seq != lastSeq) {
									chatData.add(list.get(i));
									chatdata.add(list.get(i));
									lastSeq=seq;
								}
							}
							// Each kept row's commentNum is the number of kept rows whose mainSeq
							// equals its seq, found with a nested pass over the page. For seq
							// [3,8] with mainSeq [0,3], the row with seq 3 gets 1 and the row with
							// seq 8 gets 0.
							for (int i = 0; i < chatdata.size(); i++) {
								int count = 0;
								int seq=chatdata.get(i).getSeq();
								for (int j = 0; j < chatdata.size(); j++) {
									int currentMainSeq = chatdata.get(j).getMainSeq();
									if (seq == currentMainSeq) {
										count++;
									}
								}
								chatdata.get(i).setCommentNum(count);
							}
							// chatData now refers to this page's list, the one passed to the
							// adapter, so clicks and loadMoreChat read from it.
							chatData=chatdata;
							chatAdapter.refresh(chatdata);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Stops the refresh indicator after success or a parse failure; the error
						// listener does the same for network errors.
						pullRefreshChat.refreshFinish(0);
					}
			}, new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								pullRefreshChat.refreshFinish(0);
							}
							
			});
			// Queued on the shared Volley queue; the reply is delivered on the main thread.
			MyApplication.mRequestQueue.add(chatJsonRequest);
		}
	
}
