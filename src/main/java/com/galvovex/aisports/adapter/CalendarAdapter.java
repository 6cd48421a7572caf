/*
 * Lays out one month as a 42-cell grid (six weeks of seven) and marks the days that have a match.
 * The constructor reads year, month and day from the Calendar, then getCalendar and getweek fill
 * dayNumber with "solar.lunar" strings for the trailing days of the previous month, the days of
 * this month, and the leading days of the next month. getView renders the solar part of each cell
 * and sets a mark background where a match's play day equals the cell's day number. The click
 * helpers split the same strings to return the day or a yyyymmdd key.
 */
package com.galvovex.aisports.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.aisports.R;
import com.galvovex.aisports.biz.LunarCalendar;
import com.galvovex.aisports.biz.SpecialCalendar;
import com.galvovex.aisports.entity.MatchEntity;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarAdapter extends BaseAdapter {
	private boolean isLeapyear = false; // 是否为闰年
	private int daysOfMonth = 0; // 某月的天数
	private int dayOfWeek = 0; // 某月第一天是星期几
	private int lastDaysOfMonth = 0; // 上一个月的总天数
	private Context context;
	/**
	 * Each entry is "day.lunarText"; the day before the first "." is what the grid shows and what
	 * the click helpers return.
	 */
	private String[] dayNumber = new String[42]; // 一个gridview中的日期存入此数组中
	private TextView textView;
	private SpecialCalendar sc = null;
	private LunarCalendar lc = null;
	private Drawable drawable = null;

	private int currentFlag = -1;

	private String animalsYear = "";
	private String leapMonth = ""; // 闰哪一个月

	private String chargemonth = null;

	private Calendar calendar;
	private int showYear2;
	private int showMonth2;
	private int showDay;
	private int firstDay;

	/**
	 * Each entity's play day must be a string that Integer.parseInt accepts.
	 */
	public ArrayList<MatchEntity> matchList;

	public CalendarAdapter(Context context, Calendar calendar,
			ArrayList<MatchEntity> matchList) {
		this.context = context;
		this.calendar = calendar;
		this.matchList = matchList;
		sc = new SpecialCalendar();
		lc = new LunarCalendar();

		chargeCalendar(calendar);

	}

	private void chargeCalendar(Calendar calendar) {
		showYear2 = calendar.get(Calendar.YEAR);
		showMonth2 = calendar.get(Calendar.MONTH) + 1;

		// Months below 10 are zero-padded, so March becomes "03" and the yyyymmdd key keeps a
		// fixed width.
		if (showMonth2 > 0 && showMonth2 < 10) {
			chargemonth = "0" + showMonth2;
		} else {
			chargemonth = showMonth2 + "";
		}

		showDay = calendar.get(Calendar.DAY_OF_MONTH);

		getCalendar(showYear2, chargemonth);

	}

	/**
	 * For a padded value such as "07", the first parse gives 7 and the text after the first
	 * character, "7", is parsed again, which is still 7.
	 */
	private int changeInt(String string) {
		int play = Integer.parseInt(string);
		if (play > 0 && play < 10) {

			play = Integer.parseInt(string.substring(1, string.length()));

		}
		return play;

	}

	@Override
	public int getCount() {
		return dayNumber.length;
	}

	@Override
	public Object getItem(int position) {
		return dayNumber[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.calendar_item, null);
		}

		textView = (TextView) convertView.findViewById(R.id.tvtext);
		String dN = dayNumber[position].split("\\.")[0];
		SpannableString sp = new SpannableString(dN);
		sp.setSpan(new StyleSpan(Typeface.BOLD), 0, dN.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sp.setSpan(new RelativeSizeSpan(1.2F), 0, dN.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		textView.setText(sp);
		textView.setTextColor(0xFFFFFFFF);
		// Only cells from dayOfWeek up to dayOfWeek + daysOfMonth - 1 belong to the shown month
		// and get black text. The rest keep white text with a transparent background.
		if (position < daysOfMonth + dayOfWeek && position >= dayOfWeek) {
			// 设置当月中的每一天的显示效果
			textView.setTextColor(Color.BLACK);// 当月字体设黑

		} else {
			// 上个月和下个月的日期背景设为透明
			textView.setBackgroundColor(Color.argb(0, 0, 0, 0));
		}

		// The cell's day number is position - dayOfWeek + 1, which reduces to position + 1 when
		// dayOfWeek is 0. With dayOfWeek 3, position 9 is day 7, so a match on "07" marks that
		// cell.
		for (int i = 0; i < matchList.size(); i++) {
			MatchEntity matchEntity = matchList.get(i);
			String playDay = matchEntity.getCal_playDay();
			int play = changeInt(playDay);

			Log.i("info", "play=" + play);

			for (int j = 0; j < daysOfMonth; j++) {

				if (dayOfWeek == 0) {
					if (play == position + 1) {

						// 设置标记
						drawable = context.getResources().getDrawable(
								R.drawable.calendermark);
						textView.setBackground(drawable);
						Log.i("info1", "11标记成功");

					}

				} else {
					if (play == position - dayOfWeek + 1) {

						// 设置标记
						drawable = context.getResources().getDrawable(
								R.drawable.calendermark);
						textView.setBackground(drawable);
						Log.i("info", "标记成功"); // 标记成功

					}

				}

			}

		}

		return convertView;
	}

	// 得到某年的某月的天数且这月的第一天是星期几
	public void getCalendar(int year, String month) {
		// dayOfWeek is used as the count of leading cells taken from the previous month, and
		// lastDaysOfMonth gives their day numbers.
		int m = Integer.parseInt(month);
		isLeapyear = sc.isLeapYear(year); // 是否为闰年
		daysOfMonth = sc.getDaysOfMonth(isLeapyear, m); // 某月的总天数
		dayOfWeek = sc.getWeekdayOfMonth(year, m); // 某月第一天为星期几
		firstDay = sc.getFirstDayOfMonth(year, m);
		lastDaysOfMonth = sc.getDaysOfMonth(isLeapyear, m - 1); // 上一个月的总天数
		Log.d("DAY", isLeapyear + "====== " + daysOfMonth + "==== "
				+ dayOfWeek + "====" + lastDaysOfMonth);

		getweek(year, m);
	}

	// 将一个月中的每一天的值添加入数组dayNuber中
	private void getweek(int year, int month) {
		int j = 1;
		String lunarDay = "";

		for (int i = 0; i < dayNumber.length; i++) {

			if (i < dayOfWeek) { // 前一个月
				// The leading cells count up to the end of the previous month. With a previous
				// month of 30 days and dayOfWeek 3, temp is 28 and the cells read 28, 29, 30.
				int temp = lastDaysOfMonth - dayOfWeek + 1;
				lunarDay = lc.getLunarDate(year, month - 1, temp + i);
				dayNumber[i] = (temp + i) + "." + lunarDay;

			} else if (i < daysOfMonth + dayOfWeek) { // 本月
				// Days of this month run from 1 at index dayOfWeek. The year, month and leap month
				// are re-set on each of these cells, so the last write wins.
				String day = String.valueOf(i - dayOfWeek + 1); // 得到的日期
				lunarDay = lc.getLunarDate(year, month,
						i - dayOfWeek + 1);
				dayNumber[i] = day + "." + lunarDay;
				setShowYear(Integer.valueOf(year));
				setShowMonth(month);
				setLeapMonth(lc.leapMonth == 0 ? "" : String
						.valueOf(lc.leapMonth));

			} else { // 下一个月
				// j restarts at 1 and counts the next month's days in the cells left over after
				// this month.
				lunarDay = lc.getLunarDate(year, month + 1, j);

				dayNumber[i] = j + "." + lunarDay;
				j++;
			}
		}

	}

	/**
	 * 点击每一个item时返回item中的日期
	 * 
	 * @param position
	 * @return
	 */
	public String getDateByClickItem(int position) {
		String[] str = dayNumber[position].split("\\."); // 这一天的阳历和阴历用"."隔开了

		return str[0];
	}

	/**
	 * 点击每一个item时返回item中的日期
	 * 
	 * @param position
	 * @return yyyymmdd
	 */
	public String getCalendarClickItem(int position) {
		// Builds the key from the shown year and chargemonth plus the cell's day, padded to two
		// digits: with chargemonth "03" and a cell day of 7 the result ends in "0307". Cells from
		// the previous or next month still use the shown month.
		String dateStr = dayNumber[position];

		String aa[] = dateStr.split("\\.");
		String dayStr = aa[0];
		String dStr;

		int strId = Integer.parseInt(dayStr);
		if (strId > 0 && strId < 10) {
			dayStr = "0" + dayStr;

			dStr = showYear2 + chargemonth + dayStr;
		} else {

			dStr = showYear2 + chargemonth + dayStr;
		}

		return dStr;

	}

	/**
	 * The grid index of day 1 plus 7. With dayOfWeek 3 and 31 days, start is 10 and getEndPosition
	 * gives 40.
	 */
	public int getStartPositon() {
		return dayOfWeek + 7;
	}

	public int getEndPosition() {
		return (dayOfWeek + daysOfMonth + 7) - 1;
	}

	public int getShowYear() {
		return showYear2;
	}

	public void setShowYear(int showYear2) {
		this.showYear2 = showYear2;
	}

	public int getShowMonth() {
		return showMonth2;
	}

	public void setShowMonth(int showMonth2) {
		this.showMonth2 = showMonth2;
	}

	public String getAnimalsYear() {
		return animalsYear;
	}

	public void setAnimalsYear(String animalsYear) {
		this.animalsYear = animalsYear;
	}

	public String getLeapMonth() {
		return leapMonth;
	}

	public void setLeapMonth(String leapMonth) {
		this.leapMonth = leapMonth;
	}
}
