/*
 * Static date helpers for the month pager. They build the database key for a month's counts and
 * give a month's first and last day as yyyyMMdd. They also map a date to its cell in a
 * Sunday-first 7-column grid and measure month or day distances from now. Month offsets are
 * counted from the current month, or from tomorrow's month for types 9, 11, 20, 25 and 26, the
 * same way CalendarPagerAdapter counts its pages.
 */
package com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker;

import android.os.Build;

import com.orm.SugarRecord;
import com.tordavia.android.utils.DateUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DatePickerUtils {
    /**
     * The yyyyMMdd format used by the methods that do not take a format as a parameter.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * For type 9 and id 42 the key is "9_42_" followed by the first and last day of the month at
     * index, each written with the given format.
     */
    public static String getDataKey(int deviceType, long deviceId, SimpleDateFormat dateFormat, int index) {
        return String.valueOf(deviceType) + "_" + deviceId + "_" + getStartTimeOfMonth(dateFormat, index) + "_" + getEndTimeOfMonth(dateFormat, index);
    }

    /**
     * Builds the same key shape from boundary strings the caller has already formatted, so both
     * overloads match only when they use the same format.
     */
    public static String getDataKey(int deviceType, long deviceId, String startTime, String endTime) {
        return String.valueOf(deviceType) + "_" + deviceId + "_" + startTime + "_" + endTime;
    }

    /**
     * The index counts months from today's month: 0 is this month and -1 the one before.
     */
    public static String getStartTimeOfMonth(SimpleDateFormat dateFormat, int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, index);
        // 将日期设置为本月的第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 输出开始时间
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Moving to day 1 before adding a month keeps the add from clamping a day like the 31st.
     * Stepping back one day from the next month's first then gives the true last day, for example
     * 28 or 29 in February.
     */
    public static String getEndTimeOfMonth(SimpleDateFormat dateFormat, int index) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, index);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // 将日期设置为下个月的第一天
        calendar.add(Calendar.MONTH, 1);
        // 将日期减一天，即为本月的最后一天
        calendar.add(Calendar.DATE, -1);
        // 输出结束时间
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Only the first matching row is used when several share a key; no row gives null.
     */
    public static CountBeanForDb getCountBeanFromIndex(String dataKey) {
        List<CountBeanForDb> list = SugarRecord.find(CountBeanForDb.class, "data_key = ?", dataKey);
        if (list == null || list.size() == 0) {
            return null;
        } else {
            return list.get(0);
        }
    }

    /**
     * Counts the blank cells before day 1 (Sunday is 0) and adds the day's own offset. For
     * example, a month starting on Wednesday (3) and day 10 gives 3 + 9 = 12, which is row 1,
     * column 5 (Friday). Unparseable input throws ParseException.
     */
    public static int getPositionByDate(String date) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date givenDate = sdf.parse(date);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(givenDate);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int firstDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        int position = firstDayOfWeek + dayOfMonth - 1;
        return position;
    }

    /**
     * Returns the signed month difference from the current month to the date's month. For example,
     * now March (2) and a date in November (10) of the previous year gives -12 + 8 = -4, the same
     * as the pager's index for that month's page.
     */
    public static int getOffsetByDate(String date, int deviceType) throws ParseException {
        Date selectDate = dateFormat.parse(date);
        Calendar calendar = Calendar.getInstance();

        boolean finalDateFlag = deviceType == 9 || deviceType == 11 || deviceType == 20 || deviceType == 25 || deviceType == 26;

        if (finalDateFlag) {
            calendar.add(Calendar.DATE, 1);
        }

        int nowYear = calendar.get(Calendar.YEAR);
        int nowMonth = calendar.get(Calendar.MONTH);

        calendar.setTime(selectDate);

        int yearDiff = calendar.get(Calendar.YEAR) - nowYear;
        int monthDiff = calendar.get(Calendar.MONTH) - nowMonth;
        int offset = yearDiff * 12 + monthDiff;

        return offset;
    }

    /**
     * The same cell formula as getPositionByDate, applied to today's date.
     */
    public static int getTodayPosition() {
        // 获取当前日期
        Calendar currentCalendar = Calendar.getInstance();
        int dayOfMonth = currentCalendar.get(Calendar.DAY_OF_MONTH);

        // 将日期设置为当月的第一天
        currentCalendar.set(Calendar.DAY_OF_MONTH, 1);

        // 获取当月第一天是星期几的编号（0表示星期日，1表示星期一...6表示星期六）
        int firstDayOfWeek = currentCalendar.get(Calendar.DAY_OF_WEEK) - 1;

        return firstDayOfWeek + dayOfMonth - 1;
    }

    /**
     * Returns whole days from today to createDate, negative when createDate is in the past, so
     * created three days ago gives -3. The same day, or any parse failure, gives 0.
     */
    public static int getOffset(String createDate) {
        try {
            Date startTime = DateUtil.parseISO8601Date(createDate);
            Date endTime = new Date();
            // java.time is only used from API 26 on; older versions fall back to counting with
            // Calendar.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                LocalDate startDate = startTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                LocalDate endDate = endTime.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                return (int) ChronoUnit.DAYS.between(endDate, startDate);
            } else {
                int days = getOffsetWithCalendar(startTime, endTime);
                // The Calendar count is never negative, so its sign is set here from which date
                // comes first.
                return startTime.before(endTime) ? -days : days;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Swaps the two so the earlier date is the one stepped forward a day at a time until the dates
     * fall on the same calendar day. The count is that day difference, and the time of day is
     * ignored.
     */
    public static int getOffsetWithCalendar(Date startTime, Date endTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startTime);
        Calendar calendarEnd = Calendar.getInstance();
        calendarEnd.setTime(endTime);
        if (calendar.before(calendarEnd)) {
            Calendar temp = calendar;
            calendar = calendarEnd;
            calendarEnd = temp;
        }
        int count = 0;
        // 循环比较两个日期直到相等为止
        while (!isSameDay(calendar, calendarEnd)) {
            // 将日期加一天
            calendarEnd.add(Calendar.DAY_OF_MONTH, 1);
            count++;
        }
        return count;
    }

    /**
     * Compares only year, month and day, so different times on the same date still match.
     */
    public static boolean isSameDay(Calendar calendar1, Calendar calendar2) {
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Parses a yyyyMMdd date and returns its month's first and last day in that format. On a parse
     * failure both elements stay null.
     */
    public static String[] getFirstAndLastDayOfMonth(String date) {
        String[] dates = new String[2];
        try {
            Date startTime = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startTime);

            // 将日期设置为当月的第一天
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            dates[0] = dateFormat.format(calendar.getTime());

            // 将日期加一个月
            calendar.add(Calendar.MONTH, 1);
            // 将日期减去一天，得到最后一天
            calendar.add(Calendar.DAY_OF_MONTH, -1);

            dates[1] = dateFormat.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dates;
    }

    /**
     * Works on the caller's calendar, which is left on the last day of the month afterwards.
     */
    public static String[] getFirstAndLastDayOfMonth(Calendar calendar) {
        // 将日期设置为当月的第一天
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        String[] dates = new String[2];
        dates[0] = dateFormat.format(calendar.getTime());

        // 将日期加一个月
        calendar.add(Calendar.MONTH, 1);
        // 将日期减去一天，得到最后一天
        calendar.add(Calendar.DAY_OF_MONTH, -1);

        dates[1] = dateFormat.format(calendar.getTime());
        return dates;
    }
}
