/*
 * Draws a line-up over a field area. setData sizes the view to the screen width minus 10 dp at a
 * 983:594 ratio and derives the pixel scale and margins. It then loads scaled ball icons and adds
 * a name label for each player. For each event whose playerID1 matches a player, it also adds an
 * up-arrow icon and the event time next to that player. onDraw paints each player's ball icon with
 * the shirt number on top. Home players are placed straight from their position, while away
 * players are mirrored across the view width. Children get bounds only from explicit layout calls,
 * because onLayout is empty.
 */
package com.galvovex.aisports.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.FootEntity;
import com.galvovex.aisports.utils.MyBigDecimal;
import com.galvovex.aisports.utils.ScreenUtils;

import java.util.ArrayList;

public class FootballLayout extends ViewGroup {

	private Paint mPaint = new Paint();
	/**
	 * xy is position units per pixel, and positions are divided by it. numX and numY hold the
	 * shirt number's text origin.
	 */
	private float xy, shootPointX, shootPointY, numX, numY;
	/**
	 * picXY is the icon size (20 dp) and d is a text offset (3 dp). width and height are the whole
	 * view size. stateX and stateY are the margins around the field area.
	 */
	private int d, picXY, left, top, right, bottom, NameX, NameY, width, height,
			stateX, stateY;
	private ArrayList<FootEntity> data;
	private Activity activity;
	private Bitmap redBitmap, blueBitmap;
	private double proportionX, proportionY;

	public FootballLayout(Context context) {
		super(context);
	}

