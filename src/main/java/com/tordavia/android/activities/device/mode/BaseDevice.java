/*
 * Identifies a device by id, type and name. Two BaseDevice objects are equal when both id and type
 * match, and the name plays no part in equality.
 */
package com.tordavia.android.activities.device.mode;

import androidx.annotation.Nullable;

public class BaseDevice {
    public Long deviceId;
    public int type;
    public String deviceName;

    public BaseDevice(long deviceId, int type, String deviceName) {
        this.deviceId = deviceId;
        this.type = type;
        this.deviceName = deviceName;
    }

    /**
     * Null or any non-BaseDevice object fails the instanceof test and returns false. The ids are
     * compared as primitive longs. For example, id 5 with type 9 equals id 5 with type 9 under a
     * different name, but not id 5 with type 11.
     */
    @Override
    public boolean equals(@Nullable Object obj) {//判断object是否是BaseDevice,一般判断是不是同个deviceId,不同则为不同的设备
        if (!(obj instanceof BaseDevice)) {
            return false;
        } else {
            BaseDevice otherDevice = (BaseDevice) obj;
            return otherDevice.getDeviceId() == deviceId.longValue() && otherDevice.getType() == type;
        }
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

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
