// Stands in for com.aliyun.alink.linksdk.cmp.core.base.ConnectState (Aliyun IoT LinkKit).
package com.aliyun.alink.linksdk.cmp.core.base;

public enum ConnectState {
    CONNECTING, CONNECTED, CONNECTFAIL, DISCONNECTED
}
