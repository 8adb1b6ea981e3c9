/*
 * Holds one plan entry for a device: its id, type, name and image URL, the plan's service id and
 * type, and its start and expiry as long values. It is Serializable, like DeviceServiceInfo, which
 * holds these entries in its plan list.
 */
package com.tordavia.android.activities.cloudservice.mode;

import java.io.Serializable;

/**
 * deviceId : 设备id
 * deviceType : 设备类型
 * serviceId : 套餐id
 * serviceType : 订阅方式
 * workTime : 生效时间
 * workIndate : 效期
 * deviceName : 设备名称
 * deviceUrl
 */
public class PlanInfo implements Serializable {
    public long deviceId;
    public String deviceType;
    public int serviceId;
    public int serviceType;
    /**
     * Unlike CloudProduct, start and expiry are longs here rather than strings; no unit or
     * conversion is applied in this class.
     */
    public long workTime;
    public long workIndate;
    public String deviceName;
    public String deviceUrl;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        // String getters return "" for null, so callers need no null check, though the public
        // fields themselves can still hold null.
        return deviceType == null ? "" : deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getServiceType() {
        return serviceType;
    }

    public void setServiceType(int serviceType) {
        this.serviceType = serviceType;
    }

    public long getWorkTime() {
        return workTime;
    }

    public void setWorkTime(long workTime) {
        this.workTime = workTime;
    }

    public long getWorkIndate() {
        return workIndate;
    }

    public void setWorkIndate(long workIndate) {
        this.workIndate = workIndate;
    }

    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceUrl() {
        return deviceUrl == null ? "" : deviceUrl;
    }

    public void setDeviceUrl(String deviceUrl) {
        this.deviceUrl = deviceUrl;
    }
}
