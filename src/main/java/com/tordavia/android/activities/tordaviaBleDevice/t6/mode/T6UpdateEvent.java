package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

/**
 * Posted on EventBus (T6DataUtils.notifyT6Update) when the stored record of a T5/T6 changed;
 * type says what changed.
 */
public class T6UpdateEvent {
    private long deviceId;
    private int type;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
