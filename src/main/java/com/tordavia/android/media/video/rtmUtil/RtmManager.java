package com.tordavia.android.media.video.rtmUtil;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.IRepository;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.agora.rtm.ErrorInfo;
import io.agora.rtm.MessageEvent;
import io.agora.rtm.PublishOptions;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmConfig;
import io.agora.rtm.RtmConstants;
import io.agora.rtm.RtmEventListener;
import io.agora.rtm.RtmMessage;

/**
 * The app's one RTM (real-time message) connection, shared by the live video of the newer
 * cameras: logs in with the token and user id of the server's RTM list, sends the devices their
 * commands (start and stop live, quality, talk, camera turn, heartbeat) and hands each device
 * answer to the callback of the command it answers (same "cmd", or the same text for plain-text
 * commands). Every message received also goes to the receive callback.
 */
public class RtmManager {

    private static final String TAG = "RtmManager";
    private static final String APP_ID = "YOUR_AGORA_APP_ID";

    private static volatile RtmManager instance;

    private RtmClient rtmClient;
    private RtmListInfo rtmListInfo;
    private String token;
    private String userId;
    private volatile boolean isLoginRtm;
    private RtmMsgReceiveCallBack receiveCallBack;
    /** Callbacks waiting for a device's answer, by "peer|cmd". */
    private final Map<String, RtmMsgSendCallBack> pending = new ConcurrentHashMap<>();

    public static RtmManager getInstance() {
        if (instance == null) {
            synchronized (RtmManager.class) {
                if (instance == null) {
                    instance = new RtmManager();
                }
            }
        }
        return instance;
    }

    public boolean isLoginRtm() {
        return isLoginRtm;
    }

    public void setReceiveCallBack(RtmMsgReceiveCallBack receiveCallBack) {
        this.receiveCallBack = receiveCallBack;
    }

    /** Keeps the RTM list the server sent and logs in with it when not logged in yet. */
    public void setRtmListInfo(RtmListInfo rtmListInfo) {
        this.rtmListInfo = rtmListInfo;
        if (rtmListInfo != null && !isLoginRtm && !TextUtils.isEmpty(rtmListInfo.getRtmToken())) {
            rtmLogin(rtmListInfo.getRtmToken(), rtmListInfo.getAppRtmUserId(), null);
        }
    }

