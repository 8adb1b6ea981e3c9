package com.tordavia.android.activities.cloudservice.mode;

/**
 * Posted on EventBus when the cloud service of a device type changed (bought, renewed), so its
 * screens reload the service state.
 */
public class CloudServiceUpdateMsg {
    private final int deviceType;

    public CloudServiceUpdateMsg(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
