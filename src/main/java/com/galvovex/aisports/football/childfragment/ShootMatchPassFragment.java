/*
 * Fetches the game's important events once, when the view is created, and hands them to the event
 * layout for drawing. The POST body carries the game ID and language. When retCode is 0, each item
 * of datas becomes a FootEntity with set, period, elapsed time, play, team and two player names,
 * kept in server order. No request is retried, and errors or other codes leave the layout
 * untouched.
 */
package com.galvovex.aisports.football.childfragment;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.FootballEventLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShootMatchPassFragment extends Fragment {
	private View view;
	private FootballEventLayout eventlayout;
	private String gameID;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.shoot_matchpass_fragment, null);
		// Game ID is read from MyApplication once per view creation.
		gameID = MyApplication.GAMEID;
		setViews();
		setListeners();
		getEvent();
		return view;
	}

	private void setViews() {
		eventlayout = (FootballEventLayout) view.findViewById(R.id.eventlayout);
	}

	private void setListeners() {
	}
	
	/**
	 * Asynchronous request on the shared Volley queue; network errors are ignored.
	 */
	protected void getEvent() {
		JSONObject loadJsonObject = new JSONObject();
		try {
			loadJsonObject.put("gameID", gameID);
			loadJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JsonObjectRequest sJsonRequest = new JsonObjectRequest(Request.Method.POST,
				WebServiceUrl.COMMON_URL + "fbimportanteventsearch/fbimportanteventsearch", loadJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// 已离开射门页时不再绘制
						if (getActivity() == null) {
							return;
						}
						try {
							if (response.getInt("retCode") == 0) {
								// Logs the raw response at info level.
								Log.i("wwwwwwwww",response.toString());
								JSONArray array = response.getJSONArray("datas");
								ArrayList<FootEntity> eventList = new ArrayList<FootEntity>();
								for (int i = 0; i < array.length(); i++) {
									FootEntity entity = new FootEntity();
									// A missing or mistyped field throws JSONException and drops
									// the whole list, so nothing is drawn.
									entity.setSetID(array.getJSONObject(i).getInt("setID"));
									entity.setGameHalf(array.getJSONObject(i).getInt("gameHalf"));
									entity.setPassedTime(array.getJSONObject(i)
													.getString("passedTime"));
									entity.setPlayID(array.getJSONObject(i).getString("playID"));
									entity.setTeamID(array.getJSONObject(i).getString("teamID"));
									entity.setPlayerName1(array.getJSONObject(i)
													.getString("playerName1"));
									entity.setPlayerName2(array.getJSONObject(i)
													.getString("playerName2"));
									eventList.add(entity);
								}	
								// The layout receives the complete list together with the activity
								// as context.
								eventlayout.getEvent(eventList, getActivity());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		MyApplication.mRequestQueue.add(sJsonRequest);
	}
}
