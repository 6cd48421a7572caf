/*
 * Shows the away team's box score for one game in a list, reloading it from the server for the
 * whole game or for a single period picked from a row of radio buttons. onCreateView reads the
 * game and team ids from MyApplication. setViews then reveals one button per period played so far
 * and requests the whole game (quarter "0"), and setListener sends a new request on each
 * selection. initBmtcData posts through the shared Volley queue and cancels any earlier request;
 * ResponsebHomeGradeListener turns the reply into MatchEntity rows, appends a Team/Coaches row and
 * a TOTALS row, sorts and filters them, and installs a fresh BhomeGradeAdapter. Each reply that
 * parses without an exception replaces the adapter instead of updating it in place.
 */
package com.galvovex.aisports.basketball.childfragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.BhomeGradeAdapter;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BawayGradeFragment extends Fragment {
	/**
	 * Log tag used by the error listener; its text differs from the class name, so search logs for
	 * this string rather than the class.
	 */
	private static final String TAG = "BmtcDataActivity";
	/**
	 * Host activity captured in onCreateView and passed to every new BhomeGradeAdapter.
	 */
	private Activity context;

	/** comment JSON请求 */
	private JsonRequest<JSONObject> bHomeGradeJsonRequest;
	/**
	 * Request body, rebuilt on every initBmtcData call with the keys gameID and quarter.
	 */
	private JSONObject bHomeGradeJsonObject;
	/** comment 加载提示dialog */
	private ProgressDialog pDialog;
	/** comment View对象 */
	private View view;
	/**
	 * Group holding the period buttons; its check listener drives every reload after the first.
	 */
	private RadioGroup b_data_team_Radio;
	/**
	 * One button for the whole game, four for quarters and five for overtimes; setViews reveals
	 * those up to the current period.
	 */
	private RadioButton b_homegrade_all, b_homegrade_one, b_homegrade_two,
			b_homegrade_three, b_homegrade_four, radiobuttonovertimeone,
			radiobuttonovertimetwo, radiobuttonovertimethree,
			radiobuttonovertimefour, radiobuttonovertimefive;
	/**
	 * Box score list; it carries the header row added in setViews and gets a new adapter after
	 * each parsed response.
	 */
	private ListView listView;

	/**
	 * Current adapter; setBhomeGradeAdapter replaces it rather than refilling it.
	 */
	private BhomeGradeAdapter adapter;
	/**
	 * Separately inflated column header row, shown above the data rows.
	 */
	private View awayGradeHeaderView;
	/**
	 * Container inside the header row whose background setViews sets to deepBlue.
	 */
	private LinearLayout gradeHeaderView;

	/**
	 * Game and team ids are copied from MyApplication statics once in onCreateView; later changes
	 * to those statics are seen only when the view is created again.
	 */
	private String gameId;
	private String homeTeamId;
	private String awayTeamId;
	/**
	 * Highest period reached, taken from MyApplication.MAXQUARTER: 1 to 4 are quarters and 5 to 9
	 * are overtimes one to five, matching the request values in setListener.
	 */
	private int currentquarter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with no parent, so the root layout params of the XML are not resolved against
		// container.
		view = inflater.inflate(R.layout.b_homegrade_content, null);
		awayGradeHeaderView = inflater.inflate(R.layout.b_homegrade_item_head,
				null);
		context = getActivity();
		gameId = MyApplication.GAMEID;
		homeTeamId = MyApplication.HOMETEAMID;
		awayTeamId = MyApplication.AWAYTEAMID;
		// setViews must run before setListener because it assigns b_data_team_Radio and adapter,
		// which the listener uses, and it starts the first load.
		setViews();
		setListener();
		return view;
	}

	private void setViews() {
		b_data_team_Radio = (RadioGroup) view
				.findViewById(R.id.b_homegrade_team_Radio);
		b_homegrade_all = (RadioButton) view
				.findViewById(R.id.b_homegrade_all);
		b_homegrade_one = (RadioButton) view
				.findViewById(R.id.b_homegrade_one);
		b_homegrade_two = (RadioButton) view
				.findViewById(R.id.b_homegrade_two);
		b_homegrade_three = (RadioButton) view
				.findViewById(R.id.b_homegrade_three);
		b_homegrade_four = (RadioButton) view
				.findViewById(R.id.b_homegrade_four);
		radiobuttonovertimeone = (RadioButton) view
				.findViewById(R.id.b_homegrade_overtime_one);
		radiobuttonovertimetwo = (RadioButton) view
				.findViewById(R.id.b_homegrade_overtime_two);
		radiobuttonovertimethree = (RadioButton) view
				.findViewById(R.id.b_homegrade_overtime_three);
		radiobuttonovertimefour = (RadioButton) view
				.findViewById(R.id.b_homegrade_overtime_four);
		radiobuttonovertimefive = (RadioButton) view
				.findViewById(R.id.b_homegrade_overtime_five);

		// An empty MAXQUARTER is treated as quarter 1; any other value must parse as an integer,
		// or parseInt throws NumberFormatException out of onCreateView.
		if (MyApplication.MAXQUARTER.equals("")) {
			currentquarter = 1;
		} else {
			currentquarter = Integer.parseInt(MyApplication.MAXQUARTER);
		}
		// Each branch reveals the buttons from quarter two up to currentquarter and gives that
		// period's button the right-edge background. For example, 6 reveals quarters two to four
		// plus overtimes one and two, and styles overtime two. A value outside 1 to 9 matches no
		// branch, so visibility and backgrounds stay as the layout defines them.
		if (currentquarter == 1) {
			b_homegrade_one
					.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if (currentquarter == 2) {
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_two
					.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if (currentquarter == 3) {
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_three
					.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if (currentquarter == 4) {
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			b_homegrade_four
					.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if (currentquarter == 5) {
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimeone
					.setBackgroundResource(R.drawable.rightbutton_background_selector);

		}
		if (currentquarter == 6) {
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo
					.setBackgroundResource(R.drawable.rightbutton_background_selector);

		}
		if (currentquarter == 7) {
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimethree
					.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if (currentquarter == 8) {
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimefour.setVisibility(View.VISIBLE);
			radiobuttonovertimefour
					.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		if (currentquarter == 9) {
			b_homegrade_two.setVisibility(View.VISIBLE);
			b_homegrade_three.setVisibility(View.VISIBLE);
			b_homegrade_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);
			radiobuttonovertimefour.setVisibility(View.VISIBLE);
			radiobuttonovertimefive.setVisibility(View.VISIBLE);
			radiobuttonovertimefive
					.setBackgroundResource(R.drawable.rightbutton_background_selector);
		}
		// Header row found in the head layout and coloured deepBlue here, before it is attached to
		// the list.
		gradeHeaderView = (LinearLayout) awayGradeHeaderView
				.findViewById(R.id.grade_head);
		gradeHeaderView.setBackgroundColor(this.getResources().getColor(
				R.color.deepBlue));

		listView = (ListView) view.findViewById(R.id.bHomeGradeListView);
		// The header is added before the adapter is set. On older platform versions addHeaderView
		// throws if it is called after setAdapter.
		listView.addHeaderView(awayGradeHeaderView);
		// Starts with an empty adapter so the list and its header appear before any data arrives.
		setBhomeGradeAdapter(new ArrayList<MatchEntity>());
		
		// The first load asks for quarter "0", the whole game.
		initBmtcData(gameId, "0");
	}

	/**
	 * Builds a new adapter over the given list on every call and drops the previous adapter.
	 */
	private void setBhomeGradeAdapter(ArrayList<MatchEntity> data) {
		adapter = new BhomeGradeAdapter(context, data);
		listView.setAdapter(adapter);
	}

	// 加载数据
	public void initBmtcData(String gameId, String quarter) {

		// Builds a POST body {gameID, quarter}, where quarter is "0" for the whole game or "1" to
		// "9" for one period. A JSONException from put is only printed, so the request still goes
		// out with whatever keys were added.
		bHomeGradeJsonObject = new JSONObject();
		try {
			bHomeGradeJsonObject.put("gameID", gameId);
			bHomeGradeJsonObject.put("quarter", quarter);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Cancelling the previous request keeps a slow reply for an earlier selection from
		// overwriting the table after a newer one, because Volley does not deliver responses for
		// cancelled requests.
		if (bHomeGradeJsonRequest != null) {
			bHomeGradeJsonRequest.cancel();
		}
		bHomeGradeJsonRequest = new JsonObjectRequest(
				Request.Method.POST,
				WebServiceUrl.COMMON_URL + "gameboxscoresearch/gameboxscoresearch",
				bHomeGradeJsonObject, new ResponsebHomeGradeListener(),
				new ResponseNewsTitleErrorListener());
		// The reply comes back on the main thread through ResponsebHomeGradeListener or
		// ResponseNewsTitleErrorListener.
		MyApplication.mRequestQueue.add(bHomeGradeJsonRequest);
	}

	/**
	 * Removes rows whose personId is "-2" or "-3" in place and keeps "-1" rows. It runs after both
	 * summary rows are built, so the stats of removed rows still count toward Team/Coaches and
	 * TOTALS even though those rows are not listed.
	 */
	private void filterData(ArrayList<MatchEntity> list) {
		int size = list.size();
		ArrayList<MatchEntity> strList = new ArrayList<MatchEntity>();
		for (int i = 0; i < size; i++) {
			String personId = list.get(i).getB_team_grade_personId();
			// Every row that reaches this line has a non-null personId: parsed rows get it from
			// getString, and both summary rows use "TOTALS", which passes the filter.
			if (!personId.equals("-2") && !personId.equals("-3")) {
				strList.add(list.get(i));
			}
		}
		// Refilling the same list object lets the caller keep its reference, which it then passes
		// to the adapter.
		list.clear();
		list.addAll(strList);
	}

	/**
	 * Only logs the failure, so the list keeps the rows it already showed, and the delayed dialog
	 * dismissal from onResponse is never scheduled.
	 */
	class ResponseNewsTitleErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {

			Log.e(TAG, error.getMessage(), error);
		}
	}

	class ResponsebHomeGradeListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {

			// A missing retCode, datas or row field throws JSONException, which aborts the whole
			// parse and leaves the current adapter untouched. Any retCode other than 0 yields an
			// empty list, so the table is emptied rather than left as it was.
			try {
				int flag = response.getInt("retCode");
				Log.i("retCode", String.valueOf(flag));
				ArrayList<MatchEntity> bHomeGradeList = new ArrayList<MatchEntity>();
				bHomeGradeList.clear();
				
				ArrayList<MatchEntity> bHomeCoachesList = new ArrayList<MatchEntity>();
				bHomeCoachesList.clear();

				if (flag == 0) {

					Log.i("info12", "bHomeGradeJsonRequest---------"
							+ bHomeGradeJsonRequest.toString());
					JSONArray bHomeGradeJsonArray = response
							.getJSONArray("datas");
					Log.i("info", bHomeGradeJsonArray.toString());

					// Volley delivers on the main thread, so this Handler binds to the main
					// looper; it dismisses any progress dialog one second after data arrives.
					// hidePDialog accepts a null dialog, so the call does nothing if no dialog is
					// showing or onDestroy already ran.
					Handler handler = new Handler();
					Runnable run = new Runnable() {
						public void run() {
							hidePDialog();
						}
					};
					handler.postDelayed(run, 1000);// 这个1000是你要延迟的时间

					// Each row yields two entities: matchEntity gets every stat, while
					// co_matchEntity gets stats only when personId is -1, -2 or -3. For any other
					// row, co_matchEntity keeps only the sort type set below, so it adds to the
					// Team/Coaches sum only whatever MatchEntity holds by default.
					for (int i = 0; i < bHomeGradeJsonArray.length(); i++) {
						MatchEntity matchEntity = new MatchEntity();
						MatchEntity co_matchEntity = new MatchEntity();
						String teamId = (String) bHomeGradeJsonArray
								.getJSONObject(i).getString("teamID");
						String personNum = (String) bHomeGradeJsonArray
								.getJSONObject(i).getString("personNum");
						String personId = (String) bHomeGradeJsonArray
								.getJSONObject(i).getString("personID");
						
						// Copies the -1, -2 and -3 rows field by field; playing time is stored
						// both as raw seconds and as text from second2minute.
						if (personId.equals("-1") || personId.equals("-2")||personId.equals("-3")) {
							co_matchEntity
									.setB_team_grade_dunk(bHomeGradeJsonArray
											.getJSONObject(i).getInt("dunk"));
							co_matchEntity.setB_team_grade_ast(bHomeGradeJsonArray
									.getJSONObject(i).getInt("ast"));
							co_matchEntity.setB_team_grade_bs(bHomeGradeJsonArray
									.getJSONObject(i).getInt("bs"));
							co_matchEntity
									.setB_team_grade_drbd(bHomeGradeJsonArray
											.getJSONObject(i).getInt("drbd"));
							co_matchEntity
									.setB_team_grade_orbd(bHomeGradeJsonArray
											.getJSONObject(i).getInt("orbd"));
							co_matchEntity
									.setB_team_grade_personId(bHomeGradeJsonArray
											.getJSONObject(i)
											.getString("personID"));
							co_matchEntity
									.setB_team_grade_personName(bHomeGradeJsonArray
											.getJSONObject(i).getString(
													"personName"));
							co_matchEntity
									.setB_team_grade_personNameSimple(bHomeGradeJsonArray
											.getJSONObject(i).getString(
													"personNameSimple"));
							co_matchEntity
									.setB_team_grade_personNum(bHomeGradeJsonArray
											.getJSONObject(i).getString(
													"personNum"));
							co_matchEntity.setB_team_grade_pf(bHomeGradeJsonArray
									.getJSONObject(i).getInt("pf"));
							co_matchEntity
									.setB_team_grade_playonSecond(bHomeGradeJsonArray
											.getJSONObject(i)
											.getInt("playonTime"));
							co_matchEntity
									.setB_team_grade_playonTime(String
											.valueOf(second2minute(bHomeGradeJsonArray
													.getJSONObject(i)
													.getInt("playonTime"))));
							co_matchEntity.setB_team_grade_fta(bHomeGradeJsonArray
									.getJSONObject(i).getInt("fta"));
							co_matchEntity.setB_team_grade_ftm(bHomeGradeJsonArray
									.getJSONObject(i).getInt("ftm"));
							co_matchEntity.setB_team_grade_pa2(bHomeGradeJsonArray
									.getJSONObject(i).getInt("pa2"));
							co_matchEntity.setB_team_grade_pm2(bHomeGradeJsonArray
									.getJSONObject(i).getInt("pm2"));
							co_matchEntity.setB_team_grade_pa3(bHomeGradeJsonArray
									.getJSONObject(i).getInt("pa3"));
							co_matchEntity.setB_team_grade_pm3(bHomeGradeJsonArray
									.getJSONObject(i).getInt("pm3"));
							co_matchEntity.setB_team_grade_po(bHomeGradeJsonArray
									.getJSONObject(i).getInt("po"));
							co_matchEntity
									.setB_team_grade_points(bHomeGradeJsonArray
											.getJSONObject(i).getInt("points"));
							co_matchEntity.setB_team_grade_st(bHomeGradeJsonArray
									.getJSONObject(i).getInt("st"));
							co_matchEntity
									.setB_team_grade_startNum(bHomeGradeJsonArray
											.getJSONObject(i)
											.getInt("startNum"));
							co_matchEntity
									.setB_team_grade_teamId(bHomeGradeJsonArray
											.getJSONObject(i).getString("teamID"));
							co_matchEntity.setB_team_grade_tf(bHomeGradeJsonArray
									.getJSONObject(i).getInt("tf"));
							co_matchEntity
									.setB_team_grade_toc(bHomeGradeJsonArray
											.getJSONObject(i).getInt("toc"));
						}

						// The same fields are copied for every row, whatever its personId.
						matchEntity.setB_team_grade_dunk(bHomeGradeJsonArray
								.getJSONObject(i).getInt("dunk"));
						matchEntity.setB_team_grade_ast(bHomeGradeJsonArray
								.getJSONObject(i).getInt("ast"));
						matchEntity.setB_team_grade_bs(bHomeGradeJsonArray
								.getJSONObject(i).getInt("bs"));
						matchEntity.setB_team_grade_drbd(bHomeGradeJsonArray
								.getJSONObject(i).getInt("drbd"));
						matchEntity.setB_team_grade_orbd(bHomeGradeJsonArray
								.getJSONObject(i).getInt("orbd"));
						matchEntity.setB_team_grade_personId(bHomeGradeJsonArray
								.getJSONObject(i).getString("personID"));
						matchEntity
								.setB_team_grade_personName(bHomeGradeJsonArray
										.getJSONObject(i).getString("personName"));
						matchEntity
								.setB_team_grade_personNameSimple(bHomeGradeJsonArray
										.getJSONObject(i).getString(
												"personNameSimple"));
						matchEntity.setB_team_grade_personNum(bHomeGradeJsonArray
								.getJSONObject(i).getString("personNum"));
						matchEntity.setB_team_grade_pf(bHomeGradeJsonArray
								.getJSONObject(i).getInt("pf"));
						matchEntity
								.setB_team_grade_playonSecond(bHomeGradeJsonArray
										.getJSONObject(i).getInt("playonTime"));
						matchEntity
								.setB_team_grade_playonTime(String
										.valueOf(second2minute(bHomeGradeJsonArray
												.getJSONObject(i)
												.getInt("playonTime"))));
						matchEntity.setB_team_grade_fta(bHomeGradeJsonArray
								.getJSONObject(i).getInt("fta"));
						matchEntity.setB_team_grade_ftm(bHomeGradeJsonArray
								.getJSONObject(i).getInt("ftm"));
						matchEntity.setB_team_grade_pa2(bHomeGradeJsonArray
								.getJSONObject(i).getInt("pa2"));
						matchEntity.setB_team_grade_pm2(bHomeGradeJsonArray
								.getJSONObject(i).getInt("pm2"));
						matchEntity.setB_team_grade_pa3(bHomeGradeJsonArray
								.getJSONObject(i).getInt("pa3"));
						matchEntity.setB_team_grade_pm3(bHomeGradeJsonArray
								.getJSONObject(i).getInt("pm3"));
						matchEntity.setB_team_grade_po(bHomeGradeJsonArray
								.getJSONObject(i).getInt("po"));
						matchEntity.setB_team_grade_points(bHomeGradeJsonArray
								.getJSONObject(i).getInt("points"));
						matchEntity.setB_team_grade_st(bHomeGradeJsonArray
								.getJSONObject(i).getInt("st"));
						matchEntity.setB_team_grade_startNum(bHomeGradeJsonArray
								.getJSONObject(i).getInt("startNum"));
						matchEntity.setB_team_grade_teamId(bHomeGradeJsonArray
								.getJSONObject(i).getString("teamID"));
						matchEntity.setB_team_grade_tf(bHomeGradeJsonArray
								.getJSONObject(i).getInt("tf"));
						matchEntity.setB_team_grade_toc(bHomeGradeJsonArray
								.getJSONObject(i).getInt("toc"));
						// PersonNumComparator orders by these types, "1" before "2"; the summary
						// rows use "3", so they sort last.
						if (personNum.equals("")) {// 没有号码的排在有号码的之后
							
							co_matchEntity.setB_team_sortType("2");
							matchEntity.setB_team_sortType("2");
						} else {

							co_matchEntity.setB_team_sortType("1");
							matchEntity.setB_team_sortType("1");
						}
						 // Keeps only rows whose teamID equals awayTeamId and drops rows for any
						 // other team. Both lists are always appended together, so they stay
						 // aligned by index.
						 if(teamId.equals(awayTeamId)){
							bHomeCoachesList.add(co_matchEntity);
							bHomeGradeList.add(matchEntity);

						 }
						
					}
					// Running sums for the Team/Coaches row. Playing time is summed in seconds and
					// formatted once at the end.
					int co_min = 0;/** comment 团队合计上场时间[秒] */
					int co_pts = 0;/** comment 团队合计得分 */
					int co_pm3 = 0;/** comment 团队合计命中3分数 */
					int co_pa3 = 0;/** comment 团队合计3分出手数 */
					int co_pm2 = 0;/** comment 团队合计命中2分数 */
					int co_pa2 = 0;/** comment 团队合计2分出手数 */
					int co_dk = 0;/** comment 团队合计扣篮 */
					int co_ftm = 0;/** comment 团队合计命中罚球数 */
					int co_fta = 0;/** comment 团队合计罚球出手数 */
					int co_or = 0;/** comment 团队合计进攻篮板 */
					int co_dr = 0;/** comment 团队合计防守篮板 */
					int co_ast = 0;/** comment 团队合计助攻 */
					int co_st = 0;/** comment 团队合计抢断 */
					int co_bs = 0;/** comment 团队合计盖帽 */
					int co_to = 0;/** comment 团队合计失误 */
					int co_pf = 0;/** comment 团队合计犯规 */
					int co_tf = 0;
					int co_dq = 0;
					
					// Sums the coaches list, which holds the away team's -1, -2 and -3 rows plus
					// one unset entity for each ordinary player.
					for (int j = 0; j <bHomeCoachesList.size(); j++) {
						co_min += bHomeCoachesList.get(j)
								.getB_team_grade_playonSecond();
						co_pts += bHomeCoachesList.get(j).getB_team_grade_points();
						co_pm3 += bHomeCoachesList.get(j).getB_team_grade_pm3();
						co_pa3 += bHomeCoachesList.get(j).getB_team_grade_pa3();
						co_pm2 += bHomeCoachesList.get(j).getB_team_grade_pm2();
						co_pa2 += bHomeCoachesList.get(j).getB_team_grade_pa2();
						co_dk += bHomeCoachesList.get(j).getB_team_grade_dunk();
						co_ftm+=bHomeCoachesList.get(j).getB_team_grade_ftm();
						co_fta+=bHomeCoachesList.get(j).getB_team_grade_fta();
						co_or+=bHomeCoachesList.get(j).getB_team_grade_orbd();
						co_dr+=bHomeCoachesList.get(j).getB_team_grade_drbd();
						co_ast+=bHomeCoachesList.get(j).getB_team_grade_ast();
						co_st+=bHomeCoachesList.get(j).getB_team_grade_st();
						co_bs+=bHomeCoachesList.get(j).getB_team_grade_bs();
						co_to+=bHomeCoachesList.get(j).getB_team_grade_toc();
						co_pf+=bHomeCoachesList.get(j).getB_team_grade_pf();
						co_tf+=bHomeCoachesList.get(j).getB_team_grade_tf();
						co_dq+=bHomeCoachesList.get(j).getB_team_grade_po();
						
					}
					// The Team/Coaches row gets sort type "3" and personId "TOTALS", the same as
					// the TOTALS row, so filterData keeps it and the comparator places it at the
					// end.
					MatchEntity coaches_matchEntity = new MatchEntity();
					coaches_matchEntity.setB_team_grade_dunk(co_dk);// 扣篮
					coaches_matchEntity.setB_team_grade_ast(co_ast);// 助攻
					coaches_matchEntity.setB_team_grade_bs(co_bs);// 盖帽
					coaches_matchEntity.setB_team_grade_drbd(co_dr);// 防守篮板
					coaches_matchEntity.setB_team_grade_orbd(co_or);// 进攻篮板
					coaches_matchEntity.setB_team_grade_personName("Team/Coaches");
					coaches_matchEntity.setB_team_grade_pf(co_pf);
					coaches_matchEntity.setB_team_grade_playonSecond(co_min);// 上场时间秒
					coaches_matchEntity.setB_team_grade_playonTime(second2minute(co_min));// 上场时间秒换成分
					coaches_matchEntity.setB_team_grade_fta(co_fta);
					coaches_matchEntity.setB_team_grade_ftm(co_ftm);// 罚球命中数
					coaches_matchEntity.setB_team_grade_pa2(co_pa2);// 两分球投篮数
					coaches_matchEntity.setB_team_grade_pm2(co_pm2);// 两分球命中数
					coaches_matchEntity.setB_team_grade_pa3(co_pa3);// 3分球投篮数
					coaches_matchEntity.setB_team_grade_pm3(co_pm3);// 3分球命中数
					
					coaches_matchEntity.setB_team_grade_po(co_dq);
					coaches_matchEntity.setB_team_grade_points(co_pts);// 总得分
					coaches_matchEntity.setB_team_grade_st(co_st);
					coaches_matchEntity.setB_team_grade_tf(co_tf);
					coaches_matchEntity.setB_team_grade_toc(co_to);
					coaches_matchEntity.setB_team_sortType("3");
					coaches_matchEntity.setB_team_grade_personId("TOTALS");
					bHomeGradeList.add(coaches_matchEntity);
					
					// TOTALS counts every row (players and team rows) once, from 0, and leaves out
					// the Team/Coaches row just added.
					co_min = 0;co_pts = 0;co_pm3 = 0;co_pa3 = 0;co_pm2 = 0;co_pa2 = 0;
					co_dk = 0;co_ftm = 0;co_fta = 0;
					co_or = 0;co_dr = 0;co_ast = 0;co_st = 0;co_bs = 0;co_to = 0;
					co_pf = 0;co_tf = 0;co_dq = 0;
					// The bound size() - 1 skips the Team/Coaches row appended last. For example,
					// with 12 parsed rows the list has 13 entries and j runs from 0 to 11.
					for (int j = 0; j <bHomeGradeList.size() - 1; j++) {
						co_min += bHomeGradeList.get(j)
								.getB_team_grade_playonSecond();
						co_pts += bHomeGradeList.get(j).getB_team_grade_points();
						co_pm3 += bHomeGradeList.get(j).getB_team_grade_pm3();
						co_pa3 += bHomeGradeList.get(j).getB_team_grade_pa3();
						co_pm2 += bHomeGradeList.get(j).getB_team_grade_pm2();
						co_pa2 += bHomeGradeList.get(j).getB_team_grade_pa2();
						co_dk += bHomeGradeList.get(j).getB_team_grade_dunk();
						co_ftm+=bHomeGradeList.get(j).getB_team_grade_ftm();
						co_fta+=bHomeGradeList.get(j).getB_team_grade_fta();
						co_or+=bHomeGradeList.get(j).getB_team_grade_orbd();
						co_dr+=bHomeGradeList.get(j).getB_team_grade_drbd();
						co_ast+=bHomeGradeList.get(j).getB_team_grade_ast();
						co_st+=bHomeGradeList.get(j).getB_team_grade_st();
						co_bs+=bHomeGradeList.get(j).getB_team_grade_bs();
						co_to+=bHomeGradeList.get(j).getB_team_grade_toc();
						co_pf+=bHomeGradeList.get(j).getB_team_grade_pf();
						co_tf+=bHomeGradeList.get(j).getB_team_grade_tf();
						co_dq+=bHomeGradeList.get(j).getB_team_grade_po();

					}
					// The TOTALS row is appended after Team/Coaches; because both have sort type
					// "3", the stable sort keeps it after that row.
					MatchEntity total_matchEntity = new MatchEntity();
					total_matchEntity.setB_team_grade_dunk(co_dk);// 扣篮
					total_matchEntity.setB_team_grade_ast(co_ast);// 助攻
					total_matchEntity.setB_team_grade_bs(co_bs);// 盖帽
					total_matchEntity.setB_team_grade_drbd(co_dr);// 防守篮板
					total_matchEntity.setB_team_grade_orbd(co_or);// 进攻篮板
					total_matchEntity.setB_team_grade_personName("TOTALS");
					total_matchEntity.setB_team_grade_pf(co_pf);
					total_matchEntity.setB_team_grade_playonSecond(co_min);// 上场时间秒
					total_matchEntity.setB_team_grade_playonTime(second2minute(co_min));// 上场时间秒换成分
					total_matchEntity.setB_team_grade_fta(co_fta);
					total_matchEntity.setB_team_grade_ftm(co_ftm);// 罚球命中数
					total_matchEntity.setB_team_grade_pa2(co_pa2);// 两分球投篮数
					total_matchEntity.setB_team_grade_pm2(co_pm2);// 两分球命中数
					total_matchEntity.setB_team_grade_pa3(co_pa3);// 3分球投篮数
					total_matchEntity.setB_team_grade_pm3(co_pm3);// 3分球命中数
					
					total_matchEntity.setB_team_grade_po(co_dq);
					total_matchEntity.setB_team_grade_points(co_pts);// 总得分
					total_matchEntity.setB_team_grade_st(co_st);
					total_matchEntity.setB_team_grade_tf(co_tf);
					total_matchEntity.setB_team_grade_toc(co_to);
					total_matchEntity.setB_team_sortType("3");
					total_matchEntity.setB_team_grade_personId("TOTALS");
					bHomeGradeList.add(total_matchEntity);
				}

				// Collections.sort is stable, so rows keep the server order within each sort type:
				// numbered rows ("1"), then unnumbered rows ("2"), then Team/Coaches and TOTALS
				// ("3"). For example, types 2,1,3,3 become 1,2,3,3. On an empty list this does
				// nothing.
				Collections.sort(bHomeGradeList, new PersonNumComparator());

				// Filtering after sorting only removes the -2 and -3 rows; it does not change the
				// order of the rest.
				filterData(bHomeGradeList);

				setBhomeGradeAdapter(bHomeGradeList);
				
				
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
	
	/**
	 * 将秒转换为 分:秒
	 * 
	 * @param time 秒数
	 * @return
	 */
	private String second2minute(int time) {
		// Formats seconds as two fields joined by a colon. The first field is time / 60, held in
		// the variable named second, and the last is time % 60, held in minute. Each field is
		// left-padded to at least two digits, so 125 gives "02:05" and 0 gives "00:00". The first
		// field is not capped, so 3725 gives "62:05".
		String second = String.valueOf(time / 60);
		String minute = String.valueOf(time % 60);
		if (second == "0") {
			second = "00";
		}
		if (minute == "0") {
			minute = "00";
		}
		if (second.length() < 2) {
			second = "0" + second;
		}
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		return second + ":" + minute;
	}

	/**
	 * Dismisses the dialog if there is one and clears the field, so a later call from onDestroy or
	 * the delayed runnable does nothing.
	 */
	public void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
			pDialog = null;
		}
	}

	@Override
	public void onDestroy() {
		// Dismissing the dialog here keeps it from outliving the fragment; a runnable still
		// pending from onResponse later finds pDialog null.
		super.onDestroy();
		hidePDialog();
	}

	private void setListener() {
		b_data_team_Radio
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Maps each button to a quarter value: the all button sends "0", quarters
						// one to four send "1" to "4", and overtimes one to five send "5" to "9".
						switch (checkedId) {

						case R.id.b_homegrade_all:
							initBmtcData(gameId, "0");
							// notifyDataSetChanged runs right after the request is queued, before
							// any reply arrives, so it only redraws the current rows; new rows
							// appear when onResponse installs a new adapter.
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_one:
							initBmtcData(gameId, "1");
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_two:
							initBmtcData(gameId, "2");
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_three:
							initBmtcData(gameId, "3");
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_four:
							initBmtcData(gameId, "4");
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_overtime_one:
							initBmtcData(gameId, "5");
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_overtime_two:
							initBmtcData(gameId, "6");
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_overtime_three:
							initBmtcData(gameId, "7");
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_overtime_four:
							initBmtcData(gameId, "8");
							adapter.notifyDataSetChanged();
							break;
						case R.id.b_homegrade_overtime_five:
							initBmtcData(gameId, "9");
							adapter.notifyDataSetChanged();
							break;
						default:
							break;
						}
					}
				});
	}
	

	/**
	 * Raw Comparator that orders MatchEntity rows by their sort-type string. The types used are
	 * the single characters "1", "2" and "3", so string order matches numeric order. Every entity
	 * added to the list gets a type, so compareTo never sees null. A two-digit type would sort by
	 * its characters, so "10" would come before "2".
	 */
	static class PersonNumComparator implements Comparator {

		@Override
		public int compare(Object object1, Object object2) {

			MatchEntity p1 = (MatchEntity) object1;
			MatchEntity p2 = (MatchEntity) object2;
			return p1.getB_team_sortType().compareTo(p2.getB_team_sortType());

		}

	}

}
