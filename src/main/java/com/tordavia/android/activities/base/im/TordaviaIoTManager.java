/*
 * Keeps one app-wide MQTT connection through the Link Kit SDK and uses it to carry chat messages
 * in both directions. start() takes device credentials from shared preferences or fetches them
 * from the server. init() then connects and subscribes to the device's downstream topic, and
 * onNotify() parses each pushed JSON envelope and hands it to handleMessage(), which either
 * broadcasts it locally or starts SpawningService. Outgoing messages are saved as ChatMsg rows
 * first, then published on a worker thread, and the publish callbacks update each row's status by
 * sequence id. mState is the shared guard that start(), retry() and init() read to avoid
 * reconnecting, and it is written only by the SDK state callback and stop().
 */
package com.tordavia.android.activities.base.im;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aliyun.alink.dm.api.DeviceInfo;
import com.aliyun.alink.dm.api.IoTApiClientConfig;
import com.aliyun.alink.linkkit.api.ILinkKitConnectListener;
import com.aliyun.alink.linkkit.api.IoTDMConfig;
import com.aliyun.alink.linkkit.api.IoTMqttClientConfig;
import com.aliyun.alink.linkkit.api.LinkKit;
import com.aliyun.alink.linkkit.api.LinkKitInitParams;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttPublishRequest;
import com.aliyun.alink.linksdk.cmp.connect.channel.MqttSubscribeRequest;
import com.aliyun.alink.linksdk.cmp.core.base.AMessage;
import com.aliyun.alink.linksdk.cmp.core.base.ARequest;
import com.aliyun.alink.linksdk.cmp.core.base.AResponse;
import com.aliyun.alink.linksdk.cmp.core.base.ConnectState;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectNotifyListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSendListener;
import com.aliyun.alink.linksdk.cmp.core.listener.IConnectSubscribeListener;
import com.aliyun.alink.linksdk.tools.AError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;
import com.tordavia.android.activities.appwidget.provider.FeederAppWidgetProvider;
import com.tordavia.android.activities.appwidget.provider.ToiletAppWidgetProvider;
import com.tordavia.android.activities.base.im.model.IoTMessage;
import com.tordavia.android.activities.base.im.model.NewMessage;
import com.tordavia.android.activities.chat.SpawningService;
import com.tordavia.android.activities.chat.pim.EmotionMessage;
import com.tordavia.android.activities.chat.pim.ImgMessage;
import com.tordavia.android.activities.chat.pim.TextMessage;
import com.tordavia.android.activities.home.mode.IOTDeviceInfo;
import com.tordavia.android.activities.home.mode.IoTChatUser;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.model.PayloadTemp;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.pimsdk.packet.Message;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Acts as the SDK push listener, so pushed messages and connection state changes arrive here; it
 * is registered in init() and unregistered in stop().
 */
public class TordaviaIoTManager implements IConnectNotifyListener {
    public static final String TAG = "app_iot";
    /**
     * Null until the SDK first reports a state; start() and init() treat null as not connected, so
     * the first start() proceeds.
     */
    public ConnectState mState;
    /**
     * Shared-preferences key for the device credentials JSON; written after a successful fetch and
     * removed on logout.
     */
    public static final String SP_IOT_INFO = "SP_IOT_INFO";
    /**
     * Shared-preferences key for the cached whitelist JSON, which the constructor reads before the
     * network refresh returns.
     */
    public static final String SP_IOT_CHAT_WHITE_LIST = "SP_IOT_CHAT_WHITE_LIST";
    /**
     * Null until either the cache or a server response provides a list; checkUserInPrivateChatList
     * returns false for non-guild ids while it is null.
     */
    public IoTChatUser mIoTChatUser;

