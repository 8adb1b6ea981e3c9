/*
 * Represents one device in a user's cloud-service list, with its type, id, name, expiry,
 * subscription mode and package name, as public fields with getters and setters.
 */
package com.tordavia.android.activities.cloudservice.mode;

public class MineSupportCsDevice {
    public int deviceType;
    /**
     * deviceId is a long, so ids above Integer.MAX_VALUE fit, unlike the int deviceType.
     */
    public long deviceId;
    public String deviceName;
    public String workIndate;
    public int subscribe;
    public String packageName;

    public String getPackageName() {
        // Only packageName gets null-to-"" handling; getDeviceName and getWorkIndate may return
        // null.
        return packageName == null ? "" : packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getWorkIndate() {
        return workIndate;
    }

    public void setWorkIndate(String workIndate) {
        this.workIndate = workIndate;
    }

    @Override
    public String toString() {
        // Leaves out subscribe and packageName; a null name prints inside the quotes, e.g.
        // deviceName='null'.
        return "MineSupportCsDevice{" +
                "deviceType=" + deviceType +
                ", deviceId=" + deviceId +
                ", deviceName='" + deviceName + '\'' +
                ", workIndate='" + workIndate + '\'' +
                '}';
    }
}
