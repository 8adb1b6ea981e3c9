package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

/**
 * Posted on EventBus when the cleaning records changed, so the consumables screens reload the last one.
 */
public class RefreshRecord {
}
