// Stands in for com.aliyun.alink.dm.api.IoTApiClientConfig (Aliyun IoT LinkKit): API channel
// settings; the app keeps the defaults.
package com.aliyun.alink.dm.api;

public class IoTApiClientConfig {
}
