/*
 * Reveals shot positions over a scaled frame area one shot at a time. shootPoint sizes the view to
 * the screen width minus 10 dp at a 1024:619 ratio, works out the scale and margins, and restarts
 * the reveal at the first shot. Each onDraw paints shots 0..j, scaling frame coordinates by xy and
 * adding the margins. It then posts revealStep, which raises j and redraws 100 ms later until the
 * last shot is shown. Shots with ShootIsOK "1" get a green dot in a white ring; all others get a
 * white dot in a red ring crossed by a red X.
 */
package com.galvovex.aisports.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;

import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.utils.MyBigDecimal;
import com.galvovex.aisports.utils.ScreenUtils;

import java.util.ArrayList;

public class FootballFrameLayout extends ViewGroup {
	private float xy, shootPointX, shootPointY;
	private int stateX, stateY;
	private Activity activity;
	ArrayList<FootEntity> shootList;
	private Paint mPaint = new Paint();
	/**
	 * Bound to the Looper of the thread that creates the view; revealStep runs there.
	 */
	private final Handler revealHandler = new Handler();
	private final Runnable revealStep = new Runnable() {

		@Override
		public void run() {
			j++;
			invalidate();
		}
	};
	/**
	 * d is the half-length of each arm of the miss X, 3 dp. j is the index of the last shot shown
	 * so far.
	 */
	private int d, j = 0;
	private double proportionX, proportionY;

	public FootballFrameLayout(Context context) {
		super(context);
	}

	public FootballFrameLayout(Context contexts, AttributeSet attrs) {
		super(contexts, attrs);
	}

	/**
	 * Empty, so this group gives no bounds to any child.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (shootList == null || shootList.size() <= 0) {
			return;
		}

		mPaint.setAntiAlias(true);
		// Stops at j or at the end of the list, whichever comes first; shots past j stay hidden
		// until revealStep raises j.
		for (int i = 0; i <= j && i < shootList.size(); i++) {
			shootPointX = (float) MyBigDecimal.mul(shootList.get(i)
					.getFrameXPos(), xy);
			shootPointY = (float) MyBigDecimal.mul(shootList.get(i)
					.getFrameYPos(), xy);

			if (shootList.get(i).getShootIsOK().equals("1")) {
				shootPointX = shootPointX + stateX;
				shootPointY = shootPointY + stateY;
				Log.i("xxxxxx", shootPointX + "," + shootPointY);
				mPaint.setColor(Color.WHITE);
				// 画点
				canvas.drawCircle(shootPointX, shootPointY,
						ScreenUtils.dip2px(activity, 5), mPaint);
				mPaint.setColor(Color.GREEN);
				canvas.drawCircle(shootPointX, shootPointY,
						ScreenUtils.dip2px(activity, 4), mPaint);

			} else {
				// 画X
				shootPointX = shootPointX + stateX;
				shootPointY = shootPointY + stateY;
				mPaint.setColor(Color.RED);
				canvas.drawCircle(shootPointX, shootPointY,
						ScreenUtils.dip2px(activity, 5), mPaint);
				mPaint.setColor(Color.WHITE);
				canvas.drawCircle(shootPointX, shootPointY,
						ScreenUtils.dip2px(activity, 4), mPaint);
				mPaint.setColor(Color.RED);
				mPaint.setStrokeWidth(ScreenUtils.dip2px(activity, 2));
				canvas.drawLine(shootPointX - d, shootPointY - d, shootPointX
						+ d, shootPointY + d, mPaint);
				canvas.drawLine(shootPointX - d, shootPointY + d, shootPointX
						+ d, shootPointY - d, mPaint);
			}
		}

		// 逐个显示下一个射门点
		if (j < shootList.size() - 1) {
			// Removing first keeps at most one step pending, so repeated redraws do not stack
			// several increments of j inside one 100 ms wait.
			revealHandler.removeCallbacks(revealStep);
			revealHandler.postDelayed(revealStep, 100);
		}

	}

	public void shootPoint(ArrayList<FootEntity> shootList, Activity activity) {

		this.shootList = shootList;
		this.activity = activity;
		// Needs the view to have layout params already; they are edited in place.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(activity)
				- ScreenUtils.dip2px(activity, 10);
		params.height = params.width * 619 / 1024;
		setLayoutParams(params);
		// Converts frame units to pixels, so the 1024-unit frame width spans the view width.
		xy = (float) MyBigDecimal.div(params.width, 1024);

		proportionX = MyBigDecimal.div(732.0, 1024.0);
		// The margins centre a 732 by 244 unit area inside the 1024 by 619 frame. At width 1024
		// and height 619: stateX = (1024-732+1)/2 = 146 and stateY = (619-244+1)/2 = 188.
		stateX = ((int) (params.width - MyBigDecimal.mul(params.width,
				proportionX)) + 1) / 2;

		proportionY = MyBigDecimal.div(244.0, 619.0);
		stateY = ((int) (params.height - MyBigDecimal.mul(params.height,
				proportionY)) + 1) / 2;
		Log.i("vvvvvvv", stateX + "," + stateY);

		// Cancels any step still pending from an earlier list so the reveal restarts at shot 0.
		revealHandler.removeCallbacks(revealStep);
		j = 0;
		d = ScreenUtils.dip2px(activity, 3);
	}
}
