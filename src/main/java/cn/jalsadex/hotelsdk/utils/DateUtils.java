/*
 * Formats dates and names days for display in Chinese, with helpers that read year, month, day and
 * weekday in a fixed GMT+8 zone. toChinaCalendar is the shared step: it switches a given Calendar
 * to that zone or makes one for the current moment, and the getters and getRelativeDayName all go
 * through it. getRelativeDayName turns the whole-day gap from today, found by daysBetween, into a
 * word for gaps of -2 to 2. Each format call builds its own SimpleDateFormat with Locale.CHINA.
 */
package cn.jalsadex.hotelsdk.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateUtils {
	
	private static Calendar defaultCalendar = Calendar.getInstance();
	
	private static TimeZone chinaTimeZone = TimeZone.getTimeZone("GMT+8:00");
	
	/**
	 * 完整的日期：yyyy-MM-dd HH:mm:ss
	 */
	private static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	
	/**
	 * yyyy-MM-dd
	 */
	private static String DATE_PATTERN = "yyyy-MM-dd";
	
	/**
	 * M月d日
	 */
	private static String MONTH_DAY_PATTERN = "M月d日";
	
	/**
	 * The zone is set on the caller's own Calendar, so a passed calendar stays in GMT+8
	 * afterwards; null means the current moment.
	 */
	private static Calendar toChinaCalendar(Calendar calendar) {
		if (calendar == null) {
			calendar = Calendar.getInstance();
			calendar.setTimeZone(chinaTimeZone);
		} else {
			calendar.setTimeZone(chinaTimeZone);
		}
		return calendar;
	}
	
	private static int getYear(Calendar calendar) {
		return toChinaCalendar(calendar).get(Calendar.YEAR);
	}
	
	private static int getMonth(Calendar calendar) {
		// Calendar.MONTH counts from 0, so January reads 0 and is returned as 1.
		return toChinaCalendar(calendar).get(Calendar.MONTH) + 1;
	}
	
	private static int getDayOfMonth(Calendar calendar) {
		return toChinaCalendar(calendar).get(Calendar.DAY_OF_MONTH);
	}
	
	private static String getChineseWeekdayName(Calendar calendar) {
		int weekdayNum = toChinaCalendar(calendar).get(Calendar.DAY_OF_WEEK);
		// Yields 周 plus a day character, e.g. Calendar.MONDAY (value 2) gives 周一; a value outside
		// the seven cases leaves just 周.
		String weekdayName = "周";
		
		switch (weekdayNum) {
		case Calendar.SUNDAY:
			weekdayName += "日";
			break;
		case Calendar.MONDAY:
			weekdayName += "一";
			break;
		case Calendar.TUESDAY:
			weekdayName += "二";
			break;
		case Calendar.WEDNESDAY:
			weekdayName += "三";
			break;
		case Calendar.THURSDAY:
			weekdayName += "四";
			break;
		case Calendar.FRIDAY:
			weekdayName += "五";
			break;
		case Calendar.SATURDAY:
			weekdayName += "六";
			break;
		}
		
		return weekdayName;
	}
	
	private static String getRelativeDayName(Calendar calendar) {
		if (calendar == null) {
			return null;
		}
		Date date = toChinaCalendar(calendar).getTime();
		Date today = toChinaCalendar(null).getTime();
		// Positive when the date is after today: a calendar two days ahead gives 2 and the name
		// 后天; gaps beyond two days either way match no case and return null.
		int interval = daysBetween(today, date); //两天之间差多少天
		String relativeDayName = null;
		
		switch (interval) {
		case 2:
			relativeDayName = "后天";
			break;
		case 1:
			relativeDayName = "明天";
			break;
		case 0:
			relativeDayName = "今天";
			break;
		case -1:
			relativeDayName ="昨天";
			break;
		case -2:
			relativeDayName ="前天";
			break;
		}
		
		return relativeDayName;
	}
	
	private static int daysBetween(Date d1, Date d2) {
		if (d1 == null || d2 == null) {
			return 0;
		}
		Calendar cDay1 = Calendar.getInstance();
		// Rebuilding each Date from year, month and day drops the time of day, so 23:59 and 00:01
		// on adjacent days still differ by exactly one day.
		cDay1.setTime(new Date(d1.getYear(), d1.getMonth(), d1.getDate()));
		long timeD1 = cDay1.getTimeInMillis();
		cDay1.setTime(new Date(d2.getYear(), d2.getMonth(), d2.getDate()));
		long timeD2 = cDay1.getTimeInMillis();
		 
		// Dividing the millisecond gap by 86,400,000 truncates toward zero, e.g. 172,800,000 ms
		// gives 2.
		long betweenDays = (timeD2 - timeD1) / (1000L * 60 * 60 * 24);
		return (int)betweenDays;
	}
	
	public static String formatDate(Date date) {
		if (date != null) {
			SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN, Locale.CHINA);
			return df.format(date);
			
		} else {
			return null;
		}
	}
	
	private static String formatMonthDay(Date date) {
		if (date != null) {
			SimpleDateFormat df = new SimpleDateFormat(MONTH_DAY_PATTERN, Locale.CHINA);
			return df.format(date);
		} else {
			return null;
		}
	}
	
	private static String formatDateTime(Date date) {
		if (date != null) {
			SimpleDateFormat df = new SimpleDateFormat(DATE_TIME_PATTERN, Locale.CHINA);
			return df.format(date);
		} else {
			return null;
		}
	}
	
	private static String getChineseWeekday(int weekdayNum) {
		String weekdayName = "周";
		
		switch (weekdayNum) {
		case Calendar.SUNDAY:
			weekdayName += "日";
			break;
		case Calendar.MONDAY:
			weekdayName += "一";
			break;
		case Calendar.TUESDAY:
			weekdayName += "二";
			break;
		case Calendar.WEDNESDAY:
			weekdayName += "三";
			break;
		case Calendar.THURSDAY:
			weekdayName += "四";
			break;
		case Calendar.FRIDAY:
			weekdayName += "五";
			break;
		case Calendar.SATURDAY:
			weekdayName += "六";
			break;
		}
		return weekdayName;
	}
}