    /** Asks the server for the RTM list again (e.g. after a token expired) and logs in with it. */
    public void getRtmListInfo() {
        IRepository.repositoryManager.obtainRetrofitService(CommonService.class)
                .getRtmList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RtmListInfo>(IRepository.mErrorHandler) {
                    @Override
                    public void onSuccess(RtmListInfo result) {
                        if (result == null) {
                            return;
                        }
                        isLoginRtm = false;
                        setRtmListInfo(result);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        log("getRtmList error:" + error.getMsg());
                    }
                });
    }

    /** The live video details of a device from the RTM list, or null. */
    public RtmInfo getInfoByDeviceId(String deviceId, int deviceType) {
        if (rtmListInfo == null) {
            return null;
        }
        for (RtmInfo info : rtmListInfo.getDeviceRtmInfo()) {
            if (info != null && info.getType() == deviceType && deviceId.equals(info.getDeviceId())) {
                return info;
            }
        }
        return null;
    }

    /** Logs in (creating the client first); onLogin runs once logged in. */
    public void rtmLogin(String token, String userId, Runnable onLogin) {
        this.token = token;
        if (rtmClient == null || !TextUtils.equals(this.userId, userId)) {
            this.userId = userId;
            if (rtmClient != null) {
                isLoginRtm = false;
                rtmClient.logout(null);
                rtmClient = null;
            }
            try {
                RtmConfig config = new RtmConfig.Builder(APP_ID, userId).eventListener(new RtmEventListener() {
                    @Override
                    public void onMessageEvent(MessageEvent event) {
                        onMessage(event.getPublisherId(), event.getMessage());
                    }
                }).build();
                rtmClient = RtmClient.create(config);
            } catch (Exception e) {
                log("RtmClient create fail:" + e.getMessage());
                return;
            }
        }
        rtmClient.login(token, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                isLoginRtm = true;
                log("RTM login success");
                if (onLogin != null) {
                    onLogin.run();
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                isLoginRtm = false;
                log("RTM login fail:" + errorInfo.getErrorReason());
            }
        });
    }

    /** Logs out and in again with the last token and user id. */
    public void rtmReLogin() {
        if (rtmClient == null || TextUtils.isEmpty(token)) {
            return;
        }
        isLoginRtm = false;
        rtmClient.logout(new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                rtmLogin(token, userId, null);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                rtmLogin(token, userId, null);
            }
        });
    }

    /** Talk: type 1 starts the device's talk mode, 0 ends it. */
    public void startTalk(int type, String peerId, RtmMsgSendCallBack callBack) {
        RtmCommandInfo.Param param = new RtmCommandInfo.Param();
        param.setStatus(type);
        sendCommand(peerId, "mic_ctrl", param, callBack);
    }

    /** Starts the live stream in the given quality (1 SD, else HD). */
    public void startLive(String peerId, int quality, RtmMsgSendCallBack callBack) {
        RtmCommandInfo.Param param = new RtmCommandInfo.Param();
        param.setIsSD(quality == 1 ? 1 : 0);
        sendCommand(peerId, "start_live", param, callBack);
    }

    public void stopLive(String peerId, RtmMsgSendCallBack callBack) {
        sendCommand(peerId, "stop_live", null, callBack);
    }

    /** Switches the live stream's quality (1 SD, else HD); the device answers with its isSD. */
    public void switchLiveQuality(int quality, String peerId, RtmMsgSendCallBack callBack) {
        RtmCommandInfo.Param param = new RtmCommandInfo.Param();
        param.setIsSD(quality == 1 ? 1 : 0);
        sendCommand(peerId, "switch_quality", param, callBack);
    }

    /** D4h cameras take the quality as plain text: "video_SD" for type 1, else "video_HD". */
    public void switchD4HLiveQuality(int type, String peerId, RtmMsgSendCallBack callBack) {
        sendPeerMsg(peerId, type == 1 ? "video_SD" : "video_HD", callBack);
    }

    /** Turns the camera: angle is the turn type, attr "left" or "right" (else it stops). */
    public void reversalCamera(String peerId, int angle, String attr, RtmMsgSendCallBack callBack) {
        RtmCommandInfo.Param param = new RtmCommandInfo.Param();
        param.setType(angle);
        param.setPtz_dir("left".equals(attr) ? -1 : "right".equals(attr) ? 1 : 0);
        sendCommand(peerId, "ptz_ctrl", param, callBack);
    }

    /** The heartbeat that keeps a live stream of the given quality going. */
    public void rtm500Heart(String peerId, int qualityType, RtmMsgSendCallBack callBack) {
        RtmCommandInfo.Param param = new RtmCommandInfo.Param();
        param.setType(qualityType);
        sendCommand(peerId, "heartbeat", param, callBack);
    }

    private void sendCommand(String peerId, String cmd, RtmCommandInfo.Param param, RtmMsgSendCallBack callBack) {
        RtmCommandInfo info = new RtmCommandInfo();
        info.setCmd(cmd);
        info.setPayload(param);
        send(peerId, new Gson().toJson(info), cmd, callBack);
    }

    /** Sends a text to a device; the callback gets the device's answer with the same cmd/text. */
    public void sendPeerMsg(String peerId, String msg, RtmMsgSendCallBack callBack) {
        send(peerId, msg, keyOf(msg), callBack);
    }

    private void send(String peerId, String msg, String key, RtmMsgSendCallBack callBack) {
        if (rtmClient == null || !isLoginRtm) {
            log("RTM not logged in, not sent:" + msg);
            if (callBack != null) {
                callBack.callError(RtmConstants.RtmErrorCode.NOT_LOGGED_IN.ordinal());
            }
            return;
        }
        if (callBack != null) {
            pending.put(peerId + "|" + key, callBack);
        }
        PublishOptions options = new PublishOptions();
        options.setChannelType(RtmConstants.RtmChannelType.USER);
        options.setCustomType("PlainTxt");
        log("send to " + peerId + ":" + msg);
        rtmClient.publish(peerId, msg, options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                log("send fail to " + peerId + ":" + errorInfo);
                RtmMsgSendCallBack waiting = pending.remove(peerId + "|" + key);
                if (waiting != null) {
                    waiting.callError(errorInfo.getErrorCode().ordinal());
                }
            }
        });
    }

    private void onMessage(String publisherId, RtmMessage message) {
        String text = String.valueOf(message.getData());
        log("received from " + publisherId + ":" + text);
        RtmMsgSendCallBack waiting = pending.remove(publisherId + "|" + keyOf(text));
        if (waiting != null) {
            waiting.call(message);
        }
        if (receiveCallBack != null) {
            receiveCallBack.receiveMsg(text);
        }
    }

    /** The "cmd" of a JSON command, or the text itself. */
    private static String keyOf(String text) {
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("cmd")) {
                return json.getString("cmd");
            }
        } catch (Exception ignored) {
            // plain text
        }
        return text;
    }

    private static void log(String msg) {
        TordaviaLog.d(TAG, msg);
        LogcatStorageHelper.addLog(TAG + " " + msg);
    }
}
