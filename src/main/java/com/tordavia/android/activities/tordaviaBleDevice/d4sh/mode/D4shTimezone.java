/*
 * Wraps a java.util.TimeZone for display, computing its long and short names in the app's current
 * language each time they are asked for. getIndex turns the long name into one capital letter:
 * Latin letters are upper-cased directly, and other characters go through pinyin4j via
 * getHeadByString and getHeadByChar. equals and hashCode compare those localized names, so two
 * zones with different IDs but the same names are equal, and both results follow the app language
 * at call time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.jess.arms.utils.DeviceUtils;
import com.tordavia.android.utils.CommonUtils;

import java.io.Serializable;
import java.util.Objects;
import java.util.TimeZone;

import net.sourceforge.pinyin4j.PinyinHelper;

public class D4shTimezone implements Serializable  {

    public String displayName;

    public String shortTime;

    public TimeZone getTimeZone() {
        return timeZone;
    }

    public void setTimeZone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    public TimeZone timeZone;

    public D4shTimezone(TimeZone timeZone) {
        this.timeZone = timeZone;
    }

    /**
     * Index letter for the zone. It uses the app-language name that getDisplayName() returns.
     * Returns null when that name is null.
     */
    public String getIndex() {
        if (getDisplayName() == null) {
            return null;
        }
        // Digits, symbols and CJK ideographs are neither lower- nor upper-case letters, so they go
        // to getHeadByString; a name starting with "e" yields "E".
        if (!Character.isLowerCase(getDisplayName().charAt(0))
                && !Character.isUpperCase(getDisplayName().charAt(0))) {
            return getHeadByString(getDisplayName(), true, null);
        }
        return String.valueOf(Character.toUpperCase(getDisplayName().charAt(0)));
    }

    /***
     * 获取字符串的首拼
     *
     * @param src
     * @param isCapital
     *            是否大写
     * @param separator
     *            分隔符
     * @return String
     */
    public static String getHeadByString(String src, boolean isCapital, String separator) {
        // Only src's first character is used, so src must be non-empty. A null separator keeps the
        // first reading's letter; with "," and a character whose two readings start with z and c,
        // the result is "Z,C".
        char[] srcChar = src.toCharArray();
        char[] srcStrArray = getHeadByChar(srcChar[0], isCapital);
        StringBuffer buffer = new StringBuffer();
        if (separator != null) {
            int idx = 1;
            for (char cur : srcStrArray) {
                buffer.append(cur);
                if (idx != srcStrArray.length) {
                    buffer.append(separator);
                }
                idx++;
            }
        } else {
            buffer.append(srcStrArray[0]);
        }
        return buffer.toString();
    }

    /***
     * 获取字符的首拼
     *
     * @param src
     * @param isCapital
     *            是否大写
     * @return char[]
     */
    public static char[] getHeadByChar(char src, boolean isCapital) {
        // 如果不是汉字
        if (src <= 128) {
            // Codes up to and including 128 come back unchanged, so ASCII characters are not
            // converted.
            return new char[] { src };
        }
        // 获取所有拼音
        String[] pinyingStr = PinyinHelper.toHanyuPinyinStringArray(src);
        // pinyin4j returns null when it has no reading, and the character itself is used instead.
        if (pinyingStr == null) {
            return new char[] { src };
        }

        // 创建返回对象
        char[] uperComstr = new char[pinyingStr.length];

        int i = 0;
        for (String pinyin : pinyingStr) {
            char headChar = pinyin.charAt(0);

            if (isCapital)
                uperComstr[i] = Character.toUpperCase(headChar);
            else
                uperComstr[i] = headChar;
            i++;
        }
        return uperComstr;
    }

    public String getDisplayName() {
        // timeZone must be non-null here; the locale comes from the app context, so the text
        // changes with the app language.
        return timeZone.getDisplayName(DeviceUtils.getLanguageLocale(CommonUtils.getAppContext()));
    }

    public String getShortTime() {
      return timeZone.getDisplayName(false, TimeZone.SHORT, DeviceUtils.getLanguageLocale(CommonUtils.getAppContext()));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof D4shTimezone)) return false;
        D4shTimezone that = (D4shTimezone) o;
        return Objects.equals(getDisplayName(), that.getDisplayName()) &&
                Objects.equals(getShortTime(), that.getShortTime());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getDisplayName(), getShortTime());
    }
}
