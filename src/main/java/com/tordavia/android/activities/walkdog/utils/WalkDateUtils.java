/*
 * Converts between wall-clock milliseconds and a device timeline measured from a fixed base
 * instant, 2000-01-01 00:00 UTC. Offsets can be turned into formatted timestamps, and the current
 * time into whole seconds since the base.
 */
package com.tordavia.android.activities.walkdog.utils;

import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WalkDateUtils {

    public static final String BASE_TIMELINE_NEW = "2000-01-01T00:00:00.000+0000";

    /**
     * Parses the base string on each call; returns 0 if parsing fails.
     */
    public static long getDeviceBaseTime() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            Date baseDate = sdf.parse(BASE_TIMELINE_NEW);
            return baseDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * time is a millisecond offset from the base. The result uses the same pattern, including zone
     * offset, as the base string.
     */
    public static String getDeviceTimeStamp(long time) {
        return DateUtil.long2str(getDeviceBaseTime() + time, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    }

    /**
     * Whole seconds from the base to now; an int holds this until about 2068. Returns 0 if parsing
     * fails.
     */
    public static int getCurrentSeconds() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        int seconds = 0;
        try {
            Date baseDate = sdf.parse(BASE_TIMELINE_NEW);
            Date currenteDate = sdf.parse(sdf.format(new Date()));
            seconds = (int) ((currenteDate.getTime() - baseDate.getTime()) / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogcatStorageHelper.addLog("write device time ： " + seconds);
        TordaviaLog.d("write device time ： " + seconds);
        return seconds;
    }

}
