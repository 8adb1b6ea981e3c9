package com.tordavia.android.activities.feed.mode;

/**
 * Posted when a feeder's settings no longer need its state polled; the home screen of that device
 * stops updating it.
 */
public class StopUpdateStateEvent {

    private long deviceId;

    public StopUpdateStateEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
