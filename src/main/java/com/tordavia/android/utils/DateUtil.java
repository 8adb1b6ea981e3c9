package com.tordavia.android.utils;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and formatting. Server times are ISO 8601 ("2020-05-01T08:30:00.000+0800" and its
 * variants); day keys are "yyyyMMdd". Formats without a time zone use the phone's.
 */
public class DateUtil {
	private static final String[] ISO_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ",
			"yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd"};

	private static SimpleDateFormat format(String pattern, TimeZone timeZone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setLenient(false);
		if (timeZone != null) {
			format.setTimeZone(timeZone);
		}
		return format;
	}

	public static Date parseISO8601Date(String date) throws ParseException {
		return parseISO8601Date(date, null);
	}

	/** Parses an ISO 8601 time, or a plain day; times without a zone are read in timeZone. */
	public static Date parseISO8601Date(String date, TimeZone timeZone) throws ParseException {
		if (date == null) {
			throw new ParseException("null date", 0);
		}
		String s = date.trim();
		if (s.endsWith("Z")) {
			s = s.substring(0, s.length() - 1) + "+0000";
		}
		// "+08:00" -> "+0800"
		s = s.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2");
		for (String pattern : ISO_PATTERNS) {
			try {
				return format(pattern, timeZone).parse(s);
			} catch (ParseException ignored) {
			}
		}
		throw new ParseException("Unparseable date: " + date, 0);
	}

	/** ISO 8601 with milliseconds and zone offset, e.g. "2020-05-01T08:30:00.000+0800". */
	public static String formatISO8601DateWithMills(Date date) {
		return date2Str(date, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
	}

	public static String date2Str(Date date, String pattern) {
		return date2Str(date, pattern, null);
	}

	public static String date2Str(Date date, String pattern, TimeZone timeZone) {
		return date == null ? "" : format(pattern, timeZone).format(date);
	}

	public static String long2str(long time, String pattern) {
		return date2Str(new Date(time), pattern);
	}

	/** The date, or null if str doesn't match pattern. */
	public static Date str2Date(String str, String pattern) {
		return str2Date(str, pattern, null);
	}

	public static Date str2Date(String str, String pattern, TimeZone timeZone) {
		if (str == null) {
			return null;
		}
		try {
			return format(pattern, timeZone).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Parsed time, or null. */
	private static Date parse(String date) {
		try {
			return parseISO8601Date(date);
		} catch (ParseException e) {
			return null;
		}
	}

	/** Reformats date from one pattern to another; "" if it doesn't match. */
	public static String getConvertDateString(String date, String fromPattern, String toPattern) {
		Date d = str2Date(date, fromPattern);
		if (d == null) {
			d = parse(date);
		}
		return d == null ? "" : date2Str(d, toPattern);
	}

	private static Calendar dayStart(Date date, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/** Calendar days from the day of start to the day of end (negative if end is earlier). */
	public static int daysOfTwoDate(Date start, Date end) {
		return daysOfTwoDate(start, end, null);
	}

	public static int daysOfTwoDate(Date start, Date end, TimeZone timeZone) {
		Calendar from = dayStart(start, timeZone);
		Calendar to = dayStart(end, timeZone);
		// Offsets differ across daylight saving changes, hence the rounding.
		long diff = to.getTimeInMillis() + to.get(Calendar.DST_OFFSET) - from.getTimeInMillis() - from.get(Calendar.DST_OFFSET);
		return (int) Math.round(diff / (24 * 3600 * 1000.0));
	}

	/** Days from today to the day of date: 0 today, negative in the past. 0 if unparsable. */
	public static int getOffsetDaysToTodayFromString(String date) {
		Date d = parse(date);
		return d == null ? 0 : daysOfTwoDate(new Date(), d);
	}

	/** Whether time (milliseconds) falls on today in timeZone. */
	public static boolean isSameDay(long time, TimeZone timeZone) {
		return daysOfTwoDate(new Date(time), new Date(), timeZone) == 0;
	}

	/** time (milliseconds) moved by offset days, in timeZone (the phone's when null). */
	public static long setOffSetDaysTime(long time, int offset, TimeZone timeZone) {
		Calendar calendar = Calendar.getInstance(timeZone == null ? TimeZone.getDefault() : timeZone);
		calendar.setTimeInMillis(time);
		calendar.add(Calendar.DAY_OF_MONTH, offset);
		return calendar.getTimeInMillis();
	}

	/** Compares two times (ISO 8601 or yyyyMMdd): negative, 0 or positive like compareTo. */
	public static int compateTwoDateString(String date1, String date2) {
		Date d1 = parse(date1);
		Date d2 = parse(date2);
		if (d1 != null && d2 != null) {
			return Long.compare(d1.getTime(), d2.getTime());
		}
		return Integer.signum(String.valueOf(date1).compareTo(String.valueOf(date2)));
	}

	public static Calendar convertToCanlendar(String time) {
		Calendar calendar = Calendar.getInstance();
		Date date = parse(time);
		if (date != null) {
			calendar.setTime(date);
		}
		return calendar;
	}

	/** Monday 00:00 of the week before the week of date. */
	public static Date geLastWeekMonday(Date date) {
		Calendar calendar = dayStart(date, null);
		int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		calendar.add(Calendar.DAY_OF_MONTH, -daysFromMonday - 7);
		return calendar.getTime();
	}

	public static boolean isLastDayOfMonth() {
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.DAY_OF_MONTH) == calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Milliseconds of a time (ISO 8601 or a day); 0 if unparsable. */
	public static long getMillisecondByDateString(String date) {
		Date d = parse(date);
		return d == null ? 0 : d.getTime();
	}

	/** Seconds from now until time (negative once passed). */
	public static long getsecondFromNow(String time) {
		Date d = parse(time);
		return d == null ? 0 : (d.getTime() - System.currentTimeMillis()) / 1000;
	}

	/** Day key "yyyyMMdd" of a time. */
	public static String getFormatDate7FromString(String time) {
		return formatParsed(time, "yyyyMMdd");
	}

	/** Day key "yyyyMMdd" of a time in seconds or milliseconds. */
	public static String getFormatDate7FromString(long time) {
		return long2str(time < 100000000000L ? time * 1000 : time, "yyyyMMdd");
	}

	/** "yyyy-MM-dd" of a time. */
	public static String getFormatDateFromString(String time) {
		return formatParsed(time, "yyyy-MM-dd");
	}

	public static String getChinaStrTime(String time) {
		return formatParsed(time, "yyyy-MM-dd");
	}

	public static String getDateFormatShortString(String time) {
		return formatParsed(time, "yyyy-MM-dd");
	}

	public static String getDateFormatShortString(long time) {
		return long2str(time < 100000000000L ? time * 1000 : time, "yyyy-MM-dd");
	}

	public static String getDateFormatShortTimeShortString(String time) {
		return formatParsed(time, "yyyy-MM-dd HH:mm");
	}

	public static String getDateFormatMediumTimeMediumString(String time) {
		return formatParsed(time, "yyyy-MM-dd HH:mm:ss");
	}

	public static String getTimeMediumString(String time) {
		return formatParsed(time, "HH:mm:ss");
	}

	/** "HH:mm", or "h:mm a" when the phone uses the 12-hour clock. */
	public static String getTimeShortString(Context context, String time) {
		return formatParsed(time, android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "h:mm a");
	}

	public static String getDateTimeShortString(Context context, String time) {
		return formatParsed(time, "MM-dd");
	}

	/** Time of a reminder: "HH:mm" today, else "MM-dd HH:mm". */
	public static String getTodoRemindDateTime(Context context, String time) {
		Date d = parse(time);
		if (d == null && time != null && time.trim().matches("\\d{9,}")) {
			long t = Long.parseLong(time.trim());
			d = new Date(t < 100000000000L ? t * 1000 : t);
		}
		if (d == null) {
			return "";
		}
		return date2Str(d, daysOfTwoDate(d, new Date()) == 0 ? "HH:mm" : "MM-dd HH:mm");
	}

	/** "yyyy-MM-dd HH:mm" of a time in milliseconds given as text. */
	public static String getTimestampString(String timestamp) {
		try {
			return long2str(Long.parseLong(timestamp.trim()), "yyyy-MM-dd HH:mm");
		} catch (RuntimeException e) {
			return "";
		}
	}

	public static String getShortDateStrByTimestamp(Context context, long time) {
		return long2str(time, "MM/dd");
	}

	public static String getYearByTimestamp(Context context, long time) {
		return long2str(time, "yyyy");
	}

	private static String formatParsed(String time, String pattern) {
		Date d = parse(time);
		return d == null ? "" : date2Str(d, pattern);
	}
}
