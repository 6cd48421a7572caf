package com.galvovex.aisports.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.ShootEntity;
import com.galvovex.aisports.utils.ScreenUtils;
import com.galvovex.aisports.utils.WebServiceUrl;

import java.util.ArrayList;

/**
 * The goal replay on top of FootballLineLayout, on the same pitch: the ball moves from point to
 * point of the path, one step every 400 ms, while the shoot message shows the event of the current
 * point. At the end the last event (the goal) goes into the goal layout and the restart button shows.
 */
public class TransformballLayout extends FootballLineLayout {
	private int picXY;
	/** Index of the point the ball is at. */
	private int j = 0;
	private ArrayList<ShootEntity> eventList;
	private Paint mPaint = new Paint();
	private Bitmap ballBitmap;
	private Handler handler = new Handler();
	private Runnable nextPoint = new Runnable() {

		@Override
		public void run() {
			j++;
			showPoint();
		}
	};

	public TransformballLayout(Context context) {
		super(context);
	}

	public TransformballLayout(Context contexts, AttributeSet attrs) {
		super(contexts, attrs);
	}

	/** Only the ball: the FootballLineLayout under this view draws the path. */
	@Override
	protected void onDraw(Canvas canvas) {
		if (pointList == null || j >= pointList.size()) {
			return;
		}
		mPaint.setAntiAlias(true);
		float x = pointX(pointList.get(j));
		float y = pointY(pointList.get(j));
		canvas.drawBitmap(ballBitmap, x - picXY / 2, y - picXY / 2, mPaint);
	}

	public void setData(ArrayList<ShootEntity> pointList, ArrayList<ShootEntity> eventList,
			Activity activity) {
		// A replay started again drops the steps still pending from the last one.
		handler.removeCallbacks(nextPoint);
		this.eventList = eventList;
		setData(pointList, activity);
		picXY = ScreenUtils.dip2px(activity, 16);
		Bitmap ball = BitmapFactory.decodeResource(activity.getResources(), R.drawable.soccer_b03_hdpi);
		ballBitmap = Bitmap.createScaledBitmap(ball, picXY, picXY, true);
		j = 0;
		showPoint();
	}

	private void showPoint() {
		invalidate();
		if (j < pointList.size()) {
			// the event the ball is in
			for (ShootEntity event : eventList) {
				if (event.getEventID() == pointList.get(j).getLineEventID()) {
					showMessage(event);
				}
			}
		}
		if (j < pointList.size() - 1) {
			handler.postDelayed(nextPoint, 400);
		} else {
			if (!eventList.isEmpty()) {
				ShootEntity goal = eventList.get(eventList.size() - 1);
				showMessage(goal);
				((FootballGoalLayout) activity.findViewById(R.id.footgoal)).setGoal(goal, activity);
			}
			activity.findViewById(R.id.restart).setVisibility(View.VISIBLE);
		}
	}

	/** Fills the shoot message: the player's photo, number and name, and what he did. */
	private void showMessage(ShootEntity event) {
		((NetworkImageView) activity.findViewById(R.id.shoot_photo)).setImageUrl(
				WebServiceUrl.PHOTOS_URL + event.getPhotoPath(), MyApplication.getInstance().getImageLoader());
		((TextView) activity.findViewById(R.id.name)).setText("#" + event.getNumberBack1() + " "
				+ event.getPlayerName1());
		((TextView) activity.findViewById(R.id.event_name)).setText(event.getPassedTime() + " "
				+ event.getEventName());
		((TextView) activity.findViewById(R.id.place)).setText(event.getDistanceName());
		((TextView) activity.findViewById(R.id.distance)).setText(event.getDistance() > 0 ? event
				.getDistance() + "m" : "");
		((TextView) activity.findViewById(R.id.type)).setText((event.getPassTypeName() + " "
				+ event.getBodyPartyName() + " " + event.getBallTypeName()).trim());
	}
}
