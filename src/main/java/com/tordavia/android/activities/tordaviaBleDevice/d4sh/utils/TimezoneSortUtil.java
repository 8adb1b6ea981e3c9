/*
 * Orders D4shTimezone items by the first character of their index string.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shTimezone;

import java.util.Comparator;

public class TimezoneSortUtil implements Comparator<D4shTimezone> {
    @Override
    public int compare(D4shTimezone t1, D4shTimezone t2) {
        if ((t1 == null || t1.getIndex() == null || t1.getIndex().length() < 1) && (t2 == null || t2.getIndex() == null || t2.getIndex().length() < 1)) {
            return 0;
        } else if (t1 == null || t1.getIndex() == null || t1.getIndex().length() < 1) {
            return -1;
        } else if (t2 == null || t2.getIndex() == null || t2.getIndex().length() < 1) {
            return 1;
        }
        String s1 = t1.getIndex().substring(0, 1);
        String s2 = t2.getIndex().substring(0, 1);
        return s1.compareTo(s2);
    }
}
