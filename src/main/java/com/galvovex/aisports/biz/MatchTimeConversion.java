/*
 * Reformats match and praise time strings by fixed character positions. getChangeString removes a
 * leading zero and is reused by getMarkTime and getPraiseTime. None of the methods checks digits,
 * so malformed input surfaces as exceptions from substring or parseInt.
 */
package com.galvovex.aisports.biz;

/**
 * 比赛时间转换格式工具类
 */
public class MatchTimeConversion {
	/**
	 * 分割比赛时间
	 * @param str
	 * @return
	 */
	public  String getStringTime(String str) {
		// Drops the last two characters, for example "201605" becomes "2016". Input shorter than
		// two characters throws.
		String yearMonth = str.substring(0, str.length()-2);
		return yearMonth;
	}

	/**
	 * 拼装标记条时间
	 * @param str
	 * @return
	 */
	public  String getMarkTime(String str) {
		//20161 201605
		String Time = null;
		// Only six-character input is converted. Any other length, such as the five-character form
		// in the comment above, returns null.
		if(str.length() == 6){
			String year = str.substring(0, 4);
			String month = str.substring(4, 6);
			StringBuffer stringBuffer = new StringBuffer();
			String Month = getChangeString(month);
			stringBuffer.append(year).append("年").append(Month).append("月");
			Time  = stringBuffer.toString();
		}		
		return Time;
	}
	/**
	 * 替换当月时间补零取消
	 * @param month
	 * @return
	 */
	public  String getChangeString(String month) {
		// Example: "05" becomes "5", while "12" and "00" are returned unchanged. Non-numeric text
		// throws NumberFormatException.
		int strId = Integer.parseInt(month);
		if(strId >0 && strId < 10){
			return strId + "";
		}else{
			return month;
		}
	}
	/**
	 * 范：2016.07.12.05:00
	 * 格式转换
	 * @param praiseTime
	 */
	public  String getPraiseTime(String praiseTime) {

		String onlydate = null;

		// Empty input returns null.
		if (praiseTime.length() != 0) {
			int db = praiseTime.indexOf(".");
			int night = praiseTime.indexOf(" ");
			// The date is everything before the first space. Input without a space gives index -1,
			// and substring then throws.
			String date = praiseTime.substring(0, night);

			String time = "0:00";
			if (db != -1) {
				// The time runs from after the space to the first '.', which drops a trailing
				// fraction. Without a '.', the rest of the string is kept.
				time = praiseTime.substring(night + 1, db);
			} else {
				time = praiseTime.substring(night + 1, praiseTime.length());
			}

			// The characters at index 4 and 7 are skipped as separators. Month and day are read at
			// fixed offsets, then have their leading zero removed.
			String year = date.substring(0, 4);
			String month1 = date.substring(5, 7);
			String day1 = date.substring(8, 10);
			
			String month = getChangeString(month1);
			String day = getChangeString(day1);
			
			StringBuffer stringBuffer = new StringBuffer();
			// Example: a date part with month "07" and day "12" and time "05:00:00.0" gives
			// "….7.12.05:00:00".
			stringBuffer.append(year).append(".").append(month).append(".")
					.append(day).append(".").append(time);
			onlydate = stringBuffer.toString();
		}

		return onlydate;
	}
}
