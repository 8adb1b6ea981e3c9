// Stands in for com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest (Aliyun IoT
// LinkKit): subscribes to, or with isSubscribe false unsubscribes from, a topic.
package com.aliyun.alink.linksdk.cmp.connect.channel;

import com.aliyun.alink.linksdk.cmp.core.base.ARequest;

public class MqttSubscribeRequest extends ARequest {
    public String topic;
    public boolean isSubscribe;
    public int qos;
}
