/*
 * Builds a vertical match timeline from a list of events. getEvent sizes the view from the list,
 * drops old cards and calls setEventData, which adds one ShootEventView card per event and places
 * each by hand: home-team cards at x=45, all others at x=645. onDraw paints a green dot per event
 * on the centre line at x=540, a line joining them, and each event's minute label. The dots step
 * down by the same 150 px (252 px after a "16" event) as the cards, so dots and cards stay in
 * line. Cards for play ID "2" open ShootActivity when tapped.
 */
package com.galvovex.aisports.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.activity.ShootActivity;
import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.utils.ScreenUtils;

import java.util.ArrayList;

public class FootballEventLayout extends RelativeLayout {

	/**
	 * Top y of the next card. getEvent puts it back to 39 with the old cards removed, so new data
	 * is placed from the top.
	 */
	int lastTop = 39;
	private String time;
	private Activity activity;
	private Paint mPaint = new Paint();

	/**
	 * Running y cursor for onDraw. It starts at -60 so the first dot lands at -60+150=90, and
	 * onDraw sets it back to -60 at the end so each redraw starts from the same place.
	 */
	private int lastY = -60;
	private ArrayList<FootEntity> data;
	private int textPad;

	public FootballEventLayout(Context context, AttributeSet attr) {
		super(context, attr);
	}

	public FootballEventLayout(Context context) {
		super(context);
	}

	/**
	 * Does nothing, so children keep only the bounds given by the layout calls in setEventData,
	 * and a later layout pass does not move them.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Needs data, activity and lastTop already set, as getEvent does. All cards are added first
	 * and then read back by child index, so child j must be event j; any other child already in
	 * the group would break that match.
	 */
	public void setEventData() {

		if (data == null || data.isEmpty()) {
			return;
		} else {
			for (int i = 0; i < data.size(); i++) {
				ShootEventView view = new ShootEventView(activity);
				addView(view, generateDefaultLayoutParams());
			}
			for (int j = 0; j < data.size(); j++) {
				final ShootEventView sev = (ShootEventView) getChildAt(j);

				// Cards are 102 px tall, or 204 px for play ID "16", with a 48 px gap after each.
				// Tops therefore step by 150 or 252, e.g. 39, 189, 339 for three single cards.
				if (data.get(j).getTeamID().equals(MyApplication.HOMETEAMID)) {
					sev.setBackgroundResource(R.drawable.red);
					if (data.get(j).getPlayID().equals("16")) {
						int left = 45;
						int top = lastTop;
						int right = left + 390;
						int bottom = top + 102 + 102;
						sev.layout(left, top, right, bottom);
						lastTop = bottom + 48;
						sev.setdata(data.get(j), activity);
					} else {
						int left = 45;
						int top = lastTop;
						int right = left + 390;
						int bottom = top + 102;
						sev.layout(left, top, right, bottom);
						lastTop = bottom + 48;
						sev.setdata(data.get(j), activity);
					}
				} else {
					sev.setBackgroundResource(R.drawable.blue);
					if (data.get(j).getPlayID().equals("16")) {
						int left = 645;
						int top = lastTop;
						int right = left + 390;
						int bottom = top + 102 + 102;
						sev.layout(left, top, right, bottom);
						lastTop = bottom + 48;
						sev.setdata(data.get(j), activity);
					} else {
						int left = 645;
						int top = lastTop;
						int right = left + 390;
						int bottom = top + 102;
						sev.layout(left, top, right, bottom);
						lastTop = bottom + 48;
						sev.setdata(data.get(j), activity);
					}
				}

				final FootEntity entity = data.get(j);

				// 点击进射门图
				if (entity.getPlayID().equals("2")) {
					// The entity is held in a final local so the listener keeps this event after
					// the loop moves on. Only play ID "2" cards get a listener.
					sev.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent shootIntent = new Intent(activity,
									ShootActivity.class);
							shootIntent.putExtra("setID", entity.getSetID());
							shootIntent.putExtra("teamID", entity.getTeamID());
							activity.startActivity(shootIntent);
						}
					});
				}

			}
		}

	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		mPaint.setAntiAlias(true);// 抗锯齿

		if (data == null || data.size() <= 0) {
			return;
		}

		// 画连接点
		mPaint.setColor(Color.rgb(77, 175, 124));
		// Dot centres are lastY+150 from a start of -60, i.e. 90, 240, 390. That is the middle of
		// each 102 px card (39+51). After a "16" event the step grows by 102 to follow the
		// double-height card.
		int i = 0;
		for (i = 0; i < data.size(); i++) {
			mPaint.setColor(Color.rgb(77, 175, 124));
			if (data.get(i).getPlayID().equals("16")) {
				canvas.drawCircle(540, lastY + 150, 45, mPaint);
				lastY = lastY + 150 + 102;
			} else {
				canvas.drawCircle(540, lastY + 150, 45, mPaint);
				lastY = lastY + 150;
			}

		}

		// 画中轴线
		mPaint.setStrokeWidth(5);// 线宽
		// Runs from y=90 to the cursor, which after the loop equals the last dot's centre, or lies
		// 102 px below it when the last event is "16".
		canvas.drawLine(539, 90, 541, lastY, mPaint);

		// Labels use baseline lastY+105, so restarting at 0 gives baselines 105, 255, and so on,
		// each 15 px below its dot centre.
		lastY = 0;

		// 画文字
		mPaint.reset();
		mPaint.setColor(Color.WHITE);
		mPaint.setTextSize(45);
		for (i = 0; i < data.size(); i++) {

			// Five characters with a leading zero, e.g. "07:30", give "7'" and pad 15. Five
			// characters otherwise, e.g. "45:00", give "45'" and pad 27. Six characters, e.g.
			// "105:00", give "105'" and pad 39. The pad grows with label length and is subtracted
			// from x=540.
			if (data.get(i).getPassedTime().length() == 5
					&& data.get(i).getPassedTime().substring(0, 2)
							.startsWith("0")) {
				time = data.get(i).getPassedTime().substring(1, 2) + "'";
				textPad = 15;
			} else if (data.get(i).getPassedTime().length() == 5
					&& !data.get(i).getPassedTime().substring(0, 2)
							.startsWith("0")) {
				time = data.get(i).getPassedTime().substring(0, 2) + "'";
				textPad = 27;
			} else if (data.get(i).getPassedTime().length() == 6) {
				time = data.get(i).getPassedTime().substring(0, 3) + "'";
				textPad = 39;
			}

			if (data.get(i).getPlayID().equals("16")) {
				canvas.drawText(time, 540 - textPad, lastY + 150 - 45, mPaint);
				lastY = lastY + 150 + 102;
			} else {
				canvas.drawText(time, 540 - textPad, lastY + 150 - 45, mPaint);
				lastY = lastY + 150;
			}
		}

		lastY = -60;

	}

	// 给出时间轴数据，
	public void getEvent(ArrayList<FootEntity> data, Activity activity) {

		// Replaces the list and activity that setEventData and onDraw read.
		this.data = data;
		this.activity = activity;
		// Needs layout params already set. The height allows 150 px per entry plus 100, and 102
		// more for each double-height "16" card.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(activity);
		params.height = 150 * data.size() + 100;
		// For example, four events with one "16" among them give 150*4+100+102 = 802 px.
		for (FootEntity entity : data) {
			if (entity.getPlayID().equals("16")) {
				params.height += 102;
			}
		}
		setLayoutParams(params);
		// Old cards must go before setEventData, because it reads children by index 0 to n-1.
		removeAllViews();
		lastTop = 39;
		setEventData();
	}

}
