/*
 * Turns raw statistics values into display text and chart input. Dates arrive as yyyyMMdd digits
 * and durations as seconds; they are split into parts and joined with localized unit strings, and
 * many helpers wrap the result in a SpannableString whose number parts are enlarged, bolded or
 * colored. Date-range helpers derive start and end days for day, 7-day, 30-day or 12-month
 * windows, and cached toilet and drink results are read and replaced through the ORM under a
 * userId-statisticTime-type key. Converters map result beans to bar lists by period type, and
 * max-Y helpers round the largest bar up to an axis top.
 */
package com.tordavia.android.activities.statistics.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.jess.arms.utils.DeviceUtils;
import com.orm.query.Condition;
import com.orm.query.Select;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.tordaviaBleDevice.utils.ColorUtils;
import com.tordavia.android.activities.statistics.mode.DataDrinkGraphResult;
import com.tordavia.android.activities.statistics.mode.EatTimesBarData;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.activities.statistics.mode.ToiletBarData;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.activities.statistics.mode.WeightBarChartData;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * All members are static and keep no state; methods that call CommonUtils.getAppContext() or read
 * BaseApplication.context depend on those being set before the call.
 */
public class StatisticsUtils {

    /**
     * Needs at least eight decimal digits, read as yyyyMMdd; year, zero-based month and day are
     * set on a Calendar holding the current time, and the day of month is returned without a
     * leading zero only when that date is a Sunday. Any other weekday, or a number with fewer than
     * eight digits, gives an empty string, and digits past the eighth are ignored.
     */
    public static String getMonthStr(int date) {
        if (String.valueOf(date).length() >= 8) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, Integer.valueOf(String.valueOf(date).substring(0, 4)));
            // Calendar months are zero-based
            calendar.set(Calendar.MONTH, Integer.valueOf(String.valueOf(date).substring(4, 6)) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.valueOf(String.valueOf(date).substring(6, 8)));
            // DAY_OF_WEEK is 1 for Sunday in java.util.Calendar, unlike numberToWeekNumber and
            // getWeekStr below where 1 means Monday.
            if (calendar.get(Calendar.DAY_OF_WEEK) == 1) {
                return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }

