/*
 * Shows a basketball game's score comparison: both team logos, names and current scores, and a
 * scoring timeline chart that can be narrowed to one period. All game data comes from static
 * fields on MyApplication, read in onCreateView. onCreateView also hides the period tabs the game
 * has not reached and requests the full-game timeline at once. Choosing a tab calls
 * getScoringTimeLine with a period number (0 whole game, 1–4 quarters, 5–9 overtimes), which posts
 * to the server through the shared Volley queue. The response handler turns each scoring event
 * into a BmatchScoreEntity with elapsed-time and running-score values and passes the home and away
 * lists to BasketballScoreChartView.
 */
package com.galvovex.aisports.basketball.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.galvovex.aisports.entity.BmatchScoreEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.BasketballScoreChartView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Built on the framework android.app.Fragment. onCreateView fills the fields that the response
 * handler reads later (the four-quarter length and the overtime lengths), so getScoringTimeLine
 * must not run before onCreateView.
 */
public class BmatchScoreFragment extends Fragment {

    // 篮球总进球数分析图
    private View bScoreChartView;

    private Context b_score_context;
    // 声明比赛总得分图形化分析

    private BasketballScoreChartView GlobalScoreChart;

    /**
     * Radio group whose checked tab picks the period shown in the chart. The whole-game tab
     * (b_mtc_all) has no field and is referenced only by id in the listener.
     */
    private RadioGroup b_mtc_Radio;
    /**
     * Tabs for quarters one to four and overtimes one to five. onCreateView hides every tab after
     * the current period.
     */
    private RadioButton radiobuttonone, radiobuttontwo, radiobuttonthree,
            radiobuttonfour, radiobuttonovertimeone, radiobuttonovertimetwo,
            radiobuttonovertimethree, radiobuttonovertimefour,
            radiobuttonovertimefive;

    //声明主客队的队标
    private NetworkImageView homeimage, awayimage;
    //声明主客队的队名
    private TextView homename, awayname;
    // 声明球队的比分
    private TextView homescoreview, awayscoreview;

    //判断当前处于第几节
    private int currentquarter;
    //加时赛时长（分钟）
    private int overtime1, overtime2;
    //四节比赛的总时间（秒）
    private int bmatchfoursorce;

    //主客场队伍得分
    private int homeScore, awayScore;

    //当前节的时间
    public int currentquarterTime;

    /**
     * Tag for the debug log of each timeline response and the error log of failed requests.
     */
    private static final String TAG = "BchartActivity";


    /**
     * Home-team scoring events built from "datas1" of the latest response. The list is emptied and
     * rebuilt on every response, then handed to the chart.
     */
    private ArrayList<BmatchScoreEntity> mhomescoreinfoList = new ArrayList<BmatchScoreEntity>();
    /**
     * Away-team scoring events built from "datas2", kept the same way as the home list.
     */
    private ArrayList<BmatchScoreEntity> mawayscoreinfoList = new ArrayList<BmatchScoreEntity>();

    /**
     * App-wide Volley image loader, shared by both logo NetworkImageViews.
     */
    private ImageLoader imageLoader;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with a null parent, so the root's XML layout_* attributes are not resolved
        // against the container.
        bScoreChartView = inflater.inflate(R.layout.b_mtc_score_fragment, null);
        b_score_context = getActivity();


        b_mtc_Radio = (RadioGroup) bScoreChartView
                .findViewById(R.id.b_mtc_Radio);

        GlobalScoreChart = (BasketballScoreChartView) bScoreChartView
                .findViewById(R.id.GlobalScoreChart);

