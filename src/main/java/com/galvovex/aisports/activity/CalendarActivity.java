/*
 * Shows a month grid of match days for one sport type and hands a chosen day back to the events
 * screen through a Handler. Each gamemonthschedulesearch request takes its month from the header
 * text, reduced to yyyyMM by chargeDate, and its type from the shared MyApplication.TYPE. Radio
 * buttons change the type and the arrows step the month; each change clears matchList before
 * asking again. Every request carries a new sequence number so only the latest response rebuilds
 * the adapter. Tapping a day posts playdate, type and requestCode 400 to the handler and closes
 * the activity.
 */
package com.galvovex.aisports.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.adapter.CalendarAdapter;
import com.galvovex.aisports.biz.DateBiz;
import com.galvovex.aisports.entity.MatchEntity;
import com.galvovex.aisports.fragment.EventsFragment;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CalendarActivity extends Activity {
	private GridView gridView;
	private ImageView back;
	private RadioGroup rgCalendar;
	private RadioButton basketball;
	private RadioButton football;
	private RadioButton match;

	private Date myDate;
	private CalendarAdapter adapter;
	private TextView calendarCenter;
	private DateBiz biz;
	private Calendar c;
	private ImageView ivLeft;
	private ImageView ivRight;
	private SimpleDateFormat format;
	private String currentTime;
	protected String TextTime;
	protected String playdate;
	private String sportsType = "";
	/**
	 * Incremented by every getMonths call; a response whose listener holds an older value is
	 * dropped, so a slow reply for an earlier month or type cannot refill matchList after the user
	 * has moved on.
	 */
	private int monthsRequestSeq;

	/**
	 * Defaults to the static handler of EventsFragment. The second constructor can replace it, but
	 * Android creates activities through the no-argument constructor.
	 */
	private Handler handler = EventsFragment.handler;
	/**
	 * One Message, filled in when a day is tapped; the activity finishes right after sending it.
	 */
	protected Message msg = new Message();

	public ArrayList<MatchEntity> matchList;
	
	
	public CalendarActivity() {

	};

	public CalendarActivity(Handler handler) {
		this.handler = handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		MyApplication.getInstance().addActivity(this);
		// The caller's sportsType extra is copied into the app-wide MyApplication.TYPE, which
		// every later request reads.
		sportsType = getIntent().getStringExtra("sportsType");
		MyApplication.TYPE = sportsType;

		Log.i("info日历", "日历参数类型" + sportsType);

		c = Calendar.getInstance();
		biz = new DateBiz();
		setViews();
		// setViews may already have sent a request for an empty or B type; this later call gets
		// the higher sequence number, so only its response fills the grid.
		getMatchDatas(MyApplication.TYPE);
		setListener();
	}

	/**
	 * The request always uses MyApplication.TYPE; the type argument is not read.
	 */
	private void getMatchDatas(String type) {
		// The month comes from the header text rather than from c, so the header must be set
		// before this runs, as setViews does first.
		String date = chargeDate(calendarCenter.getText().toString().trim());
		getMonths(date, MyApplication.TYPE);
	}

	private void setAdapter(ArrayList<MatchEntity> data) {
		adapter = new CalendarAdapter(CalendarActivity.this, c, data);
		gridView.setAdapter(adapter);
	}

	private void setViews() {
		gridView = (GridView) findViewById(R.id.gridview);
		calendarCenter = (TextView) findViewById(R.id.tv_date);
		calendarCenter.setText(biz.getCalendar(c));
		rgCalendar = (RadioGroup) findViewById(R.id.rg_calendar);
		match = (RadioButton) findViewById(R.id.rb_calendar_match);
		basketball = (RadioButton) findViewById(R.id.rb_calendar_basketball);
		football = (RadioButton) findViewById(R.id.rb_calendar_football);
		back = (ImageView) findViewById(R.id.iv_vs_l);
		ivLeft = (ImageView) findViewById(R.id.iv_left);
		ivRight = (ImageView) findViewById(R.id.iv_right);
		matchList = new ArrayList<MatchEntity>();

		// Only an empty or B type is preselected and loaded here; an F type leaves every radio
		// button unchecked.
		if (MyApplication.TYPE.equals("")) {
			match.setChecked(true);
			matchList.clear();
			getMatchDatas("");
		} else if (MyApplication.TYPE.equals("B")) {
			basketball.setChecked(true);
			matchList.clear();
			getMatchDatas("B");
		}
	}

	public void getMonths(String playMonth, final String sportsType) {
		String loginUrl = WebServiceUrl.COMMON_URL + "gamemonthschedulesearch/gamemonthschedulesearch";
		JSONObject photoJsonObject = new JSONObject();
		try {
			photoJsonObject.put("userID", MyApplication.USERID);
			photoJsonObject.put("playMonth", playMonth);
			photoJsonObject.put("sportsType", sportsType);
			photoJsonObject.put("language", MyApplication.LANGUAGE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		JsonRequest<JSONObject> loginJsonRequest = new JsonObjectRequest(
				Method.POST, loginUrl, photoJsonObject,
				new ResponseMonthsListener(++monthsRequestSeq), new ResponseMonthsErrorListener());
		MyApplication.mRequestQueue.add(loginJsonRequest);
	}

	private class ResponseMonthsListener implements
			Response.Listener<JSONObject> {

		private final int seq;

		ResponseMonthsListener(int seq) {
			this.seq = seq;
		}

		@Override
		public void onResponse(JSONObject response) {
			// A newer getMonths call has been made since this one, so its data would belong to a
			// month or type no longer shown.
			if (seq != monthsRequestSeq) {
				return;
			}
			try {
				// Only retCode 0 fills the grid. A missing key throws JSONException before
				// setAdapter, so rows added so far stay in matchList without being shown.
				if (response.getInt("retCode") == 0) {
					JSONArray jsonArray = response.getJSONArray("datas");
					Log.i("jsonArrayinfo", "calendar=" + jsonArray.toString());
					for (int i = 0; i < jsonArray.length(); i++) {
						MatchEntity entity = new MatchEntity();
						entity.setCal_playDay(jsonArray.getJSONObject(i)
								.getString("playDay"));
						entity.setCal_gameCount(jsonArray.getJSONObject(i)
								.getInt("gameCount"));
						matchList.add(entity);
					}
					Log.d("infocalendar", "calendarList="+matchList);
					// A new adapter is built over the whole list and the current Calendar on each
					// accepted response.
					setAdapter(matchList);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private class ResponseMonthsErrorListener implements
			Response.ErrorListener {
		@Override
		public void onErrorResponse(VolleyError error) {
			// Failures are only logged; the grid is not rebuilt.
			Log.e("infoError", error.getMessage(), error);
		}
	}

	private void setListener() {
		rgCalendar
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case clears the list, records the type app-wide and reloads the
						// month currently in the header.
						switch (checkedId) {
						case R.id.rb_calendar_match:
							matchList.clear();
							MyApplication.TYPE = "";
							getMatchDatas(MyApplication.TYPE);
							break;

						case R.id.rb_calendar_basketball:
							matchList.clear();
							MyApplication.TYPE = "B";
							getMatchDatas(MyApplication.TYPE);
							break;
						case R.id.rb_calendar_football:
							matchList.clear();
							MyApplication.TYPE = "F";
							getMatchDatas(MyApplication.TYPE);
							break;
						}
					}
				});

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		/** iv_left点击事件 **/
		ivLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The header is rewritten from biz.beforeMonth(c) and then parsed back into
				// yyyyMM, so the header and the request always name the same month.
				calendarCenter.setText(biz
						.getCalendar(biz.beforeMonth(c)));
				String beforDay = chargeDate(calendarCenter.getText().toString()
						.trim());
				matchList.clear();
				getMonths(beforDay,MyApplication.TYPE);

			}
		});

		/** iv_right点击事件 **/
		ivRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendarCenter.setText(biz
						.getCalendar(biz.afterMonth(c)));
				String afterDay = chargeDate(calendarCenter.getText().toString()
						.trim());
				matchList.clear();
				getMonths(afterDay,MyApplication.TYPE);
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter turns the grid position into the day string that is sent as
				// playdate.
				String itemDay = adapter.getCalendarClickItem(position);
				msg.what = 1;
				Bundle b = new Bundle();
				b.putString("playdate", itemDay);
				b.putString("type", MyApplication.TYPE);
				b.putInt("requestCode", 400);
				msg.setData(b);
				// The message reaches the events screen's handler with what set to 1; finish then
				// returns the user there without a result intent.
				handler.sendMessage(msg);
				finish();
			}
		});
	}

	// 由“yyyy-MM”形式的日期得到“yyyyMM”
	private String chargeDate(String cal) {
		// Index 4 is the separator, so substring(0, 4) takes the four year digits and substring(5,
		// 7) the two month digits; a seven-character header gives a six-character result, and
		// shorter text throws StringIndexOutOfBoundsException.
		String year = cal.substring(0, 4);
		String month = cal.substring(5, 7);
		return year + month;
	}

}