        return "";
    }

    /**
     * Inserts slashes into the first eight digits to give yyyy/MM/dd; a number with fewer than
     * eight digits, such as 0, yields an empty string. The debug log runs on every call.
     */
    public static String getDateStr(int date) {
        TordaviaLog.d("getDateStr:" + date + " :" + String.valueOf(date).length());
        if (String.valueOf(date).length() >= 8) {
            return String.valueOf(date).substring(0, 4) + "/" + String.valueOf(date).substring(4, 6) + "/"
                    + String.valueOf(date).substring(6, 8);
        }
        return "";
    }

    /**
     * Same digit slicing as getDateStr but keeps only yyyy/MM, dropping the day digits.
     */
    public static String getYearMonthStr(int date) {
        if (String.valueOf(date).length() >= 8) {
            return String.valueOf(date).substring(0, 4) + "/" + String.valueOf(date).substring(4, 6);
        }

        return "";
    }

    /**
     * Maps 1 to Monday through 7 to Sunday via string resources; any other value returns an empty
     * string, even when the week prefix was set.
     */
    public static String getWeekStr(int week) {
        String weekStr = "";
        // The Unit_week prefix is added only when the configured locale's country code is exactly
        // CN, so other regions get the bare day name.
        if(CommonUtils.getAppContext().getResources().getConfiguration().locale.getCountry().equals("CN")) {
            weekStr =  CommonUtils.getAppContext().getResources().getString(R.string.Unit_week);
        }
        switch (week) {
            case 1:
                return weekStr + CommonUtils.getAppContext().getResources().getString(R.string.Week_monday);
            case 2:
                return weekStr + CommonUtils.getAppContext().getResources().getString(R.string.Week_tuesday);
            case 3:
                return weekStr + CommonUtils.getAppContext().getResources().getString(R.string.Week_wednesday);
            case 4:
                return weekStr + CommonUtils.getAppContext().getResources().getString(R.string.Week_thursday);
            case 5:
                return weekStr + CommonUtils.getAppContext().getResources().getString(R.string.Week_friday);
            case 6:
                return weekStr + CommonUtils.getAppContext().getResources().getString(R.string.Week_saturday);
            case 7:
                return weekStr + CommonUtils.getAppContext().getResources().getString(R.string.Week_sunday);
            default:
                return "";
        }

    }

    /**
     * Splits seconds into hours, minutes and seconds and pads each value below 10 with one leading
     * zero, so 3725 gives 01:02:05. Hours are not wrapped at 24, so 90000 gives 25:00:00, and
     * hours above 99 print all their digits.
     */
    public static String getTimeStr(int second) {
        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = second % 3600 / 60;
        // 秒钟
        int tmpSecond = second % 3600 % 60;
        return (hour > 9 ? String.valueOf(hour) : "0" + hour) + ":"
                + (minute > 9 ? String.valueOf(minute) : "0" + minute) + ":"
                + (tmpSecond > 9 ? String.valueOf(tmpSecond) : "0" + tmpSecond);
    }

    /**
     * Formats hours and minutes with short unit resources and drops leftover seconds. The plural
     * unit is chosen only for a count above 1, so 0 and 1 both take the singular. The minute part
     * is always printed, even when zero, so 3600 gives one hour followed by 0 minutes.
     */
    public static String getTimeStrBySecond(Context context, int second) {
        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;

        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        // The zh_CN branch joins hour and minute with no space; every other language puts one
        // space after the hour unit. 3725 seconds becomes 1 with the hour unit, then 2 with the
        // minute unit.
        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {

            return (hour > 0 ? hour + unitHour : "")
                    + (minute)
                    + unitMinute;
        } else {
            return (hour > 0 ? hour + unitHour + " " : "")
                    + (minute)
                    + unitMinute;
        }

    }

    /**
     * Returns the formatted time followed by the start and end positions of the hour and minute numbers,
     * all separated by "&".
     */
    public static String getTimeStrAndPosBySecond(Context context, int second) {
        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;

        // The text matches getTimeWithUnitSpannableString: the minute part is omitted when hours
        // are present and minutes are zero, and shown as 0 with its unit when both are zero.
        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        String sta1 = "";

        String sta2 = "";

        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {

            sta1 = (hour > 0 ? hour + unitHour : "");
            // With no hours the minute part is always kept so the text is never empty; with hours
            // it is added only for a nonzero minute count.
            if (hour == 0) {
                sta2 = minute + unitMinute;
            } else if (minute > 0) {
                sta2 = minute + unitMinute;
            }
        } else {
            sta1 = (hour > 0 ? hour + unitHour + " " : "");
            if (hour == 0) {
                sta2 = minute + unitMinute;
            } else if (minute > 0) {
                sta2 = minute + unitMinute;
            }
        }

        String sumStr = sta1 + sta2;

        // Callers split the result on &, so the unit strings must not contain & or every following
        // field shifts.
        String result =  sumStr + "&";
        // Offsets are relative to the formatted time text. The hour digits lead sta1, so indexOf
        // is 0 whenever sta1 is non-empty and -1 when it is empty. num2 is num1 plus the digit
        // count, so it is not -1 itself when num1 is -1, and callers must test the start value.
        int num1 = sta1.indexOf(String.valueOf(hour)) == -1 ? -1: sta1.indexOf(String.valueOf(hour));
        int num2 = String.valueOf(hour).length() + num1;
        // The minute start is shifted by sta1's length to become an offset in the joined text. For
        // 3725 seconds outside zh_CN, sta1 is 1, the hour unit and a space, so with an hour unit
        // of length h the fields are 0, 1, h+2 and h+3.
        int num3 = sta2.indexOf(String.valueOf(minute)) == -1 ? -1: sta2.indexOf(String.valueOf(minute)) + sta1.length();
        int num4 = String.valueOf(minute).length() + num3;
        result = result + num1 + "&" + num2 + "&" + num3 + "&" + num4;

        return result;
    }

    /**
     * Only strings with a dot after the first character are trimmed: trailing zeros go first, then
     * a dangling dot, so 12.500 becomes 12.5 and 3.00 becomes 3, while 100 stays 100. A leading
     * dot such as .50 is left alone because indexOf returns 0.
     */
    public static String removeExtraZero(String str) {
        if (str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");//去掉多余的0
            str =  str.replaceAll("[.]$", "");//如最后一位是.则去掉
        }

        return str; //返回字符串
    }

    /**
     * Amounts are grams; from 1000 up they are shown in kilograms with two decimals and then
     * trimmed, so 1500 becomes 1.5 with the kg unit and 2000 becomes 2, while 999 stays 999 with
     * the g unit. The enlarged bold span covers both the number and its unit.
     */
    public static SpannableString getAmountWithUnitSpannableString(String prefixName, int amount, float size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        String unit = CommonUtils.getAppContext().getResources().getString(amount >= 1000 ? R.string.Unit_kg : R.string.Unit_g);
        String amountStr = amount >= 1000 ? String.valueOf(decimalFormat.format(amount * 1f / 1000f)) : String.valueOf(amount);

        if (amountStr.indexOf(".") > 0) {
            amountStr = amountStr.replaceAll("0+?$", "");//去掉多余的0
            amountStr = amountStr.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        amountStr = amountStr + unit;


        SpannableString strSpan = new SpannableString( prefixName + amountStr);
        // lastIndexOf finds the appended amount even if the prefix holds the same characters,
        // because amountStr is the tail of the text.
        strSpan.setSpan(new RelativeSizeSpan(size), strSpan.toString().lastIndexOf(amountStr), strSpan.toString().lastIndexOf(amountStr) + amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数
        strSpan.setSpan(new StyleSpan(Typeface.BOLD), strSpan.toString().lastIndexOf(amountStr), strSpan.toString().lastIndexOf(amountStr) + amountStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strSpan;
    }

    /**
     * Same number and unit choice as getAmountWithUnitSpannableString, but amountStr holds only
     * the number here, so the span end adds unit.length() to reach the end; the styled range is
     * again number plus unit.
     */
    public static SpannableString getAmountSpannableString(String prefixName, int amount, float size) {
        DecimalFormat decimalFormat = new DecimalFormat("#.00");

        String unit = CommonUtils.getAppContext().getResources().getString(amount >= 1000 ? R.string.Unit_kg : R.string.Unit_g);
        String amountStr = amount >= 1000 ? String.valueOf(decimalFormat.format(amount * 1f / 1000f)) : String.valueOf(amount);

        if (amountStr.indexOf(".") > 0) {
            amountStr = amountStr.replaceAll("0+?$", "");//去掉多余的0
            amountStr = amountStr.replaceAll("[.]$", "");//如最后一位是.则去掉

        }


        SpannableString strSpan = new SpannableString( prefixName + amountStr + unit);
        strSpan.setSpan(new RelativeSizeSpan(size), strSpan.toString().lastIndexOf(amountStr), strSpan.toString().lastIndexOf(amountStr) + amountStr.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数
        strSpan.setSpan(new StyleSpan(Typeface.BOLD), strSpan.toString().lastIndexOf(amountStr), strSpan.toString().lastIndexOf(amountStr) + amountStr.length() + unit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strSpan;
    }

    /**
     * The plural unit is used only for counts above 1, so 0 and 1 take the singular. The span runs
     * from 0 to where the unit starts, which is the digit string because the count comes first;
     * for 12 it covers characters 0 to 2.
     */
    public static SpannableString getPartsSpannableString(int parts, float size) {
        String unit = CommonUtils.getAppContext().getResources().getString(parts > 1 ? R.string.D4s_feeders_unit : R.string.D4s_feeder_unit);
        String partsStr = String.valueOf(parts);

        SpannableString strSpan = new SpannableString( partsStr + unit);
        strSpan.setSpan(new RelativeSizeSpan(size), 0, strSpan.toString().indexOf(unit), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数
        strSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, strSpan.toString().indexOf(unit), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strSpan;
    }

    /**
     * Only the calorie digits are enlarged and bolded; the kcal unit keeps the base size.
     * lastIndexOf searches from the end, so the same digits appearing in the prefix are not styled
     * as long as the unit text does not contain them.
     */
    public static SpannableString getCalorieSpannableString(String prefixName, int calorie, float size) {
        String caloriesUnit = CommonUtils.getAppContext().getResources().getString(R.string.Unit_kcal);

        SpannableString strSpan = new SpannableString( prefixName +calorie + caloriesUnit);
        strSpan.setSpan(new RelativeSizeSpan(size), strSpan.toString().lastIndexOf(String.valueOf(calorie)), strSpan.toString().lastIndexOf(String.valueOf(calorie)) + String.valueOf(calorie).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数
        strSpan.setSpan(new StyleSpan(Typeface.BOLD), strSpan.toString().lastIndexOf(String.valueOf(calorie)), strSpan.toString().lastIndexOf(String.valueOf(calorie)) + String.valueOf(calorie).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strSpan;
    }

    /**
     * Builds the same hour and minute text as getTimeStrAndPosBySecond and styles the whole time
     * text at once, units included, with bold optional. Seconds are dropped, so 59 shows as 0
     * minutes.
     */
    public static SpannableString getTimeWithUnitSpannableString(Context context, String prefixStr, int second, float size, boolean isBold) {
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;

        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        String sta1 = "";

        String sta2 = "";

        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {

            sta1 = (hour > 0 ? hour + unitHour : "");
            if (hour == 0) {
                sta2 = minute + unitMinute;
            } else if (minute > 0) {
                sta2 = minute + unitMinute;
            }
        } else {
            sta1 = (hour > 0 ? hour + unitHour + " " : "");
            if (hour == 0) {
                sta2 = minute + unitMinute;
            } else if (minute > 0) {
                sta2 = minute + unitMinute;
            }
        }

        // The time text is never empty: with zero hours the minute part is always present, so the
        // span always has at least a digit and a unit to cover.
        SpannableString strSpan = new SpannableString(prefixStr + sta1 + sta2);
        strSpan.setSpan(new RelativeSizeSpan(size), strSpan.toString().lastIndexOf(sta1 + sta2), strSpan.toString().lastIndexOf(sta1 + sta2) + (sta1 + sta2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数
        if (isBold) {
            strSpan.setSpan(new StyleSpan(Typeface.BOLD), strSpan.toString().lastIndexOf(sta1 + sta2), strSpan.toString().lastIndexOf(sta1 + sta2) + (sta1 + sta2).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }


        return strSpan;
    }

    /**
     * Like getTimeWithUnitSpannableString but with seconds: hours and minutes appear only when
     * nonzero, and seconds appear when nonzero or when both larger parts are zero. Outside zh_CN,
     * 3605 gives the hour part, a space, nothing for the zero minutes, then 5 with the seconds
     * unit; 3600 ends with a space after the hour unit.
     */
    public static SpannableString getTimeWithSecWithUnitSpannableString(Context context, String prefixStr, int second, float size, boolean isBold) {
        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;
        // 秒钟
        int sec = second % 3600 % 60;

        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        String unitSecond = context.getResources().getString(
                sec > 1 ? R.string.Unit_seconds_short : R.string.Unit_second_short);
        String sta1 = "";

        String sta2 = "";

        String sta3 = "";

        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            sta1 = (hour > 0 ? hour + unitHour : "");

            sta2 = (minute > 0 ? minute + unitMinute : "");

            if (hour == 0 && minute == 0) {
                sta3 = sec + unitSecond;
            } else if (sec > 0) {
                sta3 = sec + unitSecond;
            }
        } else {
            sta1 = (hour > 0 ? hour + unitHour + " " : "");

            sta2 = (minute > 0 ? minute + unitMinute + " " : "");

            if (hour == 0 && minute == 0) {
                sta3 = sec + unitSecond;
            } else if (sec > 0) {
                sta3 = sec + unitSecond;
            }
        }

        // The size span, and the bold span when asked for, cover every time part together with
        // units and spaces.
        SpannableString strSpan = new SpannableString(prefixStr + sta1 + sta2 + sta3);
        strSpan.setSpan(new RelativeSizeSpan(size), strSpan.toString().lastIndexOf(sta1 + sta2 + sta3), strSpan.toString().lastIndexOf(sta1 + sta2 + sta3) + (sta1 + sta2 + sta3).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数

        if (isBold) {
            strSpan.setSpan(new StyleSpan(Typeface.BOLD), strSpan.toString().lastIndexOf(sta1 + sta2 + sta3), strSpan.toString().lastIndexOf(sta1 + sta2 + sta3) + (sta1 + sta2 + sta3).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return strSpan;
    }

    /**
     * Same text as getTimeWithUnitSpannableString, but only the hour and minute digits are styled,
     * not the units. Each start adds the prefix length, and the minute start also adds sta1's
     * length; a part that is absent gets -1 and is skipped below.
     */
    public static SpannableString getTimeSpannableString(Context context, String prefixStr, int second, float size, boolean isBold) {
        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;

        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        String sta1 = "";

        String sta2 = "";

        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {

            sta1 = (hour > 0 ? hour + unitHour : "");
            if (hour == 0) {
                sta2 = minute + unitMinute;
            } else if (minute > 0) {
                sta2 = minute + unitMinute;
            }
        } else {
            sta1 = (hour > 0 ? hour + unitHour + " " : "");
            if (hour == 0) {
                sta2 = minute + unitMinute;
            } else if (minute > 0) {
                sta2 = minute + unitMinute;
            }
        }

        int sumStart1 = sta1.indexOf(String.valueOf(hour)) == -1 ? -1 : prefixStr.length() + sta1.indexOf(String.valueOf(hour));
        int sumEnd1 = String.valueOf(hour).length() + sumStart1;

        // Example outside zh_CN with a 3-character prefix and 3725 seconds: the hour digit spans 3
        // to 4, and the minute digit starts at 3 plus sta1's length, that is 3 + 1 + h + 1 for an
        // hour unit of length h.
        int sumStart2 = sta2.indexOf(String.valueOf(minute)) == -1 ? -1 : prefixStr.length() + sta1.length() + sta2.indexOf(String.valueOf(minute));
        int sumEnd2 = String.valueOf(minute).length() + sumStart2;

        SpannableString strSpan = new SpannableString(prefixStr + sta1 + sta2);

        if (sumStart1 != -1) {
            strSpan.setSpan(new RelativeSizeSpan(size), sumStart1, sumEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isBold) {
                strSpan.setSpan(new StyleSpan(Typeface.BOLD), sumStart1, sumEnd1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        if (sumStart2 != -1) {
            strSpan.setSpan(new RelativeSizeSpan(size), sumStart2, sumEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isBold) {
                strSpan.setSpan(new StyleSpan(Typeface.BOLD), sumStart2, sumEnd2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return strSpan;

    }

    /**
     * Plain-text form of getTimeWithSecWithUnitSpannableString: hour and minute parts appear only
     * when nonzero, seconds when nonzero or when the others are both zero, so 0 gives 0 with the
     * singular seconds unit and 60 gives 1 with the singular minute unit and no seconds part.
     * Outside zh_CN each hour and minute part ends in a space.
     */
    public static String getTimeSecString(Context context, int second){
        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;
        // 秒钟
        int sec = second % 3600 % 60;

        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        String unitSecond = context.getResources().getString(
                sec > 1 ? R.string.Unit_seconds_short : R.string.Unit_second_short);
        String sta1 = "";

        String sta2 = "";

        String sta3 = "";

        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            sta1 = (hour > 0 ? hour + unitHour : "");

            sta2 = (minute > 0 ? minute + unitMinute : "");

            if (hour == 0 && minute == 0) {
                sta3 = sec + unitSecond;
            } else if (sec > 0) {
                sta3 = sec + unitSecond;
            }
        } else {
            sta1 = (hour > 0 ? hour + unitHour + " " : "");

            sta2 = (minute > 0 ? minute + unitMinute + " " : "");

            if (hour == 0 && minute == 0) {
                sta3 = sec + unitSecond;
            } else if (sec > 0) {
                sta3 = sec + unitSecond;
            }
        }


        return sta1 + sta2 + sta3;
    }

    /**
     * Produces the same text as getTimeSecString, preceded by prefixStr.
     */
    public static SpannableString getTimeSecSpannableString(Context context, String prefixStr, int second, float size, boolean isBold) {
        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;
        // 秒钟
        int sec = second % 3600 % 60;

        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours_short : R.string.Unit_hour_short);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes_short : R.string.Unit_minute_short);

        String unitSecond = context.getResources().getString(
                sec > 1 ? R.string.Unit_seconds_short : R.string.Unit_second_short);
        String sta1 = "";

        String sta2 = "";

        String sta3 = "";

        if ("zh_CN".equals(UserInforUtils.getLanguageLocaleString(CommonUtils.getAppContext()))) {
            sta1 = (hour > 0 ? hour + unitHour : "");

            sta2 = (minute > 0 ? minute + unitMinute : "");

            if (hour == 0 && minute == 0) {
                sta3 = sec + unitSecond;
            } else if (sec > 0) {
                sta3 = sec + unitSecond;
            }
        } else {
            sta1 = (hour > 0 ? hour + unitHour + " " : "");

            sta2 = (minute > 0 ? minute + unitMinute + " " : "");

            if (hour == 0 && minute == 0) {
                sta3 = sec + unitSecond;
            } else if (sec > 0) {
                sta3 = sec + unitSecond;
            }
        }

        int sumStart1 = sta1.indexOf(String.valueOf(hour)) == -1 ? -1 : prefixStr.length() + sta1.indexOf(String.valueOf(hour));
        int sumEnd1 = String.valueOf(hour).length() + sumStart1;

        int sumStart2 = sta2.indexOf(String.valueOf(minute)) == -1 ? -1 : prefixStr.length() + sta2.indexOf(String.valueOf(minute));
        int sumEnd2 = String.valueOf(minute).length() + sumStart2;

        int sumStart3 = sta3.indexOf(String.valueOf(sec)) == -1 ? -1 : prefixStr.length() + sta3.indexOf(String.valueOf(sec));
        int sumEnd3 = String.valueOf(sec).length() + sumStart3;

        SpannableString strSpan = new SpannableString(prefixStr + sta1 + sta2 + sta3);
        // The size span, and the optional bold span, run from prefixStr.length() to the end of the
        // text, so every time part and unit is styled as one block.
        strSpan.setSpan(new RelativeSizeSpan(size), prefixStr.length(), strSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数

        if (isBold) {
            strSpan.setSpan(new StyleSpan(Typeface.BOLD), prefixStr.length(), strSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return strSpan;

    }

    /**
     * Builds a four-line text: the yyyy/MM/dd date, then total, light and deep sleep, each as a
     * label, a colon and the duration from getTimeStrAndPosBySecond. Only the hour and minute
     * digits of each duration are enlarged; their offsets come back relative to the duration text
     * and are moved into the whole text here.
     */
    public static SpannableString getSleepPopSpannableString(Context context, int day, int sleep, int light, int deep, float size) {
        List<String> startAndEndLength = new ArrayList<>();
        StringBuilder strBuiilder = new StringBuilder(StatisticsUtils.getDateStr(day) + "\n");
        strBuiilder.append(CommonUtils.getAppContext().getResources().getString(R.string.Sleep_Duration) + ":");
        String[] sleepStrWithUNit = StatisticsUtils.getTimeStrAndPosBySecond(context, sleep).split("&");
        int sleepStart1 = Integer.parseInt(sleepStrWithUNit[1]);
        int sleepEnd1 = Integer.parseInt(sleepStrWithUNit[2]);
        int sleepStart2 = Integer.parseInt(sleepStrWithUNit[3]);
        int sleepEnd2 = Integer.parseInt(sleepStrWithUNit[4]);

        if (sleepStart1 != -1) {
            // The builder length is read before the duration is appended, so it is exactly where
            // the duration will start; adding it turns relative offsets into absolute ones. A
            // builder of length 20 and relative hour digits 0 to 1 record 20&21.
            startAndEndLength.add(strBuiilder.length() + sleepStart1 + "&" + (strBuiilder.length() + sleepEnd1));
        }

        if (sleepStart2 != -1) {
            startAndEndLength.add(strBuiilder.length() + sleepStart2 + "&" + (strBuiilder.length() + sleepEnd2));
        }

        // Appending must follow the offset recording above; doing it first would push every span
        // past its digits by the duration's length.
        strBuiilder.append(sleepStrWithUNit[0] + "\n");

        strBuiilder.append(CommonUtils.getAppContext().getResources().getString(R.string.Sleep_light) + ":");
        String[] lightStrWithUNit = StatisticsUtils.getTimeStrAndPosBySecond(context, light).split("&");
        int lightStart1 = Integer.parseInt(lightStrWithUNit[1]);
        int lightEnd1 = Integer.parseInt(lightStrWithUNit[2]);
        int lightStart2 = Integer.parseInt(lightStrWithUNit[3]);
        int lightEnd2 = Integer.parseInt(lightStrWithUNit[4]);

        if (lightStart1 != -1) {
            startAndEndLength.add(strBuiilder.length() + lightStart1 + "&" + (strBuiilder.length() + lightEnd1));
        }

        if (lightStart2 != -1) {
            startAndEndLength.add(strBuiilder.length() + lightStart2 + "&" + (strBuiilder.length() + lightEnd2));
        }

        strBuiilder.append(lightStrWithUNit[0] + "\n");

        strBuiilder.append(CommonUtils.getAppContext().getResources().getString(R.string.Sleep_deep) + ":");
        String[] deepStrWithUNit = StatisticsUtils.getTimeStrAndPosBySecond(context, deep).split("&");
        int deepStart1 = Integer.parseInt(deepStrWithUNit[1]);
        int deepEnd1 = Integer.parseInt(deepStrWithUNit[2]);
        int deepStart2 = Integer.parseInt(deepStrWithUNit[3]);
        int deepEnd2 = Integer.parseInt(deepStrWithUNit[4]);

        if (deepStart1 != -1) {
            startAndEndLength.add(strBuiilder.length() + deepStart1 + "&" + (strBuiilder.length() + deepEnd1));
        }

        if (deepStart2 != -1) {
            startAndEndLength.add(strBuiilder.length() + deepStart2 + "&" + (strBuiilder.length() + deepEnd2));
        }

        strBuiilder.append(deepStrWithUNit[0]);
        SpannableString strSpan = new SpannableString(strBuiilder.toString());

        // Each recorded pair is a start&end string; only entries that split into exactly two parts
        // are applied.
        for (int i = 0; i < startAndEndLength.size(); i++) {
            String[] startAndEnd = startAndEndLength.get(i).split("&");
            if (startAndEnd.length == 2) {
                strSpan.setSpan(new RelativeSizeSpan(size), Integer.parseInt(startAndEnd[0]), Integer.parseInt(startAndEnd[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数

            }
        }

        return strSpan;
    }

    /**
     * Same construction as getSleepPopSpannableString with total activity, walk and run durations
     * as the three lines; the same record-then-append order keeps each enlarged range on its
     * digits.
     */
    public static SpannableString getActivityPopSpannableString(Context context, int day, int activity, int walk, int run, float size) {
        List<String> startAndEndLength = new ArrayList<>();
        StringBuilder strBuiilder = new StringBuilder(StatisticsUtils.getDateStr(day) + "\n");
        strBuiilder.append(CommonUtils.getAppContext().getResources().getString(R.string.Activity_duration) + ":");
        String[] activityStrWithUNit = StatisticsUtils.getTimeStrAndPosBySecond(context, activity).split("&");
        int activityStart1 = Integer.parseInt(activityStrWithUNit[1]);
        int activityEnd1 = Integer.parseInt(activityStrWithUNit[2]);
        int activityStart2 = Integer.parseInt(activityStrWithUNit[3]);
        int activityEnd2 = Integer.parseInt(activityStrWithUNit[4]);

        if (activityStart1 != -1) {
            startAndEndLength.add(strBuiilder.length() + activityStart1 + "&" + (strBuiilder.length() + activityEnd1));
        }

        if (activityStart2 != -1) {
            startAndEndLength.add(strBuiilder.length() + activityStart2 + "&" + (strBuiilder.length() + activityEnd2));
        }

        strBuiilder.append(activityStrWithUNit[0] + "\n");

        strBuiilder.append(CommonUtils.getAppContext().getResources().getString(R.string.State_Walk) + ":");
        String[] walkStrWithUNit = StatisticsUtils.getTimeStrAndPosBySecond(context, walk).split("&");
        int walkStart1 = Integer.parseInt(walkStrWithUNit[1]);
        int walkEnd1 = Integer.parseInt(walkStrWithUNit[2]);
        int walkStart2 = Integer.parseInt(walkStrWithUNit[3]);
        int walkEnd2 = Integer.parseInt(walkStrWithUNit[4]);

        if (walkStart1 != -1) {
            startAndEndLength.add(strBuiilder.length() + walkStart1 + "&" + (strBuiilder.length() + walkEnd1));
        }

        if (walkStart2 != -1) {
            startAndEndLength.add(strBuiilder.length() + walkStart2 + "&" + (strBuiilder.length() + walkEnd2));
        }

        strBuiilder.append(walkStrWithUNit[0] + "\n");

        strBuiilder.append(CommonUtils.getAppContext().getResources().getString(R.string.State_Run) + ":");
        String[] runStrWithUNit = StatisticsUtils.getTimeStrAndPosBySecond(context, run).split("&");
        int runStart1 = Integer.parseInt(runStrWithUNit[1]);
        int runEnd1 = Integer.parseInt(runStrWithUNit[2]);
        int runStart2 = Integer.parseInt(runStrWithUNit[3]);
        int runEnd2 = Integer.parseInt(runStrWithUNit[4]);

        if (runStart1 != -1) {
            startAndEndLength.add(strBuiilder.length() + runStart1 + "&" + (strBuiilder.length() + runEnd1));
        }

        if (runStart2 != -1) {
            startAndEndLength.add(strBuiilder.length() + runStart2 + "&" + (strBuiilder.length() + runEnd2));
        }

        strBuiilder.append(runStrWithUNit[0]);
        SpannableString strSpan = new SpannableString(strBuiilder.toString());

        for (int i = 0; i < startAndEndLength.size(); i++) {
            String[] startAndEnd = startAndEndLength.get(i).split("&");
            if (startAndEnd.length == 2) {
                strSpan.setSpan(new RelativeSizeSpan(size), Integer.parseInt(startAndEnd[0]), Integer.parseInt(startAndEnd[1]), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数

            }
        }

        return strSpan;
    }

    /**
     * Midnight at the start of the current day in the default time zone, in epoch milliseconds;
     * the date helpers below use it as the base for day offsets and for the today and yesterday
     * checks.
     */
    public static long getToDayTimeStamp() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        return cal.getTime().getTime();
    }

    /**
     *
     * @param type :
     *              0：day
     *              1：week
     *              2：month
     *              3：year
     * @param page offset from the current period
     * @return start and end date as yyyyMMdd
     */
    public static String[] getStartAndEndDateStrWithType(int type, int page) {
        // Any type other than 0, 1 or 2 falls through to the yearly branch.
        String[] startAndEndStr = new String[2];
        if (type == 0) {
            DateFormat df = new SimpleDateFormat("yyyyMMdd");
            Calendar dayCal = Calendar.getInstance();
            dayCal.setTimeInMillis(StatisticsUtils.getToDayTimeStamp());
            // Day view: start and end are the same date, page days away from today, so page -1
            // gives yesterday for both.
            dayCal.add(Calendar.DATE, page);
            startAndEndStr[0] = df.format(dayCal.getTime());
            startAndEndStr[1] = new SimpleDateFormat("yyyyMMdd").format(dayCal.getTime());
        } else if (type == 1 || type == 2) {
            Calendar periodCal = Calendar.getInstance();
            periodCal.setTimeInMillis(StatisticsUtils.getToDayTimeStamp());
            // Week and month views use fixed 7-day and 30-day windows, not calendar weeks or
            // months. The end moves by page whole windows, then the start is 6 or 29 days earlier
            // so both ends count. For type 1, page 0 covers today and the 6 days before; page -1
            // ends 7 days ago and starts 13 days ago.
            periodCal.add(Calendar.DATE, page * (type == 1 ? 7 : 30));
            Date toDay = periodCal.getTime();
            periodCal.add(Calendar.DATE, -(type == 1 ? 6 : 29));
            startAndEndStr[0] = new SimpleDateFormat("yyyyMMdd").format(periodCal.getTime());

            startAndEndStr[1] = new SimpleDateFormat("yyyyMMdd").format(toDay);
        } else {

            Calendar calendar1 = Calendar.getInstance();
            // Year view spans twelve calendar months ending in the month 12 * page months from
            // now; the start is the first day of the month 11 months before that end month, so
            // page 0 starts on the first of the month 11 months ago.
            calendar1.add(Calendar.MONTH, -11 + 12 * page);
            calendar1.set(Calendar.DAY_OF_MONTH, 1);//把日期设置为当月第一天

            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");//设置打印格式
            startAndEndStr[0] = sdf.format(calendar1.getTime());


            Calendar calendar2 = Calendar.getInstance();//结束日期，即次月第一天的前一天
            calendar2.add(Calendar.MONTH,12*(page) + 1);
            calendar2.set(Calendar.DAY_OF_MONTH,1);

            calendar2.add(Calendar.DATE, -1);//再减去一天即可得到当月的最后一天日期
            startAndEndStr[1] = sdf.format(calendar2.getTime());
        }

        return startAndEndStr;
    }

    /**
     * Looks up the cached row whose dataKey is the current user id, statisticTime and type joined
     * by dashes; first() yields null when nothing is stored. The key must be built exactly as in
     * storeToiletStatisticResult or stored rows are not found.
     */
    public static ToiletStatisticResult getToiletStatisticsByStatisticTime(String statisticTime, int type) {
        return Select.from(ToiletStatisticResult.class).where(
                Condition.prop("dataKey").eq(CommonUtils.getCurrentUserId() + "-" + statisticTime + "-" + type)).first();
    }

    /**
     * Replaces the cached result: any row under the same key is deleted before the new object gets
     * that key and is saved, so writes made through this method leave one row per user, period and
     * type.
     */
    public static void storeToiletStatisticResult(String statisticTime, int type, ToiletStatisticResult toiletStatisticResult) {
        ToiletStatisticResult cacheeToiletStatistics = getToiletStatisticsByStatisticTime(statisticTime, type);
        if (cacheeToiletStatistics != null) {
            cacheeToiletStatistics.delete();
        }
        toiletStatisticResult.setDataKey(CommonUtils.getCurrentUserId() + "-" + statisticTime + "-" + type);
        toiletStatisticResult.save();
    }

    /**
     * Drink counterpart of getToiletStatisticsByStatisticTime with the same key format.
     */
    public static DataDrinkGraphResult getDrinkStatisticsByStatisticTime(String statisticTime, int type) {
        return Select.from(DataDrinkGraphResult.class).where(
                Condition.prop("dataKey").eq(CommonUtils.getCurrentUserId() + "-" + statisticTime + "-" + type)).first();
    }

    /**
     * Drink counterpart of storeToiletStatisticResult: delete by key first, then save the new
     * result under the same key.
     */
    public static void storeDrinkStatisticResult(String statisticTime, int type, DataDrinkGraphResult drinkResult) {
        DataDrinkGraphResult cacheeDrinkStatistics = getDrinkStatisticsByStatisticTime(statisticTime, type);
        if (cacheeDrinkStatistics != null) {
            cacheeDrinkStatistics.delete();
        }
        drinkResult.setDataKey(CommonUtils.getCurrentUserId() + "-" + statisticTime + "-" + type);
        drinkResult.save();
    }

    /**
     * Subtracts the parsed yyyyMMdd midnight from today's midnight and names exact differences of
     * zero, one and two days in milliseconds as today, yesterday and the day before; any other
     * value, future dates included, gets the long localized date. A string that does not parse is
     * logged and yields an empty string.
     */
    public static String getDayChartDate(String dateStr, Context context) {
        try {
            long toDay = getToDayTimeStamp();

            SimpleDateFormat dateDf = new SimpleDateFormat("yyyyMMdd");
            // A date one day before today gives 86400000 ms here, matching the second test below.
            long day = toDay - dateDf.parse(dateStr).getTime();

            String str = "";
            if (day == 0) {
                str =  context.getResources().getString(R.string.Date_today);
            } else if (day == 24 * 3600 * 1000) {
                str =  context.getResources().getString(R.string.Date_yesterday);
            } else if (day == 2 * 24 * 3600 * 1000) {
                str = context.getResources().getString(R.string.Date_before_yesterday);
            } else {
                str = getFormatYMDDateFromString(dateStr);
            }

            return str;
        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDayChartDate error,SimpleDateFormatError:" + e);
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Always returns the long localized date for dateStr; a string that cannot be parsed makes it
     * log and return an empty string, whereas getFormatYMDDateFromString would return the input.
     */
    public static String getDayDate(String dateStr) {
        try {
            long toDay = getToDayTimeStamp();

            SimpleDateFormat dateDf = new SimpleDateFormat("yyyyMMdd");
            long day = toDay - dateDf.parse(dateStr).getTime();

            String str = "";

            str = getFormatYMDDateFromString(dateStr);

            return str;
        } catch (ParseException e) {
            LogcatStorageHelper.addLog("getDayChartDate error,SimpleDateFormatError:" + e);
            e.printStackTrace();
        }

        return "";
    }

    //yyyyMM
    public static String getFormatYMFromString(String dateStr) {
        // Parses yyyyMM and formats it in the LONG date style of the app's language locale; the
        // parsed date is the first of that month and the long style includes the day. On any
        // exception the input string is returned unchanged.
        String date = dateStr;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMM");

            DateFormat dateFormat =
                    DateFormat.getDateInstance(DateFormat.LONG, DeviceUtils.getLanguageLocale(BaseApplication.context));
            date = dateFormat.format(format.parse(dateStr));
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Parses yyyyMMdd and formats it in the LONG date style of the app's language locale,
     * returning dateStr itself if parsing or formatting throws.
     */
    public static String getFormatYMDDateFromString(String dateStr) {
        String date = dateStr;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");

            DateFormat dateFormat =
                    DateFormat.getDateInstance(DateFormat.LONG, DeviceUtils.getLanguageLocale(BaseApplication.context));
            date = dateFormat.format(format.parse(dateStr));
        } catch (Exception e) {

        }
        return date;
    }

    /**
     * Maps each list entry to bars by period type: 0 keeps time and stay time, 1 labels by
     * weekday, 2 by day of month, 3 by month. Other type values add nothing. getList() must return
     * a non-null list.
     */
    public static List<ToiletBarData> changeDrinkBarData(Context context, DataDrinkGraphResult drinkStatisticResult, int type) {
        TordaviaLog.d("DataDrinkGraphResult", "changeDrinkBarData:" + drinkStatisticResult.getDataKey() + " :" + drinkStatisticResult.getList());
        List<ToiletBarData> drinkBarDatas = new ArrayList<ToiletBarData>();
        for (int i = 0; i < drinkStatisticResult.getList().size(); i++) {
            DataDrinkGraphResult.ListBean drinkStatisticGraphBean = drinkStatisticResult.getList().get(i);

            if (type == 0) {
                //直接加入
                drinkBarDatas.add(new ToiletBarData(drinkStatisticGraphBean.getTime(), drinkStatisticGraphBean.getStayTime(), ""));
            } else if (type == 1) {
                if (drinkStatisticGraphBean.getItem() != null) {
                    // When an item breakdown exists three bars are added per entry with cumulative
                    // heights, largest first: all three parts, then the first two, then the first
                    // alone, each in its own color. Parts 3, 2 and 4 give heights 9, 5 and 3.
                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn() + drinkStatisticGraphBean.getItem().getNoon() + drinkStatisticGraphBean.getItem().getNight(), StatisticsUtils.numberToWeekNumber(context, drinkStatisticGraphBean.getWeek()), "#9872ED"));

                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn()
                            + drinkStatisticGraphBean.getItem().getNoon(), StatisticsUtils.numberToWeekNumber(context, drinkStatisticGraphBean.getWeek()), "#F8B130"));

                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn(), StatisticsUtils.numberToWeekNumber(context, drinkStatisticGraphBean.getWeek()), "#61C811"));
                } else {
                    // Without a breakdown a single bar holds the drink count, built with the
                    // constructor that takes no color.
                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getDrinkCount(), StatisticsUtils.numberToWeekNumber(context, drinkStatisticGraphBean.getWeek())));
                }

            } else if (type == 2) {
                // substring(6) keeps what follows yyyyMM, the day digits, and a leading zero is
                // dropped, so 05 becomes 5 while 15 stays 15. The day value needs at least six
                // digits or substring throws.
                String day = String.valueOf(drinkStatisticGraphBean.getDay()).substring(6);
                if (day.startsWith("0")) {
                    day = day.replace("0", "");
                }

                if (drinkStatisticGraphBean.getItem() != null) {
                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn() + drinkStatisticGraphBean.getItem().getNoon() + drinkStatisticGraphBean.getItem().getNight(), day, "#9872ED"));

                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn()
                            + drinkStatisticGraphBean.getItem().getNoon(), day, "#F8B130"));

                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn(), day, "#61C811"));
                } else {
                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getDrinkCount(), day));
                }
            } else if (type == 3) {
                // Monthly bars use the average cast to int, so 3.9 becomes 3, labelled with the
                // month number.
                drinkBarDatas.add(new ToiletBarData(0, (int) drinkStatisticGraphBean.getAvgDrinkCount(), drinkStatisticGraphBean.getMonth() + ""));
            }
        }
        return drinkBarDatas;
    }


    /**
     * Same mapping as changeDrinkBarData except for type 0: each bar gets its pet's color from
     * ColorUtils.getPetColorById, and when pid is non-null only entries whose pet id equals pid
     * are kept. Types 1 to 3 ignore pid.
     */
    public static List<ToiletBarData> changeDrinkBarData2(Context context, DataDrinkGraphResult drinkStatisticResult, int type, String pid) {
        List<ToiletBarData> drinkBarDatas = new ArrayList<ToiletBarData>();
        for (int i = 0; i < drinkStatisticResult.getList().size(); i++) {
            DataDrinkGraphResult.ListBean drinkStatisticGraphBean = drinkStatisticResult.getList().get(i);

            if (type == 0) {
                //直接加入
                if (pid != null) {
                    if (pid.equals(drinkStatisticGraphBean.getPetId())) {
                        drinkBarDatas.add(new ToiletBarData(drinkStatisticGraphBean.getTime(), drinkStatisticGraphBean.getStayTime(), "", ColorUtils.getPetColorById(pid, UserInforUtils.getPetNameById(pid))));
                    }
                } else {
                    drinkBarDatas.add(new ToiletBarData(drinkStatisticGraphBean.getTime(), drinkStatisticGraphBean.getStayTime(), "", ColorUtils.getPetColorById(drinkStatisticGraphBean.getPetId(), UserInforUtils.getPetNameById(drinkStatisticGraphBean.getPetId()))));
                }
            } else if (type == 1) {
                if (drinkStatisticGraphBean.getItem() != null) {
                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn() + drinkStatisticGraphBean.getItem().getNoon() + drinkStatisticGraphBean.getItem().getNight(), StatisticsUtils.numberToWeekNumber(context, drinkStatisticGraphBean.getWeek()), "#9872ED"));

                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn()
                            + drinkStatisticGraphBean.getItem().getNoon(), StatisticsUtils.numberToWeekNumber(context, drinkStatisticGraphBean.getWeek()), "#F8B130"));

                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn(), StatisticsUtils.numberToWeekNumber(context, drinkStatisticGraphBean.getWeek()), "#61C811"));
                } else {
                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getDrinkCount(), StatisticsUtils.numberToWeekNumber(context, drinkStatisticGraphBean.getWeek())));
                }

            } else if (type == 2) {
                String day = String.valueOf(drinkStatisticGraphBean.getDay()).substring(6);
                if (day.startsWith("0")) {
                    day = day.replace("0", "");
                }

                if (drinkStatisticGraphBean.getItem() != null) {
                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn() + drinkStatisticGraphBean.getItem().getNoon() + drinkStatisticGraphBean.getItem().getNight(), day, "#9872ED"));

                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn()
                            + drinkStatisticGraphBean.getItem().getNoon(), day, "#F8B130"));

                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getItem().getMorn(), day, "#61C811"));
                } else {
                    drinkBarDatas.add(new ToiletBarData(0, drinkStatisticGraphBean.getDrinkCount(), day));
                }
            } else if (type == 3) {
                drinkBarDatas.add(new ToiletBarData(0, (int) drinkStatisticGraphBean.getAvgDrinkCount(), drinkStatisticGraphBean.getMonth() + ""));
            }
        }
        return drinkBarDatas;
    }

    /**
     * Maps toilet entries to bars by type like the drink converters, but every type respects pid:
     * with a pid, type 0 keeps only that pet's entries and types 1 to 3 color every bar in that
     * pet's color without filtering; without a pid, type 0 colors each bar by its own pet and the
     * others use the default color. Heights are toilet time for type 0 and toilet counts
     * otherwise.
     */
    public static List<ToiletBarData> changeToiletBarData(Context context, ToiletStatisticResult toiletStatistics, int type, String pid) {
        List<ToiletBarData> toiletBarDatas = new ArrayList<ToiletBarData>();
        for (int i = 0; i < toiletStatistics.getList().size(); i++) {
            ToiletStatisticResult.ItemBean toiletStatisticGraphBean = toiletStatistics.getList().get(i);

            if (type == 0) {
                //直接加入
                if (pid != null) {
                    if (pid.equals(toiletStatisticGraphBean.getPetId())) {
                        toiletBarDatas.add(new ToiletBarData(toiletStatisticGraphBean.getTime(), toiletStatisticGraphBean.getToiletTime(), "", ColorUtils.getPetColorById(toiletStatisticGraphBean.getPetId(), UserInforUtils.getPetNameById(toiletStatisticGraphBean.getPetId()))));
                    }
                } else {
                    toiletBarDatas.add(new ToiletBarData(toiletStatisticGraphBean.getTime(), toiletStatisticGraphBean.getToiletTime(), "", ColorUtils.getPetColorById(toiletStatisticGraphBean.getPetId(), UserInforUtils.getPetNameById(toiletStatisticGraphBean.getPetId()))));
                }
            } else if (type == 1) {
                if (pid != null) {
                    toiletBarDatas.add(new ToiletBarData(0, toiletStatisticGraphBean.getToiletCount(), StatisticsUtils.numberToWeekNumber(context, toiletStatisticGraphBean.getWeek()), ColorUtils.getPetColorById(pid, UserInforUtils.getPetNameById(pid))));
                } else {
                    toiletBarDatas.add(new ToiletBarData(0, toiletStatisticGraphBean.getToiletCount(), StatisticsUtils.numberToWeekNumber(context, toiletStatisticGraphBean.getWeek())));
                }
            } else if (type == 2) {
                String day = String.valueOf(toiletStatisticGraphBean.getDay()).substring(6);
                if (day.startsWith("0")) {
                    day = day.replace("0", "");
                }
                if (pid != null) {
                    toiletBarDatas.add(new ToiletBarData(0, toiletStatisticGraphBean.getToiletCount(), day, ColorUtils.getPetColorById(pid, UserInforUtils.getPetNameById(pid))));
                } else {
                    toiletBarDatas.add(new ToiletBarData(0, toiletStatisticGraphBean.getToiletCount(), day));
                }
            } else if (type == 3) {
                if (pid != null) {
                    toiletBarDatas.add(new ToiletBarData(0, toiletStatisticGraphBean.getToiletCount(), toiletStatisticGraphBean.getMonth() + "", ColorUtils.getPetColorById(pid, UserInforUtils.getPetNameById(pid))));
                } else {
                    toiletBarDatas.add(new ToiletBarData(0, toiletStatisticGraphBean.getToiletCount(), toiletStatisticGraphBean.getMonth() + ""));
                }
            }
        }
        return toiletBarDatas;
    }

    /**
     * Reads two optional lists: the items list supplies weekly, daily and monthly bars (types 1 to
     * 3) of total time, with the monthly value being an average, while the D4s list supplies type
     * 0 bars only. A null list is skipped, and entries of non-matching types add nothing.
     */
    public static List<EatTimesBarData> changeEatTimesBarData(Context context, FeedStatisticResult eatTimesResult, int type) {
        List<EatTimesBarData> eatTimesBarDatas = new ArrayList<EatTimesBarData>();

        if (eatTimesResult.getItemsList() != null) {
            for (int i = 0; i < eatTimesResult.getItemsList().size(); i++) {
                FeedStatisticResult.ItemsListBean eatTimesStatisticBean = eatTimesResult.getItemsList().get(i);
                if (type == 1) {
                    eatTimesBarDatas.add(new EatTimesBarData(0, eatTimesStatisticBean.getTotalTime(), StatisticsUtils.numberToWeekNumber(context, eatTimesStatisticBean.getDayOfWeek())));
                } else if (type == 2) {
                    String day = String.valueOf(eatTimesStatisticBean.getDay()).substring(6);
                    if (day.startsWith("0")) {
                        day = day.replace("0", "");
                    }
                    eatTimesBarDatas.add(new EatTimesBarData(0, eatTimesStatisticBean.getTotalTime(), day));
                } else if (type == 3) {
                    eatTimesBarDatas.add(new EatTimesBarData(0, eatTimesStatisticBean.getAvgEatDayInMonth(), eatTimesStatisticBean.getMonth() + ""));
                }
            }
        }

        if (eatTimesResult.getD4sItemsList() != null) {
            for (int i = 0; i < eatTimesResult.getD4sItemsList().size(); i++) {
                FeedStatisticResult.ItemsListBean eatTimesStatisticBean = eatTimesResult.getD4sItemsList().get(i);
                if (type == 0) {
                    // Each type 0 bar starts at the entry's start time and its height is end minus
                    // start, both cast to int; start 100 and end 160 give a bar at 100 with height
                    // 60.
                    eatTimesBarDatas.add(new EatTimesBarData((int)eatTimesStatisticBean.getStartTime(), (int)(eatTimesStatisticBean.getEndTime() - eatTimesStatisticBean.getStartTime()), ""));
                }
            }
        }

        return eatTimesBarDatas;
    }

    /**
     * Same two-list layout as changeEatTimesBarData but with part counts: totals for weeks and
     * days, average parts for months, and for type 0 the D4s entry time with its real amount.
     */
    public static List<EatTimesBarData> changeFeedCopiesBarData(Context context, FeedStatisticResult eatTimesResult, int type) {
        List<EatTimesBarData> eatTimesBarDatas = new ArrayList<EatTimesBarData>();

        if (eatTimesResult.getItemsList() != null) {
            for (int i = 0; i < eatTimesResult.getItemsList().size(); i++) {
                FeedStatisticResult.ItemsListBean eatTimesStatisticBean = eatTimesResult.getItemsList().get(i);
                if (type == 1) {
                    eatTimesBarDatas.add(new EatTimesBarData(0, eatTimesStatisticBean.getTotalParts(), StatisticsUtils.numberToWeekNumber(context, eatTimesStatisticBean.getDayOfWeek())));
                } else if (type == 2) {
                    String day = String.valueOf(eatTimesStatisticBean.getDay()).substring(6);
                    if (day.startsWith("0")) {
                        day = day.replace("0", "");
                    }
                    eatTimesBarDatas.add(new EatTimesBarData(0, eatTimesStatisticBean.getTotalParts(), day));
                } else if (type == 3) {
                    eatTimesBarDatas.add(new EatTimesBarData(0, eatTimesStatisticBean.getAvgPartDayInMonth(), eatTimesStatisticBean.getMonth() + ""));
                }
            }
        }

        if (eatTimesResult.getD4sItemsList() != null) {
            for (int i = 0; i < eatTimesResult.getD4sItemsList().size(); i++) {
                FeedStatisticResult.ItemsListBean eatTimesStatisticBean = eatTimesResult.getD4sItemsList().get(i);
                if (type == 0) {
                    eatTimesBarDatas.add(new EatTimesBarData(eatTimesStatisticBean.getTime(), eatTimesStatisticBean.getRealAmount(), ""));
                }
            }
        }

        return eatTimesBarDatas;
    }

    /**
     * 1 is Monday and 7 is Sunday; any other value returns an empty string, giving a blank label
     * rather than an error.
     */
    public static String numberToWeekNumber(Context context, int weekNum) {
        switch (weekNum) {
            case 1:
                return context.getResources().getString(R.string.Week_monday);
            case 2:
                return context.getResources().getString(R.string.Week_tuesday);
            case 3:
                return context.getResources().getString(R.string.Week_wednesday);
            case 4:
                return context.getResources().getString(R.string.Week_thursday);
            case 5:
                return context.getResources().getString(R.string.Week_friday);
            case 6:
                return context.getResources().getString(R.string.Week_saturday);
            case 7:
                return context.getResources().getString(R.string.Week_sunday);
            default:
                return "";
        }
    }

    /**
     * Finds the largest y value, starting from 1 so an empty list or all-zero bars still give a
     * positive axis. Type 0 rounds up to a multiple of 120 only when not already one; other types
     * always move to the next multiple of 4 strictly above.
     */
    public static int getHistogramMaxYValue(int type, List<ToiletBarData> toiletBarDataList) {
        int maxNum = 1;
        if (type == 0) {
            for (int i = 0; i < toiletBarDataList.size(); i++) {
                ToiletBarData toiletBarData = toiletBarDataList.get(i);
                if (toiletBarData.getYValue() > maxNum) {
                    maxNum = toiletBarData.getYValue();
                }
            }

            if (maxNum % 120 != 0) {
                // Integer division makes maxNum / 30 / 4 equal maxNum / 120, so 130 gives (1 + 1)
                // * 120 = 240 and the starting 1 gives 120.
                maxNum = (maxNum / 30 / 4 + 1) * 120;
            }
        } else {
            for (int i = 0; i < toiletBarDataList.size(); i++) {
                ToiletBarData toiletBarData = toiletBarDataList.get(i);
                if (toiletBarData.getYValue() > maxNum) {
                    maxNum = toiletBarData.getYValue();
                }
            }

            // Floor of max / 4 plus one, times four: 7 gives 8 and 8 gives 12, so a value already
            // on a multiple still gets one step of headroom.
            maxNum = ((int)(maxNum / 4f + 1)) * 4;
        }

        return maxNum;
    }


    /**
     * Type 0 rounds to a multiple of 40 strictly above the maximum: 95 gives 95 / 10 = 9, then 9 /
     * 4f + 1 = 3.25, truncated to 3, times 40 = 120, and 40 gives 80. Other types use the next
     * multiple of 4 above the maximum.
     */
    public static int getToiletHistogramMaxYValue(int type, List<ToiletBarData> toiletBarDataList) {
        int maxNum = 1;
        if (type == 0) {
            for (int i = 0; i < toiletBarDataList.size(); i++) {
                ToiletBarData toiletBarData = toiletBarDataList.get(i);
                if (toiletBarData.getYValue() > maxNum) {
                    maxNum = toiletBarData.getYValue();
                }
            }

            maxNum = ((int)(maxNum / 10/ 4f + 1)) * 40;
        } else {
            for (int i = 0; i < toiletBarDataList.size(); i++) {
                ToiletBarData toiletBarData = toiletBarDataList.get(i);
                if (toiletBarData.getYValue() > maxNum) {
                    maxNum = toiletBarData.getYValue();
                }
            }

            maxNum = ((int)(maxNum / 4f + 1)) * 4;
        }

        return maxNum;
    }


    /**
     * Type 0 always steps to a multiple of 120 strictly above the maximum: 120 gives 120 / 30 = 4,
     * then 4 / 4f + 1 = 2, so 240, and 200 also gives 240. Other types keep a maximum that is
     * already a multiple of 4, so 8 stays 8 and 9 becomes 12.
     */
    public static int getEatTimesHistogramMaxYValue(int type, List<EatTimesBarData> eatTimesBarDataList) {
        int maxNum = 1;
        if (type == 0) {
            for (int i = 0; i < eatTimesBarDataList.size(); i++) {
                EatTimesBarData eatTimesBarData = eatTimesBarDataList.get(i);
                if (eatTimesBarData.getYValue() > maxNum) {
                    maxNum = eatTimesBarData.getYValue();
                }
            }

            maxNum = ((int)(maxNum / 30/ 4f + 1)) * 120;
        } else {
            for (int i = 0; i < eatTimesBarDataList.size(); i++) {
                EatTimesBarData eatTimesBarData = eatTimesBarDataList.get(i);
                if (eatTimesBarData.getYValue() > maxNum) {
                    maxNum = eatTimesBarData.getYValue();
                }
            }

            if (maxNum % 4 != 0) {
                maxNum = ((int)(maxNum / 4f + 1)) * 4;
            }
        }

        return maxNum;
    }

    /**
     * Works on float line values but rounds through an int cast: type 0 always steps to the next
     * multiple of 4 above, so 5.5 gives 8 and 8.0 gives 12; other types keep an exact multiple of
     * 4, so 8.0 stays 8.0, and round 5.5 up to 8.
     */
    public static float getWeightHistogramMaxYValue(int type, List<WeightBarChartData> etWeightBarDataList) {
        float maxNum = 1f;
        if (type == 0) {
            for (int i = 0; i < etWeightBarDataList.size(); i++) {
                WeightBarChartData etWeightBarData = etWeightBarDataList.get(i);
                if (etWeightBarData.getLineData() > maxNum) {
                    maxNum = etWeightBarData.getLineData();
                }
            }

            maxNum = ((int)(maxNum / 4f + 1)) * 4;
        } else {
            for (int i = 0; i < etWeightBarDataList.size(); i++) {
                WeightBarChartData etWeightBarData = etWeightBarDataList.get(i);
                if (etWeightBarData.getLineData() > maxNum) {
                    maxNum = etWeightBarData.getLineData();
                }
            }

            if (maxNum % 4 != 0) {
                maxNum = ((int)(maxNum / 4f + 1)) * 4;
            }
        }

        return maxNum;
    }

    /**
     * Type 0 always steps to the next multiple of 4 above the maximum, so 4 gives 8; other types
     * keep an exact multiple, so 4 stays 4, and round others up, so 5 gives 8. The starting value
     * 1 makes an empty list give 4 under either rule.
     */
    public static int getFeedCopiesHistogramMaxYValue(int type, List<EatTimesBarData> etFeedCopiesBarDataList) {
        int maxNum = 1;
        if (type == 0) {
            for (int i = 0; i < etFeedCopiesBarDataList.size(); i++) {
                EatTimesBarData etFeedCopiesBarData = etFeedCopiesBarDataList.get(i);
                if (etFeedCopiesBarData.getYValue() > maxNum) {
                    maxNum = etFeedCopiesBarData.getYValue();
                }
            }

            maxNum = ((int)(maxNum / 4f + 1)) * 4;
        } else {
            for (int i = 0; i < etFeedCopiesBarDataList.size(); i++) {
                EatTimesBarData etFeedCopiesBarData = etFeedCopiesBarDataList.get(i);
                if (etFeedCopiesBarData.getYValue() > maxNum) {
                    maxNum = etFeedCopiesBarData.getYValue();
                }
            }

            if (maxNum % 4 != 0) {
                maxNum = ((int)(maxNum / 4f + 1)) * 4;
            }
        }

        return maxNum;
    }

    /**
     * Type 0 uses the same multiple-of-40 rule as getToiletHistogramMaxYValue, where 95 gives 120;
     * other types keep exact multiples of 4 and round the rest up.
     */
    public static int getD4sHistogramMaxYValue(int type, List<EatTimesBarData> eatTimesBarDataList) {
        int maxNum = 1;
        if (type == 0) {
            for (int i = 0; i < eatTimesBarDataList.size(); i++) {
                EatTimesBarData eatTimesBarData = eatTimesBarDataList.get(i);
                if (eatTimesBarData.getYValue() > maxNum) {
                    maxNum = eatTimesBarData.getYValue();
                }
            }

            maxNum = ((int)(maxNum / 10/ 4f + 1)) * 40;
        } else {
            for (int i = 0; i < eatTimesBarDataList.size(); i++) {
                EatTimesBarData eatTimesBarData = eatTimesBarDataList.get(i);
                if (eatTimesBarData.getYValue() > maxNum) {
                    maxNum = eatTimesBarData.getYValue();
                }
            }

            if (maxNum % 4 != 0) {
                maxNum = ((int)(maxNum / 4f + 1)) * 4;
            }
        }

        return maxNum;
    }

    /**
     * Parses a full yyyyMMdd string, not only year and month, and formats it in the LONG date
     * style of the app's language locale; on any exception the input is returned, so it behaves
     * like getFormatYMDDateFromString.
     */
    public static String getFormatYMDateFromString(String dateStr) {
        String date = dateStr;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");


            DateFormat dateFormat =
                    DateFormat.getDateInstance(DateFormat.LONG, DeviceUtils.getLanguageLocale(BaseApplication.context));
            date = dateFormat.format(format.parse(dateStr));
        } catch (Exception e) {

        }
        return date;
    }


    /**
     * Takes two yyyyMMdd numbers and returns MM/dd~MM/dd, dropping both years; if either has fewer
     * than eight digits the result is an empty string.
     */
    public static String getTimePeriodStr(int startTime, int endTime) {
        String startTimeStr = String.valueOf(startTime);
        String endTimeStr = String.valueOf(endTime);
        if (startTimeStr.length() >= 8 && endTimeStr.length() >= 8) {

            return startTimeStr.substring(4, 6) + "/" + startTimeStr.substring(6, 8) + "~"
                    + endTimeStr.substring(4, 6) + "/" + endTimeStr.substring(6, 8);
        }

        return "";
    }

    /**
     * weight is parsed with Double.valueOf, which throws NumberFormatException for text that is
     * not a number. A unit setting of 1 selects the pound label and passes the value through
     * CommonUtil.KgToLb; any other setting keeps it and the kg label. The number prints via
     * Double's string form, so a whole value shows as 4.0, and the spans cover number and unit
     * together.
     */
    public static SpannableString getWeightWithUnitSpannableString(Context context, String prefixStr, String weight, float size, boolean isBold) {

        int unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit();
        String unitStr = context.getResources().getString((unit == 1 ? R.string.Unit_lb : R.string.Unit_kg));
        int unitSet = UserInforUtils.getCurrentLoginResult().getSettings().getUnit();
        double modeDouble = Double.valueOf(weight);

        double weightDouble = CommonUtil.doubleToDouble(unitSet == 1 ? CommonUtil.KgToLb(modeDouble) : modeDouble);

        SpannableString strSpan = new SpannableString(prefixStr + weightDouble + unitStr);
        strSpan.setSpan(new RelativeSizeSpan(size), strSpan.toString().lastIndexOf(weightDouble + unitStr), strSpan.toString().lastIndexOf(weightDouble + unitStr) + (weightDouble + unitStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数

        if (isBold) {
            strSpan.setSpan(new StyleSpan(Typeface.BOLD), strSpan.toString().lastIndexOf(weightDouble + unitStr), strSpan.toString().lastIndexOf(weightDouble + unitStr) + (weightDouble + unitStr).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return strSpan;
    }

    /**
     * Same text as getWeightWithUnitSpannableString, but the size and optional bold spans cover
     * only the number, found by its last occurrence, leaving the unit at base size.
     */
    public static SpannableString getWeightSpannableString(Context context, String prefixStr, String weight, float size, boolean isBold) {

        int unit = UserInforUtils.getCurrentLoginResult().getSettings().getUnit();

        String unitStr = context.getResources().getString((unit == 1 ? R.string.Unit_lb : R.string.Unit_kg));
        int unitSet = UserInforUtils.getCurrentLoginResult().getSettings().getUnit();
        double modeDouble = Double.valueOf(weight);

        double weightDouble = CommonUtil.doubleToDouble(unitSet == 1 ? CommonUtil.KgToLb(modeDouble) : modeDouble);
        SpannableString strSpan = new SpannableString(prefixStr + weightDouble + unitStr);
        strSpan.setSpan(new RelativeSizeSpan(size), strSpan.toString().lastIndexOf(String.valueOf(weightDouble)), strSpan.toString().lastIndexOf(String.valueOf(weightDouble)) + String.valueOf(weightDouble).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数

        if (isBold) {
            strSpan.setSpan(new StyleSpan(Typeface.BOLD), strSpan.toString().lastIndexOf(String.valueOf(weightDouble)), strSpan.toString().lastIndexOf(String.valueOf(weightDouble)) + String.valueOf(weightDouble).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return strSpan;
    }

    /**
     * Enlarges and bolds the last occurrence of content inside prefixStr, and the whole text is
     * prefixStr alone. content must occur in prefixStr, because a missing match gives a start of
     * -1 and setSpan rejects negative offsets.
     */
    public static SpannableString getSizeAndBoldSpannableString(String prefixStr, String content, float size) {

        SpannableString strSpan = new SpannableString(prefixStr);
        strSpan.setSpan(new RelativeSizeSpan(size), strSpan.toString().lastIndexOf(String.valueOf(content)), strSpan.toString().lastIndexOf(String.valueOf(content)) + String.valueOf(content).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数

            strSpan.setSpan(new StyleSpan(Typeface.BOLD), strSpan.toString().lastIndexOf(String.valueOf(content)), strSpan.toString().lastIndexOf(String.valueOf(content)) + String.valueOf(content).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return strSpan;
    }

    /**
     * Returns the offset of each shown number as a start,length string, followed by the full text
     * as the last element, using the long unit resources. Hours and minutes appear only when
     * nonzero, seconds when nonzero or when both others are zero. For 65 seconds the list holds
     * 0,1 for the minute digit, then n,1 for the seconds where n is 1 plus the minute unit length,
     * then the text.
     */
    public static List<String> getWalkTime(Context context, int second) {
        List<String> timeStrList = new ArrayList<>();
        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;
        // 秒钟
        int sec = second % 3600 % 60;

        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours : R.string.Unit_hour);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes : R.string.Unit_minute);

        String unitSecond = context.getResources().getString(
                sec > 1 ? R.string.Unit_seconds : R.string.Unit_second);

        StringBuilder strBuilder = new StringBuilder();
        if (hour > 0) {
            // The start is read before the number is appended, so it is the offset the digits will
            // occupy.
            timeStrList.add(strBuilder.toString().length() + "," + String.valueOf(hour).length());
            strBuilder.append(hour).append(unitHour);
        }

        if (minute > 0) {
            timeStrList.add(strBuilder.toString().length() + "," + String.valueOf(minute).length());
            strBuilder.append(minute).append(unitMinute);
        }

        if ((hour == 0 && minute == 0) || sec != 0) {
            timeStrList.add(strBuilder.toString().length() + "," + String.valueOf(sec).length());
            strBuilder.append(sec).append(unitSecond);
            // The full text is always the final element in either branch, so the entries before it
            // are all offsets.
            timeStrList.add(strBuilder.toString());
        } else {
           timeStrList.add(strBuilder.toString());
        }

        return timeStrList;
    }


    /**
     * Unlike getWalkTime, all three parts are always printed, zeros included, with suffixStr
     * appended unstyled. Each number's range is found by adding the lengths before it: 3725
     * seconds with a prefix of length p puts the hour digit at p to p+1, the minute digit at p+1+H
     * and the seconds digit at p+2+H+M, where H and M are the hour and minute unit lengths.
     */
    public static SpannableString getWalkTimeSpannableString(Context context, String prefixStr, String suffixStr, int second, float size, int colorId, boolean isBold) {

        // 小时
        int hour = second / 3600;
        // 分钟
        int minute = (second % 3600) / 60;
        // 秒钟
        int sec = second % 3600 % 60;

        String unitHour = context.getResources().getString(
                hour > 1 ? R.string.Unit_hours : R.string.Unit_hour);
        String unitMinute = context.getResources().getString(
                minute > 1 ? R.string.Unit_minutes : R.string.Unit_minute);

        String unitSecond = context.getResources().getString(
                sec > 1 ? R.string.Unit_seconds : R.string.Unit_second);

        SpannableString strSpan = new SpannableString(prefixStr + hour + unitHour + minute + unitMinute + sec + unitSecond + suffixStr);

        strSpan.setSpan(new RelativeSizeSpan(size), prefixStr.length(), prefixStr.length() + String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数
        strSpan.setSpan(new RelativeSizeSpan(size), prefixStr.length() + String.valueOf(hour).length() + unitHour.length(), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数
        strSpan.setSpan(new RelativeSizeSpan(size), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length() + unitMinute.length(), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length() + unitMinute.length() + String.valueOf(sec).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//设置倍数

        // colorId is a color resource id resolved through the application context; the color goes
        // on the three number ranges only, not on units or the prefix.
        strSpan.setSpan(new ForegroundColorSpan(CommonUtils.getAppContext().getResources().getColor(colorId)), prefixStr.length(), prefixStr.length() + String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strSpan.setSpan(new ForegroundColorSpan(CommonUtils.getAppContext().getResources().getColor(colorId)), prefixStr.length() + String.valueOf(hour).length() + unitHour.length(), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        strSpan.setSpan(new ForegroundColorSpan(CommonUtils.getAppContext().getResources().getColor(colorId)), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length() + unitMinute.length(), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length() + unitMinute.length() + String.valueOf(sec).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        if (isBold) {
            // Bold, when asked for, uses the same three ranges as the size and color spans, so
            // units keep their normal weight.
            strSpan.setSpan(new StyleSpan(Typeface.BOLD), prefixStr.length(), prefixStr.length() + String.valueOf(hour).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strSpan.setSpan(new StyleSpan(Typeface.BOLD), prefixStr.length() + String.valueOf(hour).length() + unitHour.length(), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            strSpan.setSpan(new StyleSpan(Typeface.BOLD), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length() + unitMinute.length(), prefixStr.length() + String.valueOf(hour).length() + unitHour.length() + String.valueOf(minute).length() + unitMinute.length() + String.valueOf(sec).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return strSpan;

    }
}