        radiobuttonone = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_one);
        radiobuttontwo = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_two);
        radiobuttonthree = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_three);
        radiobuttonfour = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_four);

        radiobuttonovertimeone = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_overtime_one);
        radiobuttonovertimetwo = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_overtime_two);
        radiobuttonovertimethree = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_overtime_three);
        radiobuttonovertimefour = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_overtime_four);
        radiobuttonovertimefive = (RadioButton) bScoreChartView
                .findViewById(R.id.b_mtc_overtime_five);

        homeimage = (NetworkImageView) bScoreChartView.findViewById(R.id.b_score_homeLogoPath);
        awayimage = (NetworkImageView) bScoreChartView.findViewById(R.id.b_score_awayLogoPath);

        homename = (TextView) bScoreChartView.findViewById(R.id.b_score_homename);
        awayname = (TextView) bScoreChartView.findViewById(R.id.b_score_awayname);

        homescoreview = (TextView) bScoreChartView.findViewById(R.id.b_score_homeScore);
        awayscoreview = (TextView) bScoreChartView.findViewById(R.id.b_score_awayScore);

        //获取四节比赛的总时间
        bmatchfoursorce = Integer.parseInt(MyApplication.RULEMAXQUARTERTIME) * 4 * 60;
        //NetworkImageView头像加载
        imageLoader = MyApplication.getInstance().getImageLoader();

        // Each logo URL is PHOTOS_URL joined with the team's photo name. The team-specific default
        // drawable is what NetworkImageView shows while no image has been loaded.
        homeimage.setImageUrl(WebServiceUrl.PHOTOS_URL + MyApplication.HOMEPHOTO, imageLoader);
        homeimage.setDefaultImageResId(R.drawable.logo_home_basketball);
        awayimage.setImageUrl(WebServiceUrl.PHOTOS_URL + MyApplication.AWAYPHOTO, imageLoader);
        awayimage.setDefaultImageResId(R.drawable.logo_away_basketball);


        homename.setText(MyApplication.HOMETEAMNAME);
        awayname.setText(MyApplication.AWAYTEAMNAME);

        //球队比分
        homeScore = Integer.parseInt(MyApplication.HOMESCORE);
        // Both scores must be integer strings. Unlike the overtime rules below they have no
        // empty-string fallback, so an empty or non-numeric value makes parseInt throw while the
        // view is being created.
        awayScore = Integer.parseInt(MyApplication.AWAYSCORE);

        //获取加时赛数值
        overtime1 = Integer.parseInt(MyApplication.RULEOVERTIME1.equals("") ? "0" : MyApplication.RULEOVERTIME1);
        // An empty overtime rule counts as 0 minutes. In getScoringTimeLine overtime1 is the
        // length of the first overtime only (period 5), and overtime2 is the length of every later
        // overtime (periods 6–9).
        overtime2 = Integer.parseInt(MyApplication.RULEOVERTIME2.equals("") ? "0" : MyApplication.RULEOVERTIME2);


        //比较比分颜色
        if (homeScore > awayScore) {
            // Only a strictly higher score gets the highlight color; on a tie both scores keep
            // their layout color.
            homescoreview.setTextColor(Color.parseColor("#FFBC37"));
        } else if (awayScore > homeScore) {
            awayscoreview.setTextColor(Color.parseColor("#FFBC37"));
        }
        // The displayed text is the original score string, not the parsed int.
        homescoreview.setText(MyApplication.HOMESCORE);
        awayscoreview.setText(MyApplication.AWAYSCORE);

        // Period 0 asks for the whole game. The chart fills in asynchronously once the response
        // arrives.
        getScoringTimeLine(0, MyApplication.GAMEID);

        //判断当前处于第几节
        currentquarter = MyApplication.MAXQUARTER.equals("") ? 1 : Integer.parseInt(MyApplication.MAXQUARTER);

        // Tabs after the current period are hidden, and the current period's tab gets the selector
        // background. Example: currentquarter 6 (second overtime) keeps quarters one to four and
        // overtimes one and two visible, restyles overtime two, and hides overtimes three to five.
        // At 9 every tab stays visible and none is restyled; values outside 1–9 change nothing.
        if (currentquarter == 1) {
            radiobuttonone.setBackgroundResource(R.drawable.rightbutton_background_selector);
            //隐藏第一节以外的节数
            radiobuttontwo.setVisibility(View.GONE);
            radiobuttonthree.setVisibility(View.GONE);
            radiobuttonfour.setVisibility(View.GONE);
            radiobuttonovertimeone.setVisibility(View.GONE);
            radiobuttonovertimetwo.setVisibility(View.GONE);
            radiobuttonovertimethree.setVisibility(View.GONE);
            radiobuttonovertimefour.setVisibility(View.GONE);
            radiobuttonovertimefive.setVisibility(View.GONE);
        } else if (currentquarter == 2) {
            radiobuttontwo.setBackgroundResource(R.drawable.rightbutton_background_selector);
            radiobuttonthree.setVisibility(View.GONE);
            radiobuttonfour.setVisibility(View.GONE);
            radiobuttonovertimeone.setVisibility(View.GONE);
            radiobuttonovertimetwo.setVisibility(View.GONE);
            radiobuttonovertimethree.setVisibility(View.GONE);
            radiobuttonovertimefour.setVisibility(View.GONE);
            radiobuttonovertimefive.setVisibility(View.GONE);
        } else if (currentquarter == 3) {
            radiobuttonthree.setBackgroundResource(R.drawable.rightbutton_background_selector);
            radiobuttonfour.setVisibility(View.GONE);
            radiobuttonovertimeone.setVisibility(View.GONE);
            radiobuttonovertimetwo.setVisibility(View.GONE);
            radiobuttonovertimethree.setVisibility(View.GONE);
            radiobuttonovertimefour.setVisibility(View.GONE);
            radiobuttonovertimefive.setVisibility(View.GONE);
        } else if (currentquarter == 4) {
            radiobuttonfour.setBackgroundResource(R.drawable.rightbutton_background_selector);
            radiobuttonovertimeone.setVisibility(View.GONE);
            radiobuttonovertimetwo.setVisibility(View.GONE);
            radiobuttonovertimethree.setVisibility(View.GONE);
            radiobuttonovertimefour.setVisibility(View.GONE);
            radiobuttonovertimefive.setVisibility(View.GONE);
        } else if (currentquarter == 5) {
            radiobuttonovertimeone.setBackgroundResource(R.drawable.rightbutton_background_selector);
            radiobuttonovertimetwo.setVisibility(View.GONE);
            radiobuttonovertimethree.setVisibility(View.GONE);
            radiobuttonovertimefour.setVisibility(View.GONE);
            radiobuttonovertimefive.setVisibility(View.GONE);
        } else if (currentquarter == 6) {
            radiobuttonovertimetwo.setBackgroundResource(R.drawable.rightbutton_background_selector);
            radiobuttonovertimethree.setVisibility(View.GONE);
            radiobuttonovertimefour.setVisibility(View.GONE);
            radiobuttonovertimefive.setVisibility(View.GONE);
        } else if (currentquarter == 7) {
            radiobuttonovertimethree.setBackgroundResource(R.drawable.rightbutton_background_selector);
            radiobuttonovertimefour.setVisibility(View.GONE);
            radiobuttonovertimefive.setVisibility(View.GONE);
        } else if (currentquarter == 8) {
            radiobuttonovertimefour.setBackgroundResource(R.drawable.rightbutton_background_selector);
            radiobuttonovertimefive.setVisibility(View.GONE);
        }

        // Listeners are attached only after every view field has been assigned, because
        // setListener dereferences them.
        setListener();
        return bScoreChartView;
    }

    /**
     * The logo click handlers have empty bodies. The radio group listener turns the checked tab
     * into a period number and requests the timeline again for the same game.
     */
    private void setListener() {
        homeimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        awayimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        b_mtc_Radio
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // b_mtc_all maps to 0, quarters one to four to 1–4, and overtimes one to
                        // five to 5–9. These numbers are sent to the server as "quarter" and
                        // passed to the chart. Unknown ids are ignored.
                        switch (checkedId) {
                            case R.id.b_mtc_all:
                                getScoringTimeLine(0, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_one:
                                getScoringTimeLine(1, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_two:
                                getScoringTimeLine(2, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_three:
                                getScoringTimeLine(3, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_four:
                                getScoringTimeLine(4, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_overtime_one:
                                getScoringTimeLine(5, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_overtime_two:
                                getScoringTimeLine(6, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_overtime_three:
                                getScoringTimeLine(7, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_overtime_four:
                                getScoringTimeLine(8, MyApplication.GAMEID);
                                break;
                            case R.id.b_mtc_overtime_five:
                                getScoringTimeLine(9, MyApplication.GAMEID);
                                break;
                            default:
                                break;
                        }
                    }
                });
    }

    /**
     * Posts {gameID, quarter} to the scoring timeline endpoint and, on success, rebuilds both
     * event lists and pushes them to GlobalScoreChart. Calls are asynchronous and each response
     * overwrites the lists. If tabs are switched quickly, whichever request answers last decides
     * what the chart shows, whatever tab is checked.
     */
    private void getScoringTimeLine(final int quarter, String gameid) {

        //请求参数：比赛ID和节数（0为全场）
        JSONObject ScoringTimeLineJsonObject = new JSONObject();
        // If putting a field fails, the exception is only printed and the request is still sent
        // with the fields already put.
        try {
            ScoringTimeLineJsonObject.put("gameID", gameid);
            ScoringTimeLineJsonObject.put("quarter", quarter);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // POST with the JSON body. quarter is final so the response callback can use it for the
        // per-period totals and for setData.
        JsonRequest<JSONObject> ScoringTimeLineJsonRequest = new JsonObjectRequest(
                Request.Method.POST, WebServiceUrl.COMMON_URL + "gamescoretimesearch/gamescoretimesearch", ScoringTimeLineJsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d(TAG, "wwj score response -> " + response.toString());
                        try {
                            // Declared once per response, so the point totals run across each
                            // loop. matchTime and quarterUpTime keep their last values between
                            // events, and from the home loop into the away loop. An event whose
                            // quarter matches no branch below inherits those values.
                            int matchTime = 0;
                            int quarterUpTime = 0;//上升时间线
                            int hometotalPoints = 0;//总分上升线
                            int awaytotalPoints = 0;//总分上升线
                            int homequarterTotalPoints = 0;//分节分数总和
                            int awayquarterTotalPoints = 0;//分节分数总和

                            // The lists are fields reused across responses, so they are emptied
                            // first; without this a second response would append to the first.
                            if (mhomescoreinfoList != null)
                                mhomescoreinfoList.clear();

                            if (mawayscoreinfoList != null)
                                mawayscoreinfoList.clear();


                            // A missing array or event key throws JSONException, which ends the
                            // handler before setData. The lists may already be cleared or partly
                            // rebuilt at that point.
                            JSONArray homejsonArray = response.getJSONArray("datas1");
                            for (int i = 0; i < homejsonArray.length(); i++) {
                                BmatchScoreEntity entity = new BmatchScoreEntity();
                                entity.setquarter(homejsonArray.getJSONObject(i).getInt("quarter"));
                                entity.setstartTime(homejsonArray.getJSONObject(i).getString("startTime"));
                                entity.seteventID(homejsonArray.getJSONObject(i).getInt("eventID"));
                                entity.setsetID(homejsonArray.getJSONObject(i).getInt("setID"));
                                entity.setquarterStartPoints(homejsonArray.getJSONObject(i).getInt("quarterStartPoints"));
                                entity.setpoints(homejsonArray.getJSONObject(i).getInt("points"));

                                // startTime is split on ":" as minutes and seconds, and the
                                // arithmetic below treats it as the time left on the period clock.
                                // Only the first two parts are read.
                                String[] splitTime = entity.getstartTime().split(":");
                                // Periods up to 4 end at quarter × quarter length. Example with
                                // 12-minute quarters, an event in quarter 3 at 04:30: matchTime =
                                // 3×720 − 270 = 1890 seconds since the game began, and
                                // quarterUpTime = 720 − 270 = 450 seconds into the quarter.
                                if (entity.getquarter() <= 4) {
                                    matchTime = entity.getquarter() * Integer.parseInt(MyApplication.RULEMAXQUARTERTIME) * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = Integer.parseInt(MyApplication.RULEMAXQUARTERTIME) * 1 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 5) {
                                    // Overtimes start after bmatchfoursorce. Example with
                                    // 12-minute quarters (2880 s) and a 5-minute first overtime,
                                    // an event at 01:00: matchTime = 2880 + 300 − 60 = 3120 and
                                    // quarterUpTime = 300 − 60 = 240.
                                    matchTime = bmatchfoursorce + overtime1 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime1 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 6) {
                                    // Each later period n (6–9) ends at bmatchfoursorce +
                                    // overtime1×60 + (n−5)×overtime2×60, and its quarterUpTime
                                    // uses overtime2 as the period length. For period 6 with
                                    // 5-minute overtimes that end is 2880 + 300 + 300 = 3480.
                                    matchTime = bmatchfoursorce + overtime1 * 60 + overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 7) {
                                    matchTime = bmatchfoursorce + overtime1 * 60 + overtime2 * 2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 8) {
                                    matchTime = bmatchfoursorce + overtime1 * 60 + overtime2 * 3 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 9) {
                                    matchTime = bmatchfoursorce + overtime1 * 60 + overtime2 * 4 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                }

                                entity.setmatchTime(matchTime);
                                entity.setquarterUpTime(quarterUpTime);

                                // totalPoints is the running sum of points over this response's
                                // events in array order, so the server's order decides the
                                // cumulative line.
                                hometotalPoints += entity.getpoints();

                                entity.settotalPoints(hometotalPoints);


                                //分节的时候使用
                                if (quarter != 0) {
                                    if (i == 0) {
                                        homequarterTotalPoints = entity.getquarterStartPoints();
                                    }
                                    homequarterTotalPoints += entity.getpoints();
                                    entity.setquarterTotalPoints(homequarterTotalPoints);
                                }

                                mhomescoreinfoList.add(entity);
                            }


                            // Mirrors the home loop field for field, with its own point totals.
                            // Any change to the time or total rules has to be made in both loops.
                            JSONArray awayjsonArray = response.getJSONArray("datas2");
                            for (int i = 0; i < awayjsonArray.length(); i++) {
                                BmatchScoreEntity entity = new BmatchScoreEntity();
                                entity.setquarter(awayjsonArray.getJSONObject(i).getInt("quarter"));
                                entity.setstartTime(awayjsonArray.getJSONObject(i).getString("startTime"));
                                entity.seteventID(awayjsonArray.getJSONObject(i).getInt("eventID"));
                                entity.setsetID(awayjsonArray.getJSONObject(i).getInt("setID"));
                                entity.setquarterStartPoints(awayjsonArray.getJSONObject(i).getInt("quarterStartPoints"));
                                entity.setpoints(awayjsonArray.getJSONObject(i).getInt("points"));

                                String[] splitTime = entity.getstartTime().split(":");
                                if (entity.getquarter() <= 4) {
                                    matchTime = entity.getquarter() * Integer.parseInt(MyApplication.RULEMAXQUARTERTIME) * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = Integer.parseInt(MyApplication.RULEMAXQUARTERTIME) * 1 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 5) {
                                    matchTime = bmatchfoursorce + overtime1 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime1 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 6) {
                                    matchTime = bmatchfoursorce + overtime1 * 60 + overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 7) {
                                    matchTime = bmatchfoursorce + overtime1 * 60 + overtime2 * 2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 8) {
                                    matchTime = bmatchfoursorce + overtime1 * 60 + overtime2 * 3 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                } else if (entity.getquarter() == 9) {
                                    matchTime = bmatchfoursorce + overtime1 * 60 + overtime2 * 4 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                    quarterUpTime = overtime2 * 60
                                            - (Integer.parseInt(splitTime[0]) * 60 + Integer.parseInt(splitTime[1]));
                                }

                                entity.setmatchTime(matchTime);
                                entity.setquarterUpTime(quarterUpTime);

                                awaytotalPoints += entity.getpoints();

                                entity.settotalPoints(awaytotalPoints);


                                //分节的时候使用
                                if (quarter != 0) {
                                    if (i == 0) {
                                        awayquarterTotalPoints = entity.getquarterStartPoints();
                                    }
                                    awayquarterTotalPoints += entity.getpoints();
                                    entity.setquarterTotalPoints(awayquarterTotalPoints);
                                }

                                mawayscoreinfoList.add(entity);
                            }

                            // Both lists are passed even when empty. quarter tells the chart which
                            // view the data belongs to.
                            GlobalScoreChart.setData(mhomescoreinfoList,
                                    mawayscoreinfoList,
                                    quarter
                            );

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failed requests are only logged; this method does not touch the lists or the
                // chart.
                Log.e(TAG, error.getMessage(), error);
            }
        });

        // Uses the app-wide static queue. Volley delivers the callbacks on the main thread by
        // default, which is why the handler can call the chart view directly.
        MyApplication.mRequestQueue.add(ScoringTimeLineJsonRequest);
    }


    /**
     * Only calls through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only calls through to the superclass; pending timeline requests are left in the queue.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Takes no arguments and sets none. The fragment reads the whole game from MyApplication's
     * static fields when its view is created, so those fields must be filled in before it is
     * shown.
     */
    public static BmatchScoreFragment newInstance() {
        BmatchScoreFragment fragment = new BmatchScoreFragment();
        return fragment;
    }
}
