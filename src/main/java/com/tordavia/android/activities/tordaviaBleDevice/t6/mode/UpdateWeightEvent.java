package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

/**
 * Posted on EventBus after the litter weight was reset or calibrated, so the weight shown reloads.
 */
public class UpdateWeightEvent {
}
