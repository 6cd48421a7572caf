/*
 * Reveals ball shot positions over a field area one shot at a time, in the same way as
 * FootballFrameLayout but with the line-up field's geometry. shootPoint sizes the view at 983:594,
 * takes the field as 867/983 of the width and 561/594 of the height, and sets xy to position units
 * per field pixel. Each onDraw paints shots 0..j at ball position / xy plus the margins. It then
 * posts revealStep to raise j and redraw 100 ms later until every shot shows. Made shots
 * (ShootIsOK "1") are green dots in a white ring; all others are white dots in a red ring with a
 * red X.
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

public class FootballShootLayout extends ViewGroup {
	private float xy, shootPointX, shootPointY;
	/**
	 * j is the index of the last shot revealed. shootPoint resets it and revealStep raises it.
	 */
	private int stateX, stateY, j = 0;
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
	 * Half-length of each arm of the miss X, 3 dp.
	 */
	private int d;
	private double proportionX, proportionY;

	public FootballShootLayout(Context context) {
		super(context);
	}

	public FootballShootLayout(Context contexts, AttributeSet attrs) {
		super(contexts, attrs);
	}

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
		// Shots past j stay hidden, and the size bound keeps j from reading past the list.
		for (int i = 0; i <= j && i < shootList.size(); i++) {
			// Divides by xy (units per pixel) where the frame view multiplies. At view width 983,
			// xy ≈ 12.11, so a ball x of 5250 maps to about 433 px before stateX is added.
			shootPointX = (float) (shootList.get(i).getBallXPos() / xy);
			shootPointY = (float) (shootList.get(i).getBallYPos() / xy);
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
			// Removing first keeps at most one step pending, so repeated redraws do not raise j
			// more than once per 100 ms wait.
			revealHandler.removeCallbacks(revealStep);
			revealHandler.postDelayed(revealStep, 100);
		}

	}

	public void shootPoint(ArrayList<FootEntity> shootList, Activity activity) {

		this.shootList = shootList;
		this.activity = activity;
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(activity)
				- ScreenUtils.dip2px(activity, 10);
		// Needs existing layout params, which are edited in place. The height keeps the 983:594
		// ratio.
		params.height = params.width * 594 / 983;
		setLayoutParams(params);

		proportionX = MyBigDecimal.div(867.0, 983.0);
		proportionY = MyBigDecimal.div(561.0, 594.0);

		double width = MyBigDecimal.mul(params.width, proportionX);
		double height = MyBigDecimal.mul(params.height, proportionY);

		// With a 983 px view, the field is 867 px wide and xy = 10500/867 ≈ 12.11, so 10500 units
		// span the field.
		xy = (float) MyBigDecimal.div(10500, width);

		// The margins centre the field plus 1 px. At 983 by 594: stateX = 116/2+1 = 59 and stateY
		// = 33/2+1 = 17.
		stateX = (int) (params.width - width) / 2 + 1;
		stateY = (int) (params.height - height) / 2 + 1;

		d = ScreenUtils.dip2px(activity, 3);
		// Cancels any step still pending from an earlier list so the reveal restarts at shot 0.
		revealHandler.removeCallbacks(revealStep);
		j = 0;
	}
}
