// Stands in for com.aliyun.alink.linkkit.api.IoTMqttClientConfig (Aliyun IoT LinkKit): MQTT channel
// settings of a device.
package com.aliyun.alink.linkkit.api;

public class IoTMqttClientConfig {
    public final String productKey;
    public final String deviceName;
    public final String deviceSecret;
    public boolean receiveOfflineMsg;
    public String channelHost;

    public IoTMqttClientConfig(String productKey, String deviceName, String deviceSecret) {
        this.productKey = productKey;
        this.deviceName = deviceName;
        this.deviceSecret = deviceSecret;
    }
}
