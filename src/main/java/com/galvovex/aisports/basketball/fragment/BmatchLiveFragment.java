/*
 * Shows a live basketball game: a header with each team's logo, name, per-quarter points and total
 * score, and a pull-to-refresh list of play-by-play events. onCreateView copies the game and team
 * identifiers out of MyApplication statics, binds the views and installs listeners. It then sends
 * two Volley POST requests, and inner-class listeners parse their JSON replies when they arrive.
 * The score reply also writes totals, team colors and quarter rules back into MyApplication
 * statics. The event replies become MatchEntity lists, which analysisSubdata groups by setID
 * before they reach BLiveAdapter. Pulling down repeats the first-page request, and pulling up asks
 * for older events before the last listed setID.
 */
package com.galvovex.aisports.basketball.fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.galvovex.aisports.basketball.adapter.BLiveAdapter;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.PullToRefreshLayout;
import com.galvovex.aisports.view.PullableListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All data arrives asynchronously after onCreateView, so the header cells and the list are filled
 * only once the replies are handled.
 */
public class BmatchLiveFragment extends Fragment {
    private static final String TAG = "bmatchlive";

    /**
     * 1. Fragment 布局引用
     */
    private View b_live_view;

    /**
     * 2. Fragment相关参数定义
     */
    private FragmentManager manager;
    private Fragment mCurrentFragment;

    /**
     * 3.适配器对象定义
     */
    private PullableListView b_live_listview;

    /**
     * Created only by setLiveInfoAdapter; the load-more listener reuses this instance instead of
     * building its own.
     */
    private BLiveAdapter adapter;


    /**
     * 4. 其它参数的定义
     */
    private Context context;
    private ProgressDialog pDialog;
    private View eventsDetailView;
    private PullToRefreshLayout pullRefreshLiveInfo;

    /**
     * Each call to getBLiveTopInfo replaces this with a new request object.
     */
    private JsonRequest<JSONObject> bLiveTopJsonRequest;    //上半部分
    private JSONObject bLiveTopJsonObject;

    /**
     * Shared by the first-page and load-more requests; whichever of getBLiveInfo or
     * loadMoreBLiveInfo ran last owns this request and its body in bLiveJsonObject.
     */
    private JsonRequest<JSONObject> bLiveJsonRequest;
    private JSONObject bLiveJsonObject;
    private TextView b_live_top_homescore;
    private TextView b_live_top_awayscore;
    private String b_live_top_homeTeamId;
    private String b_live_top_awayTeamId;
    private String homePhoto;
    private String awayPhoto;
    /**
     * Copied once from MyApplication.GAMEID in getBaseInfo and sent with every request this
     * fragment makes.
     */
    private String gameID;
    private String homeTeamId;
    private String awayTeamId;
    /**
     * Running totals summed from the quarter rows; the score listener resets both to zero before
     * summing, so a repeated reply does not add onto earlier totals.
     */
    private int homeScore = 0;
    private int awayScore = 0;
    private NetworkImageView b_live_top_homephoto;
    private NetworkImageView b_live_top_awayphoto;
    private ImageLoader imageLoader;
    private String searchTime;
    private TextView b_live_top_homeQ1;
    private TextView b_live_top_homeQ2;
    private TextView b_live_top_homeQ3;
    private TextView b_live_top_homeQ4;
    private TextView b_live_top_awayQ1;
    private TextView b_live_top_awayQ2;
    private TextView b_live_top_awayQ3;
    private TextView b_live_top_awayQ4;
    private TextView headView_text;
    private TextView b_live_top_homename;
    private TextView b_live_top_awayname;
    private String gameStatus;
    private String ruleMaxQuarterTime;
    private String b_live_top_homesimplename;
    private String b_live_top_awaysimplename;
    /**
     * Set from the flag passed to getBLiveInfo; when true, the reply or the error listener closes
     * the pull-down header through refreshFinish.
     */
    private boolean topPullRefreshFlag;
    /**
     * Set by loadMoreBLiveInfo and never cleared in this class; setLiveInfoAdapter treats it like
     * topPullRefreshFlag when deciding whether to call refreshFinish.
     */
    private boolean bottomPullRefreshFlag;

    /**
     * Rows currently shown: after analysisSubdata it holds only the last entry of each setID run,
     * with the earlier entries of that run in the entry's sub-list.
     */
    private ArrayList<MatchEntity> BLiveList;          //直播列表的数据存放集合
    private HashMap<String, String> bLiveTopScoreMap;   //上半部分总比分的键值存放集合
    private ArrayList<MatchEntity> lodeMoreBLiveList;
    /**
     * Built fresh in each analysisSubdata call and then assigned to BLiveList, so both fields
     * refer to the same list afterwards.
     */
    private ArrayList<MatchEntity> bMatchFinalList;       //最终数据集

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        b_live_view = inflater.inflate(R.layout.b_mtc_live_fragment, null);

