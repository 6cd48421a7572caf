/*
 * Shows a side-by-side comparison of two teams' statistics for one game, filtered by period, in a
 * list. onCreateView reads the game id from MyApplication, then setViews reveals one radio button
 * per period reached (from MyApplication.MAXQUARTER), binds an empty adapter and posts the first
 * request with quarter "0". Each radio selection calls initBmtcData again with a quarter code from
 * 0 to 9, cancelling any request still pending. ResponsebMtcDataListener turns the first two
 * objects of the reply's "datas" array into twelve left/right rows and binds a fresh
 * BmtcDataAdapter, while the error listener only logs.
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
import com.galvovex.aisports.adapter.BmtcDataAdapter;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps its list, adapter and in-flight request as instance fields, so one fragment has at most
 * one stats request pending at a time.
 */
public class BteamAnalysisFragment extends Fragment {

	/**
	 * Read only in hidePDialog, which dismisses it when set and then clears it.
	 */
	private ProgressDialog pDialog;
	private View view;
	/**
	 * Tag used by the error listener's log call.
	 */
	private static final String TAG = "BmtcDataActivity";
	private JSONObject bMtcDataJsonObject;
	/**
	 * The last request sent, kept so initBmtcData can cancel it before sending the next one.
	 */
	private JsonRequest<JSONObject> bMtcDataJsonRequest;
	/**
	 * Latest period reached, parsed in setViews; 1 to 4 match b_analysis_one to b_analysis_four
	 * and 5 to 9 the five overtime buttons.
	 */
	private int currentquarter;
	private RadioGroup b_data_team_Radio;
	private RadioButton b_analysis_all,b_analysis_one,b_analysis_two,b_analysis_three,b_analysis_four;
	private RadioButton radiobuttonovertimeone,radiobuttonovertimetwo,radiobuttonovertimethree,radiobuttonovertimefour,radiobuttonovertimefive;
	/**
	 * Copied once from MyApplication.GAMEID in onCreateView and reused for every request, so a
	 * later change to that global does not reach an already created view.
	 */
	private String gameId;


