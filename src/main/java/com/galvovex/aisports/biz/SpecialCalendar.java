package com.galvovex.aisports.biz;

import java.util.Calendar;

/**
 * Gregorian month facts for the month grid: leap years, days of a month, weekday of its 1st.
 */
public class SpecialCalendar {

	// 是否为闰年
	public boolean isLeapYear(int year) {
		return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
	}

	/**
	 * Days of a month (1-12); 0 stands for December of the year before.
	 */
	public int getDaysOfMonth(boolean isLeapyear, int month) {
		switch (month) {
		case 2:
			return isLeapyear ? 29 : 28;
		case 4:
		case 6:
		case 9:
		case 11:
			return 30;
		default:
			return 31;
		}
	}

	/**
	 * Grid column of the month's 1st, Sunday first: 0 = Sunday ... 6 = Saturday.
	 */
	public int getWeekdayOfMonth(int year, int month) {
		return firstOf(year, month).get(Calendar.DAY_OF_WEEK) - 1;
	}

	/**
	 * Day of the year on which the month begins.
	 */
	public int getFirstDayOfMonth(int year, int month) {
		return firstOf(year, month).get(Calendar.DAY_OF_YEAR);
	}

	private Calendar firstOf(int year, int month) {
		Calendar cal = Calendar.getInstance();
		cal.clear();
		cal.set(year, month - 1, 1);
		return cal;
	}
}
