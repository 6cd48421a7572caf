package com.galvovex.aisports.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal multiplication and division of doubles, through BigDecimal.
 */
public class MyBigDecimal {
	// digits kept after the point by div
	private static final int DEF_DIV_SCALE = 10;

	/** v1 * v2 */
	public static double mul(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.multiply(b2).doubleValue();
	}

	/** v1 / v2, rounded half up to DEF_DIV_SCALE decimals */
	public static double div(double v1, double v2) {
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
	}
}
