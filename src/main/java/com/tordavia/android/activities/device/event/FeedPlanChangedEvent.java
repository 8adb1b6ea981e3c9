package com.tordavia.android.activities.device.event;

/**
 * Posted when a feeding plan was changed, so the screens showing it reload. Without a device,
 * every screen showing a plan reloads.
 */
public class FeedPlanChangedEvent {
    private long deviceId;
    private int type;

    public FeedPlanChangedEvent() {
    }

    public FeedPlanChangedEvent(long deviceId, int type) {
        this.deviceId = deviceId;
        this.type = type;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public int getType() {
        return type;
    }
}
