/*
 * Polls the server every ten seconds, while the service is started and the user is logged in, for
 * a count of new comments, then rebroadcasts that count to the app. The Timer created in
 * onStartCommand drives getAutoMessage, which posts a JSON body to the web service through the
 * shared Volley queue. Its response listener sends a "REFRESH" broadcast carrying the count as the
 * "num" extra. onDestroy cancels the Timer, so polling stops with the service.
 */
package com.galvovex.aisports.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshService extends Service {

	/**
	 * Reused by the response listener for each broadcast; it has no link to the intent that
	 * started the service.
	 */
	protected Intent intent;
	Timer timer;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service runs only as a started service.
		return null;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			// Cancelling drops all pending runs; a run already executing on the Timer thread
			// finishes.
			timer.cancel();
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The first run is 10 000 ms after the start, then every 10 000 ms. Each onStartCommand
		// cancels the previous Timer, creates a new one and overwrites the field.
		int delay = 10000;
        int period = 10000;
        TimerTask task = new TimerTask() {
            public void run() {
			// Runs on the Timer's background thread; a tick sends no request unless LOGIN_STATE is
			// 0.
			if (MyApplication.LOGIN_STATE == 0) {
				// SEARCHTIME is read again on every tick, so a value changed elsewhere is used
				// from the next poll on.
				getAutoMessage(MyApplication.SEARCHTIME);
							}
						}
					};
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(task, delay, period);

		return super.onStartCommand(intent, flags, startId);
	}
	
	protected void getAutoMessage(String startIndex) {
		JSONObject autoJsonObject = new JSONObject();
		try {
			autoJsonObject.put("userID", MyApplication.USERID);
			autoJsonObject.put("lastTime", startIndex);
			autoJsonObject.put("language", MyApplication.LANGUAGE);
			// If put throws, the stack trace is printed and the request is still sent with the
			// fields set so far.
			Log.i("responseTimerINFO", "INFO ->" + MyApplication.USERID+",,,"+startIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		JsonRequest<JSONObject> autoJsonRequest = new JsonObjectRequest(
				Request.Method.POST,
				WebServiceUrl.COMMON_URL + "snsnewcommentnumsearch/snsnewcommentnumsearch",
				autoJsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						Log.i("responseTimer", "responseTimer -> "
								+ response.toString());
						try {
							// A response without an int "number" field throws here, so no
							// broadcast is sent for that poll.
							int num=response.getInt("number");
							// The action string matches GlobalConstant.REFRESH, so receivers
							// registered for that constant get the count.
							intent = new Intent("REFRESH");
							intent.putExtra("num", num);
							sendBroadcast(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						Log.i("responseTimer", "responseTimer -> "
								+ error.toString());
					}
				});
		// Volley runs the request asynchronously; each tick adds a new request whether or not the
		// previous one has answered.
		MyApplication.mRequestQueue.add(autoJsonRequest);
	}
}
