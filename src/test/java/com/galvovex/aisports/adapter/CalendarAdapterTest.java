package com.galvovex.aisports.adapter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.galvovex.aisports.entity.MatchEntity;

/** The month grid: six weeks from Sunday, with the days of the months around it and the lunar days. */
@RunWith(RobolectricTestRunner.class)
public class CalendarAdapterTest {

	private CalendarAdapter month(int year, int month) {
		return new CalendarAdapter(RuntimeEnvironment.getApplication(), new GregorianCalendar(year, month - 1, 1),
				new ArrayList<MatchEntity>());
	}

	@Test
	public void gridOpensOnTheSundayBeforeTheFirstWithThePreviousMonthsLastDays() {
		// 2016-01-01 was a Friday: December's 27th to 31st come first
		CalendarAdapter january = month(2016, 1);
		assertEquals("27", january.getDateByClickItem(0));
		assertEquals("31", january.getDateByClickItem(4));
		assertEquals("20160101", january.getCalendarClickItem(5));
		// 2016-03-01 was a Tuesday, after a leap February
		CalendarAdapter march = month(2016, 3);
		assertEquals("29", march.getDateByClickItem(1));
		assertEquals("20160315", march.getCalendarClickItem(16));
		// 2015-02-01 was a Sunday, and that February had 28 days
		CalendarAdapter february = month(2015, 2);
		assertEquals("1", february.getDateByClickItem(0));
		assertEquals("1", february.getDateByClickItem(28));
	}

	@Test
	public void cellsCarryTheLunarDayAndTheMonthItsLunarYearRepeats() {
		// the lunar new year fell on 2017-01-28, after a 30-day twelfth month; lunar 2017 repeated its sixth month
		CalendarAdapter january = month(2017, 1);
		assertEquals("27.三十", january.getItem(26));
		assertEquals("28.初一", january.getItem(27));
		assertEquals("6", january.getLeapMonth());
		// 2017-07-23 began that repeated month; lunar 2016 repeated none
		assertEquals("23.初一", month(2017, 7).getItem(28));
		assertEquals("", month(2016, 5).getLeapMonth());
	}
}
