package com.galvovex.aisports.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.galvovex.aisports.MyApplication;
import com.galvovex.aisports.entity.ShootEntity;
import com.galvovex.aisports.utils.MyBigDecimal;
import com.galvovex.aisports.utils.ScreenUtils;

import java.util.ArrayList;

/**
 * Ball path of one attack on the 983x594 pitch image: a line through the points in their order,
 * red for a home attack and blue for an away one.
 */
public class FootballLineLayout extends View {
	private float xy;
	private int stateX, stateY;
	Activity activity;
	ArrayList<ShootEntity> pointList;
	private Paint mPaint = new Paint();

	public FootballLineLayout(Context context) {
		super(context);
	}

	public FootballLineLayout(Context contexts, AttributeSet attrs) {
		super(contexts, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (pointList == null || pointList.size() <= 0) {
			return;
		}
		mPaint.setAntiAlias(true);
		// every point carries the attacking team's id
		mPaint.setColor(MyApplication.HOMETEAMID.equals(pointList.get(0).getTeamID()) ? Color.RED
				: Color.BLUE);
		mPaint.setStrokeWidth(ScreenUtils.dip2px(activity, 2));
		for (int i = 0; i < pointList.size(); i++) {
			float x = pointX(pointList.get(i));
			float y = pointY(pointList.get(i));
			if (i > 0) {
				canvas.drawLine(pointX(pointList.get(i - 1)), pointY(pointList.get(i - 1)), x, y, mPaint);
			}
			canvas.drawCircle(x, y, ScreenUtils.dip2px(activity, 3), mPaint);
		}
	}

	/** Pixel x of a point: pitch units (10500 across) scaled by xy, plus the pitch's offset. */
	float pointX(ShootEntity point) {
		return (float) MyBigDecimal.div(point.getLineXpos(), xy) + stateX;
	}

	float pointY(ShootEntity point) {
		return (float) MyBigDecimal.div(point.getLineYpos(), xy) + stateY;
	}

	public void setData(ArrayList<ShootEntity> pointList, Activity activity) {
		this.pointList = pointList;
		this.activity = activity;
		// Same geometry as FootballShootLayout.shootPoint.
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(activity)
				- ScreenUtils.dip2px(activity, 10);
		params.height = params.width * 594 / 983;
		setLayoutParams(params);

		double width = MyBigDecimal.mul(params.width, MyBigDecimal.div(867.0, 983.0));
		double height = MyBigDecimal.mul(params.height, MyBigDecimal.div(561.0, 594.0));
		xy = (float) MyBigDecimal.div(10500, width);
		stateX = (int) (params.width - width) / 2;
		stateY = (int) (params.height - height) / 2;
		invalidate();
	}
}
