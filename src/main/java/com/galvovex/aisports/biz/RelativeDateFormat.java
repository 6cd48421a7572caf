/*
 * Turns a timestamp string into a Chinese relative-age label. getTime brings the input to the
 * yyyy/MM/dd HH:mm:ss pattern, using changeString when a 15-character value has no separators,
 * then parses it and passes the Date to format. format compares the Date with the current clock
 * and picks a unit. The to* helpers divide milliseconds step by step, and the unit fields supply
 * both the bucket bounds and the label suffixes.
 */
package com.galvovex.aisports.biz;

import android.util.Log;

import com.galvovex.aisports.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class RelativeDateFormat   
{  
    /**
     * time must be non-null, because its length is read before anything else.
     */
    public String getTime(String time){       
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");    
        Date date = null;    
        // Any length-15 string has an index 4, so this test cannot go out of range.
        if(time.length()==15&&!(time.charAt(4)+"").equals("/")){
        	String myTime=changeString(time);
        	System.out.println("myTime="+myTime);
        	try {
				date=format.parse(myTime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
        }else{
        try {    
            date = format.parse(time);     
        } catch (ParseException e) {      
            e.printStackTrace();   
        }  }
        // On a failed parse the caller gets its own string back instead of a label.
        if(date==null){
        	return time;
        }
        String str=format(date);
       Log.i("time", time);
       return str;
   }  
    
    // Inserts the "/" date and ":" time separators into a 15-character timestamp
    private String changeString(String str){
    	 // With the pattern yyyyMMdd HHmmss, the reversed text slices into ss, mm, HH dd, MM and
    	 // yyyy. Joined with the separators and reversed again, it reads yyyy/MM/dd HH:mm:ss.
    	 str=new StringBuilder(str).reverse().toString();
    	 String mm=str.substring(0, 2);
    	 String dd=str.substring(2, 4);
    	 dd=":"+dd+":";
    	 String yy=str.substring(4, 9);
    	 String HHMMSS=str.substring(9, 11);
    	 String HH=str.substring(11, 15);
    	 HHMMSS="/"+HHMMSS+"/";
    	 str=mm+dd+yy+HHMMSS+HH;
    	 System.out.println(str);
    	 str=new StringBuilder(str).reverse().toString();
    	return str;  
    }
    
       
    private String format(Date date){   
    	  long delta = 0;
    	        // A LANGUAGE ending in JP moves the current time one hour forward, so every age
    	        // computed there reads one hour older.
    	        if (MyApplication.LANGUAGE.endsWith("JP")) {
    	    		delta = new Date().getTime()+ONE_HOUR;          
    	    	}else{
    	    		 delta = new Date().getTime();          
    	    	}
    	  delta = delta - date.getTime();
       
        // Each bucket turns a count of zero or less into 1, so a date in the future still reads
        // 1秒前.
        if(delta<1L*ONE_MINUTE){    
            long seconds = toSeconds(delta);    
            return (seconds<=0?1:seconds) + ONE_SECOND_AGO;    
        }    
        if(delta<45L*ONE_MINUTE){    
            long minutes = toMinutes(delta);    
            return (minutes<=0?1:minutes) + ONE_MINUTE_AGO;    
        }    
        // Division truncates: 50 minutes passes the 45-minute bound, gives 0 hours and is shown as
        // 1小时前.
        if(delta<24L*ONE_HOUR){    
            long hours = toHours(delta);    
            return (hours<=0?1:hours) + ONE_HOUR_AGO;    
        }    
        if(delta<48L*ONE_HOUR){    
			return "昨天";
        }    
        if(delta<30L*ONE_DAY){    
            long days = toDays(delta);    
            return (days<=0?1:days) + ONE_DAY_AGO;    
        }     
        // Months are 30-day blocks and years are 12 of those. 336 days gives 11 months and then 0
        // years, which is clamped to 1年前.
        if(delta<48L*ONE_WEEK){    
            long months = toMonths(delta);    
            return (months<=0?1:months) + ONE_MONTH_AGO;    
        }    
        else{    
            long years = toYears(delta);    
            return (years<=0?1:years) + ONE_YEAR_AGO;    
        }    
    }    
private long toSeconds(long date){    
    return date/1000L;    
}    
   
 private long toMinutes(long date){    
    return toSeconds(date)/60L;    
}     
   
private long toHours(long date){    
    return toMinutes(date)/60L;    
}    
   
private long toDays(long date){    
    return toHours(date)/24L;    
}    
   
private long toMonths(long date){    
    return toDays(date)/30L;    
}    
   
private long toYears(long date){    
    return toMonths(date)/12L;    
}     
     
/**
 * Instance fields initialise in declaration order, so each unit must stay after the one it is
 * built from.
 */
private long ONE_MINUTE = 60 * 1000L;    
   
private long ONE_HOUR = 60 * ONE_MINUTE;    
  
private long ONE_DAY = 24 * ONE_HOUR;    
   
private long ONE_WEEK = 7 * ONE_DAY;    
   
private String ONE_SECOND_AGO = "秒前";    
   
private String ONE_MINUTE_AGO = "分钟前";    
   
private String ONE_HOUR_AGO = "小时前";    
   
private String ONE_DAY_AGO = "天前";    
    
private String ONE_MONTH_AGO = "月前";    
    
private String ONE_YEAR_AGO = "年前";    
}
