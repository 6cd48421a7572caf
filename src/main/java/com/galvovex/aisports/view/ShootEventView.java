/*
 * Draws one football match event onto a canvas from a FootEntity: an icon chosen by the entity's
 * play ID and one or two player names in black 45-pixel text. setdata must be called before the
 * first draw, since onDraw reads the entity and creatBitmap decodes resources through the stored
 * activity and sizes them from ballXY. Each onDraw decodes and rescales all five icons, then draws
 * only those the play ID selects.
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
import android.view.ViewGroup;

import com.galvovex.aisports.R;
import com.galvovex.aisports.entity.FootEntity;

public class ShootEventView extends ViewGroup {

	private Paint mPaint = new Paint();
	private Bitmap ballBitmap;
	private Bitmap yellowBitmap;
	private Bitmap redBitmap;
	private Bitmap upBitmap;
	private Bitmap downBitmap;
	private FootEntity entity;
	/**
	 * Target edge length in pixels for the ball icon and the card height; setdata sets it to 90.
	 */
	private int ballXY;
	private Activity activity;

	public ShootEventView(Context context) {
		super(context);
	}

	public ShootEventView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShootEventView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	/**
	 * Places no children; the view only paints in onDraw.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}

	/**
	 * Each scale factor is target size over source size: with ballXY 90, a 120-pixel-square ball
	 * image scales by 0.75 on both axes, giving 90 by 90.
	 */
	private void creatBitmap() {
		Bitmap ballbitmap = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.soccer_b03_hdpi);
		Bitmap yellowbitmap = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.yellowcard);
		Bitmap redbitmap = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.redcard);
		Bitmap upbitmap = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.score_up);
		Bitmap downbitmap = BitmapFactory.decodeResource(
				activity.getResources(), R.drawable.score_down);
		int bwidth = ballbitmap.getWidth();
		int bheight = ballbitmap.getHeight();
		int cwidth = yellowbitmap.getWidth();
		int cheight = yellowbitmap.getHeight();
		int changewidth = upbitmap.getWidth();
		int changeheight = upbitmap.getHeight();
		float bscaleWidth = ((float) ballXY / bwidth);
		float bscaleHeight = ((float) ballXY / bheight);
		Matrix bmatrix = new Matrix();
		bmatrix.postScale(bscaleWidth, bscaleHeight);
		ballBitmap = Bitmap.createBitmap(ballbitmap, 0, 0, bwidth, bheight,
				bmatrix, true);

		// One matrix from the yellow card's size serves both cards, so the red card comes out 60
		// by 90 only if its source has the same dimensions.
		float cscaleWidth = ((float) 60 / cwidth);
		float cscaleHeight = ((float) ballXY / cheight);
		Matrix cmatrix = new Matrix();
		cmatrix.postScale(cscaleWidth, cscaleHeight);
		yellowBitmap = Bitmap.createBitmap(yellowbitmap, 0, 0, cwidth, cheight,
				cmatrix, true);
		redBitmap = Bitmap.createBitmap(redbitmap, 0, 0, cwidth, cheight,
				cmatrix, true);

		// Both arrows are scaled to 60 by 60 using the up arrow's dimensions.
		float ccscaleWidth = ((float) 60 / changewidth);
		float ccscaleHeight = ((float) 60 / changeheight);

		Matrix ccmatrix = new Matrix();
		ccmatrix.postScale(ccscaleWidth, ccscaleHeight);
		upBitmap = Bitmap.createBitmap(upbitmap, 0, 0, changewidth,
				changeheight, ccmatrix, true);
		downBitmap = Bitmap.createBitmap(downbitmap, 0, 0, changewidth,
				changeheight, ccmatrix, true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		creatBitmap();
		mPaint.setColor(Color.BLACK);
		// Play ID 2 draws the ball at (6, 6) and 14 or 15 the yellow or red card at (21, 6), each
		// followed by playerName1 with its baseline at (117, 66).
		if (entity.getPlayID().equals("2")) {
			canvas.drawBitmap(ballBitmap, 6,
					6, mPaint);
			mPaint.setTextSize(45);
			canvas.drawText(entity.getPlayerName1(), 117,
					66, mPaint);
		} else if (entity.getPlayID().equals("14")) {
			canvas.drawBitmap(yellowBitmap,
					21, 6, mPaint);
			mPaint.setTextSize(45);
			canvas.drawText(entity.getPlayerName1(), 117,
					66, mPaint);
		} else if (entity.getPlayID().equals("15")) {
			canvas.drawBitmap(redBitmap,
					21, 6, mPaint);
			mPaint.setTextSize(45);
			canvas.drawText(entity.getPlayerName1(), 117,
					66, mPaint);
		} else if (entity.getPlayID().equals("16")) {
			// Play ID 16 draws two rows, the down arrow with playerName2 and, 102 pixels lower,
			// the up arrow with playerName1; any ID besides 2, 14, 15 and 16 draws nothing.
			mPaint.setTextSize(45);
			canvas.drawBitmap(downBitmap,
					21, 21, mPaint);
			canvas.drawText(entity.getPlayerName2(), 117,
					66 , mPaint);

			canvas.drawBitmap(upBitmap,
					21, 123, mPaint);
			canvas.drawText(entity.getPlayerName1(), 117,
					168, mPaint);
		}

	}
	/**
	 * Requests no redraw, so a new entity appears only on the next draw.
	 */
	public void setdata(FootEntity entity,Activity activity) {
		this.entity = entity;
		this.activity = activity;
		this.ballXY = 90;
	}

}
