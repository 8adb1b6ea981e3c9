package com.tordavia.android.activities.virtual.mode;

/**
 * EventBus message asking the open demo (virtual) screens of one device type to close, e.g. once
 * a real device of that type is in use.
 */
public class CloseVirtualActivityMsg {
    private final int deviceType;

    public CloseVirtualActivityMsg(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
