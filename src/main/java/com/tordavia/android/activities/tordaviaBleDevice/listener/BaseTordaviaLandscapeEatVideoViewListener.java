package com.tordavia.android.activities.tordaviaBleDevice.listener;

import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDayItem;

/**
 * Taps on the eating records of the landscape player: an eating video (its record, the cloud
 * subscription length, start time, icon, title and time), or the before/after comparison image.
 */
public interface BaseTordaviaLandscapeEatVideoViewListener {

    void onEatVideoClick(D4shDayItem item, String subscriptionDuration, Long startTime, int iconResId, String title,
                         String timeString, long timeMillis);

    void onEatCompareImageClick(D4shDayItem item, String title, String timeString);
}