	public FootballLayout(Context contexts, AttributeSet attrs) {
		super(contexts, attrs);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * Adds one TextView per player and then lays them out by child index, so it has to run while
	 * the group has no other children; setData calls it right after removeAllViews.
	 */
	public void setNameData() {
		if (data == null || data.isEmpty()) {
			return;
		} else {
			for (int i = 0; i < data.size(); i++) {
				TextView iv = new TextView(activity);
				addView(iv, generateDefaultLayoutParams());
			}
			layoutNameText();
		}
	}

	/**
	 * Each name box is 2*picXY wide and picXY tall, centred on the player's x and starting picXY/3
	 * below the player's y (plus 1 px). The away box is the mirror image of the home box: left =
	 * width - homeLeft - 2*picXY.
	 */
	private void layoutNameText() {
		for (int i = 0; i < data.size(); i++) {
			final TextView children = (TextView) getChildAt(i);
			children.setGravity(Gravity.CENTER);
			children.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			children.setText(data.get(i).getPlayerName());

			NameX = (int) MyBigDecimal.div(data.get(i).getxPos(), xy);
			NameY = (int) MyBigDecimal.div(data.get(i).getyPos(), xy) + 1;
			if (data.get(i).getTeam().equals("home")) {
				left = NameX - picXY + stateX;
				right = left + picXY * 2;
				top = NameY + picXY / 3 + stateY; // 调整字体的居中位置
				bottom = top + picXY;
				children.layout(left, top, right, bottom);
			} else {
				left = width - (NameX - picXY + stateX) - picXY * 2;
				right = left + picXY * 2;
				top = NameY + picXY / 3 + stateY;
				bottom = top + picXY;
				children.layout(left, top, right, bottom);
			}

		}

	}

	/**
	 * Adds a time label 1.5*picXY wide and picXY tall. A player whose y is greater than height -
	 * 3*picXY, near the bottom edge, gets it on the name row, shifted 2*picXY right past the name
	 * box. Other players get it one picXY lower, under the name. In both cases it starts picXY/2
	 * right of the arrow's left edge from upStatePic, and away labels are mirrored the same way as
	 * names.
	 */
	private void upStateTime(int x, int y, FootEntity entity) {

		TextView tv = new TextView(activity);
		addView(tv, generateDefaultLayoutParams());
		tv.setText(entity.getPassedTime());
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
		tv.setGravity(Gravity.CENTER);

		if (entity.getTeam().equals("home")) {
			if (y > height - picXY * 3) {
				left = x - picXY + stateX + picXY * 2 + picXY / 2;
				top = picXY / 3 + y + stateY;
			} else {
				left = x - picXY + stateX + picXY / 2;
				top = picXY / 3 + y + stateY + picXY;
			}
		} else {
			if (y > height - picXY * 3) {
				left = width - (x - picXY + stateX + picXY * 2 + picXY / 2)
						- picXY / 2 * 3;
				top = picXY / 3 + y + stateY;
			} else {
				left = width - (x - picXY + stateX + picXY / 2) - picXY / 2 * 3;
				top = picXY / 3 + y + stateY + picXY;
			}
		}
		right = left + picXY / 2 * 3;
		bottom = top + picXY;
		tv.layout(left, top, right, bottom);
	}

	/**
	 * Uses the same placement rules as upStateTime, but the arrow box is picXY/3*2 wide and
	 * picXY*7/12 tall. It starts at the name box's left edge, or just past the name box near the
	 * bottom. Integer division rounds first: picXY=60 gives a 40 by 35 box.
	 */
	private void upStatePic(int x, int y, FootEntity entity) {

		ImageView iv = new ImageView(activity);
		addView(iv, generateDefaultLayoutParams());
		iv.setBackgroundResource(R.drawable.score_up);

		if (entity.getTeam().equals("home")) {
			if (y > height - picXY * 3) {
				left = x - picXY + stateX + picXY * 2;
				top = picXY / 3 + y + stateY;
			} else {
				left = x - picXY + stateX;
				top = picXY / 3 + y + stateY + picXY;
			}
		} else {
			if (y > height - picXY * 3) {
				left = width - (x - picXY + stateX + picXY * 2) - picXY / 3 * 2;
				top = picXY / 3 + y + stateY;
			} else {
				left = width - (x - picXY + stateX) - picXY / 3 * 2;
				top = picXY / 3 + y + stateY + picXY;
			}
		}
		right = left + picXY / 3 * 2;
		bottom = top + picXY * 7 / 12;
		iv.layout(left, top, right, bottom);
	}

	/**
	 * Order matters here. Size, scale, margins and picXY are set before creatBitmap and
	 * setNameData read them, and activity is set before creatBitmap loads resources.
	 */
	public void setData(ArrayList<FootEntity> frameList,
			ArrayList<FootEntity> eventList, Activity activity) {

		removeAllViews();
		ViewGroup.LayoutParams params = getLayoutParams();
		params.width = ScreenUtils.getScreenWidth(activity)
				- ScreenUtils.dip2px(activity, 10);
		// The field area is 867/983 of the width and 561/594 of the height. At width 983: height
		// is 594, the field is 867 by 561, xy = 10500/867 ≈ 12.11, stateX = (983-867)/2 = 58 and
		// stateY = (594-561)/2 = 16.
		params.height = params.width * 594 / 983;
		width = params.width;
		height = params.height;

		proportionX = MyBigDecimal.div(867.0, 983.0);
		proportionY = MyBigDecimal.div(561.0, 594.0);

		// These locals shadow the width and height fields. From here on, the bare names mean the
		// field area, while the fields keep the whole view size.
		double width = MyBigDecimal.mul(params.width, proportionX);
		double height = MyBigDecimal.mul(params.height, proportionY);

		xy = (float) MyBigDecimal.div(10500, width);

		picXY = ScreenUtils.dip2px(activity, 20);

		d = ScreenUtils.dip2px(activity, 3);
		stateX = (int) (params.width - width) / 2;
		stateY = (int) (params.height - height) / 2;
		Log.i("xyxxxxxx",
				xy + "," + width + "," + stateX + "," + stateY);
		setLayoutParams(params);

		this.activity = activity;
		this.data = frameList;
		creatBitmap();
		setNameData();

		// 换人画状态
		for (int i = 0; i < eventList.size(); i++) {
			String playerId1 = eventList.get(i).getPlayerID1();
			for (int j = 0; j < frameList.size(); j++) {
				String playerId = frameList.get(j).getPlayerID();
				if (playerId1.equals(playerId)) {
					frameList.get(j).setPassedTime(
							eventList.get(i).getPassedTime());
					// Pixel position inside the field, before upStatePic and upStateTime add the
					// margin and apply mirroring.
					int x = (int) MyBigDecimal.div(frameList.get(j).getxPos(),
							xy);
					int y = (int) MyBigDecimal.div(frameList.get(j).getyPos(),
							xy);
					upStatePic(x, y, frameList.get(j));
					upStateTime(x, y, frameList.get(j));
				}
			}

		}

	}

	/**
	 * Scales both ball images to picXY by picXY. The red image's size is used for both crops, so
	 * Bitmap.createBitmap needs the blue image to be at least that large.
	 */
	private void creatBitmap() {
		Bitmap redbitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.redball_s);
		Bitmap bluebitmap = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.blueball_s);
		// 获得图片的宽高
		int bwidth = redbitmap.getWidth();
		int bheight = redbitmap.getHeight();

