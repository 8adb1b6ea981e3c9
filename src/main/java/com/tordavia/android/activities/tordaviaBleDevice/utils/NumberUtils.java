/*
 * Number-to-text helpers: trimming trailing zeros and rounding to one decimal place as a string or
 * as a double.
 */
package com.tordavia.android.activities.tordaviaBleDevice.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberUtils {
    public static String replace(String str){
        // Only acts when a dot appears after the first character, so "100" and ".50" pass through
        // unchanged. For example, "12.500" becomes "12.5" and "3.00" becomes "3." and then "3".
        if(str != null && str.indexOf(".") > 0){
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    public static String roundToDecimalString(BigDecimal value) {
        DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance(
                Locale.US);
        // Locale.US fixes the dot separator, and the pattern always shows one decimal.
        // DecimalFormat rounds HALF_EVEN by default, so 2.25 gives "2.2".
        df.applyPattern("#0.0");
        return df.format(value);
    }

    public static double roundToDecimal(double value) {
        BigDecimal bd = BigDecimal.valueOf(value);
        // HALF_UP on the decimal form from valueOf, so 2.25 gives 2.3, unlike
        // roundToDecimalString.
        bd = bd.setScale(1, RoundingMode.HALF_UP);
        return bd.doubleValue();
    }
}
