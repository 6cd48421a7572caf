/*
 * Fetches the events of one set from the "fbdemoeventsearch" service and hands them to three
 * custom field views. onCreate reads the set and team IDs, starts the request, then binds views
 * and listeners. The reply arrives later and fills two lists: eventList with full event records,
 * and pointEvent with line points stamped with this activity's teamID. Both lists go to footline
 * and transformfoot. The restart button clears footgoal and hands the same lists over again.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.ShootEntity;
import com.galvovex.aisports.utils.WebServiceUrl;
import com.galvovex.aisports.view.FootballGoalLayout;
import com.galvovex.aisports.view.FootballLineLayout;
import com.galvovex.aisports.view.TransformballLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShootActivity extends Activity{
	/**
	 * Taken from the "setID" extra; it is 0 when the extra is missing and is sent as is in the
	 * request.
	 */
	private int setID;
	private FootballGoalLayout footgoal;
	private FootballLineLayout footline;
	private TransformballLayout transformfoot;
	private ImageView restart,reback;
	private String gameID;
	/**
	 * From the "teamID" extra, so it may be null; it is copied into every pointEvent entry instead
	 * of being read from the reply.
	 */
	protected String teamID;
	/**
	 * Both lists stay null until a reply with retCode 0 is parsed, and each such reply replaces
	 * them with new lists.
	 */
	ArrayList<ShootEntity> eventList,pointEvent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shoot);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window spans the full width but is
		// only as tall as its content.
		getWindow().setLayout(-1, -2);
		setID=getIntent().getIntExtra("setID", 0);
		gameID=MyApplication.GAMEID;   //gameID赋值
		teamID=getIntent().getStringExtra("teamID");
		// The request starts before setView, but Volley delivers the reply on the main thread
		// after onCreate returns, so footline and transformfoot are already assigned when
		// onResponse uses them.
		getData(setID);
		setView();
		setListener();
	}
	private void setView() {
		restart=(ImageView)findViewById(R.id.restart);
		reback=(ImageView)findViewById(R.id.reback);
		footgoal=(FootballGoalLayout)findViewById(R.id.footgoal);
		footline=(FootballLineLayout)findViewById(R.id.footline);
		transformfoot=(TransformballLayout)findViewById(R.id.transformfoot);
		
		// Hidden at start; nothing in this class makes it visible, and clicking it hides it again.
		restart.setVisibility(View.INVISIBLE);
	}
	private void setListener() {
		restart.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Clears footgoal's children and hands the same pointEvent and eventList to both
				// views again, without a new request.
				restart.setVisibility(View.INVISIBLE);
				footgoal.removeAllViews();
				footline.setData(pointEvent,ShootActivity.this);
				transformfoot.setData(pointEvent,eventList,ShootActivity.this);
			}
		});
		reback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	private void getData(int setID) {
		JSONObject loadJsonObject = new JSONObject();
		try {
			loadJsonObject.put("gameID", gameID);
			loadJsonObject.put("setID", setID);
			loadJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		JsonObjectRequest sJsonRequest = new JsonObjectRequest(
				/* 请求方式 */Request.Method.POST,
				/* 路径 */WebServiceUrl.COMMON_URL + "fbdemoeventsearch/fbdemoeventsearch", loadJsonObject,
				new Response.Listener<JSONObject>() {
					public void onResponse(JSONObject response) {
						
						try {
							// Any retCode other than 0 leaves the lists and the views untouched,
							// and nothing is shown to the user.
							int retcode = response.getInt("retCode");
							if (retcode == 0) {
								Log.i("dddddd", response.toString());
								JSONArray array1 = response.getJSONArray("datas1");
								JSONArray array2=response.getJSONArray("datas2");
								eventList=new ArrayList<>();
								pointEvent=new ArrayList<>();
								// Each getInt or getString throws JSONException on a missing or
								// mistyped key, which aborts the whole parse: if the second of
								// three elements lacks "distance", eventList keeps one entry and
								// neither setData call below runs.
								for (int i = 0; i < array1.length(); i++) {
									ShootEntity item=new ShootEntity();
									item.setEventID(array1.getJSONObject(i).getInt("eventID"));
									item.setSetID(array1.getJSONObject(i).getInt("setID"));
									item.setSeq(array1.getJSONObject(i).getInt("seq"));
									item.setPlayID(array1.getJSONObject(i).getString("playID"));
									item.setEventName(array1.getJSONObject(i).getString("eventName"));
									item.setGameHalf(array1.getJSONObject(i).getInt("gameHalf"));
									item.setPassedTime(array1.getJSONObject(i).getString("passedTime"));
									item.setHalfTime(array1.getJSONObject(i).getString("halfTime"));
									item.setTeamID(array1.getJSONObject(i).getString("teamID"));
									item.setPlayerID1(array1.getJSONObject(i).getString("playerID1"));
									item.setPlayerName1(array1.getJSONObject(i).getString("playerName1"));
									item.setNumberBack1(array1.getJSONObject(i).getString("numberBack1"));
									item.setPhotoPath(array1.getJSONObject(i).getString("photoPath"));
									item.setPlayerID2(array1.getJSONObject(i).getString("playerID2"));
									item.setPlayerName2(array1.getJSONObject(i).getString("playerName2"));
									item.setNumberBack2(array1.getJSONObject(i).getString("numberBack2"));
									item.setPlayType(array1.getJSONObject(i).getString("playType"));
									item.setFoulName(array1.getJSONObject(i).getString("foulName"));
									item.setPitchOutName(array1.getJSONObject(i).getString("pitchOutName"));
									item.setPassTypeName(array1.getJSONObject(i).getString("passTypeName"));
									item.setBodyPartyName(array1.getJSONObject(i).getString("bodyPartyName"));
									item.setDistanceName(array1.getJSONObject(i).getString("distanceName"));
									item.setDistance(array1.getJSONObject(i).getInt("distance"));
									item.setBallTypeName(array1.getJSONObject(i).getString("ballTypeName"));
									item.setIsOK(array1.getJSONObject(i).getString("isOK"));
									item.setAssistTypeName(array1.getJSONObject(i).getString("assistTypeName"));
									item.setSaveTypeName(array1.getJSONObject(i).getString("saveTypeName"));
									item.setBallXPos(array1.getJSONObject(i).getInt("ballXPos"));
									item.setBallYPos(array1.getJSONObject(i).getInt("ballYPos"));
									item.setFrameXPos(array1.getJSONObject(i).getInt("frameXPos"));
									item.setFrameYPos(array1.getJSONObject(i).getInt("frameYPos"));
									item.setGkXPos(array1.getJSONObject(i).getInt("gkXPos"));
									item.setGkYPos(array1.getJSONObject(i).getInt("gkYPos"));
									eventList.add(item);
								}
								// The datas2 entries reuse ShootEntity with only the line fields
								// set; their "setID", "seq" and "eventID" go to the Line-prefixed
								// setters, not the event ones.
								for (int i = 0; i < array2.length(); i++) {
									ShootEntity item=new ShootEntity();
									item.setLineSetID(array2.getJSONObject(i).getInt("setID"));
									item.setLineSeq(array2.getJSONObject(i).getInt("seq"));
									item.setLineXpos(array2.getJSONObject(i).getInt("xpos"));
									item.setLineYpos(array2.getJSONObject(i).getInt("ypos"));
									item.setLineEventID(array2.getJSONObject(i).getInt("eventID"));
									item.setTeamID(teamID);
									pointEvent.add(item);
								}
								// Reached only after both loops finish, so the views always
								// receive complete lists.
								footline.setData(pointEvent,ShootActivity.this);
								transformfoot.setData(pointEvent,eventList,ShootActivity.this);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Failures are only logged; the views keep whatever they already showed.
						Log.i("dddddd", error.toString());
					}
				});
		MyApplication.mRequestQueue.add(sJsonRequest);
	}
}
