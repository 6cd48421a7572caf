package com.galvovex.aisports.utils;

import android.text.Editable;

import java.util.regex.Pattern;

/**
 * Input checks of the register screen. Each rule is the one its toast tells. Also the length
 * limit of the text screens.
 */
public class Utils {

	/** starts with a letter */
	public static boolean isFirstAlph(String str) {
		return Pattern.matches("^[A-Za-z].*", str);
	}

	/** at least 6 characters */
	public static boolean isMinLength(String str) {
		return str.length() >= 6;
	}

	/** at most 16 characters */
	public static boolean isMaxLength(String str) {
		return str.length() <= 16;
	}

	/** only digits, letters and underscores */
	public static boolean isAccount(String str) {
		return Pattern.matches("^[A-Za-z0-9_]+$", str);
	}

	/** the whole user name format: a letter, then 5-15 digits, letters or underscores */
	public static boolean isLimitAccount(String str) {
		return Pattern.matches("^[A-Za-z][A-Za-z0-9_]{5,15}$", str);
	}

	/** 6-16 digits or letters */
	public static boolean isPassword(String str) {
		return Pattern.matches("^[A-Za-z0-9]{6,16}$", str);
	}

	/** only digits and letters */
	public static boolean isRightPassword(String str) {
		return Pattern.matches("^[A-Za-z0-9]+$", str);
	}

	/** the e-mail format EmailActivity checks */
	public static boolean isEmail(String str) {
		return Pattern.matches(
				"^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$",
				str);
	}

	/** 1-16 Chinese characters, English letters or digits */
	public static boolean isNickName(String str) {
		return Pattern.matches("^[\\u4e00-\\u9fa5A-Za-z0-9]{1,16}$", str);
	}

	/**
	 * Cuts the characters just before the cursor that take the text past limit, all of them when
	 * a paste overshoots, and returns where the cursor goes: where they were.
	 */
	public static int cutToLimit(Editable s, int cursor, int limit) {
		int excess = s.length() - limit;
		int from = Math.max(cursor - excess, 0);
		s.delete(from, from + excess);
		return from;
	}
}
