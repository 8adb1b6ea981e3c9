/*
 * Serializable record of a device and its package. Most String fields turn null into "" in their
 * getters. The device type does this in its setter instead, so its getter can still return null
 * when the setter was never called. Numeric fields read as 0 when unset.
 */
package com.tordavia.android.activities.card.mode;

import java.io.Serializable;

public class ExchangeInfo implements Serializable {
    public String deviceName;
    public long deviceId;
    public String deviceType;
    public String packageName;
    public long packageExpirationTime;
    public int subscribe;

    public String getDeviceName() {
        return deviceName==null?"":deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getPackageName() {
        return packageName==null?"":packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getPackageExpirationTime() {
        return packageExpirationTime;
    }

    public void setPackageExpirationTime(long packageExpirationTime) {
        this.packageExpirationTime = packageExpirationTime;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Null becomes "" only when stored here; a field left unset still reads as null.
     */
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType==null?"":deviceType;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
    public int getSubscribe() {
        return subscribe;
    }

    public void setSubscribe(int subscribe) {
        this.subscribe = subscribe;
    }
}