	/**
	 * Replaced, not cleared, on each successful response, and the adapter is rebuilt around the
	 * new list.
	 */
	private ArrayList<MatchEntity> bMtcDataList;
	private ListView listView;
	private BmtcDataAdapter adapter;
	private Activity context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the root's layout parameters from the XML are not applied;
		// the view is kept in a field because setViews finds its children through it.
		view = inflater.inflate(R.layout.b_analysis_content, null);
		context = this.getActivity();
		gameId = MyApplication.GAMEID;
		Log.i("info21","BteamAnalysisFragment-------------------------gameId:"+gameId);
		// setViews must run before setListener, which uses the RadioGroup that setViews looks up.
		setViews();
		setListener();
		return view;
	}

	private void setViews(){
		b_data_team_Radio = (RadioGroup) view.findViewById(R.id.b_analysis_team_Radio);
		b_analysis_all = (RadioButton) view.findViewById(R.id.b_analysis_all);
		b_analysis_one = (RadioButton) view.findViewById(R.id.b_analysis_one);
		b_analysis_two = (RadioButton) view.findViewById(R.id.b_analysis_two);
		b_analysis_three = (RadioButton) view.findViewById(R.id.b_analysis_three);
		b_analysis_four = (RadioButton) view.findViewById(R.id.b_analysis_four);
		radiobuttonovertimeone = (RadioButton) view.findViewById(R.id.b_analysis_overtime_one);
		radiobuttonovertimetwo = (RadioButton) view.findViewById(R.id.b_analysis_overtime_two);
		radiobuttonovertimethree = (RadioButton) view.findViewById(R.id.b_analysis_overtime_three);
		radiobuttonovertimefour = (RadioButton) view.findViewById(R.id.b_analysis_overtime_four);
		radiobuttonovertimefive = (RadioButton) view.findViewById(R.id.b_analysis_overtime_five);
		// An empty value falls back to 1. For example "6" gives 6, so case 6 below shows buttons
		// two to four and the first two overtime buttons, and gives the second overtime button the
		// selector background.
		if(MyApplication.MAXQUARTER.equals("")){
			currentquarter = 1;
		}
		else{
			currentquarter = Integer.parseInt(MyApplication.MAXQUARTER);
		}
		// Each case shows every button up to the latest period and gives only that button the
		// selector background; it does not check it. Values outside 1 to 9 match no case and
		// change nothing here.
		switch(currentquarter){
		case 1:
			b_analysis_one.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		case 2:
			b_analysis_two.setVisibility(View.VISIBLE);
			b_analysis_two.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		case 3:
			b_analysis_two.setVisibility(View.VISIBLE);
			b_analysis_three.setVisibility(View.VISIBLE);
			b_analysis_three.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		case 4:
			b_analysis_two.setVisibility(View.VISIBLE);
			b_analysis_three.setVisibility(View.VISIBLE);
			b_analysis_four.setVisibility(View.VISIBLE);
			b_analysis_four.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		case 5:
			b_analysis_two.setVisibility(View.VISIBLE);
			b_analysis_three.setVisibility(View.VISIBLE);
			b_analysis_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);radiobuttonovertimeone.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		case 6:
			b_analysis_two.setVisibility(View.VISIBLE);
			b_analysis_three.setVisibility(View.VISIBLE);
			b_analysis_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);radiobuttonovertimetwo.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		case 7:
			b_analysis_two.setVisibility(View.VISIBLE);
			b_analysis_three.setVisibility(View.VISIBLE);
			b_analysis_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);radiobuttonovertimethree.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		case 8:
			b_analysis_two.setVisibility(View.VISIBLE);
			b_analysis_three.setVisibility(View.VISIBLE);
			b_analysis_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);radiobuttonovertimefour.setVisibility(View.VISIBLE);radiobuttonovertimefour.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		case 9:
			b_analysis_two.setVisibility(View.VISIBLE);
			b_analysis_three.setVisibility(View.VISIBLE);
			b_analysis_four.setVisibility(View.VISIBLE);
			radiobuttonovertimeone.setVisibility(View.VISIBLE);
			radiobuttonovertimetwo.setVisibility(View.VISIBLE);
			radiobuttonovertimethree.setVisibility(View.VISIBLE);radiobuttonovertimefour.setVisibility(View.VISIBLE);
			radiobuttonovertimefive.setVisibility(View.VISIBLE);radiobuttonovertimefive.setBackgroundResource(R.drawable.rightbutton_background_selector);
			break;
		}
		listView = (ListView) view.findViewById(R.id.bAnalysisListView);
		listView.setDividerHeight(0);	
		// Starts with an empty list so the ListView has an adapter before any data arrives.
		bMtcDataList = new ArrayList<MatchEntity>();
		setBmtcDataAdapter(bMtcDataList);
		// Loads with code "0", the same code the b_analysis_all button sends.
		initBmtcData(gameId,"0");

	}

	/**
	 * Builds a new adapter each time rather than updating the old one, so the rows shown are those
	 * of the list passed in here.
	 */
	private void setBmtcDataAdapter(ArrayList<MatchEntity> dataList) {
		adapter = new BmtcDataAdapter(context, dataList);
		listView.setAdapter(adapter);
	}

	/**
	 * Sends gameID and quarter as a JSON POST body to the gamegraphsearch endpoint through the
	 * shared Volley queue. The reply arrives later on the listener, so the new rows do not exist
	 * when this returns.
	 */
	public void initBmtcData(String gameId,String quarter){

		bMtcDataJsonObject = new JSONObject();
		try {
			//gameID	比赛编号 第几节

			bMtcDataJsonObject.put("gameID", gameId);
			bMtcDataJsonObject.put("quarter", quarter);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A cancelled Volley request does not deliver its response, so a slow reply for an earlier
		// period cannot overwrite the rows of the period chosen later.
		if (bMtcDataJsonRequest != null) {
			bMtcDataJsonRequest.cancel();
		}
		bMtcDataJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "gamegraphsearch/gamegraphsearch", bMtcDataJsonObject,
				new ResponsebMtcDataListener(),
				new ResponseNewsTitleErrorListener());
		MyApplication.mRequestQueue.add(bMtcDataJsonRequest);
	}


	/**
	 * Parses a reply of the form {retCode, datas:[team0, team1]}; element 0 fills the left value
	 * and element 1 the right value of each row.
	 */
	class ResponsebMtcDataListener implements Response.Listener<JSONObject> {

		@Override
		public void onResponse(JSONObject response) {

			Log.d("info1", "response -> " + response.toString());

			try {
				// A missing retCode, fewer than two elements in datas, or a missing or non-numeric
				// stat key throws JSONException; the catch below only prints it and the adapter is
				// not rebound, so the list keeps its previous rows.
				int flag = response.getInt("retCode");
				Log.i("retCode",String.valueOf(flag));
				// Only retCode 0 rebuilds the list. For any other code, the adapter below is
				// rebound with the previous list, or with the empty one set when the view was built.
				if(flag==0){
					Log.i("info12","bMtcDataJsonRequest---------"+bMtcDataJsonRequest.toString());
					JSONArray bMtcDataJsonArray = response.getJSONArray("datas");

					Log.i("info",bMtcDataJsonArray.toString());
					// Calls hidePDialog one second later, and only for retCode 0.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							hidePDialog();
						}
					}, 1000);

					// Rows are added in display order, each with a fixed label string: pts, fg,
					// p3, ft, reb, ast, bs, stl, toc, pf, tf, then pf plus tf.
					bMtcDataList = new ArrayList<MatchEntity>();
					MatchEntity matchEntityPTS = new MatchEntity();
					matchEntityPTS.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("pts"));
					matchEntityPTS.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("pts"));
					matchEntityPTS.setB_team_dataType("得分");
					bMtcDataList.add(matchEntityPTS);

					MatchEntity matchEntityFG = new MatchEntity();
					// getInt truncates a decimal value, so a rate sent as 45.6 is shown as 45.
					matchEntityFG.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("fg"));
					matchEntityFG.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("fg"));
					matchEntityFG.setB_team_dataType("命中率");
					bMtcDataList.add(matchEntityFG);

					MatchEntity matchEntityP3 = new MatchEntity();
					matchEntityP3.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("p3"));
					matchEntityP3.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("p3"));
					matchEntityP3.setB_team_dataType("3分%");
					bMtcDataList.add(matchEntityP3);

					MatchEntity matchEntityFT = new MatchEntity();
					matchEntityFT.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("ft"));
					matchEntityFT.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("ft"));
					matchEntityFT.setB_team_dataType("罚中%");
					bMtcDataList.add(matchEntityFT);

					MatchEntity matchEntityREB = new MatchEntity();
					matchEntityREB.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("reb"));
					matchEntityREB.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("reb"));
					matchEntityREB.setB_team_dataType("篮板");
					bMtcDataList.add(matchEntityREB);

					MatchEntity matchEntityAST = new MatchEntity();
					matchEntityAST.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("ast"));
					matchEntityAST.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("ast"));
					matchEntityAST.setB_team_dataType("助攻");
					bMtcDataList.add(matchEntityAST);

					MatchEntity matchEntityBS = new MatchEntity();
					matchEntityBS.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("bs"));
					matchEntityBS.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("bs"));
					matchEntityBS.setB_team_dataType("盖帽");
					bMtcDataList.add(matchEntityBS);

					MatchEntity matchEntitySTL = new MatchEntity();
					matchEntitySTL.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("stl"));
					matchEntitySTL.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("stl"));
					matchEntitySTL.setB_team_dataType("抢断");
					bMtcDataList.add(matchEntitySTL);

					MatchEntity matchEntityTOC = new MatchEntity();
					matchEntityTOC.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("toc"));
					matchEntityTOC.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("toc"));
					matchEntityTOC.setB_team_dataType("失误");
					bMtcDataList.add(matchEntityTOC);

					MatchEntity matchEntityPF = new MatchEntity();
					matchEntityPF.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("pf"));
					matchEntityPF.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("pf"));
					matchEntityPF.setB_team_dataType("犯规");
					bMtcDataList.add(matchEntityPF);

					MatchEntity matchEntityTF = new MatchEntity();
					matchEntityTF.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("tf"));
					matchEntityTF.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("tf"));
					matchEntityTF.setB_team_dataType("技术犯规");
					bMtcDataList.add(matchEntityTF);

					MatchEntity matchEntityFOUL = new MatchEntity();
					// Summed on the client rather than read from the reply: for example pf 18 and
					// tf 2 for the first team give 20.
					matchEntityFOUL.setB_homeLeft_data(bMtcDataJsonArray.getJSONObject(0).getInt("pf")+bMtcDataJsonArray.getJSONObject(0).getInt("tf"));
					matchEntityFOUL.setB_awayRight_data(bMtcDataJsonArray.getJSONObject(1).getInt("pf")+bMtcDataJsonArray.getJSONObject(1).getInt("tf"));
					matchEntityFOUL.setB_team_dataType("总犯规");
					bMtcDataList.add(matchEntityFOUL);

				}

				setBmtcDataAdapter(bMtcDataList);

			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Only logs the failure; the list and any dialog stay as they were.
	 */
	class ResponseNewsTitleErrorListener implements Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			Log.e(TAG, error.getMessage(), error);
		}
	}

	/**
	 * Clearing the field after dismissing means a second call finds null and does nothing.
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
		hidePDialog();
	}
	private void setListener() {
		// Maps each button to the quarter code sent to the server: the all button to 0, buttons
		// one to four to 1 to 4, and overtime buttons one to five to 5 to 9, the same numbering
		// setViews uses for MAXQUARTER.
		b_data_team_Radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup rgGroup, int checkedId) {
				switch(checkedId){
				case R.id.b_analysis_all:
					initBmtcData(gameId,"0");
					// Runs before the reply arrives, so it only redraws the current rows; the new
					// rows appear when the response listener binds a new adapter.
					adapter.notifyDataSetChanged();;
					break;
				case R.id.b_analysis_one:
					initBmtcData(gameId,"1");
					adapter.notifyDataSetChanged();;
					break;
				case R.id.b_analysis_two:
					initBmtcData(gameId,"2");
					adapter.notifyDataSetChanged();;
					break;
				case R.id.b_analysis_three:
					initBmtcData(gameId,"3");
					adapter.notifyDataSetChanged();;
					break;		
				case R.id.b_analysis_four:
					initBmtcData(gameId,"4");
					adapter.notifyDataSetChanged();;
					break;
				case R.id.b_analysis_overtime_one:
					initBmtcData(gameId,"5");
					adapter.notifyDataSetChanged();;
					break;
				case R.id.b_analysis_overtime_two:
					initBmtcData(gameId,"6");
					adapter.notifyDataSetChanged();;
					break;
				case R.id.b_analysis_overtime_three:
					initBmtcData(gameId,"7");
					adapter.notifyDataSetChanged();;
					break;
				case R.id.b_analysis_overtime_four:
					initBmtcData(gameId,"8");
					adapter.notifyDataSetChanged();;
					break;
				case R.id.b_analysis_overtime_five:
					initBmtcData(gameId,"9");
					adapter.notifyDataSetChanged();;
					break;
				}
			}
		});	
	}

}
