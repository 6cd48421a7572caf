/*
 * Checks DateBiz and MatchTimeConversion on fixed inputs, so no result depends on today's date.
 */
package com.galvovex.aisports.biz;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;

public class DateBizTest {

	private final DateBiz biz = new DateBiz();

	@Test
	public void matchTimeReadsAsMonthDayWeekdayAndClock() {
		// 2016-07-12 was a Tuesday
		assertEquals("7月12日(二)09:05", biz.getStrDate("201607120905"));
		// An input shorter than the twelve-digit date-and-clock form gives an empty string.
		assertEquals("", biz.getStrDate("20160712"));
	}

	@Test
	public void requestDateIsZeroPaddedAndDaysStepAcrossMonths() {
		Calendar c = new GregorianCalendar(2016, Calendar.MARCH, 1);
		assertEquals("20160301", biz.getCurrentDate(c));
		// Stepping back one day from March 1 of a leap year lands on February 29.
		assertEquals("20160229", biz.getCurrentDate(biz.before(c)));
		assertEquals("2016年02月", biz.getCalendar(c));
		assertEquals("20160129", biz.getCurrentDate(biz.beforeMonth(c)));
		// Calendar months are zero-based, so the result is compared with Calendar.MAY rather than
		// the number 5.
		assertEquals(Calendar.MAY, biz.getPlayDate("2016年05月").get(Calendar.MONTH));
	}

	@Test
	public void monthMarksAndPraiseTimesDropLeadingZeros() {
		MatchTimeConversion conversion = new MatchTimeConversion();
		assertEquals("2016年5月", conversion.getMarkTime("201605"));
		assertEquals("2016年12月", conversion.getMarkTime(conversion.getStringTime("20161231")));
		// The ".0" fraction is ignored, and month and day lose their leading zeros while the hour
		// keeps its own.
		assertEquals("2016.7.2.05:00", conversion.getPraiseTime("2016-07-02 05:00.0"));
		assertEquals("2016.7.12.17:30", conversion.getPraiseTime("2016-07-12 17:30"));
	}
}
