package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Posted on the EventBus when binding a device has ended: the pages of the binding flow close and
 * the home page of the device (deviceType, deviceId) reloads.
 */
public class T3BindResultEvent {

    private int deviceType;
    private long deviceId;

    public T3BindResultEvent() {
    }

    public T3BindResultEvent(int deviceType, long deviceId) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
