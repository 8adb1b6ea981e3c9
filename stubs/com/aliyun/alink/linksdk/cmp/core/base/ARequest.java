// Stands in for com.aliyun.alink.linksdk.cmp.core.base.ARequest (Aliyun IoT LinkKit): a request on
// a connection.
package com.aliyun.alink.linksdk.cmp.core.base;

public class ARequest {
}
