/*
 * Formats, parses and compares dates, mostly by calendar day. getChinaCalendar pins a Calendar to
 * GMT+8, and the field getters and addDay read through it. daysBetween truncates both dates to
 * local midnight and rounds the millisecond gap into whole days; getDescribe, isEndDay and isToday
 * build on it. The format helpers create a new SimpleDateFormat with Locale.CHINA on each call and
 * return null for null input. The parse helpers also return null for null or unparseable text.
 */
package cn.jalsadex.hoteldemo.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
	static Calendar mCalendar = Calendar.getInstance();

	public static TimeZone chinaTimeZone = TimeZone.getTimeZone("GMT+8:00");

	public static String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";
	public static String FORMAT_DATE = "yyyy-MM-dd";
	public static String FORMAT_MONTH_DAY = "M月d日";

	// 把日历转成北京时间的日历
	public static Calendar getChinaCalendar(Calendar calendar) {
		if (calendar == null) {// 不传参默认当前时间
			calendar = Calendar.getInstance();
			calendar.setTimeZone(chinaTimeZone);
			return calendar;
		}
		calendar.setTimeZone(chinaTimeZone);
		return calendar;
	}

	public static int getYear(Calendar calendar) {
		calendar = getChinaCalendar(calendar);
		return calendar.get(Calendar.YEAR);
	}

	public static int getMonth(Calendar calendar) {
		calendar = getChinaCalendar(calendar);
		// Calendar.MONTH is 0-based, so adding 1 gives 1 to 12.
		return calendar.get(Calendar.MONTH)+1;
	}

	public static int getDay(Calendar calendar) {
		calendar = getChinaCalendar(calendar);
		return calendar.get(Calendar.DATE);
	}

	public static String getWeekday(Date date) {
		// Date.getDay gives 0 for Sunday through 6 for Saturday, which is the range getWeekByInt
		// maps.
		return getWeekByInt(date.getDay());
	}

	public static Date getToday() {
		Date date = Calendar.getInstance().getTime();
		// Truncates to midnight in the JVM's default time zone, not GMT+8, using the
		// year/month/date Date constructor.
		return new Date(date.getYear(), date.getMonth(), date.getDate());
	}

	public static String getDescribe(Date date) {
		if (date == null) {
			return null;
		}

		Calendar cal = getChinaCalendar(null);
		String describeStr = null;
		Date today = cal.getTime();
		// Positive when date is after today. Offsets -2 to 2 get a relative word; 3 or -3 fall to
		// getMonthDay.
		int between_days = daysBetween(today, date);
		if (between_days >= -2 && between_days <= 2) {
			switch (between_days) {
			case 0:
				describeStr = "今天";
				break;
			case 1:
				describeStr = "明天";
				break;
			case 2:
				describeStr = "后天";
				break;
			case -1:
				describeStr = "昨天";
				break;
			case -2:
				describeStr = "前天";
				break;
			default:
				break;
			}
		} else {
			describeStr = getMonthDay(date);
		}

		return describeStr;

	}

	public static boolean isEndDay(Date day) {
		Calendar cal = getChinaCalendar(null);
		// The boundary is today minus one day plus one month: with today on the 15th, any day on
		// or after the 14th of next month counts. Calendar clamps the month add at the end of a
		// shorter month.
		cal.add(Calendar.DATE, -1);
		cal.add(Calendar.MONTH, 1);
		return daysBetween(cal.getTime(), day) >= 0;
	}

	public static boolean isToday(Date day) {
		Calendar cal = getChinaCalendar(null);
		// True for today or any earlier day: daysBetween(day, now) counts days from day up to now,
		// so yesterday gives 1 and passes, while tomorrow gives -1.
		return daysBetween(day, cal.getTime()) >= 0;
	}

	public static Date addDay(Date sourceDate, int day) {

		if (sourceDate == null) {
			return null;
		}

		// GMT+8 has no daylight saving, so adding n days here always moves the time by exactly n
		// times 24 hours.
		Calendar cal = getChinaCalendar(null);
		cal.setTime(sourceDate);
		cal.add(Calendar.DATE, day);
		return cal.getTime();
	}

	public static int daysBetween(Date early, Date later) {
		if (early == null || later == null) {
			return 0;
		}
		// Only the local calendar day counts, not the time of day: 23:00 on one day and 01:00 the
		// next are 1 day apart. The result is positive when later is after early.
		Calendar cal = Calendar.getInstance();
		Date tempDate = new Date(early.getYear(), early.getMonth(),
				early.getDate());
		cal.setTime(tempDate);
		long time1 = cal.getTimeInMillis();
		tempDate = new Date(later.getYear(), later.getMonth(), later.getDate());
		cal.setTime(tempDate);
		long time2 = cal.getTimeInMillis();
		// 1000 * 3600 * 24 = 86,400,000 ms per day, which fits in an int. Rounded, because a
		// daylight-saving change between the midnights makes a day an hour shorter or longer.
		long between_days = Math.round((time2 - time1) / (1000 * 3600 * 24.0));
		return (int) between_days;
	}

	private static String getWeekByInt(int weekInt) {
		// Any weekInt outside 0 to 6 returns just the prefix.
		String result = "周";
		switch (weekInt) {
		case 0:
			result += "日";
			break;
		case 1:
			result += "一";
			break;
		case 2:
			result += "二";
			break;
		case 3:
			result += "三";
			break;
		case 4:
			result += "四";
			break;
		case 5:
			result += "五";
			break;
		case 6:
			result += "六";
			break;
		}

		return result;
	}

	public static String getDateTimeString(Date date) {
		String resultStr = null;
		if (date != null) {
			// Formats in the formatter's default time zone, the JVM default, not chinaTimeZone. A
			// new formatter on each call means no formatter state is shared between threads.
			SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME,
					Locale.CHINA);
			resultStr = sdf.format(date);
		}

		return resultStr;
	}

	public static String getDateString(Date date) {
		String resultStr = null;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE,
					Locale.CHINA);
			resultStr = sdf.format(date);
		}

		return resultStr;
	}

	public static String getMonthDay(Date date) {
		String resultStr = null;
		if (date != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_MONTH_DAY,
					Locale.CHINA);
			resultStr = sdf.format(date);
		}

		return resultStr;
	}

	/**
	 * Expects FORMAT_DATETIME, so a date-only string fails to parse and null is returned;
	 * getOpenDate handles that form.
	 */
	public static Date getDate(String dateAsString) {
		Date result = null;
		if (dateAsString != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATETIME,
					Locale.CHINA);
			try {
				result = sdf.parse(dateAsString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	public static Date getOpenDate(String dateAsString) {
		Date result = null;
		if (dateAsString != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(FORMAT_DATE, Locale.CHINA);
			try {
				result = sdf.parse(dateAsString);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return result;
	}
}
