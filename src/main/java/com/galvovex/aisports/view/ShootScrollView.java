/*
 * Makes a horizontal scroll view snap to either the start or mMenuWidth when the finger lifts.
 * Move velocities are tracked from the down event; on up, a fling faster than 3000 pixels per
 * second picks the side by direction, a slower one by whether the scroll passed half of
 * mMenuWidth.
 */
package com.galvovex.aisports.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.widget.HorizontalScrollView;

import com.galvovex.aisports.utils.ScreenUtils;

public class ShootScrollView extends HorizontalScrollView {

	private VelocityTracker vTracker;

	@SuppressLint("ClickableViewAccessibility") @SuppressWarnings("deprecation")
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (vTracker == null) {
				vTracker = VelocityTracker.obtain();
			} else {
				vTracker.clear();
			}
			vTracker.addMovement(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			if (vTracker == null) {
				vTracker = VelocityTracker.obtain();
			}
			vTracker.addMovement(ev);
			// Pixels per second; up reads the value from the last move.
			vTracker.computeCurrentVelocity(1000);
			break;
		case MotionEvent.ACTION_UP:
			// Negative speed snaps toward mMenuWidth; exactly 0 or ±3000 matches no branch and
			// leaves the scroll where it is.
			double speed = vTracker == null ? 0 : vTracker.getXVelocity();
			int scrollX = this.getScrollX();
			if (speed < -3000) {
				this.smoothScrollTo(mMenuWidth, 0);

			} else if (speed > -3000 && speed < 0) {
				if (scrollX > mMenuWidth / 2) {

					this.smoothScrollTo(mMenuWidth, 0);
				} else {
					this.smoothScrollTo(0, 0);
				}
			} else if (speed > 3000) {

				this.smoothScrollTo(0, 0);

			} else if (speed < 3000 && speed > 0) {
				if (scrollX > mMenuWidth / 2) {

					this.smoothScrollTo(mMenuWidth, 0);
				} else {
					this.smoothScrollTo(0, 0);
				}
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			if (vTracker != null) {
				vTracker.recycle();
			}
			vTracker = null;
			break;
		default:
			break;
		}
		return super.onTouchEvent(ev);
	}

	private int mMenuWidth;

	public ShootScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// On a 1080-pixel screen where 10 dp is 30 pixels, this gives 1050, halfway mark 525.
		mMenuWidth = ScreenUtils.getScreenWidth(context)
				- ScreenUtils.dip2px(context, 10);
	}

	public ShootScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mMenuWidth = ScreenUtils.getScreenWidth(context)
				- ScreenUtils.dip2px(context, 10);
	}

	public ShootScrollView(Context context) {
		super(context);
		mMenuWidth = ScreenUtils.getScreenWidth(context)
				- ScreenUtils.dip2px(context, 10);
	}

}
