/*
 * Drives the app's home page as an Android fragment that picks one of two layouts when its view is
 * created. When MyApplication.LOGIN_STATE is 0 it shows a pull-to-refresh list of posts plus a
 * button to write one; otherwise it shows register and login buttons that open those activities. A
 * pull-to-refresh fetch POSTs to the comment search endpoint and replaces the list, and a
 * load-more fetch POSTs the userID and seq of the last held post as a cursor. Both requests go
 * through the shared Volley queue in MyApplication, and their JSON pages are mapped field by field
 * into ContributeDetilesInforEntity objects before reaching the adapter. Static flags in
 * MyApplication (FLAG, CONTRIBUTEREFRESH, REFRESH) decide whether onCreateView or onResume starts
 * a refresh, and each flag is reset once its fetch is queued.
 */
package com.galvovex.aisports.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ContributeActivity;
import com.galvovex.aisports.activity.ContributeDetailsActivity;
import com.galvovex.aisports.activity.LoginActivity;
import com.galvovex.aisports.activity.RegisterActivity;
import com.galvovex.aisports.adapter.HomePageListAdapter;
import com.galvovex.aisports.biz.VideoImageBiz;
import com.galvovex.aisports.entity.ContributeDetilesInforEntity;
import com.galvovex.aisports.utils.LogUtil;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.RefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页 Fragment
 */
public class HomepageFragment extends Fragment {
    /**
     * Found only in the layout used when the login state is not 0; they stay null in the feed
     * layout.
     */
    private Button bt_Login, bt_Register;
    /**
     * Built in setViewsLogin around the data list as it is at that moment; later pages reach it
     * only through refresh and refreshLoad.
     */
    private HomePageListAdapter adapter;
    /**
     * Holds the most recently received page, which is either the whole refresh result or only the
     * latest load-more page, and its last element is the load-more cursor.
     */
    private ArrayList<ContributeDetilesInforEntity> data;//投稿集合
    private ImageView ivContribute;
    /**
     * Exists only in the feed layout, so code reached from the other layout must not assume it is
     * set.
     */
    private RefreshListView lvHomepage;
    private View view;
    /**
     * Reused by the refresh response to build the "REFRESH" broadcast.
     */
    protected Intent intent;
    /**
     * Static, so every instance shares it; it is overwritten from MyApplication.LOGIN_STATE each
     * time onCreateView runs.
     */
    private static int state;
    private VideoImageBiz biz;
    /**
     * Created only when the login state is 0 and null otherwise, which is why both dismiss sites
     * check for null.
     */
    private ProgressDialog pDialog;


    /**
     * Takes no arguments and sets no bundle; all configuration comes from MyApplication statics
     * read in onCreateView.
     */
    public static HomepageFragment newInstance() {

        HomepageFragment fragment = new HomepageFragment();

        return fragment;

    }

    /**
     * Chooses the layout from the login state, and for the feed layout prepares the loading dialog
     * and may start a refresh. The order matters here, because the view must be inflated and the
     * list and adapter bound before getContributeMessage runs, since its response uses adapter and
     * lvHomepage.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        biz = new VideoImageBiz(getActivity(), "home");
        data = new ArrayList<ContributeDetilesInforEntity>();
        state = MyApplication.LOGIN_STATE;
        if (state == 0) {
            pDialog = new ProgressDialog(getActivity());
            pDialog.setMessage("Loading...");
            pDialog.setCanceledOnTouchOutside(false);
            // The dialog appears for any of the three flags, but only FLAG and CONTRIBUTEREFRESH
            // fetch in this method. For REFRESH the fetch starts in onResume, which runs after
            // onCreateView, and that response is what dismisses the dialog.
            if (MyApplication.FLAG || MyApplication.CONTRIBUTEREFRESH == 1 || MyApplication.REFRESH == 1) {
                pDialog.show();
            }
            // Inflated with a null parent, so the layout root's own layout parameters are not
            // applied against the container.
            view = inflater.inflate(R.layout.fragment_homepage_logon, null);
            setViewsLogin();
            setListenersLogin();
            // FLAG is cleared after its fetch, so recreating the view later does not fetch again
            // unless some other code sets the flag again.
            if (MyApplication.FLAG) {
                getContributeMessage();
                MyApplication.FLAG = false;
            }
            // Both branches can fire in the same call, which sends two refresh requests that each
            // replace the list when they return.
            if (MyApplication.CONTRIBUTEREFRESH == 1) {
                //发布投稿后刷新
                getContributeMessage();
                MyApplication.CONTRIBUTEREFRESH = 0;
            }
        } else {
            // In this branch pDialog, adapter and lvHomepage are never assigned.
            view = inflater.inflate(R.layout.fragment_homepage, null);
            setViews();
            setListeners();
        }
        return view;
    }


    /**
     * Handles a refresh that was requested while this fragment was not visible, for example after
     * returning from another screen.
     */
    @Override
    public void onResume() {

        // Only logs; nothing else depends on correntTab here.
        if (MyApplication.correntTab == 0) {
            LogUtil.e("HomepageFragment", "MyApplication.correntTab====0");
        }
        // REFRESH is reset right after the request is queued, not when it succeeds, so a failed
        // fetch is not retried on the next resume.
        if (MyApplication.REFRESH == 1) {//需要刷新时重新获取投稿
            getContributeMessage();
            MyApplication.REFRESH = 0;
        }
        super.onResume();
    }

