package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

/**
 * Posted on the EventBus when the surplus grain control screen opens, so the home screen stops
 * showing its tip.
 */
public class RefreshD3SurplusControlTips {
}
