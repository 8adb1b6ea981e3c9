// Stands in for com.aliyun.alink.dm.api.DeviceInfo (Aliyun IoT LinkKit): the device triple.
package com.aliyun.alink.dm.api;

public class DeviceInfo {
    public String productKey;
    public String deviceName;
    public String deviceSecret;
}
