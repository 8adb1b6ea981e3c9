/*
 * Turns second counts and epoch timestamps into display strings: countdown-style durations, clock
 * times of day that follow the system 12/24-hour setting, relative dates and GMT offset ids. The
 * timestamp methods mostly take epoch seconds. They build a Calendar in the given zone, or the
 * default zone when it is null, reduce it to seconds since midnight and pass that to the
 * seconds-of-day formatters. Unit words, am/pm wrappers and day names come from the string
 * resources of the passed Context. Callers use the one shared instance from getInstance, and the
 * class holds no mutable state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {

    private TimeUtils() {
    }


    /**
     * Returns the instance held by the nested holder class, so it is created once, when the holder
     * is first initialised on first access.
     */
    public static TimeUtils getInstance() {
        return TimeUtilInstance.instance;
    }

    /**
     * Holder whose static field is initialised by class loading, which gives a lazily created
     * instance without explicit locking.
     */
    public static class TimeUtilInstance {
        public static final TimeUtils instance = new TimeUtils();
    }

    /**
     * Formats the current moment in the default zone as eight digits, for example 20240105 for 5
     * January 2024.
     */
    public String getCurrentDateAsString() {
        SimpleDateFormat simpleFormatter = new SimpleDateFormat("yyyyMMdd");
        Date currentTime = new Date();
        String dateString = simpleFormatter.format(currentTime);
        return dateString;
    }

    /**
     * Formats a duration as minutes:seconds with no hour rollover; for example 125 gives "2:05", 0
     * gives "0:00" and 3700 gives "61:40".
     */
    public String secondsToMinuteAndSeconds(long secondNum) {
        int minuteNum = (int) (secondNum / 60);
        String minuteString = minuteNum == 0 ? "0" : String.valueOf(minuteNum);

        int secondNumRemain = (int) (secondNum % 60);
        // Pads the seconds to two digits, so 5 becomes "05" and 0 becomes "00".
        String secondRemainString = secondNumRemain == 0 ? "00" : secondNumRemain < 10 ? ("0" + secondNumRemain) : String.valueOf(secondNumRemain);

        return minuteString + ":" + secondRemainString;
    }

    /**
     * Formats a duration as hours:minutes:seconds where only the seconds are padded; for example
     * 3725 gives "1:2:05" and 59 gives "0:0:59".
     */
    public String secondsToHourAndMinuteAndSeconds(long secondNum) {
        int hourNum = (int) (secondNum / 3600);
        String hourString = hourNum == 0 ? "0" : String.valueOf(hourNum);

        // Taking the remainder by 3600 first keeps the minutes in 0..59, which the hours have
        // already absorbed.
        int minuteNumRemain = (int) (secondNum % 3600 / 60);
        String minuteString = minuteNumRemain == 0 ? "0" : String.valueOf(minuteNumRemain);

        int secondNumRemain = (int) (secondNum % 60);
        String secondRemainString = secondNumRemain == 0 ? "00" : secondNumRemain < 10 ? ("0" + secondNumRemain) : String.valueOf(secondNumRemain);

        return hourString + ":" + minuteString + ":" + secondRemainString;
    }

    /**
     * Builds a localised duration such as 2 min 5 s from the resource units, dropping parts that
     * are zero; for example 125 gives "2"+minutes+"5"+seconds, 60 gives "1"+minute only, and 0
     * gives "0"+second.
     */
    public String secondsToMinuteAndSecondsText(Context context, long secondNum) {
        int minuteNum = (int) (secondNum / 60);
        String minuteString = "";
        String minuteStringUnit = "";
        // A singular unit is used for exactly 1 and a plural unit for more; for 0 minutes both
        // strings stay empty, so the minute part disappears from the result.
        if (minuteNum > 1) {
            minuteStringUnit = context.getResources().getString(R.string.Unit_minutes_short);
            minuteString = String.valueOf(minuteNum);
        } else if (minuteNum == 1) {
            minuteStringUnit = context.getResources().getString(R.string.Unit_minute_short);
            minuteString = String.valueOf(minuteNum);
        }

        int secondNumRemain = (int) (secondNum % 60);
        String secondRemainString = "";
        String secondRemainStringUnit = "";
        // A remainder of 0 or 1 takes the singular second unit, so 61 renders as 1 minute 1 second
        // with singular units.
        if (secondNumRemain > 1) {
            secondRemainStringUnit = context.getResources().getString(R.string.Unit_seconds_short);
            secondRemainString = String.valueOf(secondNumRemain);
        } else {
            secondRemainStringUnit = context.getResources().getString(R.string.Unit_second_short);
            secondRemainString = (secondNumRemain == 0 ? 0 : secondNumRemain) + "";
        }

        // Chooses the output by case: the seconds alone when the whole value is 0, the minutes
        // alone on an exact minute, and otherwise both parts concatenated.
        if (minuteNum == 0 && secondNumRemain == 0) {
            return secondRemainString + secondRemainStringUnit;
        } else if (minuteNum > 0 && secondNumRemain == 0) {
            return minuteString + minuteStringUnit;
        } else {
            return minuteString + minuteStringUnit + secondRemainString + secondRemainStringUnit;
        }
    }

    /**
     * Same layout as secondsToMinuteAndSecondsText, but every minute count uses the one
     * Unit_min_short word; for example 125 gives "2"+min+"5"+seconds.
     */
    public String secondsToMinuteAndSecondsShortText(Context context, long secondNum) {
        int minuteNum = (int) (secondNum / 60);
        String minuteString = "";
        String minuteStringUnit = "";
        if (minuteNum > 1) {
            minuteStringUnit = context.getResources().getString(R.string.Unit_min_short);
            minuteString = String.valueOf(minuteNum);
        } else if (minuteNum == 1) {
            minuteStringUnit = context.getResources().getString(R.string.Unit_min_short);
            minuteString = String.valueOf(minuteNum);
        }

        int secondNumRemain = (int) (secondNum % 60);
        String secondRemainString = "";
        String secondRemainStringUnit = "";
        if (secondNumRemain > 1) {
            secondRemainStringUnit = context.getResources().getString(R.string.Unit_seconds_short);
            secondRemainString = String.valueOf(secondNumRemain);
        } else {
            secondRemainStringUnit = context.getResources().getString(R.string.Unit_second_short);
            secondRemainString = (secondNumRemain == 0 ? 0 : secondNumRemain) + "";
        }

        if (minuteNum == 0 && secondNumRemain == 0) {
            return secondRemainString + secondRemainStringUnit;
        } else if (minuteNum > 0 && secondNumRemain == 0) {
            return minuteString + minuteStringUnit;
        } else {
            return minuteString + minuteStringUnit + secondRemainString + secondRemainStringUnit;
        }
    }


    /**
     * Seconds since local midnight from the current wall-clock fields; for example 14:30:15 gives
     * 52215.
     */
    public long getSecondsToday() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        return hour * 3600 + minute * 60 + second;
    }

    // 1 = yyyy/MM/dd
    public String stampToDate(long timeStamp, int type) {
        SimpleDateFormat simpleDateFormat;
        // timeStamp here is in milliseconds, not the epoch seconds the other timestamp methods
        // take; any type other than 1 gives the full date and time to the second.
        if (type == 1) {
            simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
        } else {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        String dateString = simpleDateFormat.format(new Date(timeStamp));
        return dateString;
    }

    /**
     * Epoch seconds, the unit expected by the timestamp helpers below.
     */
    public long getCurrentSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Builds the same text as secondsToMinuteAndSecondsText without its zero-part pruning, then
     * scales each unit word by sizeEnlarge through RelativeSizeSpan so the numbers and units
     * differ in size.
     */
    public SpannableString secondsToMinuteAndSecondsWithChangeSize(Context context, long secondNum, float sizeEnlarge) {

        int minuteNum = (int) (secondNum / 60);
        String minuteString = "";
        String minuteStringUnit = "";
        if (minuteNum > 1) {
            minuteStringUnit = context.getResources().getString(R.string.Unit_minutes_short);
            minuteString = String.valueOf(minuteNum);
        } else if (minuteNum == 1) {
            minuteStringUnit = context.getResources().getString(R.string.Unit_minute_short);
            minuteString = String.valueOf(minuteNum);
        }

        int secondNumRemain = (int) (secondNum % 60);
        String secondRemainString = "";
        String secondRemainStringUnit = "";
        if (secondNumRemain > 1) {
            secondRemainStringUnit = context.getResources().getString(R.string.Unit_seconds_short);
            secondRemainString = String.valueOf(secondNumRemain);
        } else {
            secondRemainStringUnit = context.getResources().getString(R.string.Unit_second_short);
            secondRemainString = (secondNumRemain == 0 ? 0 : secondNumRemain) + "";
        }

        SpannableString spannableString = null;
        spannableString = new SpannableString(minuteString + minuteStringUnit + secondRemainString + secondRemainStringUnit);
        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(sizeEnlarge);
        // The span range is found by searching the built text for the unit string. With 0 minutes
        // the unit is empty, indexOf returns 0 and the span has zero length.
        spannableString.setSpan(sizeSpan,
                spannableString.toString().indexOf(minuteStringUnit),
                spannableString.toString().indexOf(minuteStringUnit) + minuteStringUnit.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A second span object is created because one span instance set twice on the same text
        // only moves, and the minute unit would lose its sizing.
        sizeSpan = new RelativeSizeSpan(sizeEnlarge);
        spannableString.setSpan(sizeSpan,
                spannableString.toString().indexOf(secondRemainStringUnit),
                spannableString.toString().indexOf(secondRemainStringUnit) + secondRemainStringUnit.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Reads the global TIME_12_24 setting through the application context rather than a caller's
     * context.
     */
    public boolean is24HourSystem() {
        ContentResolver cv = CommonUtils.getAppContext().getContentResolver();
        String strTimeFormat = Settings.System.getString(cv,
                Settings.System.TIME_12_24);
        // A setting that is missing (null) counts as 24-hour; any other non-null value, such as
        // "12", selects 12-hour.
        if (strTimeFormat == null || strTimeFormat.equals("24")) {
            return true;
        } else {
            return false;
        }
    }

    //上午12:05 12:05 下午5:20
    public String secondsToTimeStringWithUnit(Context context, int timeSeconds) {
        // In 24-hour mode returns zero-padded HH:mm; for example 61500 gives hour 17, minute 5 and
        // "17:05".
        if (is24HourSystem()) {
            int hour = timeSeconds / 3600;
            // Hours above 24 wrap modulo 24, so 90000 seconds (hour 25) prints as "01"; an hour of
            // exactly 24 is not wrapped.
            String hourStr = (hour > 24 ? hour % 24 : hour) + "";
            int seconds = timeSeconds % 3600;
            int min = seconds / 60;
            String minStr = min + "";
            return String.format("%02d:%02d", Integer.valueOf(Integer.parseInt(hourStr)), Integer.valueOf(Integer.parseInt(minStr)));
        } else {
            Boolean am;
            // In 12-hour mode, hour 0 or 24 becomes 12 am, 12 stays as pm, and 13..23 lose 12 and
            // become pm; for example 61500 gives "05:05" placed into the pm resource.
            String hourStr = (timeSeconds / 3600) + "";
            int hour = Integer.parseInt(hourStr);
            int seconds = timeSeconds % 3600;
            int min = seconds / 60;
            hour = hour > 24 ? hour % 24 : hour;
            if (hour == 0 || hour == 24) {
                hour = 12;
                am = true;
            } else if (hour == 12) {
                am = false;
            } else if (hour > 12) {
                hour -= 12;
                am = false;
            } else {
                am = true;
            }
            if (am) {
                return context.getResources().getString(R.string.Hour_12_system_am, String.format("%02d:%02d", Integer.valueOf(hour), Integer.valueOf(min)));
            } else {
                return context.getResources().getString(R.string.Hour_12_system_pm, String.format("%02d:%02d", Integer.valueOf(hour), Integer.valueOf(min)));
            }
        }
    }

    //12:05 5:20
    public String secondsToTimeStringWithoutUnit(int timeSeconds) {
        // Same time layout as secondsToTimeStringWithUnit but without the am/pm label; in 12-hour
        // mode 13:30 prints as "01:30", so callers needing the period must call
        // isAmThroughSeconds.
        if (is24HourSystem()) {
            int hour = timeSeconds / 3600;
            int seconds = timeSeconds % 3600;
            int min = seconds / 60;
            return String.format("%02d:%02d", Integer.valueOf(hour), Integer.valueOf(min));
        } else {
            String hourStr = (timeSeconds / 3600) + "";
            int hour = Integer.parseInt(hourStr);
            int seconds = timeSeconds % 3600;
            int min = seconds / 60;
            // There is no modulo wrap here, so only hours 0..24 map onto the 12-hour clock.
            if (hour == 0 || hour == 24) {
                hour = 12;
            } else if (hour > 12) {
                hour -= 12;
            }
            return String.format("%02d:%02d", Integer.valueOf(hour), Integer.valueOf(min));
        }
    }

    /**
     * Applies the same am/pm split as the 12-hour formatters: hours 0, 24 and 1..11 are am, and 12
     * and above are pm; for example 43200 (noon) gives false.
     */
    public boolean isAmThroughSeconds(int timeSeconds) {
        String hourStr = (timeSeconds / 3600) + "";
        int hour = Integer.parseInt(hourStr);
        if (hour == 0 || hour == 24) {
            return true;
        } else if (hour == 12) {
            return false;
        } else if (hour > 12) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds the Next_day prefix when time (epoch seconds) falls after the end of the day that
     * contains lastEventTime, or of the current day when lastEventTime is not positive.
     */
    public String getToiletTime(Context context, long lastEventTime, long time, TimeZone timeZone) {
        Calendar instant = Calendar.getInstance(timeZone);
        if (lastEventTime > 0) {
            instant.setTimeInMillis(lastEventTime * 1000);
        }
        // Moves the calendar to 23:59:59.999 of that day in the given zone, so comparing in whole
        // seconds treats any time up to 23:59:59 as the same day.
        instant.set(Calendar.HOUR_OF_DAY, 23);
        instant.set(Calendar.MINUTE, 59);
        instant.set(Calendar.SECOND, 59);
        instant.set(Calendar.MILLISECOND, 999);
        if (time > instant.getTimeInMillis() / 1000) {
            return context.getResources().getString(R.string.Next_day) + timeStampToTimeStringWithUnit(context, time, timeZone);
        } else {
            return timeStampToTimeStringWithUnit(context, time, timeZone);
        }
    }

    /**
     * Uses only the hour and minute in the zone, so the seconds of the timestamp are dropped
     * before the value reaches secondsToTimeStringWithUnit.
     */
    public String timeStampToTimeStringWithUnit(Context context, long timeStampSeconds, TimeZone timeZone) {
        Calendar instant;
        if (timeZone != null) {
            instant = Calendar.getInstance(timeZone);
        } else {
            instant = Calendar.getInstance();
        }
        instant.setTimeInMillis(timeStampSeconds * 1000);
        int hour = instant.get(Calendar.HOUR_OF_DAY);
        int min = instant.get(Calendar.MINUTE);
        int seconds = hour * 3600 + min * 60;
        return secondsToTimeStringWithUnit(context, seconds);
    }

    /**
     * Seconds since midnight of the timestamp in the given zone, keeping its seconds; for example
     * 08:15:30 gives 29730.
     */
    public int timeStampToSeconds(long timeStampSeconds, TimeZone timeZone) {
        Calendar instant;
        if (timeZone != null) {
            instant = Calendar.getInstance(timeZone);
        } else {
            instant = Calendar.getInstance();
        }
        instant.setTimeInMillis(timeStampSeconds * 1000);
        int hour = instant.get(Calendar.HOUR_OF_DAY);
        int min = instant.get(Calendar.MINUTE);
        int second = instant.get(Calendar.SECOND);
        return hour * 3600 + min * 60 + second;
    }

    /**
     * The unit-free counterpart of timeStampToTimeStringWithUnit; the hour and minute follow the
     * 12/24-hour setting and there is no am/pm label.
     */
    public String timeStampToTimeStringWithoutUnit(long timeStampSeconds, TimeZone timeZone) {
        Calendar instant;
        if (timeZone != null) {
            instant = Calendar.getInstance(timeZone);
        } else {
            instant = Calendar.getInstance();
        }
        instant.setTimeInMillis(timeStampSeconds * 1000);
        int hour = instant.get(Calendar.HOUR_OF_DAY);
        int min = instant.get(Calendar.MINUTE);
        int seconds = hour * 3600 + min * 60;
        return secondsToTimeStringWithoutUnit(seconds);
    }

    /**
     * Takes start and end as minutes of the day and multiplies each by 60 for the seconds
     * formatter; for example 90 and 1020 in 24-hour mode give "01:30"+middleStr+"17:00".
     */
    public String minutesToConvertorTimeStr(Context mContext, int convertorStartTime, int convertorEndTime, String middleStr) {
        return getInstance().secondsToTimeStringWithUnit(mContext, convertorStartTime * 60) + middleStr + getInstance().secondsToTimeStringWithUnit(mContext, convertorEndTime * 60);
    }

    /**
     * Maps "1".."7" to Sunday..Saturday, the same numbering as Calendar.DAY_OF_WEEK; any other
     * string gives "".
     */
    public static String getRepeatStrByInt(Context mContext, String repeats) {
        switch (repeats) {
            case "1":
                return mContext.getResources().getString(R.string.Sunday);
            case "2":
                return mContext.getResources().getString(R.string.Monday);
            case "3":
                return mContext.getResources().getString(R.string.Tuesday);
            case "4":
                return mContext.getResources().getString(R.string.Wednesday);
            case "5":
                return mContext.getResources().getString(R.string.Thursday);
            case "6":
                return mContext.getResources().getString(R.string.Friday);
            case "7":
                return mContext.getResources().getString(R.string.Saturday);
        }
        return "";
    }

    // t6 定时喂食获取12小时制时间及上午/下午 eg:12:00、08:00
    public String[] getT6EventTime(Context context, long timeStampSeconds, TimeZone timeZone) {
        Calendar instant;
        if (timeZone != null) {
            instant = Calendar.getInstance(timeZone);
        } else {
            instant = Calendar.getInstance();
        }
        instant.setTimeInMillis(timeStampSeconds * 1000);
        int hour = instant.get(Calendar.HOUR_OF_DAY);
        int min = instant.get(Calendar.MINUTE);
        // Reduces the timestamp to hour and minute in the zone and passes seconds since midnight
        // to getT6EventTimeOf12.
        int seconds = hour * 3600 + min * 60;
        return getT6EventTimeOf12(context, seconds);
    }

    /**
     * Entry point for callers that already hold seconds since midnight rather than an epoch
     * timestamp.
     */
    public String[] getT6EventTimeThroughSeconds(Context context, int timeSeconds) {
        return getT6EventTimeOf12(context, timeSeconds);
    }

    /**
     * Always uses the 12-hour clock whatever the system setting, and returns the time and the
     * am/pm label as two entries; for example 0 gives {"12:00", Am} and 45000 gives {"12:30", Pm}.
     */
    @SuppressLint("DefaultLocale")
    public final String[] getT6EventTimeOf12(Context context, int timeSeconds) {
        Boolean am;
        String[] timeArray = {"", ""};
        int hour = timeSeconds / 3600;
        int seconds = timeSeconds % 3600;
        int min = seconds / 60;
        // Midnight, written as hour 0 or 24, is shown as 12 am, noon stays 12 pm, and later hours
        // subtract 12.
        if (hour == 0 || hour == 24) {
            hour = 12;
            am = true;
        } else if (hour == 12) {
            am = false;
        } else if (hour > 12) {
            hour -= 12;
            am = false;
        } else {
            am = true;
        }
        timeArray[0] = String.format("%02d:%02d", Integer.valueOf(hour), Integer.valueOf(min));
        if (am) {
            timeArray[1] = context.getResources().getString(R.string.Am);
        } else {
            timeArray[1] = context.getResources().getString(R.string.Pm);
        }
        return timeArray;
    }

    /**
     * Returns "" for a timestamp at or after midnight of the current day in the zone, future times
     * included, and otherwise its MM/dd date.
     */
    public String timeToDate(Context context, long timeStampSeconds, TimeZone timeZone) {
        Calendar instant;
        if (timeZone != null) {
            instant = Calendar.getInstance(timeZone);
        } else {
            instant = Calendar.getInstance();
        }
        instant.setTimeInMillis(timeStampSeconds * 1000);
        Date date = instant.getTime();
        String str;
        if (instant.getTimeInMillis() >= getToday(timeZone)) {
            return "";
        } else {
            String formatpattern = "MM/dd";
            SimpleDateFormat format = new SimpleDateFormat(formatpattern);
            str = format.format(date);
            return str;

        }
    }

    /**
     * Formats epoch seconds as MM-dd in the default zone; no zone can be passed here.
     */
    public String long_To_Month_Day(long timeStampSeconds) {
        String str = "";
        Calendar instant = Calendar.getInstance();
        instant.setTimeInMillis(timeStampSeconds * 1000);
        Date date = instant.getTime();
        String formatpattern = "MM-dd";
        SimpleDateFormat format = new SimpleDateFormat(formatpattern);
        str = format.format(date);
        return str;
    }



    /**
     * 获取格林时间
     */
    public static Date getGreenDate(){
        // Produces a Date whose wall-clock reading in the default zone equals the current GMT
        // wall-clock time. It does this by formatting now in GMT and parsing that text back as
        // default-zone time.
        Date date = new Date();
        TimeZone tz = TimeZone.getTimeZone("GMT");
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formater.setTimeZone(tz);
        String gmtTime = formater.format(date);
        formater.setTimeZone(TimeZone.getDefault());
        Date defaultdate = null;
        try {
            // On ParseException the stack trace is printed and null is returned.
            defaultdate = formater.parse(gmtTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return defaultdate;
    }

    /**
     * Builds a GMT offset id from fractional hours; for example 8 gives "GMT+8", 5.5 gives
     * "GMT+5:30" and -3.5 gives "GMT-3:30".
     */
    public String getTimeZoneId(float timeZone) {
        int hours = (int) timeZone;
        // The fraction is converted to minutes and truncated, so 5.75 gives 45; for negative
        // offsets the minutes are negative, which is why both parts go through Math.abs and the
        // sign comes from timeZone.
        int minutes = (int) ((timeZone - hours) * 60.0f);
        if (minutes != 0) {
            return String.format("GMT%s%d:%02d", timeZone < 0 ? "-" : "+", Math.abs(hours), Math.abs(minutes));
        } else {
            return String.format("GMT%+d", hours);
        }
    }


    /**
     * Throws IllegalArgumentException for negative input.
     */
    public static String formatSeconds(Context context, int totalSeconds, boolean showSeconds) {
        if (totalSeconds < 0) {
            throw new IllegalArgumentException("秒数不能为负数");
        }

        int hours = totalSeconds / 3600;
        int remainingMinutes = totalSeconds % 3600;
        int minutes = remainingMinutes / 60;
        int seconds = remainingMinutes % 60;

        StringBuilder sb = new StringBuilder();

        // 总是显示小时
        if (hours >= 0) {
            // The hours and minutes are always appended, even when 0, because the values can no
            // longer be negative after the check above.
            sb.append(hours).append(context.getResources().getString(R.string.Unit_hour));
        }

        // 总是显示分钟
        if (minutes >= 0) {
            sb.append(minutes).append(context.getResources().getString(R.string.Unit_minute));
        }

        // 根据参数决定是否显示秒
        if (showSeconds && (seconds > 0 || (hours == 0 && minutes == 0))) {
            // The seconds are appended only when requested and either non-zero or the whole value
            // is under a minute. For example 3725 gives 1h2min5s, 3600 gives 1h0min with no
            // seconds, and 0 gives 0h0min0s.
            sb.append(seconds).append(context.getResources().getString(R.string.Unit_second));
        }

        return sb.toString();
    }


    @SuppressLint("SimpleDateFormat")
    public String stampToDate(Context mContext, long timeStampSeconds, TimeZone timeZone) {
        Calendar instant;
        if (timeZone != null) {
            instant = Calendar.getInstance(timeZone);
        } else {
            instant = Calendar.getInstance();
        }
        instant.setTimeInMillis(timeStampSeconds * 1000);
        Date date = instant.getTime();
        // Picks the layout by day boundaries in the zone: HH:mm for today (future times included),
        // Yesterday plus HH:mm for the 24 hours before today's midnight, and MM-dd HH:mm for
        // anything earlier.
        String str;
        if (instant.getTimeInMillis() >= getToday(timeZone)) {
            //今天
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            str = format.format(date);
            return str;
        } else if (instant.getTimeInMillis() >= getToday(timeZone) - 86400000) {
            //昨天
            SimpleDateFormat format = new SimpleDateFormat("HH:mm");
            str = format.format(date);
            return mContext.getResources().getString(R.string.Yesterday) + " " + str;
        } else {
            String formatpattern = "MM-dd HH:mm";
            SimpleDateFormat format = new SimpleDateFormat(formatpattern);
            str = format.format(date);
            return str;
        }
    }

    /**
     * Epoch milliseconds of midnight at the start of the current day in the zone, or in the
     * default zone when it is null; other methods compare against this to tell today from earlier
     * days.
     */
    public final long getToday(TimeZone timeZone) {
        Calendar clc;
        if (timeZone != null) {
            clc = Calendar.getInstance(timeZone);
        } else {
            clc = Calendar.getInstance();
        }
        clc.set(Calendar.HOUR_OF_DAY, 0);
        clc.set(Calendar.MINUTE, 0);
        clc.set(Calendar.SECOND, 0);
        clc.set(Calendar.MILLISECOND, 0);
        return clc.getTimeInMillis();
    }
}
