package com.galvovex.aisports.biz;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.galvovex.aisports.MyApplication;

@RunWith(RobolectricTestRunner.class)
public class RelativeDateFormatTest {

	private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

	/** The label of a post written ago milliseconds ago, its time given in the pattern. */
	private static String label(long ago, String pattern) {
		return new RelativeDateFormat().getTime(new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() - ago)));
	}

	@Test
	public void postTimesReadAsSecondsMinutesHoursYesterdayDaysMonthsOrYearsAgo() {
		MyApplication.LANGUAGE = "CN";
		String p = "yyyy/MM/dd HH:mm:ss";
		assertEquals("1秒前", label(0, p));
		assertEquals("10分钟前", label(10 * MINUTE + 5000, p));
		assertEquals("3小时前", label(3 * HOUR + MINUTE, p));
		assertEquals("昨天", label(30 * HOUR, p));
		assertEquals("5天前", label(5 * DAY + HOUR, p));
		assertEquals("3月前", label(100 * DAY, p));
		assertEquals("2年前", label(800 * DAY, p));
		// the server's other form, "yyyyMMdd HHmmss"
		assertEquals("5天前", label(5 * DAY + HOUR, "yyyyMMdd HHmmss"));
		// a time in neither form is shown as it came
		assertEquals("2016-03-15 12:05:30", new RelativeDateFormat().getTime("2016-03-15 12:05:30"));
		// in Japanese, now is taken an hour later
		MyApplication.LANGUAGE = "JP";
		assertEquals("1小时前", label(10 * MINUTE, p));
	}
}
