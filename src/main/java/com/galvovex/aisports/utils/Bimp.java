package com.galvovex.aisports.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Bitmaps of the picture grid when posting.
 */
public class Bimp {

	/** decodes a local picture file; null when it cannot be read */
	public static Bitmap getLoacalBitmap(String url) {
		try {
			FileInputStream fis = new FileInputStream(url);
			try {
				return BitmapFactory.decodeStream(fis);
			} finally {
				fis.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** an x by y copy of image with its corners rounded by outerRadiusRat pixels */
	public static Bitmap createFramedPhoto(int x, int y, Bitmap image, int outerRadiusRat) {
		Bitmap output = Bitmap.createBitmap(x, y, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		RectF outerRect = new RectF(0, 0, x, y);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawRoundRect(outerRect, outerRadiusRat, outerRadiusRat, paint);
		// keep the picture only where the rounded rectangle was drawn
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(image, null, outerRect, paint);
		return output;
	}
}
