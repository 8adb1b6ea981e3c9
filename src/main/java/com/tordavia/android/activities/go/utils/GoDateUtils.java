package com.tordavia.android.activities.go.utils;

/**
 * Time values in the form the Go device takes them.
 */
public class GoDateUtils {

    /**
     * Seconds since 1970-01-01 UTC, as sent in the time-sync command.
     */
    public static int getCurrentSeconds() {
        return (int) (System.currentTimeMillis() / 1000);
    }
}
