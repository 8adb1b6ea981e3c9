package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Posted on the EventBus to close the camera search page.
 */
public class KillSearchCameraMsg {
}
