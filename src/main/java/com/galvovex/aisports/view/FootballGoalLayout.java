package com.galvovex.aisports.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.ShootEntity;
import com.galvovex.aisports.utils.MyBigDecimal;
import com.galvovex.aisports.utils.ScreenUtils;

/**
 * The goal of the replay: the 1024x619 goal image with its 732x244 frame, as FootballFrameLayout
 * draws it. setGoal puts the ball where the shot crossed the frame (child 0) and the keeper where
 * he stood (child 1).
 */
public class FootballGoalLayout extends ViewGroup {
	private ShootEntity shot;
	private int picXY;

	public FootballGoalLayout(Context context) {
		super(context);
	}

	public FootballGoalLayout(Context contexts, AttributeSet attrs) {
		super(contexts, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Keeps the image's 1024:619 aspect ratio.
		int width = MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width * 619 / 1024);
		int spec = MeasureSpec.makeMeasureSpec(picXY, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(spec, spec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (shot == null) {
			return;
		}
		int width = r - l;
		int height = b - t;
		// Frame positions are in image units, scaled by width / 1024, inside the centred frame.
		double xy = MyBigDecimal.div(width, 1024);
		int stateX = ((int) (width - MyBigDecimal.mul(width, MyBigDecimal.div(732.0, 1024.0))) + 1) / 2;
		int stateY = ((int) (height - MyBigDecimal.mul(height, MyBigDecimal.div(244.0, 619.0))) + 1) / 2;
		for (int i = 0; i < getChildCount(); i++) {
			int x = i == 0 ? shot.getFrameXPos() : shot.getGkXPos();
			int y = i == 0 ? shot.getFrameYPos() : shot.getGkYPos();
			int left = (int) MyBigDecimal.mul(x, xy) + stateX - picXY / 2;
			int top = (int) MyBigDecimal.mul(y, xy) + stateY - picXY / 2;
			getChildAt(i).layout(left, top, left + picXY, top + picXY);
		}
	}

	public void setGoal(ShootEntity shot, Activity activity) {
		removeAllViews();
		this.shot = shot;
		picXY = ScreenUtils.dip2px(activity, 16);
		ImageView ball = new ImageView(activity);
		ball.setImageResource(R.drawable.soccer_b03_hdpi);
		addView(ball);
		// The keeper wears the defending side's colour: blue when the home team scored.
		ImageView keeper = new ImageView(activity);
		keeper.setImageResource(MyApplication.HOMETEAMID.equals(shot.getTeamID()) ? R.drawable.blueball_s
				: R.drawable.redball_s);
		addView(keeper);
		keeper.setVisibility(shot.getGkXPos() == 0 && shot.getGkYPos() == 0 ? View.INVISIBLE : View.VISIBLE);
	}
}
