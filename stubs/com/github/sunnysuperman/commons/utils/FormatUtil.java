// Stands in for com.github.sunnysuperman.commons.utils: lenient number parsing.
package com.github.sunnysuperman.commons.utils;

public class FormatUtil {
    /** A number or numeric text as Integer (fractions cut off); null for null or non-numbers. */
    public static Integer parseInteger(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return null;
        }
        String s = value.toString().trim();
        try {
            return Integer.valueOf(s);
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }
}
