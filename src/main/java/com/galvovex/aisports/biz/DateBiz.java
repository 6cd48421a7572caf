/*
 * Formats java.util.Calendar values into display strings and moves them by a day or a month. The
 * formatting methods only read the given Calendar. before, after, beforeMonth and afterMonth
 * change the passed instance in place and return that same object, so callers that share one
 * Calendar see the shift. getStrDate and getPlayDate parse server strings, and getStrDate reuses
 * getDate for its day part.
 */
package com.galvovex.aisports.biz;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateBiz {
	public String getDate(Calendar c){
		// Calendar.MONTH is zero-based, so one is added to get a human month.
		int CurrentMonth = c.get(Calendar.MONTH) + 1;
		int CurrentDay = c.get(Calendar.DATE);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. Subtracting one gives 0 to 6, and
		// 0 maps to Sunday's character.
		int w = c.get(Calendar.DAY_OF_WEEK) - 1;
		String CurrentWeek = null;
		switch (w) {
		case 0:
			CurrentWeek = "日";
			break;
		case 1:
			CurrentWeek = "一";
			break;
		case 2:
			CurrentWeek = "二";
			break;
		case 3:
			CurrentWeek = "三";
			break;
		case 4:
			CurrentWeek = "四";
			break;
		case 5:
			CurrentWeek = "五";
			break;
		case 6:
			CurrentWeek = "六";
			break;
		}
		// Example: MONTH 2, DATE 5 and DAY_OF_WEEK 3 give w = 2 and the result "3月5日(二)".
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(CurrentMonth).append("月").append(CurrentDay)
		.append("日").append("(").append(CurrentWeek).append(")");
		String date = stringBuffer.toString();
		return date;
	}
	
	public String getCurrentDate(Calendar c){
		int CurrentYear = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		int day = c.get(Calendar.DATE);
		String CurrentMonth;
		String CurrentDay;
		// Months and days below 10 get a leading zero, so the result is always eight digits. Month
		// 7 and day 3 append as "07" and "03".
		if(month >0 && month < 10){
			CurrentMonth = "0"+month;
		}else{
			CurrentMonth = month+"";
		}
		if(day >0 && day < 10){
			CurrentDay = "0"+day;
		}else{
			CurrentDay = day+"";
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(CurrentYear).append(CurrentMonth).append(CurrentDay);
		String date = stringBuffer.toString();
		return date;
	}
	
	/**
	 * Returns year, two-digit month and the 年/月 characters. Month index 6 gives "…年07月", the
	 * pattern getPlayDate parses back.
	 */
	public String getCalendar(Calendar c){
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH) + 1;
		String chargemonth;
		if(month >0 && month < 10){
			chargemonth = "0"+month;
		}else{
			chargemonth = month+"";
		}
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append(year).append("年").append(chargemonth).append("月");
		String calendar = stringBuffer.toString();
		return calendar;
	}
	
	/**
	 * Changes the caller's Calendar. add rolls across month and year ends, and the getTime/setTime
	 * pair writes the same instant back.
	 */
	public Calendar before(Calendar calendar){
		Date date=new Date();
		calendar.add(Calendar.DAY_OF_MONTH, -1);
		date=calendar.getTime();
		calendar.setTime(date);
		return calendar;
	}
	
	public Calendar after(Calendar calendar){
		Date date=new Date();
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		date=calendar.getTime();
		calendar.setTime(date);
		return calendar;
	}
	
	/**
	 * Calendar.add clamps the day when the target month is shorter, so the 31st moved into a
	 * 30-day month lands on the 30th.
	 */
	public Calendar beforeMonth(Calendar calendar){
		Date date=new Date();
		calendar.add(Calendar.MONTH, -1);
		date=calendar.getTime();
		calendar.setTime(date);
		return calendar;
	}
	
	public Calendar afterMonth(Calendar calendar){
		Date date=new Date();
		calendar.add(Calendar.MONTH, 1);
		date=calendar.getTime();
		calendar.setTime(date);
		return calendar;
	}
	
	/**
	 * Parses "yyyy年MM月" text such as getCalendar's output into a Calendar on the first of that
	 * month.
	 */
	public Calendar getPlayDate(String curTime){
		Calendar calday = new GregorianCalendar();
		try {
			Date daystart = new SimpleDateFormat("yyyy年MM月").parse(curTime);
			calday.setTime(daystart);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// If parsing fails, the GregorianCalendar still holds the current time, so callers get
		// "now" rather than an error.
		return calday;
	}
	
	public String getStrDate(String str) {
		String date="";
		// 只解析 yyyyMMddHHmm 形式的字符串
		if (!str.equals("") && str.length() > 10) {
			// Fixed positions give yyyy MM dd HH. The minute is everything after index 10, so a
			// longer tail stays in the minute text and reaches parseInt.
			String year =str.substring(0, 4);
			String month = str.substring(4, 6);
			String day = str.substring(6, 8);
			String hour = str.substring(8, 10);
			String minute = str.substring(10);
			Calendar c = Calendar.getInstance();
			// parseInt throws NumberFormatException on any non-digit, and nothing here catches it.
			c.set(Integer.parseInt(year), Integer.parseInt(month) - 1,
					Integer.parseInt(day),Integer.parseInt(hour),Integer.parseInt(minute));
			String strDate = getDate(c);
			// Example: a string ending in "1405" gives hour "14" and minute "05", so the result is
			// getDate's text followed by "14:05".
			date = strDate+hour+":"+minute;
		} 
		return date;
	}
	
}
