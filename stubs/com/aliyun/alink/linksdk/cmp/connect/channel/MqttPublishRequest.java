// Stands in for com.aliyun.alink.linksdk.cmp.connect.channel.MqttPublishRequest (Aliyun IoT LinkKit).
package com.aliyun.alink.linksdk.cmp.connect.channel;

import com.aliyun.alink.linksdk.cmp.core.base.ARequest;

public class MqttPublishRequest extends ARequest {
    public String topic;
    public int qos;
    /** A String is sent as its UTF-8 bytes, a byte[] as it is. */
    public Object payloadObj;

    @Override
    public String toString() {
        return "MqttPublishRequest{topic=" + topic + ", qos=" + qos + "}";
    }
}
