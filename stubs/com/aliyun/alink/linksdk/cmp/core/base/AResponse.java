// Stands in for com.aliyun.alink.linksdk.cmp.core.base.AResponse (Aliyun IoT LinkKit): the answer
// to a request; an MQTT publish is answered with no data.
package com.aliyun.alink.linksdk.cmp.core.base;

public class AResponse {
}
