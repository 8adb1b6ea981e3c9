// Stands in for com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener (Aliyun IoT
// LinkKit).
package com.aliyun.alink.linksdk.cmp.core.listener;

import com.aliyun.alink.linksdk.tools.AError;

public interface IConnectSubscribeListener {
    void onSuccess();

    void onFailure(AError error);
}