    /**
     * Set by init() before its state check, so sendMessage builds publish topics from the latest
     * credentials even when init() returns early.
     */
    public IOTDeviceInfo mDeviceInfo;
    /**
     * volatile so the double-checked locking in getInstance() never hands out a partly constructed
     * instance.
     */
    public volatile static TordaviaIoTManager INSTANCE;

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each building an instance.
     */
    public static TordaviaIoTManager getInstance() {
        if (INSTANCE == null) {
            synchronized (TordaviaIoTManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new TordaviaIoTManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Restores the cached whitelist first so checks work at once, then starts an async refresh
     * that replaces both the field and the cache when it succeeds.
     */
    public TordaviaIoTManager() {
        String content = CommonUtils.getSysMap(CommonUtils.getAppContext(), SP_IOT_CHAT_WHITE_LIST, null);
        if (!TextUtils.isEmpty(content)) {
            mIoTChatUser = new Gson().fromJson(content, IoTChatUser.class);
        }
        getIoTChatWhiteList();
    }


    /**
     * Does nothing while connecting or connected. With cached credentials it connects immediately.
     * Otherwise it asks the server, whose callback calls init() or retry().
     */
    public void start() {
        LogcatStorageHelper.addLog("IoT start");
        if (mState == ConnectState.CONNECTED || mState == ConnectState.CONNECTING) {
            return;
        }
        String iotInfo = CommonUtils.getSysMap(CommonUtils.getAppContext(), SP_IOT_INFO, null);
        LogcatStorageHelper.addLog("IoT iotInfo: " + iotInfo);
        if (!TextUtils.isEmpty(iotInfo)) {
            IOTDeviceInfo info = new Gson().fromJson(iotInfo, IOTDeviceInfo.class);
            init(info);
        } else {
            getIotDeviceInfo();
        }
    }

    /**
     * Detaches the listener before deinit so no further pushes reach this object. Setting
     * DISCONNECTED here matters because start() and retry() would otherwise be blocked by a stale
     * CONNECTED.
     */
    public void stop() {
        LogcatStorageHelper.addLog("IoT stop");
        LinkKit.getInstance().unRegisterOnPushListener(this);
        LinkKit.getInstance().deinit();
        mState = ConnectState.DISCONNECTED;
    }

    /**
     * Clears the cached credentials after stopping, so the next start() must fetch them from the
     * server again.
     */
    public void logout() {
        LogcatStorageHelper.addLog("IoT logout");
        stop();
        CommonUtils.removeSysMap(CommonUtils.getAppContext(),
                SP_IOT_INFO);
        refreshAppWidget();
    }
    /**
     * Sends explicit broadcasts to both widget providers with status "loginOut"; each provider
     * gets its own action string.
     */
    public void refreshAppWidget() {
        Context appContext = CommonUtils.getAppContext();
        Intent appWidgetIntent = new Intent(appContext, ToiletAppWidgetProvider.class);
        appWidgetIntent.putExtra("com.tordavia.android.EXTRA_APP_WIDGET_STATUS", "loginOut");
        appWidgetIntent.setAction("android.appwidget.action.APPWIDGET_LARGE_CHECK_DEVICE_IS_AVAILABLE");
        appContext.sendBroadcast(appWidgetIntent);

        Intent feederAppWidgetIntent = new Intent(appContext, FeederAppWidgetProvider.class);
        feederAppWidgetIntent.putExtra("com.tordavia.android.EXTRA_APP_WIDGET_STATUS", "loginOut");
        feederAppWidgetIntent.setAction("android.appwidget.action.APPWIDGET_CHECK_DEVICE_IS_AVAILABLE");
        appContext.sendBroadcast(feederAppWidgetIntent);
    }

    /**
     * Only CONNECTED counts; a connection still in CONNECTING returns false.
     */
    public boolean isLogined() {
        return mState == ConnectState.CONNECTED;
    }

    /**
     * Returns true when CommonUtils.isTordaviaGuild accepts either id; this check runs before the
     * null checks. Otherwise returns true only if the whitelist holds either id as an integer.
     * Example: ids "12" and "40" with list [40] give true on the first entry; an empty list
     * returns false without parsing either id.
     */
    public boolean checkUserInPrivateChatList(String currentUserId, String from) {
        LogcatStorageHelper.addLog("IoT checkUserInPrivateChatList from: " + currentUserId + ", to: " + from);
        if (CommonUtils.isTordaviaGuild(currentUserId) || CommonUtils.isTordaviaGuild(from)) {
            return true;
        }
        if (mIoTChatUser == null || currentUserId == null || from == null) {
            return false;
        }
        try {
            for (int userId : mIoTChatUser.getUserIds()) {
                // Ids are parsed inside the loop, so a non-numeric id throws only when the list
                // has at least one entry, and the catch then yields false.
                if (userId == Integer.valueOf(currentUserId) || userId == Integer.valueOf(from)) {
                    return true;
                }
            }
        } catch (NumberFormatException e) {
            // non-numeric ids are treated as not in the list
        }
        return false;
    }

    /**
     * Runs for every downstream message, since shouldHandle accepts all topics. The catch covers
     * the work in handleMessage too, so any failure there is logged as a parse failure and the
     * message is dropped.
     */
    @Override
    public void onNotify(String connectId, String topic, AMessage aMessage) {
        byte[] data = (byte[]) aMessage.getData();
        String json = new String(data);
        TordaviaLog.d(TAG, "received new msg: " + json);
        LogcatStorageHelper.addLog("IoT received new msg: " + json);
        if (!TextUtils.isEmpty(json)) {
            try {
                // Date fields in the envelope must use this pattern; any other format throws and
                // lands in the catch below.
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS Z").create();
                handleMessage(gson.fromJson(json, IoTMessage.class).getPayload());
            } catch (Exception e) {
                TordaviaLog.e(TAG, "onNotify 消息解析失败" + e.getMessage());
                LogcatStorageHelper.addLog("IoT onNotify 消息解析失败" + e.getMessage());
            }
        }
    }

    @Override
    public boolean shouldHandle(String connectId, String topic) {
        TordaviaLog.d(TAG, " shouldHandle: connectId = " + connectId + " topic = " + topic);
        LogcatStorageHelper.addLog("IoT shouldHandle");
        return true;
    }

    /**
     * The SDK reports state changes here; together with stop(), this is the only writer of mState.
     */
    @Override
    public void onConnectStateChange(String connectId, ConnectState connectState) {
        TordaviaLog.d(TAG, " onConnectStateChange: s = " + connectId + " connectState: connectState = " + connectState);
        LogcatStorageHelper.addLog("IoT  onConnectStateChange: s = " + connectId + " connectState: connectState = " + connectState);
        mState = connectState;
    }

    /**
     * Turns an incoming message into a ChatMsgTemp seen from the local side: from is the current
     * user and to is the sender's converted id. Messages for "d.m." ids go out as a local
     * broadcast. All others pass a duplicate check and then go to SpawningService.
     */
    public final void handleMessage(NewMessage message) {
        final ChatMsgTemp chatMsgTemp = new ChatMsgTemp();
        chatMsgTemp.setType(1);
        chatMsgTemp.setStatus(0);
        chatMsgTemp.setFrom(CommonUtils.getCurrentUserId());
        String to = ChatUtils.convertJIDtoDatabaseId(message.getFrom().getUsername());

        // The four exact ids are kept as they are. Any other id that contains "system" is folded
        // into "system.api", so all such senders share one conversation. Example:
        // "system.api.notice" becomes "system.api", while "system.api.at" stays unchanged.
        if (to.equals("system.api.favor") || to.equals("system.api.comment") || to.equals("system.api.at") || to.equals("cs")) {
            chatMsgTemp.setTo(to);
        } else if (to.contains("system")) {
            chatMsgTemp.setTo("system.api");
        } else {
            chatMsgTemp.setTo(to);
        }

        // A malformed payload string throws here, and onNotify catches it.
        chatMsgTemp.setPayload(processMessagePayloadFromString(message.getContentAsString()));

        // The numeric timestamp is taken as seconds, matching the seconds that sendMessage puts in
        // outgoing envelopes. Without it, the ISO-8601 time is parsed and milliseconds are divided
        // by 1000. Example: a Date of 5000 ms gives "5".
        if (message.getTimestamp() != 0) {
            chatMsgTemp.setTimestamp(message.getTimestamp() + "");
            chatMsgTemp.setCreatetimeindex(message.getTimestamp());
        } else {
            if (message.getTime() != null) {
                try {
                    Date date = DateUtil.parseISO8601Date(message.getTime());
                    chatMsgTemp.setTimestamp(date.getTime() / 1000 + "");
                    chatMsgTemp.setCreatetimeindex(date.getTime() / 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        // Covers both a message with no time fields and an ISO time that failed to parse, so every
        // message leaves with a timestamp in seconds.
        if (TextUtils.isEmpty(chatMsgTemp.getTimestamp())) {
            chatMsgTemp.setTimestamp(System.currentTimeMillis() / 1000 + "");
            chatMsgTemp.setCreatetimeindex(System.currentTimeMillis() / 1000);
        }

        LogcatStorageHelper.addLog("new msg received: " + new Gson().toJson(chatMsgTemp));

        // For these ids the text after the prefix is sent as the device id, so "d.m.A7" yields
        // "A7". These messages skip the duplicate check and the service.
        if (chatMsgTemp.getTo() != null && chatMsgTemp.getTo().startsWith("d.m.")) {
            Intent intent = new Intent("com.tordavia.android.BROADCAST_MATE_SIP_INFO");
            intent.putExtra("REALM_CHAT_MSG", chatMsgTemp);
            intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", chatMsgTemp.getTo().substring("d.m.".length()));
            LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(intent);
        } else {

            // same type and content at the same time index means the message was already received
            ChatMsg historyMsg = ChatUtils.getChatMsgByCreateTimeindex(to, message.getTimestamp() != 0 ? message.getTimestamp() : System.currentTimeMillis());
            // A stored message counts as a duplicate only if both its payload type and its content
            // match. A different payload at the same time index still passes through.
            if (historyMsg != null
                    && historyMsg.getPayloadType().equals(chatMsgTemp.getPayload().getType())
                    && historyMsg.getPayloadContent().equals(chatMsgTemp.getPayload().getContent())) {
                TordaviaLog.d("this is duplicate msg ");
                TordaviaLog.d("history msg: " + historyMsg.toString());
                LogcatStorageHelper.addLog("this is a duplicate messge, ignore");
                return;
            }

            // The message travels as an intent extra, so ChatMsgTemp must stay Serializable or
            // Parcelable.
            Intent intent = new Intent(CommonUtils.getAppContext(), SpawningService.class);
            intent.putExtra("REALM_CHAT_MSG", chatMsgTemp);
            CommonUtils.getAppContext().startService(intent);
        }
    }

    /**
     * Copies the optional keys type, snapshot, content and payload from a JSON object. Keys that
     * are missing leave their field unset. Object values for content or payload are kept as JSON
     * text; other values are read with getAsString. Example:
     * {"type":"std.text","content":{"t":"hi"}} gives type "std.text" and content {"t":"hi"} as a
     * string. Input that is not a JSON object throws.
     */
    public final PayloadTemp processMessagePayloadFromString(String payloadstring) {
        PayloadTemp payload = new PayloadTemp();

        JsonParser parser = new JsonParser();
        JsonObject json = parser.parse(payloadstring).getAsJsonObject();
        if (json.get("type") != null && json.get("type").getAsString() != null) {
            payload.setType(json.get("type").getAsString());
        }
        if (json.get("snapshot") != null && json.get("snapshot").getAsString() != null) {
            payload.setSnapshot(json.get("snapshot").getAsString());
        }

        if (json.get("content") != null) {
            if (json.get("content").isJsonObject()) {
                payload.setContent(json.get("content").getAsJsonObject().toString());
            } else {
                payload.setContent(json.get("content").getAsString());
            }
        }

        if (json.get("payload") != null) {
            if (json.get("payload").isJsonObject()) {
                payload.setPayload(json.get("payload").getAsJsonObject().toString());
            } else {
                payload.setPayload(json.get("payload").getAsString());
            }

        }


        return payload;
    }

    /**
     * Sends the request only when a session id is stored; without one it returns and schedules no
     * retry. A result with a non-empty device name is cached and passed to init(). An empty result
     * or an HTTP failure goes to retry().
     */
    public final void getIotDeviceInfo() {
        LogcatStorageHelper.addLog("IoT getIotDeviceInfo: ");
        if (!CommonUtils.getSysMap(CommonUtils.getAppContext(),
                "SHARED_SESSION_ID", "").isEmpty()) {
            AsyncHttpUtil.post("user/iotDeviceInfo", new AsyncHttpRespHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    super.onSuccess(statusCode, headers, responseBody);
                    LogcatStorageHelper.addLog("IoT getIotDeviceInfo onSuccess: " + responseResult);
                    // The handler's response text is parsed into HttpResult<IOTDeviceInfo> with
                    // the generic type kept through a TypeToken.
                    HttpResult<IOTDeviceInfo> result = gson.fromJson(responseResult,
                            new TypeToken<HttpResult<IOTDeviceInfo>>() {
                            }.getType());
                    if (result.getResult() != null && !TextUtils.isEmpty(result.getResult().getDeviceName())) {
                        // Cached so the next start() connects without this request.
                        CommonUtils.addSysMap(SP_IOT_INFO, new Gson().toJson(result.getResult()));
                        TordaviaIoTManager.this.init(result.getResult());
                    } else {
                        TordaviaIoTManager.this.retry();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    TordaviaIoTManager.this.retry();
                }
            }, false);
        }
    }

    /**
     * A non-null result replaces both the cached JSON and the field. There is no failure override
     * here, so a failed request keeps the earlier list and is not retried by this class.
     */
    public final void getIoTChatWhiteList() {
        LogcatStorageHelper.addLog("IoT  getIoTChatWhiteList");
        AsyncHttpUtil.post("user/getPrivateChatUser", new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                HttpResult<IoTChatUser> result = gson.fromJson(responseResult,
                        new TypeToken<HttpResult<IoTChatUser>>() {
                        }.getType());
                if (result.getResult() != null) {
                    CommonUtils.addSysMap(SP_IOT_CHAT_WHITE_LIST, new Gson().toJson(result.getResult()));
                    TordaviaIoTManager.this.mIoTChatUser = result.getResult();
                }
            }
        }, false);

    }

    /**
     * Returns at once while connecting or connected. Otherwise it schedules one start() after 3000
     * ms on the calling thread's Looper. The state is checked again when the delay ends, and only
     * CONNECTFAIL or DISCONNECTED trigger start(), so a state still null or reconnected meanwhile
     * does nothing.
     */
    public final void retry() {
        LogcatStorageHelper.addLog("IoT  retry");
        if (mState == ConnectState.CONNECTING || mState == ConnectState.CONNECTED) {
            return;
        }
        new Handler().postDelayed(() -> {
            if (mState == ConnectState.CONNECTFAIL || mState == ConnectState.DISCONNECTED) {
                start();
            }
        }, 3000);
    }

    /**
     * Builds Link Kit init parameters from the product key, device name and secret, registers this
     * listener, and starts the connection. When init finishes, it subscribes to the device's
     * downstream topic. Init errors are only logged here.
     */
    public final void init(IOTDeviceInfo info) {
        this.mDeviceInfo = info;
        if (mState == ConnectState.CONNECTING || mState == ConnectState.CONNECTED) {
            LogcatStorageHelper.addLog("IoT  init return state: " + mState);
            return;
        }
        LogcatStorageHelper.addLog("IoT  init");
        final String productKey = info.getProductKey();
        //设备name类型：String
        final String deviceName = info.getDeviceName();
        //设备secret类型：String
        final String deviceSecret = info.getDeviceSecret();
        //初始化建联参数LinkKitInitParams
        LinkKitInitParams params = new LinkKitInitParams();
        //三元组信息设置
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.productKey = productKey;
        deviceInfo.deviceName = deviceName;
        deviceInfo.deviceSecret = deviceSecret;
        params.deviceInfo = deviceInfo;
        params.connectConfig = new IoTApiClientConfig();
        params.propertyValues = new HashMap<String, String>();
        //初始化设备mqtt通道参数
        IoTMqttClientConfig clientConfig = new IoTMqttClientConfig(productKey, deviceName, deviceSecret);
        //如果需要在离线可以收到消息
        clientConfig.receiveOfflineMsg = false;
        // The MQTT host is built from the product key and the device's region id.
        clientConfig.channelHost = productKey + ".iot-as-mqtt." + mDeviceInfo.getRegionId() + ".aliyuncs.com";
        params.mqttClientConfig = clientConfig;
        IoTDMConfig dmConfig = new IoTDMConfig();
        // The thing model, gateway and log push are all disabled; only the raw MQTT user topics
        // are used.
        dmConfig.enableThingModel = false;
        dmConfig.enableGateway = false;
        dmConfig.enableLogPush = false;
        params.ioTDMConfig = dmConfig;
        //注册下行通道消息回调
        LinkKit.getInstance().registerOnPushListener(this);
        //初始化，建联
        LinkKit.getInstance().init(CommonUtils.getAppContext(), params, new ILinkKitConnectListener() {
            @Override
            public void onError(AError error) {
                TordaviaLog.d(TAG, "onError() called with: error = [" + error.getMsg() + "]");
                LogcatStorageHelper.addLog("IoT onError() called with: error = [" + error.getMsg() + "]");
            }

            @Override
            public void onInitDone(Object data) {
                TordaviaLog.d(TAG, "onInitDone() called with: data = [" + data + "]");
                LogcatStorageHelper.addLog("IoT  onInitDone");
                MqttSubscribeRequest request = new MqttSubscribeRequest();
                // Example: product key "pk1" and device name "app_7" give "/pk1/app_7/user/get";
                // QoS 0 delivers at most once.
                request.topic = String.format("/%s/%s/user/get", productKey, deviceName);
                request.isSubscribe = true;
                request.qos = 0;
                LinkKit.getInstance().subscribe(request, new IConnectSubscribeListener() {
                    @Override
                    public void onSuccess() {
                        //订阅成功
                        TordaviaLog.d(TAG, "subscribe success");
                    }

                    @Override
                    public void onFailure(AError error) {
                        //订阅失败
                        TordaviaLog.d(TAG, "subscribe onFailure " + error.toString());
                    }
                });
            }
        });

    }

    /**
     * Saves the outgoing message locally and notifies the UI before any network work. Text and
     * emotion messages are sent directly; image messages are uploaded first. It returns true
     * whenever it returns; the real outcome arrives later as status updates.
     */
    public boolean sendMessage(Context context, String to, String text, String imgUrl, Emotion emotion) {
        LogcatStorageHelper.addLog("IoT sendMessage");
        String formartTo = ChatUtils.convertJIDtoDatabaseId(to);
        String currentUserId = CommonUtils.getCurrentUserId();
        final ChatMsg newMsg = ChatUtils.createChatMsg(currentUserId, formartTo, text, imgUrl, emotion);

        if (to.indexOf('@') > 0) {
            to = to.substring(0, to.indexOf('@') - 1);
        }

        // A non-empty image path marks the message as an image; its content is filled in only
        // after the upload.
        if (!CommonUtils.isEmpty(newMsg.getImg())) {
            newMsg.setPayloadType("std.image");
        }

        // Status values set in this class: 2 while pending, 0 after a publish response, and 1
        // after an upload or publish failure. The millisecond sequence id is the key the publish
        // callbacks use to find this row.
        newMsg.setStatus(2);
        newMsg.setSequenceid(String.valueOf(System.currentTimeMillis()));
        newMsg.setSource(1);
        SugarRecord.save(newMsg);

        // Broadcasting before the send lets the list show the pending item right away.
        sendMsgStatusUpdate(context, newMsg.getTimeindex());
        ChatUtils.updateChatItem(context, newMsg, false);

        Intent intent = new Intent("com.tordavia.android.updateMsg");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

        if (CommonUtils.isEmpty(newMsg.getImg())) {
            sendChatMessage(context, newMsg, emotion);
        } else {
            sendChatImage(context, newMsg);
        }

        return true;

    }


    /**
     * Uploads one local image. On success it reloads the row by time index, stores the uploaded
     * name from the returned map under the local path key, and sends it. On failure it sets status
     * 1 and broadcasts an update.
     */
    public final void sendChatImage(final Context mContext, final ChatMsg chatMsg) {
        LogcatStorageHelper.addLog("IoT sendChatImage");
        LinkedHashMap<String, String> imagesList = new LinkedHashMap<>();
        imagesList.put(chatMsg.getImg(), "");
        new UploadImagesUtils(imagesList, new UploadImagesUtils.IUploadImagesListener() {
            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> images) {
                ChatMsg msg = ChatUtils.getChatMsgByTimeindex(chatMsg.getTimeindex());
                msg.setPayloadType("std.image");
                String newImgName = images.get(chatMsg.getImg());
                msg.setPayloadContent(newImgName);
                // A fresh sequence id is stored before sending, because sendMessage copies it into
                // the outgoing message and the callbacks look the row up by it.
                msg.setSequenceid(String.valueOf(System.currentTimeMillis()));
                // Clearing the local path keeps a resend of this row from uploading the image
                // again.
                msg.setImg("");
                SugarRecord.save(msg);
                sendChatMessage(mContext, msg, null);
            }

            @Override
            public void onUploadImageFailed() {
                ChatMsg msg = ChatUtils.getChatMsgByTimeindex(chatMsg.getTimeindex());
                msg.setStatus(1);
                SugarRecord.save(msg);
                sendMsgStatusUpdate(mContext, chatMsg.getTimeindex());
            }
        }, chatMsg.getChatTo()).start();
    }

    /**
     * Publishes on a new thread. The payload type picks the wrapper: "std.image" takes the
     * uploaded name, "std.emotion" takes the emotion argument, and anything else is sent as text.
     * Status 2 means the publish call returned without an exception; 1 means it threw. The row is
     * rewritten only when this differs from the in-memory status, so a pending message (2) that
     * was handed over fine causes no write here.
     */
    public final void sendChatMessage(final Context context, final ChatMsg chatMsg, final Emotion emotion) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                int status = 1;
                try {
                    if ("std.image".equals(chatMsg.getPayloadType())) {
                        ImgMessage imgMessage = new ImgMessage(chatMsg.getPayloadContent());
                        sendMessage(chatMsg, imgMessage);
                    } else if ("std.emotion".equals(chatMsg.getPayloadType())) {
                        EmotionMessage emotionMessage = new EmotionMessage(emotion);
                        sendMessage(chatMsg, emotionMessage);
                    } else {
                        TextMessage textMessage = new TextMessage(chatMsg.getMsg());
                        sendMessage(chatMsg, textMessage);
                    }
                    status = 2;
                } catch (Exception e) {
                    status = 1;
                }
                if (status != chatMsg.getStatus()) {
                    ChatMsg msg = ChatUtils.getChatMsgByTimeindex(chatMsg.getTimeindex());
                    msg.setStatus(status);
                    SugarRecord.save(msg);
                    ChatUtils.updateChatItem(context, msg, false);
                    sendMsgStatusUpdate(context, msg.getTimeindex());
                }
            }
        }.start();
    }

