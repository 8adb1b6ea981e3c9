package com.tordavia.android.activities.cloudservice.mode;

/**
 * A device type that supports the cloud service, with the page (label url) that presents it.
 */
public class SupportCsDevice {
    public int deviceType;
    public String url;

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
