/*
 * Shows a per-player match statistics table for one game, limited to one team, and reloads it for
 * the whole game or for either half. onCreateView reads the game and team IDs from static
 * MyApplication fields, adds a header row to the list and posts a whole-game request. The radio
 * group then posts a new request for the chosen quarter code. Each new request cancels the one
 * before it, and its response listener turns the returned rows into PlayerGameData objects and
 * installs a fresh FGradeAdapter. Network errors are only logged, so the last table stays on
 * screen.
 */
package com.galvovex.aisports.football.childfragment;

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
import android.widget.RadioGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.FGradeAdapter;
import com.galvovex.aisports.entity.PlayerGameData;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 比赛数据--技术统计
 */
public class DataHomeGradeFragment extends Fragment {
	
	private static final String TAG="BmtcDataActivity";
	
	private View view;
	private View GradeHeaderView;
	private Activity context;
	
	private RadioGroup b_data_team_Radio;	
	private String gameID;
	private String homeTeamId;
	protected String awayTeamId;
	private JSONObject fGradeJsonObject;
	/**
	 * Holds the latest request so that the next call to initFmtcGrade can cancel it before it is
	 * answered.
	 */
	private JsonRequest<JSONObject> fGradeJsonRequest;
	/**
	 * Rebuilt from scratch on every response, so rows from an earlier quarter never mix with the
	 * new ones.
	 */
	private ArrayList<PlayerGameData> fGradeList;
	private ListView listView;
	private FGradeAdapter adapter;
	private ProgressDialog pDialog;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		view = inflater.inflate(R.layout.f_grade_content, null);
		GradeHeaderView=inflater.inflate(R.layout.f_grade_item_head, null);
		context = getActivity();		
		// These IDs are read once, when the view is created, so MyApplication must already hold
		// the current game's values.
		gameID = MyApplication.GAMEID;
		homeTeamId=MyApplication.HOMETEAMID;
		awayTeamId=MyApplication.AWAYTEAMID;
		setViews();
        setListener();
        return view;
	}
		
	private void setViews(){
		b_data_team_Radio = (RadioGroup) view.findViewById(R.id.f_grade_team_Radio);
		listView = (ListView) view.findViewById(R.id.f_GradeListView);	
		// The header is added before any adapter is set, which older ListView versions require.
		listView.addHeaderView(GradeHeaderView);
		// The first load always asks for the whole game, matching the default choice the radio
		// group is expected to show.
		initFmtcGrade(gameID, "0");
	}	
	
	/** The team whose players this tab lists. */
	protected String gradeTeamId() {
		// Protected so that a subclass can return another team, for example the away team ID held
		// in the protected awayTeamId field.
		return homeTeamId;
	}

	private void setfGradeAdapter(ArrayList<PlayerGameData> list){
		// A new adapter is built for every response, which replaces the whole list, including the
		// old adapter's data.
		adapter=new FGradeAdapter(context, list);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 技术统计部分
	 * @param gameId
	 * @param quarter
	 */
	public void initFmtcGrade(String gameId, String quarter) {	
		fGradeJsonObject = new JSONObject();
		try {			
			fGradeJsonObject.put("gameID", gameId);
			fGradeJsonObject.put("quarter", quarter);
		} catch (JSONException e) {
			e.printStackTrace();
		}	

		// The JSON body carries the game ID and the quarter code ("0" whole game, "1" first half,
		// "2" second half).
		if (fGradeJsonRequest != null) {
			// A cancelled Volley request does not deliver its response, so a slow reply for an
			// earlier quarter cannot overwrite the table for the quarter picked later.
			fGradeJsonRequest.cancel();
		}
		fGradeJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "gameboxscoresearch/gameboxscoresearch",
				fGradeJsonObject, new ResponsefGradeListener(),
				new ResponseNewsTitleErrorListener());
		// Volley runs the request in the background and calls the listener on the main thread, so
		// onResponse may touch the ListView directly.
		MyApplication.mRequestQueue.add(fGradeJsonRequest);
		}
	
	/**
	 * 技术统计
	 */
	class ResponsefGradeListener implements Response.Listener<JSONObject>{
		
		@Override
		public void onResponse(JSONObject jsonobj) {
			try {
				// A body without retCode throws JSONException here, and the table is then left
				// unchanged.
				int flag = jsonobj.getInt("retCode");
				Log.i("retCode",String.valueOf(flag));
				// When retCode is not 0 this list stays empty and is still shown, which clears the
				// table.
				fGradeList=new ArrayList<PlayerGameData>();
				if(flag==0){
					Log.i("info12",
							"fGradeJsonRequest---------"
									+ fGradeJsonRequest.toString());
					JSONArray fGradeJsonArray = jsonobj.getJSONArray("datas");	
					Log.i("info",fGradeJsonArray.toString());
					
					// Any progress dialog is closed one second after a successful reply, whether
					// or not parsing then succeeds; hidePDialog does nothing when none is open.
					new Handler().postDelayed(new Runnable() {

						@Override
						public void run() {
							hidePDialog();			
						}
					}, 1000);	
					
					for (int i = 0; i < fGradeJsonArray.length(); i++) {
						PlayerGameData playerGameData = new PlayerGameData();
						new PlayerGameData();
						// only this tab's team is listed; a missing key aborts parsing
						if (!fGradeJsonArray.getJSONObject(i).getString("teamID").equals(gradeTeamId())) {
							continue;
						}
						fGradeJsonArray.getJSONObject(i).getInt("passN");
						fGradeJsonArray.getJSONObject(i).getInt("crossN");
						fGradeJsonArray.getJSONObject(i).getInt("centeringN");
						fGradeJsonArray.getJSONObject(i).getInt("passOKN");
						fGradeJsonArray.getJSONObject(i).getInt("crossOKN");
						fGradeJsonArray.getJSONObject(i).getInt("centeringOKN");
										
						
						playerGameData.setNumberBack(fGradeJsonArray.getJSONObject(i).getString("numberBack"));
						playerGameData.setPlayerNameSimple(fGradeJsonArray.getJSONObject(i).getString("playerNameSimple"));
						// playTime arrives in seconds and is shown as mm:ss, so 754 becomes
						// "12:34".
						playerGameData.setPlayTime(String.valueOf(second2minute(fGradeJsonArray.getJSONObject(i)
								.getInt("playTime"))));
						playerGameData.setShootN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("shootN")));
						playerGameData.setInframeS(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("inframeS")));
						playerGameData.setCkN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("ckN")));
						playerGameData.setPkN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("pkN")));
						playerGameData.setDirectFKN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("directFKN")));
						playerGameData.setInDirectFKN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("inDirectFKN")));
						playerGameData.setPassN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("passN")));
						playerGameData.setCrossN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("crossN")));
						playerGameData.setCenteringN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("centeringN")));
						playerGameData.setPassOKN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("passOKN")));
						playerGameData.setCrossOKN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("crossOKN")));
						playerGameData.setCenteringOKN(String.valueOf(fGradeJsonArray.getJSONObject(i)
								.getInt("centeringOKN")));
						playerGameData.setDribblingN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"dribblingN")));
						playerGameData.setTackleN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"tackleN")));
						playerGameData.setClearN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"clearN")));
						playerGameData.setBlockN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"blockN")));
						playerGameData.setInterceptN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"interceptN")));
						playerGameData.setOffsideN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"offsideN")));
						playerGameData.setFoulN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"foulN")));
						playerGameData.setYellowN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"yellowN")));
						playerGameData.setRedN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"redN")));
						// An empty position name is replaced by "0" before it reaches the adapter.
						playerGameData
								.setPositionName("".equals(fGradeJsonArray.getJSONObject(i)
										.getString("positionName")) ? "0"
										: fGradeJsonArray.getJSONObject(i).getString(
												"positionName"));
						playerGameData.setGsFlag(fGradeJsonArray.getJSONObject(i)
								.getString("gsFlag"));
						playerGameData.setPoints(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"points")));
						playerGameData.setOwngoalP(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"owngoalP")));
						playerGameData.setDribblingOKN(String.valueOf(fGradeJsonArray.getJSONObject(i).getInt("dribblingOKN")));
						playerGameData.setAssistN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"assistN")));
						playerGameData.setTurnOverN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"turnOverN")));
						playerGameData.setFouledN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"fouledN")));
						playerGameData.setSaveN(String
								.valueOf(fGradeJsonArray.getJSONObject(i).getInt(
										"saveN")));
						fGradeList.add(playerGameData);
					}			
				}
				// This is skipped if any row throws during parsing, so a bad row keeps the
				// previous table instead of showing a partial one.
				setfGradeAdapter(fGradeList);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}		
		}	
	}
	
	
	/**
	 * 返回分：秒
	 * @param time 秒
	 * @return 分:秒
	 */
	private String second2minute(int time) {
		// Integer division gives the whole minutes and the remainder gives the leftover seconds;
		// "second" holds the minutes and "minute" holds the seconds.
		String second = String.valueOf(time / 60);
		String minute = String.valueOf(time % 60);
		if (second == "0") {
			second = "00";
		}
		if (minute == "0") {
			minute = "00";
		}
		// Each part is padded to two digits, so 65 gives "1" and "5", which become "01:05". Values
		// of 100 minutes or more keep three digits, so 6000 gives "100:00".
		if (second.length() < 2) {
			second = "0" + second;
		}
		if (minute.length() < 2) {
			minute = "0" + minute;
		}
		return second + ":" + minute;
	}

	/**
	 * Safe to call repeatedly, since the field is nulled after the first dismiss.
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
		// Closes any dialog still open so it does not outlive the fragment.
		hidePDialog();
	}

	class ResponseNewsTitleErrorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Only logs the error; the table keeps whatever it showed before.
			Log.e(TAG, error.getMessage(), error);
		}
	}
		
		private void setListener(){	  		
	        b_data_team_Radio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {	
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.f_grade_all:
					initFmtcGrade(gameID, "0");
					// The request is asynchronous, so this only refreshes the adapter already
					// shown. The chosen half's rows appear once onResponse installs a new adapter.
					if (adapter != null) adapter.notifyDataSetChanged();
					break;
				case R.id.f_grade_first_half:
					initFmtcGrade(gameID, "1");
					if (adapter != null) adapter.notifyDataSetChanged();
					break;
				case R.id.f_grade_second_half:	
					initFmtcGrade(gameID, "2");
					if (adapter != null) adapter.notifyDataSetChanged();
					break;						
				default:
					break;
					}					
				}
	        });
			}	
}
