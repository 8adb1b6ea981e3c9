/*
 * Plays a device's live video through the Agora RTC engine and exchanges control messages with
 * that device through Agora RTM. getLiveInfoPlayLive asks a per-device-type endpoint for the
 * channel, tokens and user ids, creates the RTM client once, and then calls
 * initializeAndJoinChannel. That method builds the engine, applies the stored mute and definition,
 * and joins with local video off and the local audio stream muted. Engine events go to
 * mRtcEventHandler: when the device's uid joins, it binds the remote view and logs into RTM; it
 * also forwards state to every registered VideoUiCallback and posts lag messages that RtcHandler
 * hands to dealRtcMsg. Intercom and quality commands go through this class's own RTM client when
 * isLowVersion is set, and through the shared RtmManager otherwise.
 */
package com.tordavia.android.media.video.p2p.agora;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleObserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shVolumeUtils;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.SwitchCameraInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.SwitchCameraCall;
import com.tordavia.android.activities.tordaviaBleDevice.utils.DeviceVolumeUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;
import com.tordavia.android.media.video.rtmUtil.TordaViaQualityUtil;
import com.tordavia.android.media.video.rtmUtil.RtmCommandInfo;
import com.tordavia.android.media.video.rtmUtil.RtmManager;
import com.tordavia.android.media.video.rtmUtil.RtmMsgSendCallBack;
import com.tordavia.android.media.video.rtmUtil.SoLoader;
import com.tordavia.android.utils.AgoraConstants;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.agora.rtc2.AgoraMediaRecorder;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IMediaRecorderCallback;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RecorderInfo;
import io.agora.rtc2.RecorderStreamInfo;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.agora.rtm.ErrorInfo;
import io.agora.rtm.LinkStateEvent;
import io.agora.rtm.LockEvent;
import io.agora.rtm.MessageEvent;
import io.agora.rtm.PresenceEvent;
import io.agora.rtm.PublishOptions;
import io.agora.rtm.ResultCallback;
import io.agora.rtm.RtmClient;
import io.agora.rtm.RtmConfig;
import io.agora.rtm.RtmConstants;
import io.agora.rtm.RtmEventListener;
import io.agora.rtm.RtmMessage;
import io.agora.rtm.StorageEvent;
import io.agora.rtm.TokenEvent;
import io.agora.rtm.TopicEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AgoraLiveService extends BaseLiveService implements LifecycleObserver {

    public String appId = "YOUR_AGORA_APP_ID";
    /**
     * Channel, RTC token, RTM token and both RTM user ids start empty or at defaults. They hold
     * real values only after a successful getLiveInfoPlayLive response, and the join and every RTM
     * call depend on them.
     */
    public String channelName = "";
    public String token = "";
    public RtcEngine mRtcEngine;
    public boolean isOpenLocalVoice = false;
    public boolean isMute = false;
    /**
     * Set true only when the device's own uid joins (onUserJoined), not when this client joins. It
     * is cleared by leaveChannel and onLeaveChannel.
     */
    public boolean isInChannel;
    /**
     * Tracks login of this class's own RTM client only; the RtmManager path keeps its own login
     * state.
     */
    public boolean isLoginRtm;

    public RtmClient mRtmClient;
    public String uid = "app";
    public String rtm_token = "";
    public String peer_id = "";
    /**
     * Written only by the media recorder observer in startRecord, so it turns true only once the
     * engine reports the recording state, not when startRecord is called.
     */
    public boolean isRecording = false;//是否正在录制
    /**
     * Only stored and read through isTurning/setTurning; nothing else in this class reads it.
     */
    public boolean turning;//云台转动中

    public boolean isLowVersion;//是否旧版本设备
    public final Context context;

    /**
     * Non-null from startRecord until the observer sees an end or error state, which destroys the
     * recorder and clears this field.
     */
    public AgoraMediaRecorder agoraMediaRecorder;

    /**
     * rtcHandler is built here, before any engine exists, because engine callbacks may post lag
     * messages to it as soon as a join starts. The quality utility is reset for this device so
     * earlier lag history does not carry over.
     */
    public AgoraLiveService(boolean isLowVersion, int deviceType, long deviceId, Context context, VideoUiCallback videoUiCallback, H3TextureView textureView) {
        super(deviceType, deviceId, context, videoUiCallback, textureView);
        isMute = D4shVolumeUtils.getInstance().isLiveMuteFlag();
        this.isLowVersion = isLowVersion;
        this.context = context;
        rtcHandler = new RtcHandler(this);
        TordaViaQualityUtil.getInstance().resetQuality(CommonUtils.getAppContext(),deviceId,deviceType);
        if (deviceType == 0x19 || deviceType == 0x1a) {
            isMute = D4shVolumeUtils.getInstance().isLiveMuteFlag();
        }
    }

    /**
     * Duplicates are skipped through contains, so a callback that registers twice is still
     * notified once per event.
     */
    public void addVideoUiCallback(VideoUiCallback videoUiCallback) {
        if (!videoUiCallbackList.contains(videoUiCallback)) {
            videoUiCallbackList.add(videoUiCallback);
        }
    }

    /**
     * 更换设备时，传入对应设备 surface
     *
     * @param textureView
     */
    public void setTextureView(H3TextureView textureView, long deviceId) {
        // Rebinds only when an engine exists and the view changed. With no engine yet, the new
        // view is only stored.
        if (this.textureView != textureView) {
            if (mRtcEngine != null) {
                // The canvas uses the deviceId argument as the remote uid; the service's own
                // deviceId field is not changed here.
                VideoCanvas localVideoCanvas = new VideoCanvas(textureView, 2, (int) deviceId);
                mRtcEngine.setupRemoteVideo(localVideoCanvas);
            }
            this.textureView = textureView;
        }
    }

    /**
     * Plain accessor for turning.
     */
    public boolean isTurning() {
        return turning;
    }

    public void setTurning(boolean turning) {
        this.turning = turning;
    }

    @Override
    public boolean isInChannel() {
        return isInChannel;
    }

    /**
     * Starts a live session. It reads the stored definition for this device type and id, with 2 as
     * the default, then sends it with the device id to a start endpoint chosen by deviceType. On
     * success it fills the session fields from the result object, makes sure an RTM client exists,
     * and joins the RTC channel at most once per second.
     */
    @Override
    public void getLiveInfoPlayLive() {
        Map<String, String> params = new HashMap<>();
        // The same key, VIDEO_DEFINITION_<type>_<id>, is read by initializeAndJoinChannel and isHD
        // and written by dealRtcMsg, so all four agree on the current definition.
        int curDef = DataHelper.getIntergerSF(CommonUtils.getAppContext(), "VIDEO_DEFINITION_"+deviceType+"_"+deviceId, 2);
        params.put("deviceId", String.valueOf(deviceId));
        params.put("definition", String.valueOf(curDef));
        String url = null;
        // Only device types 0x19, 0x1a, 0x15 and 0x1b are given an endpoint path.
        if (deviceType == 0x19){
            url = "d4sh/start/live";
        } else if (deviceType == 0x1a){
            url = "d4h/start/live";
        } else if (deviceType == 0x15){
            url = "t5/start/live";
        } else if (deviceType == 0x1b) {
            url = "t6/start/live";
        }
        TordaviaLog.d("getLiveInfoPlayLive url:" + url);
        AsyncHttpUtil.get(url, params, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The body is read as JSON and its result field is parsed again into
                // AgoraP2PInfor. A null parse result skips all state changes and the join.
                JSONObject jsonObject = JSON.parseObject(responseResult);
                String resultStr = jsonObject.getString("result");
                AgoraP2PInfor p2PInfor = JSONObject.parseObject(resultStr, AgoraP2PInfor.class);
                if (p2PInfor != null) {
                    channelName = p2PInfor.getChannelId();

                    token = p2PInfor.getRtcToken();
                    rtm_token = p2PInfor.getRtmToken();

                    // uid must be set before the RTM client is built just below, because RtmConfig
                    // takes it as the user id.
                    uid = p2PInfor.getAppRtmUserId();
                    peer_id = p2PInfor.getDevRtmUserId();
                    // The RTM client is created once, after the response has set uid. Creation
                    // failure is rethrown as a RuntimeException.
                    if (mRtmClient == null) {
                        RtmConfig config = new RtmConfig.Builder(appId, uid).eventListener(new RtmEventListener() {
                            @Override
                            public void onMessageEvent(MessageEvent messageEvent) {
                                String msg = "Message received from " + messageEvent.getPublisherId() + " Message: " + messageEvent.getMessage().toString() + "\n";
                                TordaviaLog.d(TAG, msg);
                                LogcatStorageHelper.addLog(msg);
                                // Incoming peer messages reach receiveCallBack as a String built
                                // from the message data, only if a receiver has been set through
                                // setReceiveCallBack.
                                if (receiveCallBack != null) {
                                    receiveCallBack.receiveMsg(new String((String) messageEvent.getMessage().getData()));
                                }
                                RtmEventListener.super.onMessageEvent(messageEvent);
                            }

                            @Override
                            public void onLinkStateEvent(LinkStateEvent event) {
                                TordaviaLog.d(TAG, "Connection state changed to " + event.getCurrentState() + "Reason: " + event.getReason() + "\n");
                                RtmEventListener.super.onLinkStateEvent(event);
                            }

                            @Override
                            public void onPresenceEvent(PresenceEvent event) {
                                RtmEventListener.super.onPresenceEvent(event);
                            }

                            @Override
                            public void onTopicEvent(TopicEvent event) {
                                RtmEventListener.super.onTopicEvent(event);
                            }

                            @Override
                            public void onLockEvent(LockEvent event) {
                                RtmEventListener.super.onLockEvent(event);
                            }

                            @Override
                            public void onStorageEvent(StorageEvent event) {
                                RtmEventListener.super.onStorageEvent(event);
                            }

                            @Override
                            public void onTokenEvent(TokenEvent event) {
                                RtmEventListener.super.onTokenEvent(event);
                            }

                            @Override
                            public void onConnectionStateChanged(String channelName, RtmConstants.RtmConnectionState state, RtmConstants.RtmConnectionChangeReason reason) {
                                RtmEventListener.super.onConnectionStateChanged(channelName, state, reason);
                            }

                            @Override
                            public void onTokenPrivilegeWillExpire(String channelName) {
                                RtmEventListener.super.onTokenPrivilegeWillExpire(channelName);
                            }
                        }).build();
                        try {
                            mRtmClient = RtmClient.create(config);
                        } catch (Exception e) {
                            LogcatStorageHelper.addLog("RTM initialization failed! " + e.getMessage());
                            throw new RuntimeException("RTM initialization failed!");
                        }
                    }
                    // This throttles joins: with lastLoginTime at 4500 ms, a response at 5200 ms
                    // is skipped (700 is not over 1000), while one at 5600 ms joins and stores
                    // 5600. Replies that arrive close together therefore cause only one
                    // initializeAndJoinChannel.
                    if (System.currentTimeMillis() - lastLoginTime > 1000) {
                        initializeAndJoinChannel();
                        lastLoginTime = System.currentTimeMillis();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
                super.onFailure(statusCode, headers, responseBody, throwable);
            }
        });
    }

    public final void playerLog(String log) {
        TordaviaLog.d(TAG, log);
        LogcatStorageHelper.addLog(TAG + log);
    }

    /**
     * Epoch milliseconds of the last join started from getLiveInfoPlayLive; 0 lets the first
     * response join at once.
     */
    public long lastLoginTime = 0;

    /**
     * Creates a fresh RtcEngine on each call and joins channelName with token, so the session
     * fields from getLiveInfoPlayLive must already be set. If creation throws, the error becomes a
     * RuntimeException; if it returns null, the method stops with nothing configured.
     */
    public void initializeAndJoinChannel() {
        // The native libraries are loaded before the engine is created; mNativeLibPath below
        // points the engine at the app's directory for them.
        SoLoader.loadLib();
        RtcEngineConfig config = null;
        try {
            config = new RtcEngineConfig();
            config.mContext = mContext;
            /**
             * The App ID issued to you by Agora.
             */
            config.mAppId = appId;
            config.mEventHandler = mRtcEventHandler;
            config.mNativeLibPath = FileUtils.getAppAgoraDirPath();
            // Creates an RtcEngine instance.
            mRtcEngine = RtcEngine.create(config);

        } catch (Exception e) {
            throw new RuntimeException("Check the error.");
        }
        if (mRtcEngine == null) {
            return;
        }
        // The mute state is applied only after the engine exists, because openMute and closeMute
        // change the playback volume only on a non-null engine.
        mRtcEngine.enableVideo();
        // The flag is read per device type from DeviceVolumeUtils; for types 0x19 and 0x1a it is
        // also mirrored into D4shVolumeUtils, the same store that openMute and closeMute write.
        isMute = DeviceVolumeUtils.getInstance().isLiveMuteFlag(deviceType);
        if (isMute) {
            if (deviceType == 0x19 || deviceType == 0x1a) {
                D4shVolumeUtils.getInstance().setLiveMuteFlag(true);
            }
            openMute();
        } else {
            if (deviceType == 0x19 || deviceType == 0x1a) {
                D4shVolumeUtils.getInstance().setLiveMuteFlag(false, "initializeAndJoinChannel");
            }
            closeMute();
        }
        /** Sets the encoding properties of the local video.*/
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration();
        configuration.frameRate = 25;
        mRtcEngine.setVideoEncoderConfiguration(configuration);

        // This client sends no video, and its audio stays captured but muted, so the device hears
        // nothing until startVoiceIntercom unmutes the local stream.
        mRtcEngine.enableLocalVideo(false);
        mRtcEngine.enableLocalAudio(true);
        mRtcEngine.muteLocalVideoStream(true);


        // Volume reports every 200 ms feed onAudioVolumeIndication, which forwards them only while
        // intercom is open.
        mRtcEngine.enableAudioVolumeIndication(200, 5, false);
        // Stored definition 1 selects remote stream type 1 and any other value selects 0;
        // switchLiveQuality uses the same mapping when it changes quality during a session.
        int curDef = DataHelper.getIntergerSF(CommonUtils.getAppContext(), "VIDEO_DEFINITION_"+deviceType+"_"+deviceId, 2);
        if (curDef == 1) {
            mRtcEngine.setRemoteDefaultVideoStreamType(1);
        } else {
            mRtcEngine.setRemoteDefaultVideoStreamType(0);
        }
        mRtcEngine.setParameters("{\"che.audio.custom_payload_type\":69}");
        // Camera publishing is turned off and remote audio is subscribed automatically, matching
        // the receive-only setup above.
        ChannelMediaOptions options = new ChannelMediaOptions();
        options.channelProfile = 1;
        options.clientRoleType = 1;
        options.autoSubscribeAudio = Boolean.TRUE;
        options.publishCameraTrack = Boolean.FALSE;
        // Remote audio is played and local audio muted at join; startVoiceIntercom and
        // stopVoiceIntercom swap these two settings.
        mRtcEngine.muteAllRemoteAudioStreams(false);
        mRtcEngine.muteLocalAudioStream(true);
        Log.d(TAG, "初始化并加入频道---- channelName：" + channelName);
        LogcatStorageHelper.addLog("初始化并加入频道---- channelName：" + channelName);
        // This local uid shadows the RTM uid field: the RTC join uses the logged-in user's numeric
        // id, or 0 when there is no user.
        int uid = 0;
        if (UserInforUtils.getUser() != null) {
            uid = CommonUtil.getInt(UserInforUtils.getUser().getId());
        }
        mRtcEngine.joinChannel(token, channelName, uid, options);
    }

    /**
     * Stops an active recording first. It then detaches mRtcEventHandler before leaving, so this
     * handler gets no onLeaveChannel for that leave and killPlayer is not called from it. The
     * engine object itself is kept.
     */
    @Override
    public void releaseLiveResource() {
        if (isRecording){
            stopRecord();
        }
        if (mRtcEngine != null) {
            mRtcEngine.stopPreview();
            mRtcEngine.removeHandler(mRtcEventHandler);
            mRtcEngine.leaveChannel();
        }
        // Both queues are cleared so that lag messages still delayed by 2000 ms cannot call
        // dealRtcMsg after release.
        handler.removeCallbacksAndMessages(null);
        rtcHandler.removeCallbacksAndMessages(null);
    }

    /**
     * isInChannel is cleared right away instead of waiting for onLeaveChannel; unlike
     * releaseLiveResource, the event handler stays attached.
     */
    public void leaveChannel() {
        isInChannel = false;
        if (mRtcEngine != null)
            mRtcEngine.leaveChannel();
    }

    /**
     * Logs into RTM and mutes playback once login succeeds. With isLowVersion it uses this class's
     * client and does nothing if none exists yet. Otherwise it uses the shared RtmManager and
     * mutes at once if that is already logged in.
     */
    public final void rtmLogin(){
        TordaviaLog.d(TAG, "rtmReLogin");
        LogcatStorageHelper.addLog("rtmReLogin");
        if (isLowVersion) {
            if(mRtmClient != null){
                mRtmClient.login(rtm_token, new ResultCallback<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        isLoginRtm = true;
                        TordaviaLog.d(TAG,"RTM login success openMute");
                        LogcatStorageHelper.addLog(TAG + " RTM login success openMute");
                        openMute();
                    }
                    @Override
                    public void onFailure(ErrorInfo errorInfo) {
                        TordaviaLog.d(TAG,"RTM login fail :"+errorInfo.getErrorReason());
                        LogcatStorageHelper.addLog("RTM login fail :"+errorInfo.getErrorReason());
                    }
                });
            }
        } else {
            // The RtmManager path never sets isLoginRtm, so switchLiveQuality's login check
            // applies only to the isLowVersion path.
            if(RtmManager.getInstance().isLoginRtm()) {
                openMute();
            } else {
                RtmManager.getInstance().rtmLogin(rtm_token,uid,() -> {
                    openMute();
                });
            }
        }
    }

    /**
     * Swaps audio direction: all remote audio is muted and the local stream unmuted, so the
     * device's sound does not play while the user talks, and talkDown sends mic_ctrl status 1 to
     * the device. The UI callbacks are notified after the engine step.
     */
    @Override
    public void startVoiceIntercom() {
        LogcatStorageHelper.addLog("startVoiceIntercom mRtcEngine："+mRtcEngine);
        if (mRtcEngine != null) {
            isOpenLocalVoice = true;
            mRtcEngine.muteAllRemoteAudioStreams(true);
            mRtcEngine.muteLocalAudioStream(false);
            talkDown();
        }
        if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
            for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                videoUiCallback.onStartIntercomSuccess();
            }
        }
    }

    /**
     * Builds a mic_ctrl command with status 1 as JSON through Gson and sends it to peer_id by
     * whichever RTM route matches isLowVersion. Send results are ignored.
     */
    public final void talkDown(){
        RtmCommandInfo commandInfo = new RtmCommandInfo();
        commandInfo.setCmd("mic_ctrl");
        RtmCommandInfo.Param param = new RtmCommandInfo.Param();
        param.setStatus(1);
        commandInfo.setPayload(param);
        Gson gson=new Gson();
        String paramsJson = gson.toJson(commandInfo);
        if (isLowVersion) {
            sendPeerMsg(paramsJson, new MsgCallBack() {
                @Override
                public void call(String msg) {

                }

                @Override
                public void callError(int errCode) {

                }
            });
        } else {
            RtmManager.getInstance().sendPeerMsg(peer_id,paramsJson, new RtmMsgSendCallBack() {
                @Override
                public void call(RtmMessage msg) {

                }

                @Override
                public void callError(int errCode) {

                }
            });
        }
    }
    /**
     * Same command as talkDown with status 0. It also clears isOpenLocalVoice, so volume reports
     * stop reaching the UI even when it is called without stopVoiceIntercom.
     */
    public final void talkUp(){
        isOpenLocalVoice = false;
        RtmCommandInfo commandInfo = new RtmCommandInfo();
        commandInfo.setCmd("mic_ctrl");
        RtmCommandInfo.Param param = new RtmCommandInfo.Param();
        param.setStatus(0);
        commandInfo.setPayload(param);
        Gson gson=new Gson();
        String paramsJson = gson.toJson(commandInfo);
        if (isLowVersion) {
            sendPeerMsg(paramsJson, new MsgCallBack() {
                @Override
                public void call(String msg) {

                }

                @Override
                public void callError(int errCode) {

                }
            });
        } else {
            RtmManager.getInstance().sendPeerMsg(peer_id,paramsJson, new RtmMsgSendCallBack() {
                @Override
                public void call(RtmMessage msg) {

                }

                @Override
                public void callError(int errCode) {

                }
            });
        }
    }

    /**
     * Undoes startVoiceIntercom only when an engine exists: remote audio plays again, the local
     * stream is muted, and talkUp tells the device with status 0.
     */
    @Override
    public void stopVoiceIntercom() {
        if (mRtcEngine != null) {
            isOpenLocalVoice = false;
            mRtcEngine.muteAllRemoteAudioStreams(false);
            mRtcEngine.muteLocalAudioStream(true);
            talkUp();
        }
    }

    @Override
    public boolean isMute() {
        return isMute;
    }

    /**
     * Mutes by setting the playback signal volume to 0 rather than unsubscribing, so remote audio
     * keeps arriving. Without an engine only the flag (and, for 0x19/0x1a, the stored flag)
     * changes.
     */
    @Override
    public void openMute() {
        isMute = true;
        if (deviceType == 0x19 || deviceType == 0x1a) {
            D4shVolumeUtils.getInstance().setLiveMuteFlag(true);
        }
        if (mRtcEngine != null) {

            mRtcEngine.adjustPlaybackSignalVolume(0);
            TordaviaLog.d(TAG,"openMute mRtcEngine != null ");
            LogcatStorageHelper.addLog(TAG + " openMute mRtcEngine != null ");

        } else {
            TordaviaLog.d(TAG," openMute mRtcEngine == null ");
            LogcatStorageHelper.addLog(TAG + " openMute mRtcEngine == null ");

        }
    }

    /**
     * Restores playback volume to 100; the flag handling matches openMute.
     */
    @Override
    public void closeMute() {
        isMute = false;
        if (deviceType == 0x19 || deviceType == 0x1a) {
            D4shVolumeUtils.getInstance().setLiveMuteFlag(false, "Agora-closeMute");
        }
        if (mRtcEngine != null) {
            mRtcEngine.adjustPlaybackSignalVolume(100);
            TordaviaLog.d(TAG,"closeMute mRtcEngine != null ");
            LogcatStorageHelper.addLog(TAG + " closeMute mRtcEngine != null ");
        } else {
            TordaviaLog.d(TAG," closeMute mRtcEngine == null ");
            LogcatStorageHelper.addLog(TAG + " closeMute mRtcEngine == null ");

        }
    }

    /**
     * Type 1 means SD and any other value means HD. The device is asked first, and only when that
     * request succeeds is the local remote-stream type changed and the canvas bound again. The
     * stored definition is not written here.
     */
    @Override
    public void switchLiveQuality(int type) {
        TordaviaLog.d("switchLiveQuality", "qualityType:" + type);
        // On the isLowVersion path nothing is sent until this client's RTM login has succeeded.
        if (isLowVersion) {
            if (isLoginRtm) {
                String str = type == 1 ? "video_SD" : "video_HD";
                sendPeerMsg(str, new MsgCallBack() {
                    @Override
                    public void call(String msg) {
                        TordaviaLog.d("switchLiveQuality call:" + msg);
                        // sendPeerMsg gives back the string it sent, so this branch follows the
                        // requested type: "video_SD" for type 1 and "video_HD" otherwise.
                        if (msg.equals("video_SD")) {
                            mRtcEngine.setRemoteVideoStreamType((int) deviceId, 1);
                            VideoCanvas localVideoCanvas = new VideoCanvas(textureView, 2, (int) deviceId);
                            mRtcEngine.setupRemoteVideo(localVideoCanvas);
                        } else {
                            mRtcEngine.setRemoteVideoStreamType((int) deviceId, 0);
                            VideoCanvas localVideoCanvas = new VideoCanvas(textureView, 2, (int) deviceId);
                            mRtcEngine.setupRemoteVideo(localVideoCanvas);
                        }
                    }

                    @Override
                    public void callError(int errCode) {
                        TordaviaLog.d("switchLiveQuality callError:" + errCode);
                    }
                });
            }
        } else {
            // Newer devices get the request through RtmManager, and the branch uses the type
            // captured from the call rather than the reply.
            RtmManager.getInstance().switchD4HLiveQuality(type, peer_id,new RtmMsgSendCallBack() {
                @Override
                public void call(RtmMessage msg) {
                    TordaviaLog.d("switchLiveQuality call:" + msg);
                    if (type == 1) {
                        mRtcEngine.setRemoteVideoStreamType((int) deviceId, 1);
                        VideoCanvas localVideoCanvas = new VideoCanvas(textureView, 2, (int) deviceId);
                        mRtcEngine.setupRemoteVideo(localVideoCanvas);
                    } else {
                        mRtcEngine.setRemoteVideoStreamType((int) deviceId, 0);
                        VideoCanvas localVideoCanvas = new VideoCanvas(textureView, 2, (int) deviceId);
                        mRtcEngine.setupRemoteVideo(localVideoCanvas);
                    }
                }

                @Override
                public void callError(int errCode) {
                    TordaviaLog.d("switchLiveQuality callError:" + errCode);
                }
            });
        }
    }

    @Override
    public void screenshot() {
        takeSnapShot();
    }


    /**
     * Saves a still of the remote stream from uid deviceId. The directory is created if missing,
     * and the file is named with current millis, "T_", decimal deviceType and ".jpg", e.g.
     * <millis>T_27.jpg for type 0x1b. The result comes later through onSnapshotTaken.
     */
    public void takeSnapShot() {
        File file = new File(VideoDownloadManager.getLocalPhotoPath());
        if (!file.exists()) {
            boolean success = new File(VideoDownloadManager.getLocalPhotoPath()).mkdirs();
            TordaviaLog.d(TAG, "截图文件创建成功：" + success);
        }

        file = new File(VideoDownloadManager.getLocalPhotoPath(), System.currentTimeMillis()+"T_"+deviceType+".jpg");
        mRtcEngine.takeSnapshot((int) deviceId, file.getPath());
    }

    /**
     * Records the remote stream of uid deviceId in channelName to recordPath, with
     * AgoraConstants.maxRecordDuration as the length limit. Each call creates a new recorder and
     * replaces agoraMediaRecorder, and nothing happens without an engine.
     */
    @Override
    public void startRecord(String recordPath) {
        if (mRtcEngine != null){
            RecorderStreamInfo info = new RecorderStreamInfo(channelName, (int) deviceId, 0);
            agoraMediaRecorder = mRtcEngine.createMediaRecorder(info);
            agoraMediaRecorder.setMediaRecorderObserver(new IMediaRecorderCallback() {
                @Override
                public void onRecorderStateChanged(String channelId, int uid, int state, int reason) {
                    // State 2 marks recording as on and -1 as an error. Every other state is
                    // treated as the end: the UI is told, and the recorder is destroyed and
                    // cleared here, which is the only place that frees it.
                    if (state == -1) {
                        isRecording = false;
                        Log.d(TAG, "录制状态---- 错误：" + reason);
                        LogcatStorageHelper.addLog(TAG + "录制状态---- 错误：" + reason);
                    } else if (state == 2) {
                        isRecording = true;
                        Log.d(TAG, "录制状态---- 开始");
                        LogcatStorageHelper.addLog(TAG + "录制状态---- 开始");
                    } else {
                        isRecording = false;
                        Log.d(TAG, "录制状态---- 结束");
                        LogcatStorageHelper.addLog(TAG + "录制状态---- 结束");
                        if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                            for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                                videoUiCallback.onRecordVideoEnd();
                            }
                        }
                        mRtcEngine.destroyMediaRecorder(agoraMediaRecorder);
                        agoraMediaRecorder = null;
                    }
                }

                @Override
                public void onRecorderInfoUpdated(String s, int i, RecorderInfo recorderInfo) {

                }
            });
            AgoraMediaRecorder.MediaRecorderConfiguration configuration = new AgoraMediaRecorder.MediaRecorderConfiguration(recordPath,1,3, AgoraConstants.maxRecordDuration,0);
            agoraMediaRecorder.startRecording(configuration);
        }
    }

    /**
     * Only asks the recorder to stop; isRecording and cleanup change when the observer reports the
     * end state.
     */
    @Override
    public void stopRecord() {
        if (agoraMediaRecorder != null){
            agoraMediaRecorder.stopRecording();
        }
    }

    // 创建一个事件处理器对象。
    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        // Counts consecutive poor local receive-quality reports; this one counter is shared by all
        // onNetworkQuality calls on this handler instance.
        int qualityDto = 0;

        // The work is posted to the main looper because it touches views and UI state. Only the
        // uid equal to deviceId counts as the device: it marks the session live and in channel,
        // stops the P2P request flag, binds the remote view and starts RTM login.
        @Override
        public void onUserJoined(int uid, int elapsed) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (uid == deviceId) {
                    isLive = true;
                    Log.d(TAG, "用户加入频道---- uid：" + uid);
                    LogcatStorageHelper.addLog("用户加入频道---- uid：" + uid);
                    isInChannel = true;
                    setRequestP2PService(false);
                    mRtcEngine.setupRemoteVideo(new VideoCanvas(textureView, 2, uid));
                    rtmLogin();
                }
            });
        }

        @Override
        public void onConnectionStateChanged(int state, int reason) {
            super.onConnectionStateChanged(state, reason);
            LogcatStorageHelper.addLog("Agora OnConnectionStateChanged:  state:" + state +"  reason:" + reason);
        }

        @Override
        public void onError(int err) {
            super.onError(err);
            LogcatStorageHelper.addLog("Agora onError:  err:" + err);
        }

        // Every callback gets onUserOffline for any uid that leaves. onDeviceResourcesDisconnected
        // is added only when that uid is the device's.
        @Override
        public void onUserOffline(int uid, int reason) {
            super.onUserOffline(uid, reason);
            TordaviaLog.i("AgoraService = onUserOffline:deviceId: " + deviceId + ", uid: " + uid + ", reason:" + reason);
            LogcatStorageHelper.addLog("onUserOffline:" + uid + "reason:" + reason);
            if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                for (VideoUiCallback videoUiCallback :
                        videoUiCallbackList) {
                    videoUiCallback.onUserOffline();
                    if (deviceId == uid){
                        videoUiCallback.onDeviceResourcesDisconnected();
                    }
                }
            }
        }

        // Logs the state with the text from getStateAndReasonLogStr and passes the raw values to
        // every callback.
        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            Log.i(AgoraLiveService.this.TAG, "报告远端视频流状态监控 onRemoteVideoStateChanged->" + uid + ",从本地用户调用 joinChannel方法到发生本事件经历的时间(毫秒)" + elapsed + ", state->" + state + ", reason->" + reason + " " + getStateAndReasonLogStr(state, reason));

            LogcatStorageHelper.addLog("报告远端视频流状态监控 onRemoteVideoStateChanged->" + uid + ",从本地用户调用 joinChannel方法到发生本事件经历的时间(毫秒)" + elapsed + ", state->" + state + ", reason->" + reason + " " + getStateAndReasonLogStr(state, reason));

            if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                for (VideoUiCallback videoUiCallback :
                        videoUiCallbackList) {
                    videoUiCallback.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                }
            }
        }

        // A frozen rate over 10 or a delay over 3000 ms posts DEVICE_DELAY two seconds later. Each
        // bad report can queue another message until dealRtcMsg removes the pending ones.
        @Override
        public void onRemoteVideoStats(RemoteVideoStats remoteVideoStats) {
            super.onRemoteVideoStats(remoteVideoStats);
            if (remoteVideoStats.frozenRate > 10 ||
                    remoteVideoStats.delay > 3000) {
                if (rtcHandler != null) {
                    rtcHandler.sendEmptyMessageDelayed(DEVICE_DELAY, 2000);
                }
            }
        }

        // Fires for takeSnapShot; the path is forwarded as a saved photo whatever errCode is.
        @Override
        public void onSnapshotTaken(int uid, String filePath, int width, int height, int errCode) {
            super.onSnapshotTaken(uid, filePath, width, height, errCode);
            Log.d(TAG, "截图成功----" + "uid：" + uid + " filePath：" + filePath);
            if (videoUiCallbackList != null && !videoUiCallbackList.isEmpty()) {
                for (VideoUiCallback videoUiCallback :
                        videoUiCallbackList) {
                    videoUiCallback.onSavePhotoSuccess(filePath);
                }
            }
        }

        // Each callback gets initP2PSuccess and then onFirstRemoteVideoFrame, so playback success
        // is reported at the first decoded frame rather than at join.
        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            Log.d(TAG, "画面首帧回调----" + "延迟：" + elapsed);
            LogcatStorageHelper.addLog("画面首帧回调----" + "延迟：" + elapsed);
            if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                    for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                        videoUiCallback.initP2PSuccess();
                        videoUiCallback.onFirstRemoteVideoFrame();
                    }
                }
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            LogcatStorageHelper.addLog("远端音频流状态变更----" + "状态：" + state + " 延迟：" + elapsed + " uid:" + uid + " reason:" + reason);
            Log.d(TAG, "远端音频流状态变更----" + "状态：" + state + " 延迟：" + elapsed + " uid:" + uid + " reason:" + reason);
        }


        // Clears isInChannel and asks every callback to kill its player. releaseLiveResource
        // removes this handler before leaving, so that path does not reach here.
        @Override
        public void onLeaveChannel(RtcStats stats) {
            super.onLeaveChannel(stats);
            Log.d(TAG, "用户离开频道");
            LogcatStorageHelper.addLog("用户离开频道");
            isInChannel = false;
            if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                for (VideoUiCallback videoUiCallback :
                        videoUiCallbackList) {
                    videoUiCallback.killPlayer();
                }
            }
        }

        // Only the total volume is forwarded, and only while intercom is open; outside intercom
        // the reports are dropped.
        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            super.onAudioVolumeIndication(speakers, totalVolume);
            if (isOpenLocalVoice) {
                if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                    for (VideoUiCallback videoUiCallback :
                            videoUiCallbackList) {
                        videoUiCallback.onLocalVolume(totalVolume);
                    }
                }
            }
        }

        // Only reports for uid 0 count. A receive quality above 3 raises qualityDto, and anything
        // at 3 or below resets it. For reports 4, 5, 5 the counter goes 1, 2, 3, and the third
        // report posts USER_DELAY after 2000 ms; each further bad report posts again.
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            TordaviaLog.d(TAG, "onNetworkQuality uid:" + uid + " rxQuality:" + rxQuality);
            if (uid != 0) {
                return;
            }
            if (rxQuality > 3) {
                qualityDto++;
                if (qualityDto > 2) {
                    // 网络卡顿 三次之后再回调
                    if (rtcHandler != null) {
                        rtcHandler.sendEmptyMessageDelayed(USER_DELAY, 2000);
                    }
                }
            } else {
                qualityDto = 0;
            }

        }
    };

    /**
     * Message codes for RtcHandler: USER_DELAY comes from local network quality, DEVICE_DELAY from
     * remote video stats, and dealRtcMsg handles both the same way.
     */
    public final int USER_DELAY = 10002;
    public final int DEVICE_DELAY = 10001;

    /**
     * Builds log text for a remote video state and reason: the state description, then " reason：",
     * the number and the reason text in full-width brackets. Values not listed give empty text, so
     * state 3 with reason 10 gives the stall text followed by " reason：10（）".
     */
    public final String getStateAndReasonLogStr(int state, int reason) {
        String error = "";
        switch (state) {
            case 0:
                error = "远端视频默认初始状态。在 reason (3)、reason (5) 或 reason (7) 的情况下，会报告该状态。";
                break;
            case 1:
                error = "本地用户已接收远端视频首包";
                break;
            case 2:
                error = "远端视频流正在解码，正常播放。在 reason (2)、reason (4)、reason (6) 或 reason (9) 的情况下，会报告该状态。";
                break;
            case 3:
                error = "远端视频流卡顿。在 reason (1) 或 reason (8) 的情况下，会报告该状态。";
                break;
            case 4:
                error = "远端视频流播放失败。在 reason (0) 的情况下，会报告该状态。";
                break;
        }

        String reasonError = "";
        switch (reason) {
            case 0:
                reasonError = "内部原因。";
                break;
            case 1:
                reasonError = "网络阻塞";
                break;
            case 2:
                reasonError = "网络恢复正常。";
                break;
            case 3:
                reasonError = "本地用户停止接收远端视频流或本地用户禁用视频模块。";
                break;
            case 4:
                reasonError = "本地用户恢复接收远端视频流或本地用户启动视频模块。";
                break;
            case 5:
                reasonError = "远端用户停止发送视频流或远端用户禁用视频模块。";
                break;
            case 6:
                reasonError = "远端用户恢复发送视频流或远端用户启用视频模块。";
                break;
            case 7:
                reasonError = "远端用户离开频道。";
                break;
            case 8:
                reasonError = "远端视频流已回退为音频流。";
                break;
            case 9:
                reasonError = "回退的远端音频流恢复为视频流。";
                break;
            case 13:
                reasonError = "本地的视频解码器不支持对收到的远端视频流进行解码。";
                break;
        }

        error += " reason：" + reason + "（" + reasonError + "）";
        return error;
    }

    /**
     * Resets RTM. An existing client is logged out and rtmLogin runs whether logout succeeds or
     * fails, with isLoginRtm cleared first. With no client, one is built with the same message
     * forwarding, and rtmLogin follows.
     */
    public void rtmReLogin() {
        TordaviaLog.d(TAG, "rtmReLogin");
        LogcatStorageHelper.addLog("rtmReLogin");
        if (mRtmClient != null) {
            mRtmClient.logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    TordaviaLog.d(TAG,"RTM退出成功");
                    LogcatStorageHelper.addLog("RTM退出成功");
                    isLoginRtm = false;
                    rtmLogin();
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    TordaviaLog.d(TAG,"RTM退出错误，"+errorInfo.getErrorReason());
                    LogcatStorageHelper.addLog("RTM退出错误，"+errorInfo.getErrorReason());
                    isLoginRtm = false;
                    rtmLogin();
                }
            });
        } else {
            RtmConfig config = null;
            try {
                config = new RtmConfig.Builder(appId, uid).eventListener(new RtmEventListener() {
                    @Override
                    public void onMessageEvent(MessageEvent messageEvent) {
                        String msg = "Message received from " + messageEvent.getPublisherId() + " Message: " + messageEvent.getMessage().toString() + "\n";
                        TordaviaLog.d(TAG, msg);
                        LogcatStorageHelper.addLog(msg);
                        if (receiveCallBack != null) {
                            receiveCallBack.receiveMsg(new String((String) messageEvent.getMessage().getData()));
                        }
                        RtmEventListener.super.onMessageEvent(messageEvent);
                    }

                    @Override
                    public void onLinkStateEvent(LinkStateEvent event) {
                        RtmEventListener.super.onLinkStateEvent(event);
                    }

                    @Override
                    public void onPresenceEvent(PresenceEvent event) {
                        RtmEventListener.super.onPresenceEvent(event);
                    }

                    @Override
                    public void onTopicEvent(TopicEvent event) {
                        RtmEventListener.super.onTopicEvent(event);
                    }

                    @Override
                    public void onLockEvent(LockEvent event) {
                        RtmEventListener.super.onLockEvent(event);
                    }

                    @Override
                    public void onStorageEvent(StorageEvent event) {
                        RtmEventListener.super.onStorageEvent(event);
                    }

                    @Override
                    public void onTokenEvent(TokenEvent event) {
                        RtmEventListener.super.onTokenEvent(event);
                    }

                    @Override
                    public void onConnectionStateChanged(String channelName, RtmConstants.RtmConnectionState state, RtmConstants.RtmConnectionChangeReason reason) {
                        RtmEventListener.super.onConnectionStateChanged(channelName, state, reason);
                    }

                    @Override
                    public void onTokenPrivilegeWillExpire(String channelName) {
                        RtmEventListener.super.onTokenPrivilegeWillExpire(channelName);
                    }
                }).build();
                // A failure to create the client is only printed, so rtmLogin still runs and, on
                // the isLowVersion path, finds no client and does nothing.
                try {
                    mRtmClient = RtmClient.create(config);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                rtmLogin();
            } catch (Exception e) {
                LogcatStorageHelper.addLog("RTM initialization failed! " + e.getMessage());
                throw new RuntimeException("RTM initialization failed!");
            }
        }
    }

    /**
     * Logs this class's client out; isLoginRtm is cleared only when logout succeeds.
     */
    public final void rtmLogout() {
        if (mRtmClient != null) {
            mRtmClient.logout(new ResultCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                    TordaviaLog.d(TAG,"RTM退出成功");
                    isLoginRtm = false;
                }

                @Override
                public void onFailure(ErrorInfo errorInfo) {
                    TordaviaLog.d(TAG,"RTM退出错误，"+errorInfo.getErrorReason());
                }
            });
        }
    }

    /**
     * Receiver for incoming peer messages; receiveMsg gets the text of each RTM message event.
     */
    public interface MsgReceiveCallBack {
        void receiveMsg(String msg);

        void receiveState(int code);
    }

    /**
     * At most one receiver; setReceiveCallBack replaces the earlier one.
     */
    public MsgReceiveCallBack receiveCallBack;

    /**
     * Sends a pan command built from SwitchCameraInfo: "left" maps to -1, "right" to 1 and any
     * other direction to 0. For type 0 with another direction nothing is sent. Only send failures
     * reach switchCameraCall.
     */
    public void switchCameraDirection(int type, String direction, SwitchCameraCall switchCameraCall) {
        SwitchCameraInfo cameraInfo = new SwitchCameraInfo();
        SwitchCameraInfo.Info info = new SwitchCameraInfo.Info();
        info.setType(type);
        if (direction.equals("left")) {
            info.setPtz_dir(-1);
        } else if (direction.equals("right")) {
            info.setPtz_dir(1);
        } else  {
            info.setPtz_dir(0);
            if (type == 0) return;
        }
        cameraInfo.setPtz_ctrl(info);
        // This always goes through this class's own RTM client, whatever isLowVersion is.
        sendPeerMsg(new Gson().toJson(cameraInfo), new MsgCallBack() {
            @Override
            public void call(String msg) {

            }

            @Override
            public void callError(int errCode) {
                if (switchCameraCall != null) {
                    switchCameraCall.callError(errCode);
                }
            }
        });
    }

    /**
     * Publishes msg to peer_id as a user-channel message with custom type "PlainTxt". mRtmClient
     * must already exist from getLiveInfoPlayLive or rtmReLogin. On success the callback gets the
     * original string, which switchLiveQuality relies on; on failure it gets the error code's
     * ordinal.
     */
    public final void sendPeerMsg(String msg, MsgCallBack msgCallBack) {
        TordaviaLog.d(TAG, "发的消息是：" + msg);
        LogcatStorageHelper.addLog("发的消息是：" + msg);
        PublishOptions options = new PublishOptions();
        options.setChannelType(RtmConstants.RtmChannelType.USER);
        options.setCustomType("PlainTxt");
        mRtmClient.publish(peer_id, msg, options, new ResultCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                String msgs = "Message sent from " + uid + " To " + peer_id + " ： " + msg + "\n";
                TordaviaLog.d(TAG, msgs);
                if (msgCallBack != null) {
                    msgCallBack.call(msg);
                }
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                String msgs = "Message fails to send from " + uid + " To " + peer_id + " Error ： " + errorInfo + "\n";
                TordaviaLog.d(TAG, msgs);
                if (msgCallBack != null) {
                    msgCallBack.callError(errorInfo.getErrorCode().ordinal());
                }
            }
        });
    }

    public void setReceiveCallBack(MsgReceiveCallBack receiveCallBack) {
        this.receiveCallBack = receiveCallBack;
    }

    public interface MsgCallBack {
        void call(String msg);

        void callError(int errCode);

    }

    /**
     * Main-thread handler for the delayed lag messages; it is created in the constructor and
     * cleared in releaseLiveResource.
     */
    public final RtcHandler rtcHandler;


    @Override
    public void startPlayerDaemonThread() {

    }

    @Override
    public void moveCamera(boolean move, int hResult) {

    }

    @Override
    public void finishPlayerDaemonThread() {

    }

    /**
     * Handles lag messages on the main looper. It holds the service through a WeakReference, so a
     * pending message does not keep the service alive, and a message that arrives after the
     * service is collected is dropped.
     */
    public static class RtcHandler extends Handler {
        public final WeakReference<AgoraLiveService> rtcContext;

        public RtcHandler(AgoraLiveService context) {
            super(Looper.getMainLooper());
            rtcContext = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            AgoraLiveService liveService = rtcContext.get();
            if (liveService != null) {
                liveService.dealRtcMsg(msg);
            }
        }
    }

    /**
     * Handles both lag messages the same way: it drops to SD only when TordaViaQualityUtil allows it
     * and the stored definition is still HD. It then stores definition 1, so the next start
     * request and join also use SD.
     */
    public final void dealRtcMsg(Message msg) {
        if (msg.what == DEVICE_DELAY || msg.what == USER_DELAY) {
            TordaviaLog.d(TAG, msg.what == DEVICE_DELAY ? "设备网速卡顿" : "本地网速卡顿");
            // When the quality utility does not allow a switch, the pending lag messages stay
            // queued and each one is checked again as it arrives.
            if (TordaViaQualityUtil.getInstance().getQualitySelf(mContext, deviceId,deviceType)) {
                // Pending lag messages are removed before the HD check, so a burst of reports
                // leads to at most one switch, and none at all when the stream is already SD.
                rtcHandler.removeMessages(USER_DELAY);
                rtcHandler.removeMessages(DEVICE_DELAY);
                boolean isHD = isHD();
                if (isHD) {
                    switchLiveQuality(1);
                    TordaviaToast.showTopToast(this.context,context.getResources().getString(R.string.Switch_live_quality_tips),0,0);
                    TordaViaQualityUtil.getInstance().setQualityStillTime(mContext,deviceId,deviceType);
                    DataHelper.setIntergerSF(mContext, "VIDEO_DEFINITION_"+deviceType+"_"+deviceId, 1);
                }
            }
        }
    }

    /**
     * Reads the stored definition with 2 as the default; only 1 counts as SD, so a missing value
     * or any other number counts as HD.
     */
    public final boolean isHD() {
        int definitionType = DataHelper.getIntergerSF(CommonUtils.getAppContext(), "VIDEO_DEFINITION_"+deviceType+"_"+deviceId, 2);
        boolean isHD = true;
        if (definitionType == 1) {
            isHD = false;
        }
        TordaviaLog.d(TAG, "当前的分辨率是：" + (isHD ? "高清" : "标清"));
        return isHD;
    }

}
