package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

/**
 * Posted on the EventBus after the free-trial tip was closed, so the home screen redraws it.
 */
public class D4shTipStateUpdate {
}
