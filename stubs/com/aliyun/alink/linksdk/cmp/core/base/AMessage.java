// Stands in for com.aliyun.alink.linksdk.cmp.core.base.AMessage (Aliyun IoT LinkKit): a pushed
// message; an MQTT payload arrives as byte[].
package com.aliyun.alink.linksdk.cmp.core.base;

public class AMessage {
    private final Object data;

    public AMessage(Object data) {
        this.data = data;
    }

    public Object getData() {
        return data;
    }
}
