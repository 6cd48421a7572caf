package com.galvovex.aisports.utils;

import android.content.Context;

import com.galvovex.aisports.view.BasketballScoreChartView;

/**
 * Screen size and dp conversion helpers.
 */
public class ScreenUtils {

	/** Screen width in pixels. */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** Screen height in pixels. */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** dp to px, rounded; the conversion BasketballScoreChartView already does. */
	public static int dip2px(Context context, float dpValue) {
		return BasketballScoreChartView.dip2px(context, dpValue);
	}
}
