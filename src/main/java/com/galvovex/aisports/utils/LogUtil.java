/*
 * Thin static wrappers over android.util.Log that print only while one shared DEVELOP flag is
 * true. setDevelop switches output for every caller at once.
 */
package com.galvovex.aisports.utils;

import android.util.Log;

public class LogUtil {

	private static boolean DEVELOP = true;// 是否是正在开发中,才会输出

	public static boolean isDevelop() {
		return DEVELOP;
	}


	public static void setDevelop(boolean develop) {
		DEVELOP = develop;
	}

	public static void i(String tag, String msg) {
		if (DEVELOP) {
			Log.i(tag, msg);
		}
	}


	public static void e(String tag, String msg) {
		if (DEVELOP) {
			if (msg == null) {
				return;
			}
			Log.e(tag, msg);
		}
	}


	/**
	 * Ignores the tag and prints the exception's stack trace rather than logging a message; an
	 * exception whose getMessage() is null prints nothing.
	 */
	public static void e(String tag, Exception msg) {
		if (msg == null) {
			return;
		}
		if (DEVELOP) {
			if (msg.getMessage() != null) {
				msg.printStackTrace();
			}
		}
	}

	public static void d(String tag, String msg) {
		if (DEVELOP) {
			Log.d(tag, msg);
		}
	}


	/**
	 * Null objects are skipped; otherwise their toString() is logged.
	 */
	public static void d(String tag, Object obj) {
		if (DEVELOP) {
			if (obj == null) {
				return;
			}
			Log.d(tag, obj.toString());
		}
	}

	public void v(String tag, String msg) {
		if (DEVELOP) {
			Log.v(tag, msg);
		}
	}
	
	public static void w(String tag, String msg) {
		if (DEVELOP) {
			Log.w(tag, msg);
		}
	}
}
