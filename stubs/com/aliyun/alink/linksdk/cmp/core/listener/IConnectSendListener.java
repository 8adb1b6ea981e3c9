// Stands in for com.aliyun.alink.linksdk.cmp.core.listener.IConnectSendListener (Aliyun IoT LinkKit).
package com.aliyun.alink.linksdk.cmp.core.listener;

import com.aliyun.alink.linksdk.cmp.core.base.ARequest;
import com.aliyun.alink.linksdk.cmp.core.base.AResponse;
import com.aliyun.alink.linksdk.tools.AError;

public interface IConnectSendListener {
    void onResponse(ARequest aRequest, AResponse aResponse);

    void onFailure(ARequest aRequest, AError aError);
}
