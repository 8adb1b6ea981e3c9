/*
 * Keeps one shared instant-messaging client for the logged-in user. It connects that client to the
 * IM servers in the login result, sends text, emotion, image and device messages, and turns
 * incoming packets into local records and broadcasts. getConfig builds the client options and the
 * packet handler; connectionServer creates the client and, on success, starts a repeating ping
 * task that calls reConnect when the connection is gone or the last ping or pong is stale.
 * Outgoing chat messages are saved with a millisecond sequence id and a status, which acks set to
 * 0 and failures, timeouts or disconnects set to 1. Status changes are announced by local
 * broadcasts carrying message time indexes, and disconnection tears everything down and clears the
 * singleton.
 */
package com.tordavia.android.activities.chat.pim;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orm.SugarRecord;
import com.tordavia.android.activities.chat.SpawningService;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.model.ChatMsg;
import com.tordavia.android.model.ChatMsgTemp;
import com.tordavia.android.model.Emotion;
import com.tordavia.android.model.IMServer;
import com.tordavia.android.model.PayloadTemp;
import com.tordavia.android.utils.ChatUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.Constants;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UploadImagesUtils;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.pimsdk.ClientID;
import com.tordavia.pimsdk.DisconnectInfo;
import com.tordavia.pimsdk.Packet;
import com.tordavia.pimsdk.PimClient;
import com.tordavia.pimsdk.PimClientOptions;
import com.tordavia.pimsdk.PimJSONParser;
import com.tordavia.pimsdk.PimLogger;
import com.tordavia.pimsdk.packet.Message;
import com.tordavia.pimsdk.packet.MessageAck;
import com.tordavia.pimsdk.packet.PingPacket;
import com.tordavia.pimsdk.packet.PongPacket;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class IMChatController{

    /**
     * Foreground and background ping intervals, both one minute in milliseconds (60000).
     */
    public static final int PING_FG_SCHEDUAL_TIME = 1 * 60 * 1000;
    public static final int PING_BG_SCHEDUAL_TIME = 1 * 60 * 1000;
    public static final int PING_PONG_WAIT_TIME = 10 * 1000;

    /**
     * Current client; null before the first connect and after disconnection. It is read from timer
     * threads, send threads and the client's handler.
     */
    public PimClient connection;

    /**
     * Shared instance created lazily by getInstance and set back to null by disconnection, so the
     * next getInstance call builds a fresh controller.
     */
    public static IMChatController chatController;
    /**
     * Pending delayed reconnect attempt; reConnect cancels the previous one before scheduling, so
     * at most one attempt held here is waiting.
     */
    public Timer mReconnectTimer;

    public Timer mPingSchedualTimer;
    public TimerTask mPingSchedualTimerTask;

    /**
     * Staleness limit used by the ping task; -1 while no ping process runs.
     */
    public int mCurrentSchedualTime;

    public static IMChatController getInstance() {
        if (chatController == null) {
            chatController = new IMChatController();
        }
        return chatController;
    }

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * Parser handed to the client. Maps are built by getMapForJson, which copies only top-level
     * keys and returns null when the text is not a JSON object.
     */
    public static final PimJSONParser JSON_PARSER = new PimJSONParser() {
        @Override
        public Map<String, Object> parseAsMap(String json) {
            return getMapForJson(json);
        }

        @Override
        public String toJSONString(Object json) {
            // getMapForJson keeps nested values as org.json objects, which print themselves.
            return json instanceof JSONObject || json instanceof JSONArray ? json.toString() : new Gson().toJson(json);
        }
    };

    /**
     * Builds the client options for one server from the stored session token, or returns null when
     * there is no token, so callers must treat null as unable to connect. The user name is "user."
     * plus the current user id, e.g. user id 7 gives "user.7". The handler registered here runs
     * the incoming packet, timeout and disconnect logic; an exception from building the SSL
     * context propagates to the caller.
     */
    public final PimClientOptions getConfig(IMServer imServer) throws Exception {

        String userId = CommonUtils.getCurrentUserId();
        String jid = "user." + userId;
        String token = CommonUtils.getSysMap("SHARED_SESSION_ID");

        if (TextUtils.isEmpty(token)) return null;

        PimClientOptions config = new PimClientOptions();
        Map<String, Object> loginOptions = new HashMap<>();
        loginOptions.put("t", "1");

        // Only an ssl value of exactly 1 turns on TLS with the custom context; any other value
        // connects with TLS off.
        if (imServer.getSsl() == 1) {
            config.setSsl(true);
            config.setSslSocketFactory(getSSLContext().getSocketFactory());
        } else {
            config.setSsl(false);
        }

        // connectionServer overrides this to 5 seconds after the options are built.
        config.setConnectTimeoutSeconds(15);
        config.setJsonParser(JSON_PARSER);

        config.setLogger(new PimLogger() {
            @Override
            public void info(String message) {
                TordaviaLog.d("PimLogger info : " + message);
            }

            @Override
            public void warn(String message) {
                TordaviaLog.d("PimLogger warn : " + message);
            }

            @Override
            public void error(String message) {
                TordaviaLog.d("[PIM error]  msg:" + message);
                LogcatStorageHelper.addLog("[IM error]  msg:" + message);
            }

            @Override
            public void error(Throwable throwable) {
                TordaviaLog.d("[PIM error]  throwable:" + (throwable == null ? " null " : throwable.getMessage()));
                LogcatStorageHelper.addLog("[IM error]  throwable:" + (throwable == null ? " null " : throwable.getMessage()));
            }

            @Override
            public void error(String message, Throwable throwable) {
                // Logs only when there is a message or a throwable to report.
                if (!TextUtils.isEmpty(message) || throwable != null) {
                    TordaviaLog.d("[PIM error]  msg: " + message + " throwable: " + (throwable == null ? " null " : throwable.getMessage()));
                    LogcatStorageHelper.addLog("[PIM error]  msg: " + message + " throwable: " + (throwable == null ? " null " : throwable.getMessage()));
                }
            }

            // Returning true lets info messages reach the debug log.
            @Override
            public boolean isInfoEnabled() {
                return true;
            }
        });
        config.setServerHost(imServer.getHost());
        config.setServerPort(imServer.getPort());
        config.setUsername(jid);
        config.setPassword(token);
        config.setLoginOptions(loginOptions);
        // 30 seconds; with the timeout check on, messages not answered in time are handed to
        // onSendMessageTimeout.
        config.setSendTimeoutSeconds(2 * 15);
        config.setSendTimeoutCheck(true);
        config.setSendReceipt(true);
        config.setCompressEnabled(true);

        config.setHandler(new PimClientOptions.PimClientHandler() {
            @Override
            public boolean onPacket(Packet packet) {
                // An ack marks the stored message with the matching sequence id as status 0 and
                // announces its time index; an ack with no matching record is ignored.
                if (packet instanceof MessageAck) {
                    MessageAck messageAck = (MessageAck) packet;
                    List<ChatMsg> chatMsgs = SugarRecord.find(ChatMsg.class, "sequenceid = ?", messageAck.getSequenceID());
                    if (chatMsgs != null && chatMsgs.size() > 0) {
                        ChatMsg msg = chatMsgs.get(0);
                        msg.setStatus(0);
                        SugarRecord.save(msg);
                        sendMsgStatusUpdate(CommonUtils.getAppContext(), msg.getTimeindex());
                    }

                } else if (packet instanceof Message) {
                    Message message = (Message) packet;

                    ChatMsgTemp chatMsg = new ChatMsgTemp();
                    chatMsg.setType(1);
                    chatMsg.setStatus(0);
                    chatMsg.setFrom(CommonUtils.getCurrentUserId());
                    // Sets the recipient of the local record: the three exact system ids are kept,
                    // any other id containing "system" collapses into "system.api", and all other
                    // ids are kept as they are.
                    String jid = ChatUtils.convertJIDtoDatabaseId(message.getFrom().getUsername());
                    if (jid.equals("system.api.favor") || jid.equals("system.api.comment") || jid.equals("system.api.at")) {
                        chatMsg.setTo(jid);
                    } else if (jid.contains("system")) {
                        chatMsg.setTo("system.api");
                    } else {
                        chatMsg.setTo(jid);
                    }
                    chatMsg.setPayload(processMessagePayloadFromString(message.getContentAsString()));
                    // The timestamp is whole seconds, e.g. a time of 1500 ms gives "1", while the
                    // create time index keeps milliseconds.
                    chatMsg.setTimestamp(String.valueOf(message.getTime().getTime() / 1000));
                    chatMsg.setCreatetimeindex(message.getTime().getTime());
                    // Ids starting with "d.m." are device messages. They go out as a local
                    // broadcast with the part after the prefix as device id, e.g. "d.m.42" gives
                    // "42", and are not stored here.
                    if (chatMsg.getTo() != null && chatMsg.getTo().startsWith("d.m.")) {
                        Intent intent = new Intent("com.tordavia.android.BROADCAST_MATE_SIP_INFO");
                        intent.putExtra("REALM_CHAT_MSG", chatMsg);
                        intent.putExtra("com.tordavia.android.EXTRA_HS_DEVICE_ID", chatMsg.getTo().substring("d.m.".length()));
                        LocalBroadcastManager.getInstance(CommonUtils.getAppContext()).sendBroadcast(intent);
                    } else {

                        // A stored message from the same sender with the same create time, payload
                        // type and content counts as a duplicate; it is logged and consumed
                        // without further work.
                        ChatMsg storedMsg = ChatUtils.getChatMsgByCreateTimeindex(jid, message.getTime().getTime());
                        if (storedMsg != null
                                && storedMsg.getPayloadType().equals(chatMsg.getPayload().getType())
                                && storedMsg.getPayloadContent().equals(chatMsg.getPayload().getContent())){
                            TordaviaLog.d("this is duplicate msg ");
                            TordaviaLog.d("history msg: " + storedMsg.toString());
                            LogcatStorageHelper.addLog("new msg received: " + new Gson().toJson(chatMsg));
                            LogcatStorageHelper.addLog("this is a duplicate messge, ignore");
                            return true;
                        }

                        // New messages are handed to SpawningService, which receives the record as
                        // an intent extra.
                        Intent intent = new Intent(CommonUtils.getAppContext(), SpawningService.class);
                        intent.putExtra("REALM_CHAT_MSG", chatMsg);
                        CommonUtils.getAppContext().startService(intent);
                    }
                } else if (packet instanceof PongPacket) {
                    // A pong refreshes the time from which the ping task measures staleness.
                    lastPingTimeMillis = System.currentTimeMillis();
                }
                // Every packet is reported as handled, including types not matched above.
                return true;
            }

            @Override
            public void onSendMessageTimeout(List<Message> timeoutMessages) {
                LogcatStorageHelper.addLog("PIM send message timeout");
                processFailedMessages(timeoutMessages);
                reConnect();
            }

            @Override
            public void onDisconnected(DisconnectInfo disconnectInfo) {
                LogcatStorageHelper.addLog("PIM disconnect");
                // The app's network receiver (AppReceiver) checks whether the network is there.
                CommonUtils.getAppContext().sendBroadcast(new Intent(Constants.IM_ACTION).setPackage(CommonUtils.getAppContext().getPackageName()));
                // The ping task stops with the connection; a later successful connect starts it
                // again.
                stopPingProcess();
                // Messages still pending at disconnect are marked failed the same way as timed-out
                // ones.
                if (disconnectInfo.getPendingMessages() != null) {
                    processFailedMessages(disconnectInfo.getPendingMessages());
                }
            }
        });
        return config;
    }

    /**
     * Reads the JSON text of an incoming message into a payload record. Missing keys leave their
     * fields unset; an object value for content or payload is stored as its JSON text, and any
     * other value as a string. Text that is not a JSON object makes the parse throw.
     */
    public final PayloadTemp processMessagePayloadFromString(String payload) {
        PayloadTemp payloadTemp = new PayloadTemp();
        JsonParser parser = new JsonParser();
        JsonObject jsonData = parser.parse(payload).getAsJsonObject();
        if (jsonData.get("type") != null && jsonData.get("type").getAsString() != null) {
            payloadTemp.setType(jsonData.get("type").getAsString());
        }
        if (jsonData.get("snapshot") != null && jsonData.get("snapshot").getAsString() != null) {
            payloadTemp.setSnapshot(jsonData.get("snapshot").getAsString());
        }
        if (jsonData.get("content") != null) {
            if (jsonData.get("content").isJsonObject()) {
                payloadTemp.setContent(jsonData.get("content").getAsJsonObject().toString());
            } else {
                payloadTemp.setContent(jsonData.get("content").getAsString());
            }
        }
        if (jsonData.get("payload") != null) {
            if (jsonData.get("payload").isJsonObject()) {
                payloadTemp.setPayload(jsonData.get("payload").getAsJsonObject().toString());
            } else {
                payloadTemp.setPayload(jsonData.get("payload").getAsString());
            }
        }
        return payloadTemp;
    }

    /**
     * Marks each stored message whose sequence id matches a failed message as status 1. It then
     * sends one broadcast with all their time indexes joined by commas, e.g. "101,102". Messages
     * with no stored record are skipped, and nothing is broadcast when none matched.
     */
    public final void processFailedMessages(List<Message> failedMessages) {
        if (failedMessages == null || failedMessages.size() == 0) return;
        StringBuilder indexBuilder = new StringBuilder();
        boolean hasUpdate = false;
        for (Message message : failedMessages) {
            List<ChatMsg> chatMsgs = SugarRecord.find(ChatMsg.class, "sequenceid = ?", message.getSequenceID());
            if (chatMsgs != null && chatMsgs.size() > 0) {
                ChatMsg msg = chatMsgs.get(0);
                msg.setStatus(1);
                SugarRecord.save(msg);
                indexBuilder.append(msg.getTimeindex()).append(",");
                hasUpdate = true;
            }
        }
        if (hasUpdate) {
            // Drops the trailing comma left by the loop.
            indexBuilder.deleteCharAt(indexBuilder.length() - 1);
            sendMsgStatusUpdate(CommonUtils.getAppContext(), indexBuilder.toString());
        }
    }

    /**
     * Tries the IM servers from the current login result in their listed order and stops at the
     * first one that connectionServer reports as usable. It returns false without trying when the
     * user has logged out or the login result lists no servers.
     */
    public synchronized boolean connection() {
        TordaviaLog.d("[PIM] connection start");
        LogcatStorageHelper.addLog("[PIM] connection start");
        if (UserInforUtils.checkHasLogout()) return false;
        LoginRsp.LoginResult loginResult = UserInforUtils.getCurrentLoginResult();
        if (loginResult != null && loginResult.getImservers() != null) {
            for (int i = 0; i < loginResult.getImservers().size(); i++) {
                if (connectionServer(loginResult.getImservers().get(i))) return true;
            }
        }
        return false;
    }


    /**
     * Returns true at once when a client is already connected. Otherwise any previous client is
     * disconnected and replaced by a new one built from fresh options. Error code 0 starts the
     * ping process; codes 11 and 12 also return true, so connection() stops trying further
     * servers; other codes, null options and exceptions return false.
     */
    public synchronized boolean connectionServer(IMServer imServer) {

        if (isConnected()) return true;

        if (imServer == null) {
            LogcatStorageHelper.addLog("PIM connection imServer = null");
            return false;
        }
        PimClientOptions imConfig = null;
        try {
            imConfig = getConfig(imServer);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if(imConfig == null) return false;
        if (connection != null) {
            connection.disconnect();
        }
        imConfig.setConnectTimeoutSeconds(5);
        connection = new PimClient(imConfig);
        try {
            int errorCode = connection.connect();
            if (errorCode != 0) {
                LogcatStorageHelper.addLog("PIM connect failed，error code: " + errorCode);
                TordaviaLog.d("im connect failed，error code: " + errorCode);
                return errorCode == 11 || errorCode == 12;
            } else {
                TordaviaLog.d("[PIM] PIM login success");
                LogcatStorageHelper.addLog("[PIM] PIM login success");
                startPingProcess();
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Schedules one connect attempt 3 seconds later on a new timer thread, only while a session
     * token is stored. With no client it runs the full connection(); with a client and an
     * available network it reconnects that same client. A result of 0 restarts the ping, and any
     * positive code other than 1 and 11 schedules another attempt. With no available network the
     * whole controller is torn down through disconnect().
     */
    public final synchronized void reConnect() {
        if (!TextUtils.isEmpty(CommonUtils.getSysMap("SHARED_SESSION_ID"))){
            if (mReconnectTimer != null) {
                mReconnectTimer.cancel();
            }
            mReconnectTimer = new Timer();
            mReconnectTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (connection == null) {
                        connection();
                    } else {
                        ConnectivityManager connectivityManager = (ConnectivityManager) CommonUtils.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        if (networkInfo != null && networkInfo.isAvailable()){
                            // Drops a still-open link so connect starts from a closed client.
                            if (connection.isConnected()){
                                connection.disconnect();
                            }
                            int errorCode = connection.connect();
                            LogcatStorageHelper.addLog("[PIM] connect result: " + errorCode);
                            TordaviaLog.d("[PIM] connect result: " + errorCode);
                            if (errorCode == 0) {
                                startPingProcess();
                            } else if (errorCode > 0 && errorCode != 11 && errorCode != 1) {
                                reConnect();
                            }
                        } else {
                            IMChatController.disconnect();
                        }
                    }
                }
            }, 3000);
        }
    }

    /**
     * Cancels and forgets the pending reconnect attempt.
     */
    public final void cancelTimer() {
        if (mReconnectTimer != null) {
            mReconnectTimer.cancel();
            mReconnectTimer = null;
        }
    }

    /**
     * Runs disconnection on a new thread; the instance is checked again inside because another
     * caller may have cleared it before the thread starts.
     */
    public static void disconnect() {
        if (chatController != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    if (chatController != null) {
                        chatController.disconnection();
                    }
                }
            }.start();
        }
    }

    /**
     * Closes and drops the client, cancels the reconnect and ping timers, then clears the
     * singleton. Afterwards, sends report not connected until a new instance connects.
     */
    public final void disconnection() {
        if (connection != null) {
            connection.disconnect(true);
            connection = null;
        }
        cancelTimer();
        stopPingProcess();
        chatController = null;
    }

    /**
     * Sends a device message on a background thread. It returns false only when not connected;
     * true means the send was started, not that it arrived, and send errors are only printed. An
     * id without the "d.m." prefix gets it, e.g. "42" becomes "d.m.42".
     */
    public synchronized boolean sendSipInfoMessage(final String deviceId, final String key, final Object content) {
        if (!isConnected()) {
            return false;
        }
        new Thread() {
            @Override
            public void run() {
                super.run();
                String to = deviceId.startsWith("d.m.") ? deviceId : "d.m." + deviceId;
                try {
                    Message message = new SipInfoMessage(key, content);
                    message.setTo(ClientID.wrap(to));
                    connection.sendMessage(message, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
        return true;
    }

    /**
     * Saves the outgoing message and starts sending it. The database id comes from the full jid
     * before any '@' part is cut off for sending, e.g. "user.7@host" is sent to "user.7"; an '@'
     * at index 0 is kept. When not connected the record is saved as status 1 and false is
     * returned. Otherwise it is saved as status 2 with a millisecond sequence id that later acks
     * and failures are matched on, the UI is notified, and text or emotion is sent directly while
     * an image is uploaded first.
     */
    public boolean sendMessage(Context context, String jid, String msg, String imgPath, Emotion emotion) {

        String to = ChatUtils.convertJIDtoDatabaseId(jid);
        final ChatMsg chatMsg = ChatUtils.createChatMsg(CommonUtils.getCurrentUserId(), to, msg, imgPath, emotion);
        if (jid.indexOf('@') > 0) {
            jid = jid.substring(0, jid.indexOf('@'));
        }

        if (!isConnected()) {
            chatMsg.setStatus(1);
            SugarRecord.save(chatMsg);
            Intent updateIntent = new Intent("com.tordavia.android.updateMsg");
            LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
            return false;
        }

        // A local image path makes the payload an image before the record is saved.
        if (!CommonUtils.isEmpty(chatMsg.getImg())) {
            chatMsg.setPayloadType("std.image");
        }
        chatMsg.setStatus(2);
        chatMsg.setSequenceid(String.valueOf(System.currentTimeMillis()));
        SugarRecord.save(chatMsg);
        sendMsgStatusUpdate(context, chatMsg.getTimeindex());
        ChatUtils.updateChatItem(context, chatMsg, false);
        Intent updateIntent = new Intent("com.tordavia.android.updateMsg");
        LocalBroadcastManager.getInstance(context).sendBroadcast(updateIntent);
        if (CommonUtils.isEmpty(chatMsg.getImg())) {
            sendChatMessage(context, jid, chatMsg, emotion);
        } else {
            sendChatImage(context, jid, chatMsg);
        }

        return true;
    }

    /**
     * Uploads the message's local image, keyed by its path, then sends the upload result as image
     * content. On success the stored record is reloaded by time index, its content is replaced by
     * the value returned for that path, and its local path is cleared. On failure the record is
     * marked status 1 and the UI is notified.
     */
    public final void sendChatImage(final Context context, final String jid, final ChatMsg chatMsg) {
        LinkedHashMap<String, String> imagePathList = new LinkedHashMap<String, String>();
        imagePathList.put(chatMsg.getImg(), "");
        UploadImagesUtils uploadTask = new UploadImagesUtils(imagePathList, new UploadImagesUtils.IUploadImagesListener() {

            @Override
            public void onUploadImageSuccess(LinkedHashMap<String, String> photos) {
                ChatMsg chatMsgUpdate = ChatUtils.getChatMsgByTimeindex(chatMsg.getTimeindex());
                chatMsgUpdate.setPayloadType("std.image");
                chatMsgUpdate.setPayloadContent(photos.get(chatMsg.getImg()));
                chatMsgUpdate.setImg("");
                SugarRecord.save(chatMsgUpdate);
                sendChatMessage(context, jid, chatMsgUpdate, null);
            }

            @Override
            public void onUploadImageFailed() {
                ChatMsg chatMsgUpdate = ChatUtils.getChatMsgByTimeindex(chatMsg.getTimeindex());
                chatMsgUpdate.setStatus(1);
                SugarRecord.save(chatMsgUpdate);
                sendMsgStatusUpdate(context, chatMsg.getTimeindex());
            }
        }, jid);
        uploadTask.start();
    }

    /**
     * Sends one message on a background thread, choosing image, emotion or text by payload type,
     * with the record's sequence id so acks can find it. status stays 1 if sending throws, which
     * also triggers reConnect, and becomes 2 once sendMessage returns. The stored record is
     * reloaded and updated only when the result differs from the status the passed record holds,
     * e.g. a failed send of a record saved as 2 is saved as 1.
     */
    public final void sendChatMessage(final Context context, final String jid, final ChatMsg chatMsg, final Emotion emotion) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                int status = 1;
                try {
                    if ("std.image".equals(chatMsg.getPayloadType())) {
                        Message msg = new ImgMessage(chatMsg.getPayloadContent());
                        msg.setSequenceID(chatMsg.getSequenceid());
                        msg.setTo(ClientID.wrap(jid));
                        connection.sendMessage(msg);
                    } else if ("std.emotion".equals(chatMsg.getPayloadType())) {
                        Message msg = new EmotionMessage(emotion);
                        msg.setSequenceID(chatMsg.getSequenceid());
                        msg.setTo(ClientID.wrap(jid));
                        connection.sendMessage(msg);
                    } else {
                        Message msg = new TextMessage(chatMsg.getMsg());
                        msg.setSequenceID(chatMsg.getSequenceid());
                        msg.setTo(ClientID.wrap(jid));
                        connection.sendMessage(msg);
                    }
                    status = 2;
                } catch (IllegalStateException e) {
                    reConnect();
                } catch (Exception e) {
                    reConnect();
                }
                if (status != chatMsg.getStatus()) {
                    ChatMsg chatMsgUpdate = ChatUtils.getChatMsgByTimeindex(chatMsg.getTimeindex());
                    chatMsgUpdate.setStatus(status);
                    SugarRecord.save(chatMsgUpdate);
                    ChatUtils.updateChatItem(context, chatMsgUpdate, false);
                    sendMsgStatusUpdate(context, chatMsgUpdate.getTimeindex());
                }
            }

        }.start();
    }


    public final void sendMsgStatusUpdate(Context context, long timeIndex) {
        sendMsgStatusUpdate(context, String.valueOf(timeIndex));
    }

    /**
     * Tells listeners which message rows changed; the value is one time index or a comma-joined
     * list from processFailedMessages.
     */
    public final void sendMsgStatusUpdate(Context context, String timeIndex) {
        Intent intent = new Intent("com.tordavia.android.updateMsgItem");
        intent.putExtra("com.tordavia.android.EXTRA_MESSAGE_ITEM", timeIndex);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Builds a TLS 1.2 context whose server check first runs the platform's default X509 trust
     * manager, when one is found, over the chain. It then also requires that some certificate in
     * the chain has a subject containing one of three fixed strings.
     */
    public final SSLContext getSSLContext() throws Exception {

        // System trust store, used to validate the server chain before the subject check
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trust store.
        trustManagerFactory.init((KeyStore) null);
        X509TrustManager defaultTrustManager = null;
        for (TrustManager manager : trustManagerFactory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                defaultTrustManager = (X509TrustManager) manager;
                break;
            }
        }
        final X509TrustManager systemTrustManager = defaultTrustManager;

        TrustManager[] trustManagers = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {

            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

                Exception error = null;
                if (chain == null || chain.length == 0) {
                    error = new CertificateException("Certificate chain is invalid.");
                } else if (authType == null || authType.length() == 0) {
                    error = new CertificateException("Authentication type is invalid.");
                } else {
                    try {
                        if (systemTrustManager != null) {
                            systemTrustManager.checkServerTrusted(chain, authType);
                        }
                    } catch (CertificateException e) {
                        error = e;
                    }

                    if (error == null) {
                        // Only accept certificates issued to a known subject
                        error = new Exception("verify failed");
                        for (X509Certificate cert : chain) {
                            String sub = cert.getSubjectDN().toString();
                            if (sub.contains("imvendor.example") ||
                                    sub.contains("imvendr.example") ||
                                    sub.contains("Example Messaging Co., Ltd.")) {
                                error = null;
                                break;
                            }
                        }
                    }
                }

                if (error != null) {
                    LogcatStorageHelper.addLog("Certificate error: " + error.toString());
                    throw new CertificateException(error);
                }
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};
        SSLContext sc = SSLContext.getInstance("TLSV1.2");
        sc.init(null, trustManagers, null);

        return sc;
    }

    /**
     * Copies the top-level keys of a JSON object into a map, leaving nested objects and arrays as
     * org.json values. It returns null, after printing the stack trace, for null or for text that
     * is not a JSON object.
     */
    public static Map<String, Object> getMapForJson(String jsonStr) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(jsonStr);
            Iterator<String> keyIter = jsonObject.keys();
            String key;
            Object value;
            Map<String, Object> valueMap = new HashMap<>();
            while (keyIter.hasNext()) {
                key = keyIter.next();
                value = jsonObject.get(key);
                valueMap.put(key, value);
            }
            return valueMap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Time of the last ping sent or pong received; 0 means none since the ping process started. It
     * is written by the ping task and by the packet handler.
     */
    public long lastPingTimeMillis;

    /**
     * Restarts the ping task on a new timer, with the first run and the period both one minute.
     * Because stopPingProcess resets the last ping time to 0, the first run always sends a ping.
     * Later runs reconnect if the client is gone, send a ping while the last ping or pong is
     * within mCurrentSchedualTime, and reconnect once it is older; e.g. with a 60000 ms limit,
     * 50000 ms since the last pong sends a ping and 70000 ms reconnects.
     */
    public final void startPingProcess() {
        boolean isForeground = CommonUtils.isRunningForeground();
        stopPingProcess();
        TordaviaLog.d("[IM] start ping process");
        mCurrentSchedualTime = isForeground ? PING_FG_SCHEDUAL_TIME : PING_BG_SCHEDUAL_TIME;
        if (mPingSchedualTimer == null) {
            mPingSchedualTimer = new Timer();
        }
        if (mPingSchedualTimerTask != null) {
            mPingSchedualTimerTask.cancel();
        }
        mPingSchedualTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (!isConnected()){
                    TordaviaLog.d("[PIM] connect is disconnect, start reconnect");
                    reConnect();
                } else if (lastPingTimeMillis == 0 || System.currentTimeMillis() - lastPingTimeMillis < mCurrentSchedualTime){
                    TordaviaLog.d("[PIM] start send ping");
                    connection.sendPacket(new PingPacket());
                    lastPingTimeMillis = System.currentTimeMillis();
                } else {
                    TordaviaLog.d("[PIM] ping is timeout, start re-connect!");
                    LogcatStorageHelper.addLog("[IM] ping is timeout, start re-connect!");
                    reConnect();
                }
            }
        };
        mPingSchedualTimer.schedule(mPingSchedualTimerTask, PING_FG_SCHEDUAL_TIME, PING_FG_SCHEDUAL_TIME);
    }

    /**
     * Cancels the timer, which also ends its task, and resets the staleness limit and last ping
     * time so a later start begins fresh.
     */
    public final void stopPingProcess() {
        if (mPingSchedualTimer != null) {
            mPingSchedualTimer.cancel();
            mPingSchedualTimer = null;
            mPingSchedualTimerTask = null;
        }
        mCurrentSchedualTime = -1;
        lastPingTimeMillis = 0;
    }
}
