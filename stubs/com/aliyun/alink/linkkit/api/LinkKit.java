// Stands in for com.aliyun.alink.linkkit.api.LinkKit (Aliyun IoT LinkKit). No IoT cloud is reached:
// init with a complete device triple connects at once, subscriptions are kept, a publish is
// accepted while connected and is pushed back to the listeners when its topic is subscribed.
// Nothing else ever arrives. Results come on the kit's callback thread.
package com.aliyun.alink.linkkit.api;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.alink.dm.api.DeviceInfo;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttPublishRequest;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.AResponse;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSendListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class LinkKit {
    private static final String CONNECT_ID = "LINK_PERSISTENT";
    private static final LinkKit INSTANCE = new LinkKit();

    private final List<IConnectNotifyListener> mListeners = new CopyOnWriteArrayList<>();
    private final Set<String> mTopics = new CopyOnWriteArraySet<>();
    private final ExecutorService mCallbacks = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "LinkKit-callback");
        t.setDaemon(true);
        return t;
    });
    private volatile ConnectState mState = ConnectState.DISCONNECTED;

    public static LinkKit getInstance() {
        return INSTANCE;
    }

    public void registerOnPushListener(IConnectNotifyListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterOnPushListener(IConnectNotifyListener listener) {
        mListeners.remove(listener);
    }

    public void init(Context context, LinkKitInitParams params, ILinkKitConnectListener listener) {
        mCallbacks.execute(() -> {
            DeviceInfo info = params == null ? null : params.deviceInfo;
            if (info == null || TextUtils.isEmpty(info.productKey) || TextUtils.isEmpty(info.deviceName)
                    || TextUtils.isEmpty(info.deviceSecret)) {
                setState(ConnectState.CONNECTFAIL);
                listener.onError(new AError(-1, "device productKey, deviceName and deviceSecret are required"));
                return;
            }
            if (mState == ConnectState.CONNECTED) {
                listener.onError(new AError(-2, "already initialised"));
                return;
            }
            setState(ConnectState.CONNECTING);
            setState(ConnectState.CONNECTED);
            listener.onInitDone(null);
        });
    }

    public void deinit() {
        mCallbacks.execute(() -> {
            mTopics.clear();
            if (mState != ConnectState.DISCONNECTED) {
                setState(ConnectState.DISCONNECTED);
            }
        });
    }

    public void subscribe(MqttSubscribeRequest request, IConnectSubscribeListener listener) {
        mCallbacks.execute(() -> {
            if (mState != ConnectState.CONNECTED) {
                listener.onFailure(new AError(-3, "not connected"));
                return;
            }
            if (request.isSubscribe) {
                mTopics.add(request.topic);
            } else {
                mTopics.remove(request.topic);
            }
            listener.onSuccess();
        });
    }

    public void publish(MqttPublishRequest request, IConnectSendListener listener) {
        mCallbacks.execute(() -> {
            if (mState != ConnectState.CONNECTED) {
                listener.onFailure(request, new AError(-3, "not connected"));
                return;
            }
            Object payload = request.payloadObj;
            byte[] bytes = payload instanceof byte[] ? (byte[]) payload
                    : String.valueOf(payload).getBytes(StandardCharsets.UTF_8);
            listener.onResponse(request, new AResponse());
            if (mTopics.contains(request.topic)) {
                for (IConnectNotifyListener l : mListeners) {
                    if (l.shouldHandle(CONNECT_ID, request.topic)) {
                        l.onNotify(CONNECT_ID, request.topic, new AMessage(bytes));
                    }
                }
            }
        });
    }

    private void setState(ConnectState state) {
        mState = state;
        for (IConnectNotifyListener l : mListeners) {
            l.onConnectStateChange(CONNECT_ID, state);
        }
    }
}
