/*
 * Shows a home-versus-away table of team statistics for one match, which the user can switch
 * between the full match, the first half and the second half. onCreateView reads the match and
 * team IDs from MyApplication, shows a loading dialog, and through setViews posts a full-match
 * request. The half radio buttons post the same request with another half code. The response
 * listener splits the per-player rows by team, analysisData sums each team's counts into one
 * PlayerGameData, and setDataToEntity turns the home and away totals into one row per statistic
 * for FootDataAdapter. A new request always cancels the one before it.
 */
package com.galvovex.aisports.football.childfragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.PlayerGameData;
import com.galvovex.aisports.football.adapter.FootDataAdapter;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataTeamAnalysisFragment extends Fragment {

	private View view;
	private RadioGroup dRadioGroup;
	private ListView listView;
	// 半场
	private RadioButton rb_first, rb_second, rb_full;
	private Context context;
	private ProgressDialog pDialog;
	/**
	 * Per-player JSON rows from the latest successful response, split by teamID. Both lists are
	 * rebuilt on every successful response.
	 */
	public ArrayList<JSONObject> awayDataList;
	public ArrayList<JSONObject> homeDataList;
	/**
	 * Team totals built by analysisData. Index 0 is home and index 1 is away, because the response
	 * listener calls analysisData in that order.
	 */
	public ArrayList<PlayerGameData> dataList;
	/**
	 * Rows handed to the adapter. The list starts empty, so a non-zero retCode before any success
	 * shows an empty list. setDataToEntity replaces it instead of filling it.
	 */
	public ArrayList<PlayerGameData> footData = new ArrayList<PlayerGameData>();
	private FootDataAdapter adapter;
	/**
	 * The pending request, kept so that the next initFootData can cancel it.
	 */
	private JsonRequest<JSONObject> footJsonObject;
	private String gameID;
	// hometeam
	private String homeTeamId;
	// awayteam
	private String awayTeamId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.data_analysis_fragment, null);
		// These values must be read before setViews, which sends the first request using gameID.
		gameID = MyApplication.GAMEID;
		context = getActivity();
		homeTeamId = MyApplication.HOMETEAMID;
		awayTeamId = MyApplication.AWAYTEAMID;
		// Shown before the first request is sent, and hidden when a response or error arrives,
		// or at onDestroy.
		pDialog = new ProgressDialog(context);
		pDialog.setMessage("Loading...");

		pDialog.show();
		setViews();
		setListeners();

		return view;
	}

	private void setViews() {
		dRadioGroup = (RadioGroup) view.findViewById(R.id.rg_shoot_Radio);
		rb_full = (RadioButton) view.findViewById(R.id.rb_full_field);
		rb_first = (RadioButton) view.findViewById(R.id.rb_first_half);
		rb_second = (RadioButton) view.findViewById(R.id.rb_second_half);
		listView = (ListView) view.findViewById(R.id.listView_data);
		// 去掉listView的分割线
		listView.setDividerHeight(0);
		// The first load is the full match, code "0", which matches the full-field button in
		// setListeners.
		initFootData(gameID, "0");
	}

	private void setFootAdapter(ArrayList<PlayerGameData> data) {
		// A fresh adapter is made for each list, because footData is replaced rather than refilled
		// in place.
		adapter = new FootDataAdapter(context, data);
		listView.setAdapter(adapter);
	}

	/**
	 * Builds and queues the POST for one half. The body takes the gameID field, not the gameId
	 * parameter. teamID and playerID are sent empty, and the listener does the team split itself
	 * from each row's teamID.
	 */
	public void initFootData(String gameId, String gameHalf) {
		JSONObject footDataJsonObject = new JSONObject();
		try {
			footDataJsonObject.put("gameID", gameID);
			footDataJsonObject.put("gameHalf", gameHalf);
			footDataJsonObject.put("teamID", "");
			footDataJsonObject.put("playerID", "");
			footDataJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Cancelling the earlier request keeps a slow response for a previously chosen half from
		// arriving after the current one and overwriting it.
		if (footJsonObject != null) {
			footJsonObject.cancel();
		}
		footJsonObject = new JsonObjectRequest(
				Method.POST,
				WebServiceUrl.COMMON_URL + "fbplayerdatasearch/fbplayerdatasearch",
				footDataJsonObject,
				new ResponsebMtcDataListener(),
				new ResponseNewsTitleErrorListener());
		MyApplication.mRequestQueue.add(footJsonObject);
	}

	class ResponsebMtcDataListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {
			Log.d("info1", "response -> " + response.toString());

			try {
				// retCode 0 is the only success case. Any other code hides the dialog and shows
				// the current footData again. A missing retCode or datas throws JSONException,
				// which is only logged, so neither the adapter nor the dialog changes in that
				// case.
				int flag = response.getInt("retCode");
				Log.i("retCode", String.valueOf(flag));
				if (flag == 0) {
					JSONArray JsonArray = response.getJSONArray("datas");
					int length = JsonArray.length();
					dataList = new ArrayList<PlayerGameData>();
					homeDataList = new ArrayList<JSONObject>();
					awayDataList = new ArrayList<JSONObject>();
					// On success the dialog is dismissed one second later rather than at once. A
					// second hidePDialog call does nothing, because the first one nulls pDialog.
					new Handler().postDelayed(new Runnable() {
						public void run() {
							hidePDialog();
						}
					}, 1000);

					// Rows whose teamID matches neither team are dropped. The IDs are compared
					// with MyApplication's current values, not with the fields copied in
					// onCreateView.
					for (int i = 0; i < length; i++) {
						String teamId = JsonArray.getJSONObject(i).getString(
								"teamID");
						if (teamId.equals(MyApplication.HOMETEAMID)) {
							homeDataList.add(JsonArray.getJSONObject(i));

						} else if (teamId.equals(MyApplication.AWAYTEAMID)) {
							awayDataList.add(JsonArray.getJSONObject(i));

						}

					}
					// Home must be summed first, because setDataToEntity reads index 0 as home and
					// index 1 as away. An empty team list still adds an all-zero entity, so both
					// indices exist.
					analysisData(homeDataList);
					analysisData(awayDataList);

					setDataToEntity(dataList);

				} else {
					hidePDialog();
				}
				// This runs on success and on a non-zero retCode. In the second case footData is
				// unchanged, so the previous rows are shown again.
				setFootAdapter(footData);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Sums each count field over one team's player rows and appends the totals, as strings, to
	 * dataList. For example, rows with shootN 2 and 3 give "5". getInt throws if a key is missing
	 * or not numeric. The catch sits inside the loop, so that row's fields before the bad key are
	 * already added, its fields after it are skipped, and the next row is still read.
	 */
	private void analysisData(ArrayList<JSONObject> list) {
		// 射门
		int shootN = 0;
		// 门框射门
		int inframeS = 0;
		// 角球
		int ckN = 0;
		// 点球
		int pkN = 0;
		// 直接任意球
		int directFKN = 0;
		// 间接任意球
		int inDirectFKN = 0;
		// 传球
		int passN = 0;
		int crossN = 0;
		int centeringN = 0;

		// 传球成功率
		int passOKN = 0;
		int crossOKN = 0;
		int centeringOKN = 0;

		// 盘带
		int dribblingN = 0;
		// 铲球
		int tackleN = 0;
		// 大脚解围
		int clearN = 0;
		// 封堵
		int blockN = 0;
		// 抢断
		int interceptN = 0;
		// 越位
		int offsideN = 0;
		// 犯规
		int foulN = 0;
		// 黄牌
		int yellowN = 0;
		// 红牌
		int redN = 0;
		int listSize = list.size();
		PlayerGameData gameDataEntity = new PlayerGameData();
		for (int i = 0; i < listSize; i++) {
			try {
				shootN = shootN + Integer.valueOf(list.get(i).getInt("shootN"));
				inframeS = inframeS
						+ Integer.valueOf(list.get(i).getInt("inframeS"));
				ckN = ckN + Integer.valueOf(list.get(i).getInt("ckN"));
				pkN = pkN + Integer.valueOf(list.get(i).getInt("pkN"));
				directFKN = directFKN
						+ Integer.valueOf(list.get(i).getInt("directFKN"));
				inDirectFKN = inDirectFKN
						+ Integer.valueOf(list.get(i).getInt("inDirectFKN"));
				passN = passN + Integer.valueOf(list.get(i).getInt("passN"));
				crossN = crossN + Integer.valueOf(list.get(i).getInt("crossN"));
				centeringN = centeringN
						+ Integer.valueOf(list.get(i).getInt("centeringN"));

				passOKN = passOKN
						+ Integer.valueOf(list.get(i).getInt("passOKN"));
				crossOKN = crossOKN
						+ Integer.valueOf(list.get(i).getInt("crossOKN"));
				centeringOKN = centeringOKN
						+ Integer.valueOf(list.get(i).getInt("centeringOKN"));

				dribblingN = dribblingN
						+ Integer.valueOf(list.get(i).getInt("dribblingN"));
				tackleN = tackleN + Integer.valueOf(list.get(i).getInt("tackleN"));
				clearN = clearN + Integer.valueOf(list.get(i).getInt("clearN"));
				blockN = blockN + Integer.valueOf(list.get(i).getInt("blockN"));
				interceptN = interceptN
						+ Integer.valueOf(list.get(i).getInt("interceptN"));

				offsideN = offsideN
						+ Integer.valueOf(list.get(i).getInt("offsideN"));
				foulN = foulN + Integer.valueOf(list.get(i).getInt("foulN"));
				yellowN = yellowN
						+ Integer.valueOf(list.get(i).getInt("yellowN"));
				redN = redN + Integer.valueOf(list.get(i).getInt("redN"));

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		gameDataEntity.setShootN(String.valueOf(shootN));
		gameDataEntity.setInframeS(String.valueOf(inframeS));
		gameDataEntity.setCkN(String.valueOf(ckN));
		gameDataEntity.setPkN(String.valueOf(pkN));
		gameDataEntity.setDirectFKN(String.valueOf(directFKN));
		gameDataEntity.setInDirectFKN(String.valueOf(inDirectFKN));
		gameDataEntity.setPassN(String.valueOf(passN));
		gameDataEntity.setCrossN(String.valueOf(crossN));
		gameDataEntity.setCenteringN(String.valueOf(centeringN));
		gameDataEntity.setPassOKN(String.valueOf(passOKN));
		gameDataEntity.setCrossOKN(String.valueOf(crossOKN));
		gameDataEntity.setCenteringOKN(String.valueOf(centeringOKN));
		gameDataEntity.setDribblingN(String.valueOf(dribblingN));
		gameDataEntity.setTackleN(String.valueOf(tackleN));
		gameDataEntity.setClearN(String.valueOf(clearN));
		gameDataEntity.setBlockN(String.valueOf(blockN));
		gameDataEntity.setInterceptN(String.valueOf(interceptN));
		gameDataEntity.setOffsideN(String.valueOf(offsideN));
		gameDataEntity.setFoulN(String.valueOf(foulN));
		gameDataEntity.setYellowN(String.valueOf(yellowN));
		gameDataEntity.setRedN(String.valueOf(redN));
		// Precondition: the response listener must have created dataList before this call.
		dataList.add(gameDataEntity);
		Log.i("info26", "info26---" + dataList.toString());
	}

	/**
	 * Builds the display rows from the two team totals, home on the left and away on the right.
	 * The rows come in a fixed order of eighteen, and that order is the order on screen. Each
	 * total is a decimal string from analysisData, so Integer.valueOf parses it back.
	 */
	private void setDataToEntity(ArrayList<PlayerGameData> list) {
		footData = new ArrayList<PlayerGameData>();

		int h_passN = Integer.valueOf(list.get(0).getPassN());
		int h_crossN = Integer.valueOf(list.get(0).getCrossN());
		int h_centeringN = Integer.valueOf(list.get(0).getCenteringN());
		int a_passN = Integer.valueOf(list.get(1).getPassN());
		int a_crossN = Integer.valueOf(list.get(1).getCrossN());
		int a_centeringN = Integer.valueOf(list.get(1).getCenteringN());
		int h_passOKN = Integer.valueOf(list.get(0).getPassOKN());
		int h_crossOKN = Integer.valueOf(list.get(0).getCrossOKN());
		int h_centeringOKN = Integer.valueOf(list.get(0).getCenteringOKN());
		int a_passOKN = Integer.valueOf(list.get(1).getPassOKN());
		int a_crossOKN = Integer.valueOf(list.get(1).getCrossOKN());
		int a_centeringOKN = Integer.valueOf(list.get(1).getCenteringOKN());
		// 射门
		PlayerGameData entityShootN = new PlayerGameData();
		entityShootN.setF_homeLeft_data(list.get(0).getShootN());
		entityShootN.setF_awayRight_data(list.get(1).getShootN());
		entityShootN.setAnalysisDataType("射门");
		footData.add(entityShootN);

		// 门框射门
		PlayerGameData entityInframeS = new PlayerGameData();
		entityInframeS.setF_homeLeft_data(list.get(0).getInframeS());
		entityInframeS.setF_awayRight_data(list.get(1).getInframeS());
		entityInframeS.setAnalysisDataType("门框射门");
		footData.add(entityInframeS);

		// 角球
		PlayerGameData entityCkN = new PlayerGameData();
		entityCkN.setF_homeLeft_data(list.get(0).getCkN());
		entityCkN.setF_awayRight_data(list.get(1).getCkN());
		entityCkN.setAnalysisDataType("角球");
		footData.add(entityCkN);

		// 点球
		PlayerGameData entityPkN = new PlayerGameData();
		entityPkN.setF_homeLeft_data(list.get(0).getPkN());
		entityPkN.setF_awayRight_data(list.get(1).getPkN());
		entityPkN.setAnalysisDataType("点球");
		footData.add(entityPkN);

		// 直接任意球
		PlayerGameData entityDirectFKN = new PlayerGameData();
		entityDirectFKN.setF_homeLeft_data(list.get(0).getDirectFKN());
		entityDirectFKN.setF_awayRight_data(list.get(1).getDirectFKN());
		entityDirectFKN.setAnalysisDataType("直接任意球");
		footData.add(entityDirectFKN);

		// 间接任意球
		PlayerGameData entityInDirectFKN = new PlayerGameData();
		entityInDirectFKN.setF_homeLeft_data(list.get(0).getInDirectFKN());
		entityInDirectFKN.setF_awayRight_data(list.get(1).getInDirectFKN());
		entityInDirectFKN.setAnalysisDataType("间接任意球");
		footData.add(entityInDirectFKN);

		// 传球
		PlayerGameData entityPassN = new PlayerGameData();
		// The pass row adds plain passes, crosses and centering passes, for example 300 + 20 + 10
		// = 330.
		entityPassN.setF_homeLeft_data(String.valueOf(h_passN + h_crossN
				+ h_centeringN));
		entityPassN.setF_awayRight_data(String.valueOf(a_passN + a_crossN
				+ a_centeringN));
		entityPassN.setAnalysisDataType("传球");
		footData.add(entityPassN);

		// 传球成功率
		PlayerGameData entitySuccess = new PlayerGameData();
		int home_a = h_passOKN + h_crossOKN + h_centeringOKN;
		int home_b = h_passN + h_crossN + h_centeringN;
		int away_a = a_passOKN + a_crossOKN + a_centeringOKN;
		int away_b = a_passN + a_crossN + a_centeringN;
		// The success rate is the whole-number percentage of completed to attempted passes over
		// all three kinds, truncated by integer division. For example, 262 completed of 330 gives
		// 26200 / 330 = 79. A zero attempt total would divide by zero, so it shows "0". Zero
		// completions also shows "0", the same as the formula would give.
		if (home_a == 0 || home_b == 0) {
			entitySuccess.setF_homeLeft_data("0");
		} else {
			entitySuccess.setF_homeLeft_data(String
					.valueOf((h_passOKN + h_crossOKN + h_centeringOKN) * 100
							/ (h_passN + h_crossN + h_centeringN)));
		}
		if (away_a == 0 || away_b == 0) {
			entitySuccess.setF_awayRight_data("0");
		} else {
			entitySuccess.setF_awayRight_data(String
					.valueOf((a_passOKN + a_crossOKN + a_centeringOKN) * 100
							/ (a_passN + a_crossN + a_centeringN)));
		}
		entitySuccess.setAnalysisDataType("传球成功率");
		footData.add(entitySuccess);

		// 盘带
		PlayerGameData entityDribblingN = new PlayerGameData();
		entityDribblingN.setF_homeLeft_data(list.get(0).getDribblingN());
		entityDribblingN.setF_awayRight_data(list.get(1).getDribblingN());
		entityDribblingN.setAnalysisDataType("盘带");
		footData.add(entityDribblingN);

		// 铲球
		PlayerGameData entityTackleN = new PlayerGameData();
		entityTackleN.setF_homeLeft_data(list.get(0).getTackleN());
		entityTackleN.setF_awayRight_data(list.get(1).getTackleN());
		entityTackleN.setAnalysisDataType("铲球");
		footData.add(entityTackleN);

		// 大脚解围
		PlayerGameData entityClearN = new PlayerGameData();
		entityClearN.setF_homeLeft_data(list.get(0).getClearN());
		entityClearN.setF_awayRight_data(list.get(1).getClearN());
		entityClearN.setAnalysisDataType("大脚解围");
		footData.add(entityClearN);

		// 封堵
		PlayerGameData entityBlockN = new PlayerGameData();
		entityBlockN.setF_homeLeft_data(list.get(0).getBlockN());
		entityBlockN.setF_awayRight_data(list.get(1).getBlockN());
		entityBlockN.setAnalysisDataType("封堵");
		footData.add(entityBlockN);

		// 抢断
		PlayerGameData entityInterceptN = new PlayerGameData();
		entityInterceptN.setF_homeLeft_data(list.get(0).getInterceptN());
		entityInterceptN.setF_awayRight_data(list.get(1).getInterceptN());
		entityInterceptN.setAnalysisDataType("抢断");
		footData.add(entityInterceptN);

		// 越位
		PlayerGameData entityOffsideN = new PlayerGameData();
		entityOffsideN.setF_homeLeft_data(list.get(0).getOffsideN());
		entityOffsideN.setF_awayRight_data(list.get(1).getOffsideN());
		entityOffsideN.setAnalysisDataType("越位");
		footData.add(entityOffsideN);

		// 犯规
		PlayerGameData entityFoulN = new PlayerGameData();
		entityFoulN.setF_homeLeft_data(list.get(0).getFoulN());
		entityFoulN.setF_awayRight_data(list.get(1).getFoulN());
		entityFoulN.setAnalysisDataType("犯规");
		footData.add(entityFoulN);

		// 黄牌
		PlayerGameData entityYellowN = new PlayerGameData();
		entityYellowN.setF_homeLeft_data(list.get(0).getYellowN());
		entityYellowN.setF_awayRight_data(list.get(1).getYellowN());
		entityYellowN.setAnalysisDataType("黄牌");
		footData.add(entityYellowN);

		// 红牌
		PlayerGameData entityRedN = new PlayerGameData();
		entityRedN.setF_homeLeft_data(list.get(0).getRedN());
		entityRedN.setF_awayRight_data(list.get(1).getRedN());
		entityRedN.setAnalysisDataType("红牌");
		footData.add(entityRedN);

		// 控球率
		PlayerGameData entityControl = new PlayerGameData();
		// Possession is not computed here, and both sides always show "0".
		entityControl.setF_homeLeft_data("0");
		entityControl.setF_awayRight_data("0");
		entityControl.setAnalysisDataType("控球率");
		footData.add(entityControl);

	}

	class ResponseNewsTitleErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed request hides the loading dialog and is logged. The list keeps whatever it
			// showed before.
			hidePDialog();
			Log.e("TAG", error.getMessage(), error);
		}

	}

	/**
	 * Dismisses the dialog and drops it. Later calls find null and do nothing, which covers the
	 * delayed success dismissal, the error path and onDestroy all running.
	 */
	public void hidePDialog() {
		if (pDialog != null) {
			pDialog.dismiss();
		}
		pDialog = null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Closes a dialog that is still showing when the fragment goes away, for example when no
		// response ever arrived.
		hidePDialog();
	}

	private void setListeners() {
		// 半场的点击事件
		dRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each button maps to a gameHalf code: full "0", first "1", second "2".
						// notifyDataSetChanged runs at once on the old adapter, before the new
						// response arrives. The new rows appear only when that response builds a
						// new adapter.
						switch (checkedId) {
						case R.id.rb_full_field:
							rb_full.setChecked(true);
							initFootData(gameID, "0");
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							break;
						case R.id.rb_first_half:
							rb_first.setChecked(true);
							initFootData(gameID, "1");
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							break;
						case R.id.rb_second_half:
							rb_second.setChecked(true);
							initFootData(gameID, "2");
							if (adapter != null) {
								adapter.notifyDataSetChanged();
							}
							break;
						default:
							break;
						}
					}
				});

	}

}
