// Stands in for com.github.sunnysuperman.commons.utils: dotted version compare.
package com.github.sunnysuperman.commons.utils;

public class VersionUtil {
    /** Compares part by part as numbers ("1.300" is above "1.29"); missing parts count as 0. */
    private static int compare(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("\\D.*$", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    public static boolean isGreaterThanOrEqual(String v1, String v2) {
        return compare(v1, v2) >= 0;
    }
}
