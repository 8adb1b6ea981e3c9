// Stands in for com.aliyun.alink.linkkit.api.LinkKitInitParams (Aliyun IoT LinkKit): what init needs.
package com.aliyun.alink.linkkit.api;

import com.aliyun.alink.dm.api.DeviceInfo;
import com.aliyun.alink.dm.api.IoTApiClientConfig;

import java.util.Map;

public class LinkKitInitParams {
    public DeviceInfo deviceInfo;
    public IoTApiClientConfig connectConfig;
    public Map<String, String> propertyValues;
    public IoTMqttClientConfig mqttClientConfig;
    public IoTDMConfig ioTDMConfig;
}