    /**
     * Must run after the view is inflated. The adapter gets the data list that exists right now,
     * which is empty on first creation.
     */
    private void setViewsLogin() {
        ivContribute = (ImageView) view.findViewById(R.id.iv_contribute);//发布文章
        lvHomepage = (RefreshListView) view.findViewById(R.id.lv);//刷新加载更多
        adapter = new HomePageListAdapter(getActivity(), data);
        lvHomepage.setAdapter(adapter);
    }

    /**
     * Sets up the write button, item taps and the pull/load-more callbacks of the custom list, and
     * requires setViewsLogin to have run first.
     */
    private void setListenersLogin() {
        ivContribute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ContributeActivity.class);
                // Extra key and value the contribute screen receives; the key is spelled "tittle"
                // and must match what that activity reads.
                intent.putExtra("tittle", "文章");
                startActivity(intent);
            }
        });
        // 点击投稿ListView的item 跳转到投稿详情
        lvHomepage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ContributeDetailsActivity.class);
                // The item is read from the parent's adapter at the given position rather than
                // from data, so it follows whatever adapter the list view actually wraps.
                ContributeDetilesInforEntity infor = (ContributeDetilesInforEntity) parent.getAdapter().getItem(position);
                String commentUser = infor.getUserID();
                int seq = infor.getSeq();
                // The post is identified to the details screen by its author's userID together
                // with its seq.
                intent.putExtra("commentUser", commentUser);
                intent.putExtra("seq", seq);
                startActivity(intent);
            }
        });

        // 下拉刷新 加载更多监听
        lvHomepage.setOnRefreshListener(new RefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always refetches the first page and replaces the list; it does not
                // merge with what is already shown.
                getContributeMessage();

            }

            @Override
            public void onLoadingMore() {
                // Passes the current data list, whose last element becomes the load-more cursor.
                loadMoreUsers(data);
            }
        });

    }

    /**
     * Used only for the layout shown when the login state is not 0.
     */
    private void setViews() {

        bt_Register = (Button) view.findViewById(R.id.button_register);

        bt_Login = (Button) view.findViewById(R.id.button_login);

    }

    /**
     * Each button just starts its activity, with no extras.
     */
    private void setListeners() {
        bt_Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RegisterActivity.class));
            }

        });

        bt_Login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getActivity(), LoginActivity.class));

            }
        });
    }

    /**
     * 上拉 加载更多
     *
     * @param newEntity 当前投稿集合
     */
    public void loadMoreUsers(ArrayList<ContributeDetilesInforEntity> newEntity) {
        // Uses the last element as a cursor. For example, if the last held post has userID "u1"
        // and seq 57, loadNewContribute sends lastUser "u1" and lastSeq 57. With an empty list no
        // request is made at all.
        int size = newEntity.size();
        if (size == 0) {
        } else {
            String lastUserId = newEntity.get(size - 1).getUserID();
            int lastSeq = newEntity.get(size - 1).getSeq();
            Log.i("info877", "获得数据成功,正在更新" + lastUserId + lastSeq);
            loadNewContribute(lastUserId, lastSeq);
        }

    }

    /**
     * 下拉刷新 获取投稿消息
     */
    public void getContributeMessage() {
        // Body for the first page: up to 20 posts, with lastTime and lastUser blank and lastSeq 0,
        // unlike load-more, which sends the last post's values.
        final JSONObject ContributeJsonObject = new JSONObject();
        try {
            ContributeJsonObject.put("userID", MyApplication.USERID);
            ContributeJsonObject.put("displayNum", 20);
            ContributeJsonObject.put("lastTime", "");
            ContributeJsonObject.put("lastUser", "");
            ContributeJsonObject.put("lastSeq", 0);
            ContributeJsonObject.put("language", MyApplication.LANGUAGE);
        } catch (JSONException e) {
            // A put failure is only logged, and the request is still sent with whatever keys were
            // added before it.
            e.printStackTrace();
        }

        // POSTs the body to the comment search endpoint. Volley calls one of the two listeners on
        // the main thread, so the UI calls inside them need no extra hand-off.
        JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(Request.Method.POST, WebServiceUrl.COMMON_URL + "snscommentsearch/snscommentsearch", ContributeJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.d("response", "response -> " + response.toString());

                try {
                    // 获取searchTime 和 datas
                    String searchTime = response.getString("searchTime");
                    JSONArray jsonArray = response.getJSONArray("datas");
                    Log.i("jsonArray", "jsonArray=" + jsonArray.toString());
                    int size = jsonArray.length();
                    ArrayList<ContributeDetilesInforEntity> contribute = new ArrayList<ContributeDetilesInforEntity>();
                    // Every listed key is read with getString or getInt, so if one key in one item
                    // is missing or has the wrong type, the whole page is dropped. The adapter is
                    // updated only after the loop, so a partial page is never shown.
                    for (int i = 0; i < size; i++) {
                        ContributeDetilesInforEntity contributeInfors = new ContributeDetilesInforEntity();
                        contributeInfors.setAnswerNum(jsonArray.getJSONObject(i).getInt("answerNum"));
                        contributeInfors.setArenaName(jsonArray.getJSONObject(i).getString("arenaName"));
                        contributeInfors.setAwayLogoPath(jsonArray.getJSONObject(i).getString("awayLogoPath"));
                        contributeInfors.setAwayScore(jsonArray.getJSONObject(i).getInt("awayScore"));
                        contributeInfors.setAnswerNum(jsonArray.getJSONObject(i).getInt("answerNum"));
                        contributeInfors.setAwayTeamID(jsonArray.getJSONObject(i).getString("awayTeamID"));
                        contributeInfors.setAwayTeamName(jsonArray.getJSONObject(i).getString("awayTeamName"));
                        contributeInfors.setBadNum(jsonArray.getJSONObject(i).getInt("badNum"));
                        contributeInfors.setCommentT(jsonArray.getJSONObject(i).getString("commentT"));
                        contributeInfors.setCommentType(jsonArray.getJSONObject(i).getString("commentType"));
                        contributeInfors.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
                        contributeInfors.setCupName(jsonArray.getJSONObject(i).getString("cupName"));
                        contributeInfors.setEventDescription(jsonArray.getJSONObject(i).getString("eventDescription"));
                        contributeInfors.setEventDescription1(jsonArray.getJSONObject(i).getString("eventDescription1"));
                        contributeInfors.setEventDescription2(jsonArray.getJSONObject(i).getString("eventDescription2"));
                        contributeInfors.setGameID(jsonArray.getJSONObject(i).getString("gameID"));
                        contributeInfors.setGameSeq(jsonArray.getJSONObject(i).getInt("gameSeq"));
                        contributeInfors.setGameStatus(jsonArray.getJSONObject(i).getString("gameStatus"));
                        contributeInfors.setGoodNum(jsonArray.getJSONObject(i).getInt("goodNum"));
                        contributeInfors.setHomeAreaName(jsonArray.getJSONObject(i).getString("homeAreaName"));
                        contributeInfors.setHomeLogoPath(jsonArray.getJSONObject(i).getString("homeLogoPath"));
                        contributeInfors.setHomeScore(jsonArray.getJSONObject(i).getInt("homeScore"));
                        contributeInfors.setHomeTeamID(jsonArray.getJSONObject(i).getString("homeTeamID"));
                        contributeInfors.setHomeTeamName(jsonArray.getJSONObject(i).getString("homeTeamName"));
                        contributeInfors.setMainComment(jsonArray.getJSONObject(i).getString("mainComment"));
                        contributeInfors.setMainSeq(jsonArray.getJSONObject(i).getInt("mainSeq"));
                        contributeInfors.setMainUserID(jsonArray.getJSONObject(i).getString("mainUserID"));
                        contributeInfors.setMainUserKind(jsonArray.getJSONObject(i).getString("mainUserKind"));
                        contributeInfors.setMainUserName(jsonArray.getJSONObject(i).getString("mainUserName"));
                        contributeInfors.setMainUserPhoto(jsonArray.getJSONObject(i).getString("mainUserPhoto"));
                        contributeInfors.setPhotoList(jsonArray.getJSONObject(i).getString("photoList"));
                        contributeInfors.setPhotoPath(jsonArray.getJSONObject(i).getString("photoPath"));
                        contributeInfors.setPlayDate(jsonArray.getJSONObject(i).getString("playDate"));
                        contributeInfors.setPlayTime(jsonArray.getJSONObject(i).getString("playTime"));
                        contributeInfors.setSeq(jsonArray.getJSONObject(i).getInt("seq"));
                        contributeInfors.setShareComment(jsonArray.getJSONObject(i).getString("shareComment"));
                        contributeInfors.setShareNum(jsonArray.getJSONObject(i).getInt("shareNum"));
                        contributeInfors.setShareSeq(jsonArray.getJSONObject(i).getInt("shareSeq"));
                        contributeInfors.setShareUserID(jsonArray.getJSONObject(i).getString("shareUserID"));
                        contributeInfors.setShareUserKind(jsonArray.getJSONObject(i).getString("shareUserKind"));
                        contributeInfors.setShareUserName(jsonArray.getJSONObject(i).getString("shareUserName"));
                        contributeInfors.setShareUserPhoto(jsonArray.getJSONObject(i).getString("shareUserPhoto"));
                        contributeInfors.setSportsType(jsonArray.getJSONObject(i).getString("sportsType"));
                        contributeInfors.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        contributeInfors.setUserID(jsonArray.getJSONObject(i).getString("userID"));
                        contributeInfors.setUserName(jsonArray.getJSONObject(i).getString("userName"));
                        contributeInfors.setUserKind(jsonArray.getJSONObject(i).getString("userKind"));
                        contributeInfors.setIsSelfGood(jsonArray.getJSONObject(i).getString("isSelfGood"));
                        contributeInfors.setIsSelfBad(jsonArray.getJSONObject(i).getString("isSelfBad"));
                        contributeInfors.setHomeTeamUserID(jsonArray.getJSONObject(i).getString("homeTeamUserID"));
                        contributeInfors.setAwayTeamUserID(jsonArray.getJSONObject(i).getString("awayTeamUserID"));
                        contributeInfors.setCupUserID(jsonArray.getJSONObject(i).getString("cupUserID"));
                        contributeInfors.setCupID(jsonArray.getJSONObject(i).getString("cupID"));
                        contribute.add(contributeInfors);
                    }
                    // The dialog is closed on success before the activity check, so it does not
                    // stay open when the fragment has been detached.
                    if (pDialog != null) {
                        pDialog.dismiss();
                    }
                    //下拉刷新成功的数据
                    data = contribute;
                    // The adapter is updated even when the fragment is detached, because this line
                    // comes before the getActivity check.
                    adapter.refresh(contribute);
                    //保存刷新成功的searchTime
                    MyApplication.SEARCHTIME = searchTime;

                    // Once the fragment is detached, the steps below are skipped: saving
                    // searchTime to preferences, ending the pull indicator and the broadcast.
                    // MyApplication.SEARCHTIME has already been set by this point.
                    if (getActivity() == null) {
                        return;
                    }
                    // searchTime is kept in the private "login" preferences file as well as in the
                    // static, so the value outlives the process.
                    SharedPreferences sp = getActivity().getSharedPreferences("login", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putString("searchTime", searchTime);
                    editor.commit();
                    lvHomepage.onRefreshComplete();//更新成功
                    // Sends an app-wide "REFRESH" broadcast with num 0 after each successful
                    // refresh; receivers are registered elsewhere.
                    intent = new Intent("REFRESH");
                    intent.putExtra("num", 0);
                    getActivity().sendBroadcast(intent);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // A parse failure closes the dialog and ends the pull indicator but leaves the
                    // previous list on screen.
                    finishRefresh();
                } catch (JSONException e) {
                    e.printStackTrace();
                    finishRefresh();

                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network or server errors are logged and end the refresh the same way a parse
                // failure does.
                Log.e("HomepageFragment", "refresh error: " + error);
                finishRefresh();
            }
        });
        // Nothing happens until the request is on the shared queue, and repeated calls queue
        // independent requests.
        MyApplication.mRequestQueue.add(loginJsonRequest);
    }

    /**
     * Both null checks are needed because this can run for a fragment whose view never created the
     * dialog or the list.
     */
    private void finishRefresh() {
        if (pDialog != null) {
            pDialog.dismiss();
        }
        if (lvHomepage != null) {
            lvHomepage.onRefreshComplete();
        }
    }

    /**
     * 加载更多 投稿
     */
    private void loadNewContribute(final String lastUser, final int lastSeq) {
        // Body for the next page after the cursor post, sent with the same userID and language as
        // a refresh but without lastTime.
        final JSONObject loadJsonObject = new JSONObject();
        try {
            loadJsonObject.put("userID", MyApplication.USERID);
            loadJsonObject.put("displayNum", "20");
            loadJsonObject.put("lastUser", lastUser);
            loadJsonObject.put("lastSeq", lastSeq);
            loadJsonObject.put("language", MyApplication.LANGUAGE);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Calls a separate endpoint from the refresh; the response is read only for datas, and
        // searchTime is neither read nor stored here.
        JsonRequest<JSONObject> loadJsonRequest = new JsonObjectRequest(Request.Method.POST, WebServiceUrl.COMMON_URL + "snsbeforecommentsearch/snsbeforecommentsearch", loadJsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    // The same per-item mapping as in getContributeMessage, so a missing or
                    // mistyped key in any item throws JSONException and discards the page.
                    ArrayList<ContributeDetilesInforEntity> contribute = new ArrayList<ContributeDetilesInforEntity>();
                    //获取加载成功的数据
                    JSONArray jsonArray = response.getJSONArray("datas");
                    Log.i("jsonArrayload", "jsonArray=" + jsonArray.toString());
                    int size = jsonArray.length();
                    for (int i = 0; i < size; i++) {
                        ContributeDetilesInforEntity contributeInfors = new ContributeDetilesInforEntity();
                        contributeInfors.setAnswerNum(jsonArray.getJSONObject(i).getInt("answerNum"));
                        contributeInfors.setArenaName(jsonArray.getJSONObject(i).getString("arenaName"));
                        contributeInfors.setAwayLogoPath(jsonArray.getJSONObject(i).getString("awayLogoPath"));
                        contributeInfors.setAwayScore(jsonArray.getJSONObject(i).getInt("awayScore"));
                        contributeInfors.setAnswerNum(jsonArray.getJSONObject(i).getInt("answerNum"));
                        contributeInfors.setAwayTeamID(jsonArray.getJSONObject(i).getString("awayTeamID"));
                        contributeInfors.setAwayTeamName(jsonArray.getJSONObject(i).getString("awayTeamName"));
                        contributeInfors.setBadNum(jsonArray.getJSONObject(i).getInt("badNum"));
                        contributeInfors.setCommentT(jsonArray.getJSONObject(i).getString("commentT"));
                        contributeInfors.setCommentType(jsonArray.getJSONObject(i).getString("commentType"));
                        contributeInfors.setCreateTime(jsonArray.getJSONObject(i).getString("createTime"));
                        contributeInfors.setCupName(jsonArray.getJSONObject(i).getString("cupName"));
                        contributeInfors.setEventDescription(jsonArray.getJSONObject(i).getString("eventDescription"));
                        contributeInfors.setEventDescription1(jsonArray.getJSONObject(i).getString("eventDescription1"));
                        contributeInfors.setEventDescription2(jsonArray.getJSONObject(i).getString("eventDescription2"));
                        contributeInfors.setGameID(jsonArray.getJSONObject(i).getString("gameID"));
                        contributeInfors.setGameSeq(jsonArray.getJSONObject(i).getInt("gameSeq"));
                        contributeInfors.setGameStatus(jsonArray.getJSONObject(i).getString("gameStatus"));
                        contributeInfors.setGoodNum(jsonArray.getJSONObject(i).getInt("goodNum"));
                        contributeInfors.setHomeAreaName(jsonArray.getJSONObject(i).getString("homeAreaName"));
                        contributeInfors.setHomeLogoPath(jsonArray.getJSONObject(i).getString("homeLogoPath"));
                        contributeInfors.setHomeScore(jsonArray.getJSONObject(i).getInt("homeScore"));
                        contributeInfors.setHomeTeamID(jsonArray.getJSONObject(i).getString("homeTeamID"));
                        contributeInfors.setHomeTeamName(jsonArray.getJSONObject(i).getString("homeTeamName"));
                        contributeInfors.setMainComment(jsonArray.getJSONObject(i).getString("mainComment"));
                        contributeInfors.setMainSeq(jsonArray.getJSONObject(i).getInt("mainSeq"));
                        contributeInfors.setMainUserID(jsonArray.getJSONObject(i).getString("mainUserID"));
                        contributeInfors.setMainUserKind(jsonArray.getJSONObject(i).getString("mainUserKind"));
                        contributeInfors.setMainUserName(jsonArray.getJSONObject(i).getString("mainUserName"));
                        contributeInfors.setMainUserPhoto(jsonArray.getJSONObject(i).getString("mainUserPhoto"));
                        contributeInfors.setPhotoList(jsonArray.getJSONObject(i).getString("photoList"));
                        contributeInfors.setPhotoPath(jsonArray.getJSONObject(i).getString("photoPath"));
                        contributeInfors.setPlayDate(jsonArray.getJSONObject(i).getString("playDate"));
                        contributeInfors.setPlayTime(jsonArray.getJSONObject(i).getString("playTime"));
                        contributeInfors.setSeq(jsonArray.getJSONObject(i).getInt("seq"));
                        contributeInfors.setShareComment(jsonArray.getJSONObject(i).getString("shareComment"));
                        contributeInfors.setShareNum(jsonArray.getJSONObject(i).getInt("shareNum"));
                        contributeInfors.setShareSeq(jsonArray.getJSONObject(i).getInt("shareSeq"));
                        contributeInfors.setShareUserID(jsonArray.getJSONObject(i).getString("shareUserID"));
                        contributeInfors.setShareUserKind(jsonArray.getJSONObject(i).getString("shareUserKind"));
                        contributeInfors.setShareUserName(jsonArray.getJSONObject(i).getString("shareUserName"));
                        contributeInfors.setShareUserPhoto(jsonArray.getJSONObject(i).getString("shareUserPhoto"));
                        contributeInfors.setSportsType(jsonArray.getJSONObject(i).getString("sportsType"));
                        contributeInfors.setTitle(jsonArray.getJSONObject(i).getString("title"));
                        contributeInfors.setUserID(jsonArray.getJSONObject(i).getString("userID"));
                        contributeInfors.setUserName(jsonArray.getJSONObject(i).getString("userName"));
                        contributeInfors.setUserKind(jsonArray.getJSONObject(i).getString("userKind"));
                        contributeInfors.setIsSelfGood(jsonArray.getJSONObject(i).getString("isSelfGood"));
                        contributeInfors.setIsSelfBad(jsonArray.getJSONObject(i).getString("isSelfBad"));
                        contributeInfors.setHomeTeamUserID(jsonArray.getJSONObject(i).getString("homeTeamUserID"));
                        contributeInfors.setAwayTeamUserID(jsonArray.getJSONObject(i).getString("awayTeamUserID"));
                        contributeInfors.setCupUserID(jsonArray.getJSONObject(i).getString("cupUserID"));
                        contributeInfors.setCupID(jsonArray.getJSONObject(i).getString("cupID"));
                        contribute.add(contributeInfors);
                    }
                    // data now holds only this page, so the next load-more uses this page's last
                    // post as its cursor. With an empty page data becomes empty, and further
                    // load-more calls do nothing until a refresh runs.
                    data = contribute;
                    // The new page goes to the adapter's refreshLoad rather than refresh, which is
                    // the call the pull-to-refresh path uses.
                    adapter.refreshLoad(contribute);
                    // The footer is hidden on success, on both parse failures and on the network
                    // error path, so the list leaves its loading state whichever way the request
                    // ends.
                    lvHomepage.hideFooterView();// 加载更多
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    lvHomepage.hideFooterView();
                } catch (JSONException e) {
                    e.printStackTrace();
                    lvHomepage.hideFooterView();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike a refresh error, this path does not touch the dialog and only hides the
                // footer.
                Log.e("HomepageFragment", "load more error: " + error);
                lvHomepage.hideFooterView();
            }
        });
        // Queued on the same shared queue as refresh requests. Volley does not order the responses
        // between the two, so a late refresh can replace a page that was just loaded.
        MyApplication.mRequestQueue.add(loadJsonRequest);
    }


}
