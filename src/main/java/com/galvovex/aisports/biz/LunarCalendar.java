/*
 * Converts a Gregorian date to its lunar day name. It counts days from the first day of lunar
 * 1900, subtracts whole lunar years, then months, and leaves the year's leap month in a public
 * field. The private helpers derive the lengths of years, months and leap months from the
 * bit-packed table entry.
 */
package com.galvovex.aisports.biz;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Chinese lunar calendar for the month grid, from the published table of lunar years 1900-2100.
 */
public class LunarCalendar {

	/** Leap month (1-12) of the lunar year of the last getLunarDate call; 0 = none. */
	public int leapMonth = 0;

	/*
	 * One entry per lunar year from 1900: bits 15..4 are months 1..12 (1 = 30 days, 0 = 29),
	 * bits 3..0 the leap month (0 = none), bit 16 the leap month's length (1 = 30 days).
	 */
	private static final int[] LUNAR_INFO = {
			0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
			0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
			0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
			0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
			0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
			0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
			0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
			0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
			0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
			0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
			0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
			0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
			0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
			0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
			0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
			0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
			0x0a2e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
			0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
			0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
			0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
			0x0d520 }; // 2100

	private static final String[] TENS = { "初", "十", "廿", "三" };
	private static final String[] UNITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };

	/**
	 * Lunar day name (初一 .. 三十) of a Gregorian date; month is 1-based and may run over into the
	 * year before (0) or after (13). Dates outside the table give "".
	 */
	public String getLunarDate(int year, int month, int day) {
		// Day count from the first day of lunar 1900. For example, a date nine days later gives
		// offset 9: it stays in lunar year 1900 and month 1, since every month has at least 29
		// days, and becomes dayName(10), which is 初十.
		int offset = daysSinceEpoch(year, month, day) - daysSinceEpoch(1900, 1, 31); // 1900 正月初一
		// Cleared before any early return, so a date outside the table leaves 0.
		leapMonth = 0;
		if (offset < 0) {
			return "";
		}
		int lunarYear = 1900;
		while (offset >= yearDays(lunarYear)) {
			offset -= yearDays(lunarYear);
			lunarYear++;
			if (lunarYear - 1900 >= LUNAR_INFO.length) {
				return "";
			}
		}
		leapMonth = LUNAR_INFO[lunarYear - 1900] & 0xf;
		for (int m = 1; m <= 12; m++) {
			if (offset < monthDays(lunarYear, m)) {
				break;
			}
			offset -= monthDays(lunarYear, m);
			// A leap month follows the regular month of the same number, so its days are tried
			// right after that month's days.
			if (m == leapMonth) {
				if (offset < leapDays(lunarYear)) {
					break;
				}
				offset -= leapDays(lunarYear);
			}
		}
		return dayName(offset + 1);
	}

	private static String dayName(int day) {
		if (day == 10) {
			return "初十";
		}
		if (day == 20) {
			return "二十";
		}
		if (day == 30) {
			return "三十";
		}
		// TENS is chosen by the tens digit and UNITS by (day-1)%10: 1 gives 初一, 15 gives 十五 and 21
		// gives 廿一. Without the checks above, 10 and 20 would come out as 十十 and 廿十.
		return TENS[day / 10] + UNITS[(day - 1) % 10];
	}

	private static int yearDays(int y) {
		int sum = 348; // 12 months of 29 days
		// Visits the 12 month bits from 0x8000 down to 0x10, adding one day for each 30-day month.
		// For example, seven long months give 348 + 7 = 355 before the leap days are added.
		for (int bit = 0x8000; bit > 0x8; bit >>= 1) {
			if ((LUNAR_INFO[y - 1900] & bit) != 0) {
				sum++;
			}
		}
		return sum + leapDays(y);
	}

	private static int leapDays(int y) {
		if ((LUNAR_INFO[y - 1900] & 0xf) == 0) {
			return 0;
		}
		return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
	}

	private static int monthDays(int y, int m) {
		// Month m maps to bit 16 - m: m = 1 tests 0x8000 and m = 12 tests 0x10.
		return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
	}

	private static int daysSinceEpoch(int year, int month, int day) {
		// UTC midnights are exact multiples of a day, so the division stays exact even for
		// negative, pre-1970 times, and no daylight-saving shift can lose a day. The lenient
		// calendar rolls month 0 or 13 into the adjacent year.
		Calendar cal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		cal.clear();
		cal.set(year, month - 1, day);
		return (int) (cal.getTimeInMillis() / 86400000L);
	}
}
