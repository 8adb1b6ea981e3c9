// Stands in for com.aliyun.alink.linkkit.api.IoTDMConfig (Aliyun IoT LinkKit): device model options.
package com.aliyun.alink.linkkit.api;

public class IoTDMConfig {
    public boolean enableThingModel = true;
    public boolean enableGateway;
    public boolean enableLogPush;
}