    /**
     * Passes the long time index on as a string to the same broadcast.
     */
    public final void sendMsgStatusUpdate(Context context, long timeindex) {
        sendMsgStatusUpdate(context, String.valueOf(timeindex));
    }

    /**
     * Listeners receive either one time index or a comma-joined list under this extra and refresh
     * those items.
     */
    public final void sendMsgStatusUpdate(Context context, String timeindex) {
        Intent intent = new Intent("com.tordavia.android.updateMsgItem");
        intent.putExtra("com.tordavia.android.EXTRA_MESSAGE_ITEM", timeindex);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Wraps the chat message in a NewMessage, adding the "user." prefix to both ids, then wraps
     * that in an IoTMessage envelope. Timestamps are in seconds, plus an ISO time with
     * milliseconds. The JSON is published at QoS 0; mDeviceInfo must already be set by init().
     * Example topic: product key "pk1" and sender "42" give "/pk1/app_42/user/update".
     */
    public void sendMessage(ChatMsg msg, Message pimMessage) {
        // The sequence id is what the callbacks below use to find the saved row.
        pimMessage.setSequenceID(msg.getSequenceid());

        final NewMessage newMessage = new NewMessage();
        newMessage.setContentAsString(pimMessage.getContentAsString());
        newMessage.setFrom(new NewMessage.FromBean("user." + msg.getChatFrom()));
        newMessage.setTo(new NewMessage.ToBean("user." + msg.getChatTo()));
        newMessage.setTimestamp(System.currentTimeMillis() / 1000);
        newMessage.setTime(DateUtil.formatISO8601DateWithMills(new Date()));
        IoTMessage iotMessage = new IoTMessage();
        iotMessage.setPayload(newMessage);
        iotMessage.setDeviceName("app_" + msg.getChatFrom());
        iotMessage.setTimestamp(System.currentTimeMillis() / 1000);

        MqttPublishRequest request = new MqttPublishRequest();
        request.topic = String.format("/%s/%s/user/update", mDeviceInfo.getProductKey(), "app_" + msg.getChatFrom());
        request.qos = 0;
        request.payloadObj = new Gson().toJson(iotMessage);
        LogcatStorageHelper.addLog("IoT publish data: " + request.payloadObj);
        TordaviaLog.d(TAG, "publish data = " + request.payloadObj);
        LinkKit.getInstance().publish(request, new IConnectSendListener() {
            @Override
            public void onResponse(ARequest aRequest, AResponse aResponse) {
                TordaviaLog.d(TAG, "publish onResponse: aRequest = " + aRequest.toString());
                TordaviaLog.d(TAG, "publish onResponse: aResponse = " + aResponse.toString());
                LogcatStorageHelper.addLog("IoT publish onResponse: aResponse = " + aResponse.toString());
                // Only the first row with this sequence id is set to 0; if none matches, nothing
                // changes.
                List<ChatMsg> messagesQuery = SugarRecord.find(ChatMsg.class, "sequenceid = ?", pimMessage.getSequenceID());
                if (messagesQuery != null && messagesQuery.size() > 0) {
                    ChatMsg itemMsg = messagesQuery.get(0);
                    itemMsg.setStatus(0);
                    SugarRecord.save(itemMsg);
                    sendMsgStatusUpdate(CommonUtils.getAppContext(), itemMsg.getTimeindex());
                }
            }

            @Override
            public void onFailure(ARequest aRequest, AError aError) {
                TordaviaLog.d(TAG, "publish onFailure: aRequest = " + aRequest.toString());
                TordaviaLog.d(TAG, "publish onFailure: aResponse = " + aError.getMsg());
                LogcatStorageHelper.addLog("IoT publish onFailure: aResponse = " + aError.getMsg());
                processFailedMessages(pimMessage);
            }
        });
    }

    /**
     * Sets the first row with this sequence id to status 1 and broadcasts its time index; a null
     * message is ignored.
     */
    public final void processFailedMessages(Message pimMessage) {
        if (pimMessage == null) {
            return;
        }

        StringBuilder timeIndexList = new StringBuilder();
        List<ChatMsg> messagesQuery = SugarRecord.find(ChatMsg.class, "sequenceid = ?", pimMessage.getSequenceID());
        if (messagesQuery != null && messagesQuery.size() > 0) {
            ChatMsg itemMsg = messagesQuery.get(0);
            itemMsg.setStatus(1);
            SugarRecord.save(itemMsg);

            // The index is appended with a trailing comma, and the comma is then deleted, so 1234
            // becomes "1234," and then "1234", the same format a comma-joined list would use.
            timeIndexList.append(itemMsg.getTimeindex()).append(",");
            timeIndexList.deleteCharAt(timeIndexList.length() - 1);
            sendMsgStatusUpdate(CommonUtils.getAppContext(), timeIndexList.toString());
        }
    }

}
