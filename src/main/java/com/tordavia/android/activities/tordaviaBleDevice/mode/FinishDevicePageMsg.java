package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Posted on the EventBus to close the open pages of a device, e.g. after it was unbound or bound
 * again. deviceType names the device type the pages belong to.
 */
public class FinishDevicePageMsg {

    private int deviceType;

    public FinishDevicePageMsg() {
    }

    public FinishDevicePageMsg(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