        /**
         * 赋值----记录上一次点击事件时所点击的位置
         */
        MyApplication.EVENTID = "";
        // These MyApplication statics are written each time the view is created, before any
        // request goes out.
        MyApplication.COLORFLAG = 999;
        MyApplication.LASTPOSITION = 999;

        /**
         * 4. 其它功能初始化
         */
        context = getActivity();
        // Order matters: getBaseInfo fills gameID and the photo names that setViews and initData
        // read, and setViews must bind the views before setListener attaches to them and before
        // any reply can write into them.
        getBaseInfo();
        setViews();
        setListener();
        initData();

        /**
         * 2. Fragment初始化
         */
        manager = getActivity().getFragmentManager();
        mCurrentFragment = new BmatchLiveFragment();

        return b_live_view;
    }

    /**
     * Reads the current game and team values from MyApplication statics at view creation; later
     * changes to those statics are picked up only when the view is created again.
     */
    private void getBaseInfo() {
        gameID = MyApplication.GAMEID;
        homePhoto = MyApplication.HOMEPHOTO;
        awayPhoto = MyApplication.AWAYPHOTO;
        homeTeamId = MyApplication.HOMETEAMID;
        awayTeamId = MyApplication.AWAYTEAMID;
    }

    /**
     * 请求每节比分和直播列表数据
     **/
    private void initData() {
        // The two requests are independent and may complete in either order, because the header
        // and the list are filled by separate listeners.
        getBLiveTopInfo(gameID);
        // First page: up to 50 events, an empty lastTime and lastBeginSetID "0"; false means no
        // pull-down header is waiting to be closed when the reply returns.
        getBLiveInfo(gameID, "50", "", "0", false);
    }

    private void setViews() {

        imageLoader = MyApplication.getInstance().getImageLoader();

        pullRefreshLiveInfo = (PullToRefreshLayout) b_live_view.findViewById(R.id.refresh_news);
        b_live_listview = (PullableListView) b_live_view.findViewById(R.id.b_live_listView);     //下面直播的所有直播列表户文字描述
        b_live_top_homephoto = (NetworkImageView) b_live_view.findViewById(R.id.b_live_top_homephoto);
        b_live_top_awayphoto = (NetworkImageView) b_live_view.findViewById(R.id.b_live_top_awayphoto);
        b_live_top_homename = (TextView) b_live_view.findViewById(R.id.b_live_top_homename);
        b_live_top_awayname = (TextView) b_live_view.findViewById(R.id.b_live_top_awayname);
        b_live_top_homescore = (TextView) b_live_view.findViewById(R.id.b_live_top_homescore);
        b_live_top_awayscore = (TextView) b_live_view.findViewById(R.id.b_live_top_awayscore);
        b_live_top_homeQ1 = (TextView) b_live_view.findViewById(R.id.b_live_top_homeQ1);
        b_live_top_homeQ2 = (TextView) b_live_view.findViewById(R.id.b_live_top_homeQ2);
        b_live_top_homeQ3 = (TextView) b_live_view.findViewById(R.id.b_live_top_homeQ3);
        b_live_top_homeQ4 = (TextView) b_live_view.findViewById(R.id.b_live_top_homeQ4);
        b_live_top_awayQ1 = (TextView) b_live_view.findViewById(R.id.b_live_top_awayQ1);
        b_live_top_awayQ2 = (TextView) b_live_view.findViewById(R.id.b_live_top_awayQ2);
        b_live_top_awayQ3 = (TextView) b_live_view.findViewById(R.id.b_live_top_awayQ3);
        b_live_top_awayQ4 = (TextView) b_live_view.findViewById(R.id.b_live_top_awayQ4);
        headView_text = (TextView) b_live_view.findViewById(R.id.live_head_status);

        b_live_top_homephoto.setDefaultImageResId(R.drawable.logo_home_basketball);
        // The default drawable is set before the URL, so the logo placeholder is in place while
        // the image built from PHOTOS_URL plus the photo name loads.
        b_live_top_homephoto.setImageUrl(WebServiceUrl.PHOTOS_URL + homePhoto, imageLoader);
        b_live_top_awayphoto.setDefaultImageResId(R.drawable.logo_away_basketball);
        b_live_top_awayphoto.setImageUrl(WebServiceUrl.PHOTOS_URL + awayPhoto, imageLoader);

        b_live_top_homename.setText(MyApplication.HOMETEAMNAME);
        b_live_top_awayname.setText(MyApplication.AWAYTEAMNAME);

    }


    /**
     * 设置listView的适配器
     */
    private void setLiveInfoAdapter(ArrayList<MatchEntity> data) {
        // Builds the adapter from the BLiveList field, which analysisSubdata has just replaced
        // with the grouped rows; a new adapter on every first-page reply makes the list show that
        // page alone.
        adapter = new BLiveAdapter(context, BLiveList);
        b_live_listview.setAdapter(adapter);
        // refreshFinish(0) is called only when one of the pull flags is set; the initial load from
        // initData passes false for the top flag.
        if (topPullRefreshFlag || bottomPullRefreshFlag) {
            pullRefreshLiveInfo.refreshFinish(0);
        }
    }

    /**
     * 异步获取 每一节比分
     */
    public void getBLiveTopInfo(String gameId) {
        // This local variable hides the field of the same name, so the body stays local; a
        // JSONException from put is only printed, and the request is still sent.
        JSONObject bLiveTopJsonObject = new JSONObject();//传输对象
        try {
            bLiveTopJsonObject.put("gameID", gameId);
            bLiveTopJsonObject.put("language", MyApplication.LANGUAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Volley posts the JSON body and calls ResponseBliveTopListener on success or
        // ResponseBliveTopErrorListener on failure; both run on the main thread by default, so
        // they can update views directly.
        bLiveTopJsonRequest = new JsonObjectRequest(Request.Method.POST,
                WebServiceUrl.COMMON_URL + "teamqscoresearch/teamqscoresearch", bLiveTopJsonObject,
                new ResponseBliveTopListener(), new ResponseBliveTopErrorListener());
        MyApplication.mRequestQueue.add(bLiveTopJsonRequest);
    }

    /**
     * Handles the score reply: retCode 0 means success, and any other value leaves the header as
     * it was.
     */
    class ResponseBliveTopListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.d(TAG, "getBLiveTopInfo() response -> " + response.toString());

            try {
                int flag = response.getInt("retCode");
                //返回值接收--------获取当前每一个赛节的比分集合
                if (flag == 0) {
                    // The team IDs in the reply, not MyApplication.HOMETEAMID, decide which rows
                    // count as home and which as away.
                    b_live_top_homeTeamId = response.get("homeTeamID").toString();
                    b_live_top_awayTeamId = response.get("awayTeamID").toString();

                    JSONArray jsonArray = (JSONArray) response.get("datas");
                    int length = jsonArray.length();

                    // The quarter rules are written to MyApplication statics as strings; this
                    // class reads none of them back.
                    MyApplication.RULEMAXQUARTERTIME = response.get("quarterTime").toString();
                    // MAXQUARTER is taken from the last row, so the rows are expected in quarter
                    // order. With an empty datas array, getJSONObject(-1) throws a JSONException,
                    // which the catch below prints, and the rest of the header update is skipped.
                    MyApplication.MAXQUARTER = jsonArray.getJSONObject(length - 1).getString("quarter");
                    MyApplication.RULEOVERTIME1 = response.get("overTime1").toString();
                    MyApplication.RULEOVERTIME2 = response.get("overTime2").toString();

                    // getString throws if either color is missing, which ends the update before
                    // any quarter cell or total is set.
                    MyApplication.HOMETEAMCOLOR = response.getString("homeTeamColor");
                    MyApplication.AWAYTEAMCOLOR = response.getString("awayTeamColor");

                    bLiveTopScoreMap = new HashMap<String, String>();
                    homeScore = 0;
                    awayScore = 0;
                    //每一个赛节比分分流处理----分别获取两个deamid对应的比分
                    for (int i = 0; i <= length - 1; i++) {
                        String teamId = jsonArray.getJSONObject(i).getString("teamID");//获取当前赛节teamId
                        String points = jsonArray.getJSONObject(i).getString("points"); //获取当前赛节的比分
                        // parseInt throws NumberFormatException on a non-numeric quarter or points
                        // value, and this method catches only JSONException.
                        int quarter = Integer.parseInt(jsonArray.getJSONObject(i).getString("quarter"));   //获取当前赛节

                        // A row whose teamID matches neither team adds to no total and sets no
                        // cell.
                        if (b_live_top_homeTeamId.equals(teamId)) {    //如果是主队则对应操作

                            homeScore += Integer.parseInt(points);  //更新主队当前分数
                            // Quarters above 4, such as overtime rows, still add to the total but
                            // have no cell of their own, so the default branch does nothing.
                            switch (quarter) {
                                case 1:
                                    b_live_top_homeQ1.setText(points);
                                    break;
                                case 2:
                                    b_live_top_homeQ2.setText(points);
                                    break;
                                case 3:
                                    b_live_top_homeQ3.setText(points);
                                    break;
                                case 4:
                                    b_live_top_homeQ4.setText(points);
                                    break;
                                default:
                            }
                        } else if (b_live_top_awayTeamId.equals(teamId)) {        //客队对应操作
                            //更新客队当前分数
                            awayScore += Integer.parseInt(points);

                            switch (quarter) {
                                case 1:
                                    b_live_top_awayQ1.setText(points);
                                    break;
                                case 2:
                                    b_live_top_awayQ2.setText(points);
                                    break;
                                case 3:
                                    b_live_top_awayQ3.setText(points);
                                    break;
                                case 4:
                                    b_live_top_awayQ4.setText(points);
                                    break;
                                default:
                            }
                        }
                    }

                    /**
                     * 把分数返回到全局变量中
                     */
                    MyApplication.HOMESCORE = String.valueOf(homeScore);
                    MyApplication.AWAYSCORE = String.valueOf(awayScore);

                    //将最后计算出来的homeScore/awayScore更新  b_live_top_homescore/b_live_top_awayscore
                    b_live_top_homescore.setText(String.valueOf(homeScore));
                    b_live_top_awayscore.setText(String.valueOf(awayScore));
                    //比分对比之后设置不同得分颜色
                    if (homeScore > awayScore) {
                        b_live_top_homescore.setTextColor(Color.parseColor("#FFBC37"));
                    } else if (homeScore < awayScore) {
                        b_live_top_awayscore.setTextColor(Color.parseColor("#FFBC37"));
                    }

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    class ResponseBliveTopErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Failures are only logged; the header keeps whatever it showed before.
            Log.e(TAG, error.getMessage(), error);

        }

    }


    /**
     * 异步获取下半部分直播----直播列表
     *
     * @param topPullRefreshFlag
     */
    public void getBLiveInfo(String gameId, String displayNum, String lastTime, String lastBeginSetID, boolean topPullRefreshFlag) {

        // Recorded before sending, so the reply or error listener knows whether a pull-down
        // gesture is waiting to be closed.
        this.topPullRefreshFlag = topPullRefreshFlag;

        // Request body for the event list; every call from this class sends lastTime as empty and
        // lastBeginSetID as "0".
        bLiveJsonObject = new JSONObject();//传输对象
        try {
            bLiveJsonObject.put("gameID", gameId);
            bLiveJsonObject.put("displayNum", displayNum);
            bLiveJsonObject.put("lastTime", lastTime);
            bLiveJsonObject.put("lastBeginSetID", lastBeginSetID);
            bLiveJsonObject.put("language", MyApplication.LANGUAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bLiveJsonRequest = new JsonObjectRequest(Request.Method.POST,
                WebServiceUrl.COMMON_URL + "gameeventlistsearch/gameeventlistsearch", bLiveJsonObject,
                new ResponseBliveListener(), new ResponseBliveErrorListener());
        MyApplication.mRequestQueue.add(bLiveJsonRequest);
    }

    /**
     * Handles the first-page reply: merges the lineup entry into the event array, converts each
     * entry to a MatchEntity, groups the entries by setID and installs a fresh adapter.
     */
    class ResponseBliveListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.d("info1", "response -> " + response.toString());
            try {
                int retCode = response.getInt("retCode");
                Log.i("retCode", String.valueOf(retCode));
                if (retCode == 0) {
                    JSONArray bLiveInfoJsonArray = response.getJSONArray("datas2");
                    //datas1中第一条球员数据追加到事件列表末尾
                    JSONArray aJsonArray = response.getJSONArray("datas1");
                    // With an empty datas1 no lineup row is added; otherwise only its first
                    // element is appended after all the datas2 events, so it ends up as the last
                    // row.
                    if (aJsonArray.length() != 0) {
                        JSONObject bLiveInfoJsonArrayPlayer = (JSONObject) response.getJSONArray("datas1").get(0);
                        bLiveInfoJsonArray.put(bLiveInfoJsonArrayPlayer);
                    }

                    searchTime = response.getString("searchTime");
                    gameStatus = response.getString("gameStatus");
                    // The game status string from the reply becomes the list header text.
                    headView_text.setText(gameStatus);

                    //关闭进度条的Dialog
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hidePDialog();
                        }
                    }, 1000);

                    // A new list for each reply, so a refresh replaces the previous rows rather
                    // than adding to them.
                    BLiveList = new ArrayList<MatchEntity>();//需要用到的数据集合
                    int bLiveInfoJsonArrayLength = bLiveInfoJsonArray.length();

                    for (int a = 0; a < bLiveInfoJsonArrayLength; a++) {

                        JSONObject eventJsonObj = bLiveInfoJsonArray.getJSONObject(a);
                        // eventID "10001" marks a lineup entry with five player IDs and names per
                        // team; its setID goes into the player-specific field, not the one
                        // analysisSubdata groups on.
                        if (eventJsonObj.getString("eventID").equals("10001")) {
                            JSONObject player_jsonObj = bLiveInfoJsonArray.getJSONObject(a);
                            MatchEntity MatchEntity1 = new MatchEntity();
                            MatchEntity1.setB_live_eventID(player_jsonObj.getString("eventID"));
                            MatchEntity1.setB_live_player_setID(player_jsonObj.getString("setID"));
                            MatchEntity1.setB_live_player_homeTeamID(player_jsonObj.getString("homeTeamID"));
                            MatchEntity1.setB_live_player_homeTeamName(player_jsonObj.getString("homeTeamName"));
                            MatchEntity1.setB_live_player_homeTeamColor(player_jsonObj.getString("homeTeamColor"));
                            MatchEntity1.setB_live_player_homePlayerID1(player_jsonObj.getString("homePlayerID1"));
                            MatchEntity1.setB_live_player_homePlayerName1(player_jsonObj.getString("homePlayerName1"));
                            MatchEntity1.setB_live_player_homePlayerID2(player_jsonObj.getString("homePlayerID2"));
                            MatchEntity1.setB_live_player_homePlayerName2(player_jsonObj.getString("homePlayerName2"));
                            MatchEntity1.setB_live_player_homePlayerID3(player_jsonObj.getString("homePlayerID3"));
                            MatchEntity1.setB_live_player_homePlayerName3(player_jsonObj.getString("homePlayerName3"));
                            MatchEntity1.setB_live_player_homePlayerID4(player_jsonObj.getString("homePlayerID4"));
                            MatchEntity1.setB_live_player_homePlayerName4(player_jsonObj.getString("homePlayerName4"));
                            MatchEntity1.setB_live_player_homePlayerID5(player_jsonObj.getString("homePlayerID5"));
                            MatchEntity1.setB_live_player_homePlayerName5(player_jsonObj.getString("homePlayerName5"));
                            MatchEntity1.setB_live_player_awayTeamID(player_jsonObj.getString("awayTeamID"));
                            MatchEntity1.setB_live_player_awayTeamName(player_jsonObj.getString("awayTeamName"));
                            MatchEntity1.setB_live_player_awayTeamColor(player_jsonObj.getString("awayTeamColor"));
                            MatchEntity1.setB_live_player_awayPlayerID1(player_jsonObj.getString("awayPlayerID1"));
                            MatchEntity1.setB_live_player_awayPlayerName1(player_jsonObj.getString("awayPlayerName1"));
                            MatchEntity1.setB_live_player_awayPlayerID2(player_jsonObj.getString("awayPlayerID2"));
                            MatchEntity1.setB_live_player_awayPlayerName2(player_jsonObj.getString("awayPlayerName2"));
                            MatchEntity1.setB_live_player_awayPlayerID3(player_jsonObj.getString("awayPlayerID3"));
                            MatchEntity1.setB_live_player_awayPlayerName3(player_jsonObj.getString("awayPlayerName3"));
                            MatchEntity1.setB_live_player_awayPlayerID4(player_jsonObj.getString("awayPlayerID4"));
                            MatchEntity1.setB_live_player_awayPlayerName4(player_jsonObj.getString("awayPlayerName4"));
                            MatchEntity1.setB_live_player_awayPlayerID5(player_jsonObj.getString("awayPlayerID5"));
                            MatchEntity1.setB_live_player_awayPlayerName5(player_jsonObj.getString("awayPlayerName5"));
                            MatchEntity1.setB_live_player_photoNum(player_jsonObj.getInt("photoNum"));
                            MatchEntity1.setB_live_player_commentNum(player_jsonObj.getInt("commentNum"));

                            BLiveList.add(MatchEntity1);
                        } else {
                            MatchEntity MatchEntity1 = new MatchEntity();
                            MatchEntity1.setB_live_isok(eventJsonObj.getString("isOK"));
                            MatchEntity1.setB_live_teamColor(eventJsonObj.getString("teamColor"));
                            MatchEntity1.setB_live_awayScore(eventJsonObj.getInt("awayScore"));
                            MatchEntity1.setB_live_commentNum(eventJsonObj.getInt("commentNum"));
                            MatchEntity1.setB_live_eventDesc1(eventJsonObj.getString("eventDescription1"));
                            MatchEntity1.setB_live_eventDesc2(eventJsonObj.getString("eventDescription2"));
                            MatchEntity1.setB_live_eventID(eventJsonObj.getString("eventID"));
                            MatchEntity1.setB_live_eventName(eventJsonObj.getString("eventName"));
                            MatchEntity1.setB_live_homeScore(eventJsonObj.getInt("homeScore"));
                            MatchEntity1.setB_live_photoNum(eventJsonObj.getInt("photoNum"));
                            MatchEntity1.setB_live_playID(eventJsonObj.getString("playID"));
                            MatchEntity1.setB_live_quarter(eventJsonObj.getString("quarter"));
                            MatchEntity1.setB_live_seq(eventJsonObj.getString("seq"));
                            MatchEntity1.setB_live_setID(eventJsonObj.getString("setID"));
                            MatchEntity1.setB_live_startTime(eventJsonObj.getString("startTime"));
                            MatchEntity1.setB_live_teamID(eventJsonObj.getString("teamID"));
                            Log.i("info47", eventJsonObj.getString("teamID"));
                            // Photo and comment counts are also copied into the player fields, so
                            // both kinds of row carry them there.
                            MatchEntity1.setB_live_player_photoNum(eventJsonObj.getInt("photoNum"));
                            MatchEntity1.setB_live_player_commentNum(eventJsonObj.getInt("commentNum"));

                            BLiveList.add(MatchEntity1);
                        }
                    }
                    //按setID分组整理数据后再交给adapter
                    analysisSubdata(BLiveList);
                    // setLiveInfoAdapter reads BLiveList, so analysisSubdata must run first to
                    // replace it with the grouped list.
                    setLiveInfoAdapter(BLiveList);
                } else {
                    // A non-zero retCode still ends the refresh, so a pending pull-down is not
                    // left open.
                    pullRefreshLiveInfo.refreshFinish(0);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                pullRefreshLiveInfo.refreshFinish(0);
            } catch (JSONException e) {
                e.printStackTrace();
                pullRefreshLiveInfo.refreshFinish(0);
            }
        }

    }

    /**
     * 最后得到的数据结构处理---列表中含列表，并进行展开和收缩比对操作
     */
    private void analysisSubdata(ArrayList<MatchEntity> list) {
        bMatchFinalList = new ArrayList<MatchEntity>();
        ArrayList<MatchEntity> singleList = new ArrayList<MatchEntity>();

        for (int a = 0; a < list.size(); a++) {
            String setid = list.get(a).getB_live_setID();
            // The last entry has no successor, so it always closes its group whatever its setID.
            String nextSetid = a == list.size() - 1 ? null : list.get(a + 1).getB_live_setID();
            //最后一项、及其后为阵容项（无setID）的一项，结束其所在的组
            if (nextSetid == null || !setid.equals(nextSetid)) {
                // The sub-list is handed over and a new one is started, so each group gets its own
                // list object.
                list.get(a).setSubList(singleList);
                singleList = new ArrayList<MatchEntity>();
                bMatchFinalList.add(list.get(a));
            } else {
                singleList.add(list.get(a));
            }
        }
        //因为最终的数据需要通过bLiveList获取，则bLiveList的值应该为bMatchFinalList的值
        BLiveList = bMatchFinalList;
    }

    /**
     * Only a pull-down request closes the header on failure; a failed initial load is just logged.
     */
    class ResponseBliveErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, error.getMessage(), error);
            if (topPullRefreshFlag) {
                pullRefreshLiveInfo.refreshFinish(0);
            }
        }
    }


    /**
     * 异步加载更多直播
     *
     * @param gameId
     * @param displayNum
     * @param beginSetID
     * @param topPullRefreshFlag
     */
    public void loadMoreBLiveInfo(String gameId, String displayNum, String beginSetID, boolean topPullRefreshFlag) {
        // Stores the passed flag in bottomPullRefreshFlag; the only call in this class passes
        // true.
        this.bottomPullRefreshFlag = topPullRefreshFlag;
        // Reuses the bLiveJsonObject field and overwrites the body of any earlier first-page
        // request; older pages are selected by beginSetID instead of lastTime.
        bLiveJsonObject = new JSONObject();//传输对象
        try {
            bLiveJsonObject.put("gameID", gameId);
            bLiveJsonObject.put("displayNum", displayNum);
            bLiveJsonObject.put("beginSetID", beginSetID);
            bLiveJsonObject.put("language", MyApplication.LANGUAGE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        bLiveJsonRequest = new JsonObjectRequest(Request.Method.POST,
                WebServiceUrl.COMMON_URL + "gamebeforeeventsearch/gamebeforeeventsearch", bLiveJsonObject,
                new ResponseLoadMoreBliveListener(), new ResponseLoadMoreBliveErrorListener());
        MyApplication.mRequestQueue.add(bLiveJsonRequest);
    }

    /**
     * Handles a page of older events with the same parsing as the first page, then passes the
     * grouped page to the existing adapter.
     */
    class ResponseLoadMoreBliveListener implements Response.Listener<JSONObject> {

        @Override
        public void onResponse(JSONObject response) {
            Log.d("info1", "response -> " + response.toString());

            try {
                int retCode = response.getInt("retCode");
                Log.i("retCode", String.valueOf(retCode));
                if (retCode == 0) {
                    JSONArray moreBLiveInfoJsonArray = response.getJSONArray("datas2");

                    //datas1可能为空，不为空时追加其第一条球员数据
                    JSONArray bJsonArray = response.getJSONArray("datas1");
                    if (bJsonArray.length() != 0) {
                        JSONObject moreBLivePlayerJsonArray = (JSONObject) response.getJSONArray("datas1").get(0);
                        moreBLiveInfoJsonArray.put(moreBLivePlayerJsonArray);
                    }

                    // A fresh list for each page; the first-page rows in BLiveList stay untouched
                    // until analysisSubdata reassigns the field.
                    lodeMoreBLiveList = new ArrayList<MatchEntity>();//需要用到的数据集合
                    int moreBLiveInfoJsonArrayLength = moreBLiveInfoJsonArray.length();
                    for (int a = 0; a < moreBLiveInfoJsonArrayLength; a++) {
                        JSONObject moreLiveEventJsonObj = moreBLiveInfoJsonArray.getJSONObject(a);
                        // This is the same lineup test as in the first-page listener, so any
                        // change to the entry format must be made in both loops.
                        if (moreLiveEventJsonObj.getString("eventID").equals("10001")) {
                            JSONObject moreLivePlayerJsonObj = moreBLiveInfoJsonArray.getJSONObject(a);
                            MatchEntity MatchEntity1 = new MatchEntity();
                            MatchEntity1.setB_live_eventID(moreLivePlayerJsonObj.getString("eventID"));
                            MatchEntity1.setB_live_player_setID(moreLivePlayerJsonObj.getString("setID"));
                            MatchEntity1.setB_live_player_homeTeamID(moreLivePlayerJsonObj.getString("homeTeamID"));
                            MatchEntity1.setB_live_player_homeTeamName(moreLivePlayerJsonObj.getString("homeTeamName"));
                            MatchEntity1.setB_live_player_homeTeamColor(moreLivePlayerJsonObj.getString("homeTeamColor"));
                            MatchEntity1.setB_live_player_homePlayerID1(moreLivePlayerJsonObj.getString("homePlayerID1"));
                            MatchEntity1.setB_live_player_homePlayerName1(moreLivePlayerJsonObj.getString("homePlayerName1"));
                            MatchEntity1.setB_live_player_homePlayerID2(moreLivePlayerJsonObj.getString("homePlayerID2"));
                            MatchEntity1.setB_live_player_homePlayerName2(moreLivePlayerJsonObj.getString("homePlayerName2"));
                            MatchEntity1.setB_live_player_homePlayerID3(moreLivePlayerJsonObj.getString("homePlayerID3"));
                            MatchEntity1.setB_live_player_homePlayerName3(moreLivePlayerJsonObj.getString("homePlayerName3"));
                            MatchEntity1.setB_live_player_homePlayerID4(moreLivePlayerJsonObj.getString("homePlayerID4"));
                            MatchEntity1.setB_live_player_homePlayerName4(moreLivePlayerJsonObj.getString("homePlayerName4"));
                            MatchEntity1.setB_live_player_homePlayerID5(moreLivePlayerJsonObj.getString("homePlayerID5"));
                            MatchEntity1.setB_live_player_homePlayerName5(moreLivePlayerJsonObj.getString("homePlayerName5"));
                            MatchEntity1.setB_live_player_awayTeamID(moreLivePlayerJsonObj.getString("awayTeamID"));
                            MatchEntity1.setB_live_player_awayTeamName(moreLivePlayerJsonObj.getString("awayTeamName"));
                            MatchEntity1.setB_live_player_awayTeamColor(moreLivePlayerJsonObj.getString("awayTeamColor"));
                            MatchEntity1.setB_live_player_awayPlayerID1(moreLivePlayerJsonObj.getString("awayPlayerID1"));
                            MatchEntity1.setB_live_player_awayPlayerName1(moreLivePlayerJsonObj.getString("awayPlayerName1"));
                            MatchEntity1.setB_live_player_awayPlayerID2(moreLivePlayerJsonObj.getString("awayPlayerID2"));
                            MatchEntity1.setB_live_player_awayPlayerName2(moreLivePlayerJsonObj.getString("awayPlayerName2"));
                            MatchEntity1.setB_live_player_awayPlayerID3(moreLivePlayerJsonObj.getString("awayPlayerID3"));
                            MatchEntity1.setB_live_player_awayPlayerName3(moreLivePlayerJsonObj.getString("awayPlayerName3"));
                            MatchEntity1.setB_live_player_awayPlayerID4(moreLivePlayerJsonObj.getString("awayPlayerID4"));
                            MatchEntity1.setB_live_player_awayPlayerName4(moreLivePlayerJsonObj.getString("awayPlayerName4"));
                            MatchEntity1.setB_live_player_awayPlayerID5(moreLivePlayerJsonObj.getString("awayPlayerID5"));
                            MatchEntity1.setB_live_player_awayPlayerName5(moreLivePlayerJsonObj.getString("awayPlayerName5"));
                            MatchEntity1.setB_live_player_photoNum(moreLivePlayerJsonObj.getInt("photoNum"));
                            MatchEntity1.setB_live_player_commentNum(moreLivePlayerJsonObj.getInt("commentNum"));

                            lodeMoreBLiveList.add(MatchEntity1);

                        } else {
                            MatchEntity MatchEntity1 = new MatchEntity();
                            MatchEntity1.setB_live_isok(moreLiveEventJsonObj.getString("isOK"));
                            MatchEntity1.setB_live_teamColor(moreLiveEventJsonObj.getString("teamColor"));
                            MatchEntity1.setB_live_awayScore(moreLiveEventJsonObj.getInt("awayScore"));
                            MatchEntity1.setB_live_commentNum(moreLiveEventJsonObj.getInt("commentNum"));
                            MatchEntity1.setB_live_eventDesc1(moreLiveEventJsonObj.getString("eventDescription1"));
                            MatchEntity1.setB_live_eventDesc2(moreLiveEventJsonObj.getString("eventDescription2"));
                            MatchEntity1.setB_live_eventID(moreLiveEventJsonObj.getString("eventID"));
                            MatchEntity1.setB_live_eventName(moreLiveEventJsonObj.getString("eventName"));
                            MatchEntity1.setB_live_homeScore(moreLiveEventJsonObj.getInt("homeScore"));
                            MatchEntity1.setB_live_photoNum(moreLiveEventJsonObj.getInt("photoNum"));
                            MatchEntity1.setB_live_playID(moreLiveEventJsonObj.getString("playID"));
                            MatchEntity1.setB_live_quarter(moreLiveEventJsonObj.getString("quarter"));
                            MatchEntity1.setB_live_seq(moreLiveEventJsonObj.getString("seq"));
                            MatchEntity1.setB_live_setID(moreLiveEventJsonObj.getString("setID"));
                            MatchEntity1.setB_live_startTime(moreLiveEventJsonObj.getString("startTime"));
                            MatchEntity1.setB_live_teamID(moreLiveEventJsonObj.getString("teamID"));
                            MatchEntity1.setB_live_player_photoNum(moreLiveEventJsonObj.getInt("photoNum"));
                            MatchEntity1.setB_live_player_commentNum(moreLiveEventJsonObj.getInt("commentNum"));
                            lodeMoreBLiveList.add(MatchEntity1);
                        }
                    }

                    Log.i("info32", "lodemore--BLiveList--------" + lodeMoreBLiveList.toString());

                    // analysisSubdata replaces BLiveList with this page's groups alone, so the
                    // field no longer holds the earlier rows, and the next load-more starts from
                    // this page's last entry.
                    analysisSubdata(lodeMoreBLiveList);//bLiveList值在这个方法中传出
                    // adapter is set only by setLiveInfoAdapter, so this call relies on a
                    // first-page reply having been handled before the load-more reply arrives.
                    adapter.refresh(BLiveList);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs after a success, a non-zero retCode or a caught parse failure, so the footer is
            // closed once any of these replies is handled.
            pullRefreshLiveInfo.loadmoreFinish(0);
        }

    }

    /**
     * A failed page request only closes the footer; the list keeps its current rows.
     */
    class ResponseLoadMoreBliveErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e(TAG, error.getMessage(), error);
            pullRefreshLiveInfo.loadmoreFinish(0);
        }
    }


    /**
     * 设置点击事件，和刷新和数据分页的解决对方案
     */
    private void setListener() {

        b_live_top_homephoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        b_live_top_awayphoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        });

        // Pull-down reloads the first 50 events with the top flag set, and pull-up pages backwards
        // from the last row.
        pullRefreshLiveInfo.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {
            /**
             * 下拉刷新操作
             */
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getBLiveInfo(gameID, "50", "", "0", true);
            }

            /**
             * 加载更多操作
             */
            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                //取列表最后一项的setID（阵容项取其eventID），列表为空时用"99999"
                String beginSetId = "";

                // Example: if the last row has eventID "10001", beginSetId becomes "10001"; if its
                // setID is "352", loadMoreBLiveInfo asks for 20 events from "352"; with no rows it
                // becomes "99999". Both marker values close the footer without a request. Because
                // a first-page reply puts any lineup row last, paging stops whenever that reply
                // held a lineup.
                int bLiveListSize = BLiveList == null ? 0 : BLiveList.size();
                if (bLiveListSize == 0) {
                    beginSetId = "99999";
                } else {
                    MatchEntity lastEntity = BLiveList.get(BLiveList.size() - 1);
                    beginSetId = "10001".equals(lastEntity.getB_live_eventID()) ? "10001" : lastEntity.getB_live_setID();
                }

                if (!beginSetId.equals("10001") && !beginSetId.equals("99999")) {
                    loadMoreBLiveInfo(gameID, "20", beginSetId, true);
                } else {
                    pullRefreshLiveInfo.loadmoreFinish(0);
                }
            }
        });
    }

    /**
     * 关闭进度条的Dialog
     */
    public void hidePDialog() {
        // The null check followed by clearing the field means repeated calls dismiss the dialog at
        // most once.
        if (pDialog != null) {
            pDialog.dismiss();
        }
        pDialog = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses any open dialog when the fragment is destroyed; the delayed runnable from a
        // reply may still call hidePDialog afterwards, and the null check handles that.
        hidePDialog();
    }

    /**
     * A factory with no arguments; the fragment reads its game from MyApplication statics instead
     * of a Bundle.
     */
    public static BmatchLiveFragment newInstance() {
        BmatchLiveFragment fragment = new BmatchLiveFragment();
        return fragment;
    }


}