		// 设置想要的大小
		float scaleWidth = ((float) picXY) / bwidth;
		float scaleHeight = ((float) picXY) / bheight;
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		redBitmap = Bitmap.createBitmap(redbitmap, 0, 0, bwidth, bheight,
				matrix, true);
		blueBitmap = Bitmap.createBitmap(bluebitmap, 0, 0, bwidth, bheight,
				matrix, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (data == null || data.size() <= 0) {
			return;
		}

		mPaint.setAntiAlias(true);
		for (int i = 0; i < data.size(); i++) {
			// Truncated to whole pixels before the margin is added.
			shootPointX = (int) MyBigDecimal.div(data.get(i).getxPos(), xy);
			shootPointY = (int) MyBigDecimal.div(data.get(i).getyPos(), xy);
			String num = data.get(i).getNumberBack();
			// Integer.parseInt throws NumberFormatException for a shirt number that is not a plain
			// integer.
			int n = Integer.parseInt(num);
			// 画图并写数字
			if (data.get(i).getTeam().equals("home")) {
				float x = shootPointX + stateX - picXY / 2;// 截取图片长度的一半，保证从中心画图标
				float y = shootPointY + stateY - picXY / 2;
				// One digit starts d left of centre, and two or more digits start 2*d left, so the
				// number sits about centred on the icon. The baseline is 4 dp below centre.
				if (n > 9) {
					numX = shootPointX + stateX - d * 2;
				} else {
					numX = shootPointX + stateX - d;
				}
				numY = (shootPointY + stateY + ScreenUtils.dip2px(activity, 4));

				canvas.drawBitmap(redBitmap, x, y, mPaint);

				mPaint.setTextSize(ScreenUtils.dip2px(activity, 11));
				mPaint.setColor(Color.WHITE);
				canvas.drawText(num, numX, numY, mPaint);
			} else {
				// Mirrored placement: x = width - homeCentre - picXY/2, so the icon is centred on
				// the mirrored point.
				float x = width - (shootPointX + stateX) - picXY / 2;
				float y = shootPointY + stateY - picXY / 2;

				if (n > 9) {
					numX = width - (shootPointX + stateX) - d * 2;
				} else {
					numX = width - (shootPointX + stateX) - d;
				}
				numY = (shootPointY + stateY + ScreenUtils.dip2px(activity, 4));

				canvas.drawBitmap(blueBitmap, x, y, mPaint);

				mPaint.setTextSize(ScreenUtils.dip2px(activity, 11));
				mPaint.setColor(Color.WHITE);
				canvas.drawText(num, numX, numY, mPaint);
			}
		}
	}
}
