/*
 * Shows the picture tab of a basketball match: a header with both teams' logos and scores, a
 * pull-to-refresh list of live text events, and a grid of photos and videos. onCreateView copies
 * the match details from static MyApplication fields, finds the views, wires the listeners and
 * requests the first page of events; pulling later refreshes the list or extends it 20 events at a
 * time. Raw events arrive flat in list and are folded by setID into matchData, which backs the
 * list adapter. Tapping a row selects or deselects an event, publishes its id through
 * MyApplication.EVENTID, and reloads the grid with that event's media ("S") or the whole game's
 * media ("G") when nothing is selected.
 */
package com.galvovex.aisports.basketball.fragment;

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
import com.galvovex.aisports.basketball.adapter.BChatListAdapter;
import com.galvovex.aisports.basketball.adapter.MatchMediaAdapter;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.entity.MediaEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.MatchMediaPopupWindows;
import com.galvovex.aisports.view.PullToRefreshLayout;
import com.galvovex.aisports.view.PullableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BmatchPictureFragment extends Fragment {
    private View view;
    private NetworkImageView b_homephoto;
    private NetworkImageView b_guestphoto;
    private TextView tv_homescore;
    private TextView tv_guestscore;
    private PullableListView lv_match;
    private ImageView iv_camera;
    private TextView tv_match;
    /**
     * True while a row is selected; together with MyApplication.LASTPOSITION it decides whether a
     * second tap on the same row selects or deselects it.
     */
    private boolean numFlag = false;
    /**
     * Flat events in server order, rebuilt by each successful refresh and appended to by each
     * load-more; null until the first refresh response with retCode 0 arrives.
     */
    private ArrayList<MatchEntity> list;
    /**
     * Grouped entries, one per set, as handed to liveAdapter; the row positions reported by clicks
     * index into this list.
     */
    private ArrayList<MatchEntity> matchData;
    /**
     * Initial, empty backing list for the grid; later media reaches the grid through
     * matchMediaAdapter.refresh, not through this field.
     */
    private ArrayList<MediaEntity> photoData;
    /**
     * Status label of the most recently tapped row, kept so its text can be turned back to white
     * when a different row is tapped.
     */
    protected TextView b_item_eventsname;
    private PullToRefreshLayout pullRefreshMatch;
    private String gameID;
    private ImageLoader imageLoader;
    private String awayPhoto;
    private String homePhoto;
    private String homeScore;
    private String awayScore;
    private String homeTeamId;
    private String awayTeamId;
    private String homeTeamName;
    private String awayTeamName;
    /**
     * Event id of the selected row, or empty when none is selected; the empty value switches media
     * requests to the game-wide "G" mode.
     */
    private String eventID="";
    private BChatListAdapter liveAdapter;
    private MatchMediaAdapter matchMediaAdapter;
    private GridView gridView;
    private int getPosition;
    private String flag;
private String getEventsId;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.b_mtc_pic_fragment, null);
        // The match shown is whatever MyApplication holds when the view is created, so those
        // fields must be set before this fragment is shown.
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
        photoData=new ArrayList<MediaEntity>();
        // setViews must run first, because setListeners uses the views it finds and the
        // imageLoader it fetches.
        setViews();
        setListeners();
        // The list adapter starts with the empty matchData and the mode string "pic"; later data
        // reaches it through liveAdapter.refresh.
        liveAdapter = new BChatListAdapter(getActivity(), matchData,"pic");
        lv_match.setAdapter(liveAdapter);
        // Sends the first event request asynchronously; the grid stays empty until getMedia runs
        // from a row tap, from refresh or from onHiddenChanged.
        getMatchInfo(gameID);
        matchMediaAdapter=new MatchMediaAdapter(getActivity(),photoData);
        gridView.setAdapter(matchMediaAdapter);
        return view;
    }

    private void setViews() {
        b_homephoto = (NetworkImageView) view.findViewById(R.id.b_homephoto);
        tv_homescore = (TextView) view.findViewById(R.id.tv_homescore);
        tv_guestscore = (TextView) view.findViewById(R.id.tv_guestscore);
        b_guestphoto = (NetworkImageView) view.findViewById(R.id.b_guestphoto);
        iv_camera = (ImageView) view.findViewById(R.id.iv_camera);
        tv_match = (TextView) view.findViewById(R.id.tv_match);
        lv_match = (PullableListView) view.findViewById(R.id.lv_match);
        gridView=(GridView) view.findViewById(R.id.gridView);
        pullRefreshMatch = (PullToRefreshLayout) view
                .findViewById(R.id.refresh_match);
        imageLoader = MyApplication.getInstance().getImageLoader();
    }

    private void setListeners() {
        // Logo URLs are the photo base URL plus the stored file name; the default drawables fill
        // in while a logo is not loaded.
        b_homephoto.setImageUrl(WebServiceUrl.PHOTOS_URL + homePhoto,
                imageLoader);
        b_homephoto.setDefaultImageResId(R.drawable.logo_home_basketball);
        b_guestphoto.setImageUrl(WebServiceUrl.PHOTOS_URL + awayPhoto,
                imageLoader);
        b_guestphoto.setDefaultImageResId(R.drawable.logo_away_basketball);
        tv_homescore.setText(homeScore);
        tv_guestscore.setText(awayScore);

        b_homephoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        b_guestphoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // Both scores must parse as integers. On a tie neither score is highlighted.
        if (Integer.valueOf(homeScore) > Integer.valueOf(awayScore)) {
            tv_homescore.setTextColor(Color.parseColor("#FFBC37"));
        } else if (Integer.valueOf(awayScore) > Integer.valueOf(homeScore)) {
            tv_guestscore.setTextColor(Color.parseColor("#FFBC37"));
        }

        // The same row tapped again is deselected if it was selected and reselected otherwise,
        // while a different row always becomes the new selection. In every case the media grid is
        // then reloaded for the resulting selection.
        lv_match.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The sub-row selection state is cleared on every tap, whichever branch follows.
                MyApplication.SUBCOLORFLAG = "";
                MyApplication.LASTSUBPOSITION = "";
                if (MyApplication.LASTPOSITION == position) {

                    // Deselect: COLORFLAG becomes 999 instead of a row position and eventID
                    // empties, so the request below falls back to game-wide media.
                    if (numFlag) {
                        numFlag = false;
                        eventID="";
                        MyApplication.COLORFLAG = 999;

                        liveAdapter.notifyDataSetChanged();
                    } else {
                        // Reselects the row that was deselected earlier; the stored label's text
                        // colour is left as it was.
                        numFlag = true;
                        view.setBackgroundColor(Color.YELLOW);
                        MyApplication.COLORFLAG = position;
                        eventID=matchData.get(position).getB_live_eventID();
                        liveAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A new row: the previous row's label goes back to white and this row's label
                    // turns black; the null checks cover a first tap and a row without that label.
                    MyApplication.LASTPOSITION = position;


                    numFlag = true;
                    if (b_item_eventsname != null)
                        b_item_eventsname.setTextColor(Color.WHITE);
                    b_item_eventsname = (TextView) view
                            .findViewById(R.id.b_live_playstatus);

                    if (b_item_eventsname != null)
                        b_item_eventsname.setTextColor(Color.BLACK);
                    view.setBackgroundColor(Color.YELLOW);
                    MyApplication.COLORFLAG = position;
                    eventID=matchData.get(position).getB_live_eventID();
                    liveAdapter.notifyDataSetChanged();
                }

                        // The selection is also published through MyApplication.EVENTID, which the
                        // camera button and onHiddenChanged read.
                        MyApplication.EVENTID=eventID;
                // Example: after deselecting, eventID is "" and the request asks for "G" media;
                // after selecting a row with event id 12 it asks for the "S" media of event 12.
                if(eventID.equals("")){
                    getMedia(eventID,"G");
                }
                else {
                    getMedia(eventID,"S");
                }

            }

        });

        // Pulling down reloads the first 20 events and replaces the whole list; pulling up appends
        // the next 20 after the last loaded set.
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

        // The popup receives the shared MyApplication.EVENTID, which is still empty when no row
        // has been selected, together with "B".
        iv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MatchMediaPopupWindows(getActivity(), MyApplication.EVENTID,"B");
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again the list is redrawn from the adapter's current
        // data and the grid is reloaded.
        if (!hidden) {
            liveAdapter.notifyDataSetChanged();
            // This reads MyApplication.EVENTID rather than the fragment's own eventID, so the grid
            // follows whatever event id is stored there when the fragment reappears.
            if(MyApplication.EVENTID.equals("")){
                getMedia(MyApplication.EVENTID,"G");
            }
            else {
                getMedia(MyApplication.EVENTID,"S");
            }
        }
    }

    /**
     * 从最后一条记录的setID开始加载更多比赛事件
     */
    protected void loadMoreMatch(ArrayList<MatchEntity> moreMatchData) {
        // With nothing loaded no request is sent, and the load-more ends at once.
        int length = moreMatchData.size();
        if (length != 0) {
            // The last grouped entry is always the last raw event, because the last event closes
            // its set. Its setID is therefore where the next page of 20 begins.
            String beginSetID = moreMatchData.get(length - 1).getB_live_setID();
            Log.i("beginSetID", beginSetID);
            loadNewMatch(beginSetID);

        } else {
            pullRefreshMatch.loadmoreFinish(0);
        }

    }

    /**
     * 获取比赛文字直播更新的数据，每次20条
     */
    private void loadNewMatch(String beginSetID) {
        // A JSONException while filling the body is only printed; the request is still sent with
        // whatever keys were put.
        JSONObject newMatchJsonObject = new JSONObject();

        try {
            newMatchJsonObject.put("gameID", gameID);
            // The page size of 20 matches the one used by getMatchInfo.
            newMatchJsonObject.put("displayNum", 20);
            newMatchJsonObject.put("beginSetID", beginSetID);
            newMatchJsonObject.put("language", MyApplication.LANGUAGE);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonObjectRequest newMatchJsonRequest = new JsonObjectRequest(
                Request.Method.POST,
                WebServiceUrl.COMMON_URL + "gamebeforeeventsearch/gamebeforeeventsearch",
                newMatchJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("info111", "response -> " + response.toString());

                        try {
                            int flag = response.getInt("retCode");

                            // As with refresh, a retCode other than 0 only ends the load-more.
                            if (flag == 0) {
                                JSONArray newsJsonArray = response
                                        .getJSONArray("datas2");
                                final int length = newsJsonArray.length();
                                Log.i("info111", "length -> " + length);

                                // New events are collected separately and appended to list only
                                // after the whole page has parsed, so a missing field anywhere in
                                // the page discards the entire page.
                                ArrayList<MatchEntity> addList = new ArrayList<MatchEntity>();

                                for (int i = 0; i < length; i++) {
                                    JSONObject object = newsJsonArray
                                            .getJSONObject(i);
                                    MatchEntity matchEntity = new MatchEntity();
                                    matchEntity
                                            .setB_live_isok(object.getString("isOK"));
                                    matchEntity.setB_live_teamColor(object
                                            .getString("teamColor"));
                                    matchEntity.setB_live_awayScore(object
                                            .getInt("awayScore"));
                                    matchEntity.setB_live_commentNum(object
                                            .getInt("commentNum"));
                                    matchEntity.setB_live_eventDesc1(object
                                            .getString("eventDescription1"));
                                    matchEntity.setB_live_eventDesc2(object
                                            .getString("eventDescription2"));
                                    matchEntity.setB_live_eventID(object
                                            .getString("eventID"));
                                    matchEntity.setB_live_eventName(object
                                            .getString("eventName"));
                                    matchEntity.setB_live_homeScore(object
                                            .getInt("homeScore"));
                                    matchEntity.setB_live_photoNum(object
                                            .getInt("photoNum"));
                                    matchEntity.setB_live_playID(object
                                            .getString("playID"));
                                    matchEntity.setB_live_quarter(object
                                            .getString("quarter"));
                                    matchEntity.setB_live_seq(object
                                            .getString("seq"));
                                    matchEntity.setB_live_setID(object
                                            .getString("setID"));
                                    matchEntity.setB_live_startTime(object
                                            .getString("startTime"));
                                    matchEntity.setB_live_teamID(object
                                            .getString("teamID"));


                                    addList
                                            .add(matchEntity);


                                }

                                //结构调整
                                list.addAll(addList);
                                // The whole accumulated list is regrouped, not just the new page,
                                // so a set whose events straddle the old and new pages ends up as
                                // one entry. This relies on list already holding the events of an
                                // earlier successful refresh.
                                ArrayList<MatchEntity> bMatchList = new ArrayList<MatchEntity>();
                                ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();
                                // Only neighbouring events merge: setIDs A, B, A give three
                                // separate entries, not one entry for A.
                                for (int i = 0; i < list.size(); i++) {
                                    String setid = list.get(i).getB_live_setID();
                                    String nextSetid = i == list.size() - 1 ? null : list.get(i + 1).getB_live_setID();
                                    if (!setid.equals(nextSetid)) {
                                        list.get(i).setSubList(singleList);
                                        singleList = new ArrayList<MatchEntity>();
                                        bMatchList.add(list.get(i));

                                    } else {
                                        singleList.add(list.get(i));
                                    }
                                }

                                // matchData is replaced so that row clicks and the next load-more
                                // see the same grouped list the adapter now shows.
                                matchData = bMatchList;
                                //UI更新
                                liveAdapter.refresh(bMatchList);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //上拉完成
                        pullRefreshMatch.loadmoreFinish(0);


                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request also ends the load-more and leaves list, matchData and the
                // adapter unchanged.
                pullRefreshMatch.loadmoreFinish(0);
            }
        }
        );
        MyApplication.mRequestQueue.add(newMatchJsonRequest);

    }


    /**
     * Requests the first page of 20 events for the game and, on retCode 0, rebuilds list and
     * matchData from scratch and shows the game status.
     */
    private void getMatchInfo(String gameID) {
        // request param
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

        JsonObjectRequest bChatJsonRequest = new JsonObjectRequest(Request.Method.POST,
                WebServiceUrl.COMMON_URL + "gameeventlistsearch/gameeventlistsearch",
                bChatJsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        Log.i("info111", "response -> " + response.toString());

                        try {
                            int flag = response.getInt("retCode");
                            // Any other retCode leaves the list and the status text as they were
                            // and only ends the refresh, as a failed request or malformed data do.
                            if (flag == 0) {

                                // The status is stored in MyApplication.GAMESTATUS and written to
                                // tv_match only after the events have been grouped.
                                MyApplication.GAMESTATUS = response.getString("gameStatus");
                                JSONArray newsJsonArray = response
                                        .getJSONArray("datas2");
                                int length = newsJsonArray.length();

                                Log.i("newsJsonArray", "newsJsonArray -> "
                                        + newsJsonArray.toString());

                                // list is replaced before parsing, so if an event lacks a field
                                // midway, list keeps the events parsed so far while matchData and
                                // the adapter keep the previous grouping.
                                list = new ArrayList<MatchEntity>();

                                for (int i = 0; i < length; i++) {

                                    JSONObject object = newsJsonArray
                                            .getJSONObject(i);
                                    MatchEntity matchEntity = new MatchEntity();

                                    matchEntity
                                            .setB_live_isok(object.getString("isOK"));
                                    matchEntity.setB_live_teamColor(object
                                            .getString("teamColor"));
                                    matchEntity.setB_live_awayScore(object
                                            .getInt("awayScore"));
                                    matchEntity.setB_live_commentNum(object
                                            .getInt("commentNum"));
                                    matchEntity.setB_live_eventDesc1(object
                                            .getString("eventDescription1"));
                                    matchEntity.setB_live_eventDesc2(object
                                            .getString("eventDescription2"));
                                    matchEntity.setB_live_eventID(object
                                            .getString("eventID"));
                                    matchEntity.setB_live_eventName(object
                                            .getString("eventName"));
                                    matchEntity.setB_live_homeScore(object
                                            .getInt("homeScore"));
                                    matchEntity.setB_live_photoNum(object
                                            .getInt("photoNum"));
                                    matchEntity.setB_live_playID(object
                                            .getString("playID"));
                                    matchEntity.setB_live_quarter(object
                                            .getString("quarter"));
                                    matchEntity.setB_live_seq(object
                                            .getString("seq"));
                                    matchEntity.setB_live_setID(object
                                            .getString("setID"));
                                    matchEntity.setB_live_startTime(object
                                            .getString("startTime"));
                                    matchEntity.setB_live_teamID(object
                                            .getString("teamID"));

                                    list
                                            .add(matchEntity);

                                }
                                //结构调整
                                ArrayList<MatchEntity> bMatchList = new ArrayList<MatchEntity>();
                                ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();
                                // Folds the flat event list into bMatchList by walking adjacent
                                // pairs. An event whose next neighbour has a different setID
                                // becomes a top-level entry and takes the earlier events with its
                                // own setID as its subList; the last event closes its set too.
                                // Example: setIDs A, A, B, C give [e1 with subList [e0], e2, e3],
                                // and A, A gives [e1 with subList [e0]].
                                for (int i = 0; i < list.size(); i++) {
                                    String setid = list.get(i).getB_live_setID();
                                    String nextSetid = i == list.size() - 1 ? null : list.get(i + 1).getB_live_setID();
                                    if (!setid.equals(nextSetid)) {
                                        list.get(i).setSubList(singleList);
                                        singleList = new ArrayList<MatchEntity>();
                                        bMatchList.add(list.get(i));

                                    } else {
                                        singleList.add(list.get(i));
                                    }
                                }

                                matchData = bMatchList;
                                //UI更新
                                liveAdapter.refresh(bMatchList);
                                // Only a refresh updates the status text; a load-more leaves it as
                                // it was.
                                tv_match.setText(MyApplication.GAMESTATUS);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // 刷新完成
                        pullRefreshMatch.refreshFinish(0);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request ends the refresh and keeps the previous list and status.
                pullRefreshMatch.refreshFinish(0);
            }
        }
        );
        MyApplication.mRequestQueue.add(bChatJsonRequest);

    }

    /**
     * 设置显示比赛直播的图片或者主页的图片
     */
    public void getMedia(String eventID, final String playerID) {
        // The body carries gameID, eventID (empty in "G" mode), the mode letter under the key
        // "playerID", and the language.
        JSONObject photoJsonObject = new JSONObject();
        try {
            photoJsonObject.put("gameID", gameID);
            photoJsonObject.put("eventID", eventID);
            photoJsonObject.put("playerID", playerID);
            photoJsonObject.put("language", MyApplication.LANGUAGE);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        JsonRequest<JSONObject> UserPhotoRequest = new JsonObjectRequest(Request.Method.POST,
                WebServiceUrl.COMMON_URL + "gamephotosearch/gamephotosearch",
                photoJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // There is no retCode check here: the grid is refreshed whenever a "datas"
                    // array parses, and a missing array or field leaves the grid as it was.
                    JSONArray jsonArray = response.getJSONArray("datas");
                    Log.i("jsonArrayinfo", "jsonArray=" + jsonArray.toString());

                    ArrayList<MediaEntity> data = new ArrayList<MediaEntity>();

                    // Items of any other file type are dropped, so the grid can end up empty even
                    // when datas has entries.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MediaEntity entity = new MediaEntity();
                        entity.setEventID(jsonArray.getJSONObject(i).getString("eventID"));
                        entity.setFileType(jsonArray.getJSONObject(i).getString("fileType"));
                        entity.setFilePath(jsonArray.getJSONObject(i).getString("filePath"));
                        entity.setCreateUserID(jsonArray.getJSONObject(i).getString("createUserID"));
                        entity.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
                        entity.setCreateUserName(jsonArray.getJSONObject(i).getString("createUserName"));
                        entity.setEventDescription(jsonArray.getJSONObject(i).getString("eventDescription"));
                        if (entity.getFileType().equals("P") || entity.getFileType().equals("M")) { //将图片与视频加入列表
                            data.add(entity);
                        }

                    }
                    // photoData is not updated here; the adapter is handed the freshly built list.
                    matchMediaAdapter.refresh(data);

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are only logged; the grid keeps the media of the previous request.
                Log.i("jsonArrayinfo", "error=" + error.toString());

            }
        });
        MyApplication.mRequestQueue.add(UserPhotoRequest);
    }

    /**
     * Reloads the grid for this fragment's own selection, with the same "G" or "S" choice a row
     * tap makes.
     */
    public void refresh() {
        if (eventID.equals("")) {
            getMedia(eventID, "G");
        } else {
            getMedia(eventID, "S");
        }
    }


    /**
     * No arguments are passed; the fragment takes its match from the MyApplication fields when its
     * view is created.
     */
    public static BmatchPictureFragment newInstance() {

        BmatchPictureFragment fragment = new BmatchPictureFragment();
        return fragment;
    }

}
