package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

/**
 * Posted on the EventBus when the surplus-grain control screen opens, so the tips pointing to it
 * are refreshed.
 */
public class RefreshD4shSurplusControlTips {
}
