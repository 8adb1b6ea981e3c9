/*
 * Runs one live video session with a device over an RTC channel and an RTM command link. Channel
 * name, RTC token and the device's RTM user id come from RtmManager's cache when RTM is logged in,
 * or else from an HTTP start/live request. initializeAndJoinChannel then builds an RTC engine and
 * joins as a broadcaster with local video off. After the join it sends start_live over RTM and
 * arms a 500 ms HTTP fallback. When the expected remote uid joins, it binds that stream to the
 * texture view and starts a 500 ms RTM heartbeat. Engine events are passed to every registered
 * VideoUiCallback, and slow-network signals go through a main-looper handler that can lower the
 * stored quality.
 */
package com.tordavia.android.media.video.rtmUtil;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.tordaviaBleDevice.download.utils.VideoDownloadManager;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.SwitchCameraCall;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.media.video.p2p.BaseLiveService;
import com.tordavia.android.media.video.p2p.VideoUiCallback;
import com.tordavia.android.media.video.p2p.agora.AgoraP2PInfor;
import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;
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
import io.agora.rtc2.Constants;
import io.agora.rtc2.IMediaRecorderCallback;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RecorderInfo;
import io.agora.rtc2.RecorderStreamInfo;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;
import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import io.agora.rtm.RtmMessage;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * agora直播服务实现类
 */
public class RtcService extends BaseLiveService {
    //Token失效
    public int rtcErrorReason;
    /**
     * channelName, token and peer_id are overwritten by getLiveInfoPlayLive or the start/live
     * reply before each join. peer_id is the RTM target of every device command sent here.
     */
    public String channelName = "";
    public String token = "";
    public String peer_id = "";
    /**
     * Null until the first initializeAndJoinChannel, so most public methods check it before use.
     */
    public RtcEngine mRtcEngine;
    /**
     * Built once in the constructor and passed to every engine that initializeAndJoinChannel
     * creates.
     */
    public final IRtcEngineEventHandler mRtcEventHandler;
    public final long deviceId;
    //设备uid
    public int deviceUid;
    /**
     * True only between startVoiceIntercom and stopVoiceIntercom. onAudioVolumeIndication forwards
     * the local volume only while it is set.
     */
    public boolean isOpenLocalVoice = false;
    /**
     * Set by the recorder's state callback rather than by startRecord, so it becomes true only
     * once the recorder reports that it has started.
     */
    public boolean isRecording = false;
    public AgoraMediaRecorder agoraMediaRecorder;
    public String TAG = "RTM_RTC";
    public final Context context;
    //停留翻转状态
    public boolean turning;
    public boolean isMute;
    /**
     * 1 or 2, persisted under "VIDEO_DEFINITION_<deviceType>_<deviceId>" with 2 as the default. 2
     * is the mode in which poor network stats trigger a downgrade. It also picks the remote uid
     * that onUserJoined accepts.
     */
    public int qualityType;
    public final RtcHandler rtcHandler;
    /**
     * What codes go to rtcHandler: DEVICE_DELAY comes from remote video stats and USER_DELAY from
     * local downlink quality. dealRtcMsg handles both codes the same way apart from the log text.
     */
    public final int DEVICE_DELAY = 10001;
    public final int USER_DELAY = 10002;
    /**
     * One-shot 500 ms fallback timer armed by sendRtmLive and cancelled by the start_live RTM
     * reply.
     */
    public Disposable disposableHalfMin;
    /**
     * timer and my500Task drive the 500 ms heartbeat. A null timer means the heartbeat is not
     * running.
     */
    public Timer timer;
    public TimerTask my500Task;

    public int channelState = -1;
    /**
     * Generation counter. getRtmInfo captures it and stop() increments it, so replies from earlier
     * requests can be told apart.
     */
    private int rtmInfoRequestId;

    /**
     * The event handler reads deviceId, qualityType and the other fields when callbacks fire, not
     * at construction. qualityType is read only after resetQuality has run for this device, and
     * TAG gets the device id appended.
     */
    public RtcService(Context appContext, long deviceId, int deviceType, H3TextureView textureView, VideoUiCallback liveCallback) {
        super(deviceType, deviceId, appContext, liveCallback, textureView);
        mRtcEventHandler = new IRtcEngineEventHandler() {
            // Counts consecutive bad local downlink reports in quality mode 2. Any report of 3 or
            // below resets it.
            public int poorQualityCount;

            @Override
            public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onJoinChannelSuccess(channel, uid, elapsed);
                playerLog("用户加入频道---- uid：" + uid + "channel：" + channel);
                // channelState is -1 when idle, 0 while joining, 1 when joined and 2 after
                // onError. initializeAndJoinChannel proceeds from -1, or from 2 outside a channel,
                // and onLeaveChannel is the only place that sets it back to -1.
                channelState = 1;
                isInChannel = true;
                // start_live goes out only after the engine confirms the join, so the device is
                // asked to push into a channel this side is already in.
                sendRtmLive();
            }

            @Override
            public void onUserJoined(int uid, int elapsed) {
                playerLog("当前设备Id：" + deviceId + "；远端用户加入频道---- uid：" + uid);
                //如果不是切换画质时后期加入的用户 uid错误则不切换画面
                if (uid != (qualityType != 1 ? 2 : 1)) {
                    return;
                }
                deviceUid = uid;
                // Marking the session live, notifying callbacks and binding the remote view to
                // this uid all happen on the main thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    isLive = true;
                    setRequestP2PService(false);
                    if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                        for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                            videoUiCallback.initP2PSuccess();
                        }
                    }
                    mRtcEngine.setupRemoteVideo(new VideoCanvas(RtcService.this.textureView, VideoCanvas.RENDER_MODE_FIT, uid));
                });
                // The heartbeat starts once per channel. A rejoin of the device uid finds the
                // timer already running.
                if (timer == null) {
                    startDisposable500("onUserJoined");
                }


            }

            @Override
            public void onUserOffline(int uid, int reason) {
                super.onUserOffline(uid, reason);
                playerLog("onUserOffline:" + uid + "reason:" + reason);
                playerLog("RtcService = onUserOffline:deviceUid: " + deviceUid + ", uid: " + uid + ", reason:" + reason);
                if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                    if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                        for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                            videoUiCallback.onUserOffline();
                            // Every callback gets onUserOffline for any uid, but only the uid
                            // stored in deviceUid also triggers onDeviceResourcesDisconnected.
                            if (deviceUid == uid) {
                                videoUiCallback.onDeviceResourcesDisconnected();
                            }
                        }
                    }
                }
            }

            @Override
            public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
                super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                String msg = "报告远端视频流状态监控 onRemoteVideoStateChanged->" + uid + ",从本地用户调用 joinChannel方法到发生本事件经历的时间(毫秒)" + elapsed + ", state->" + state + ", reason->" + reason + " " + getStateAndReasonLogStr(state, reason);
                playerLog(msg);
                if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                    if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                        for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                            videoUiCallback.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                        }
                    }
                }
            }

            @Override
            public void onRemoteVideoStats(RemoteVideoStats remoteVideoStats) {
                super.onRemoteVideoStats(remoteVideoStats);
                // In quality mode 2, a report with frozenRate above 10 or delay above 3000 ms
                // posts DEVICE_DELAY two seconds later. Each bad report posts another message
                // until dealRtcMsg switches quality and clears the queue.
                if ((remoteVideoStats.frozenRate > 10 || remoteVideoStats.delay > 3000) && qualityType == 2 && rtcHandler != null) {
                    rtcHandler.sendEmptyMessageDelayed(DEVICE_DELAY, 2000);
                }
            }

            @Override
            public void onSnapshotTaken(int uid, String filePath, int width, int height, int errCode) {
                super.onSnapshotTaken(uid, filePath, width, height, errCode);
                playerLog("截图成功----uid：" + uid + " filePath：" + filePath);
                if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                    for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                        videoUiCallback.onSavePhotoSuccess(filePath);
                    }
                }
            }

            @Override
            public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
                super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
                playerLog("Remote画面首帧回调----延迟：" + elapsed);
                if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                    for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                        videoUiCallback.onFirstRemoteVideoFrame();
                    }
                }
            }

            @Override
            public void onFirstLocalVideoFrame(Constants.VideoSourceType source, int width, int height, int elapsed) {
                super.onFirstLocalVideoFrame(source, width, height, elapsed);
                playerLog("Local画面首帧回调----延迟：" + elapsed);
            }

            @Override
            public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
                super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
                playerLog("远端音频流状态变更----状态：" + state + " 延迟：" + elapsed + " uid:" + uid + " reason:" + reason);
            }

            @Override
            public void onLeaveChannel(RtcStats stats) {
                super.onLeaveChannel(stats);
                playerLog("用户离开频道");
                isInChannel = false;
                channelState = -1;
                // destroy stops the fallback timer and the heartbeat and clears queued quality
                // messages. The engine itself is left as it is.
                destroy();
                if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                    for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                        videoUiCallback.killPlayer();
                    }
                }
            }

            @Override
            public void onConnectionStateChanged(int state, int reason) {
                super.onConnectionStateChanged(state, reason);
                playerLog("Agora OnConnectionStateChanged:  state:" + state + "  reason:" + reason);
                // Reason 9 is acted on once: rtcErrorReason remembers it, so repeated 9s do
                // nothing, and any other reason clears it. Example: 9 causes a leave, a second 9
                // is ignored, then 2 resets the latch and a later 9 leaves again.
                if (reason == 9 && rtcErrorReason != 9) {
                    rtcErrorReason = reason;
                    playerLog("token过期，需要重新获取RTM，token");
                    isInChannel = false;
                    if (mRtcEngine != null) {
                        // isInChannel is cleared first so a start/live reply that arrives now is
                        // not dropped. channelState returns to -1 only when onLeaveChannel fires.
                        mRtcEngine.leaveChannel();
                    }
                    stopDisposable500();
                    if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                        for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                            videoUiCallback.onTokenExpired();
                        }
                    }
                } else if (reason != 9 && rtcErrorReason == 9) {
                    rtcErrorReason = reason;
                }

            }

            @Override
            public void onRejoinChannelSuccess(String channel, int uid, int elapsed) {
                super.onRejoinChannelSuccess(channel, uid, elapsed);
                // After an automatic reconnect the channel counts as joined again, which blocks
                // further initializeAndJoinChannel calls.
                channelState = 1;
            }

            @Override
            public void onError(int err) {
                super.onError(err);
                playerLog("Agora onError:  err:" + err);
                // State 2 lets initializeAndJoinChannel build a new engine, but only while
                // isInChannel is false.
                channelState = 2;
            }

            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                super.onAudioVolumeIndication(speakers, totalVolume);
                // enableAudioVolumeIndication(200, …) makes these reports arrive about every 200
                // ms. They reach the UI only during intercom.
                if (isOpenLocalVoice) {
                    if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                        for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                            videoUiCallback.onLocalVolume(totalVolume);
                        }
                    }
                }
            }

            @Override
            public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
                super.onNetworkQuality(uid, txQuality, rxQuality);
                TordaviaLog.d(TAG, "onNetworkQuality uid:" + uid + " rxQuality:" + rxQuality + " qualityType:" + qualityType);
                // Uid 0 in this callback is the local user, so only this device's own downlink
                // quality is counted.
                if(uid != 0){
                    return;
                }
                // 高清下本地下行质量连续多次大于3，提示切换画质
                if (qualityType == 2) {
                    if (rxQuality > 3) {
                        poorQualityCount++;
                        // Example: in mode 2, rx reports 4, 5, 6 raise the count to 3 and post
                        // USER_DELAY. Every further bad report posts another until a report of 3
                        // or below resets it.
                        if (poorQualityCount > 2) {
                            if (rtcHandler != null) {
                                rtcHandler.sendEmptyMessageDelayed(USER_DELAY, 2000);
                            }
                        }
                    } else {
                        poorQualityCount = 0;
                    }
                }
            }
        };
        this.deviceId = deviceId;
        this.context = appContext;
        this.TAG = TAG + "_" + deviceId;
        rtcHandler = new RtcHandler(this);
        TordaViaQualityUtil.getInstance().resetQuality(CommonUtils.getAppContext(), deviceId, deviceType);
        qualityType = DataHelper.getIntergerSF(CommonUtils.getAppContext(), "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, 2);
    }

    @Override
    public void getLiveInfoPlayLive() {

        // The cached RtmInfo is used only while RTM is logged in. With no cache or no RTM login,
        // credentials are fetched over HTTP.
        RtmInfo rtmInfo = RtmManager.getInstance().getInfoByDeviceId(String.valueOf(deviceId),deviceType);
        if (rtmInfo == null) {
            getRtmInfo();
        } else {
            if (RtmManager.getInstance().isLoginRtm()) {
                this.channelName = rtmInfo.getChannelId();
                this.token = rtmInfo.getRtcToken();
                this.peer_id = rtmInfo.getDevRtmUserId();
                initializeAndJoinChannel("getLiveInfoPlayLive");
            } else {
                getRtmInfo();
            }
        }

    }

    public final void getRtmInfo() {
        Map<String, String> paras = new HashMap<String, String>();
        paras.put("deviceId", String.valueOf(deviceId));
        paras.put("definition", String.valueOf(qualityType));
        String url = "";
        // deviceType picks the endpoint path. The stored quality is sent as "definition" so the
        // reply matches the current quality mode.
        if (deviceType == 25) {
            url = "d4sh/start/live";
        } else if (deviceType == 26) {
            url = "d4h/start/live";
        } else if (deviceType == 21) {
            url = "t5/start/live";
        } else if (deviceType == 27) {
            url = "t6/start/live";
        } else if (deviceType == 28) {
            url = "t7/start/live";
        } else if (deviceType == 29) {
            url = "w7h/start/live";
        }
        // Captured now and compared when the reply arrives, since stop() may run in between.
        final int requestId = rtmInfoRequestId;
        AsyncHttpUtil.get(url, paras, new AsyncHttpRespHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // A reply that arrives after the channel was joined, or after stop(), is dropped,
                // so a late response cannot rebuild the engine.
                if (isInChannel || requestId != rtmInfoRequestId) {
                    return;
                }
                // The reply's "result" string holds the channel id, RTC token and device RTM user
                // id that the join needs.
                com.alibaba.fastjson.JSONObject result = JSON.parseObject(responseResult);
                AgoraP2PInfor agoraP2PInfor = JSON.parseObject(result.getString("result"), AgoraP2PInfor.class);
                // If the payload cannot be mapped, no join happens. A failed request only falls
                // through to the base handler.
                if (agoraP2PInfor != null) {
                    channelName = agoraP2PInfor.getChannelId();
                    token = agoraP2PInfor.getRtcToken();
                    peer_id = agoraP2PInfor.getDevRtmUserId();
                    initializeAndJoinChannel("getRtmInfo-onSuccess");
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                super.onFailure(statusCode, headers, responseBody, error);
            }
        });
    }

    /**
     * Example: a join in progress (0) or a joined channel (1) returns at once, and state 2 returns
     * while isInChannel is still true. This lets getLiveInfoPlayLive, getRtmInfo, onRestart and
     * the fallback all call this without joining twice.
     */
    public void initializeAndJoinChannel(String msg) {
        if (channelState != -1 && (channelState != 2 || isInChannel)) {
            return;
        }
        // Set before the engine is built, so a second caller during setup already sees a join in
        // progress.
        channelState = 0;
        // Runs before the engine is created, whose mNativeLibPath points at
        // FileUtils.getAppAgoraDirPath().
        SoLoader.loadLib();
        try {
            RtcEngineConfig config = new RtcEngineConfig();
            config.mContext = mContext;
            config.mAppId = "YOUR_AGORA_APP_ID";
            config.mEventHandler = mRtcEventHandler;
            config.mNativeLibPath = FileUtils.getAppAgoraDirPath();
            mRtcEngine = RtcEngine.create(config);
        } catch (Exception e) {
            throw new RuntimeException("Check the error.");
        }

        if (mRtcEngine == null) {
            return;
        }
        // Video stays enabled to receive the device stream, while the local camera is turned off
        // here and in publishCameraTrack.
        mRtcEngine.enableVideo();
        VideoEncoderConfiguration videoEncoderConfiguration = new VideoEncoderConfiguration();
        videoEncoderConfiguration.frameRate = 25;
        mRtcEngine.setVideoEncoderConfiguration(videoEncoderConfiguration);
        // The local microphone is enabled but muted below, so only startVoiceIntercom has to
        // unmute it to start talking.
        mRtcEngine.enableLocalVideo(false);
        mRtcEngine.enableLocalAudio(true);
        //报告内部引擎用户的说话指示和音量
        mRtcEngine.enableAudioVolumeIndication(200, 5, false);
        mRtcEngine.setParameters("{\"che.audio.custom_payload_type\":69}");
        ChannelMediaOptions channelMediaOptions = new ChannelMediaOptions();
        channelMediaOptions.channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING;
        channelMediaOptions.clientRoleType = Constants.CLIENT_ROLE_BROADCASTER;
        channelMediaOptions.autoSubscribeAudio = true;
        channelMediaOptions.publishCameraTrack = false;
        mRtcEngine.muteAllRemoteAudioStreams(false);
        mRtcEngine.muteLocalAudioStream(true);
        // The join uses the logged-in user's id, converted with CommonUtil.getInt, as the local
        // uid. With no user, no join is attempted.
        if (UserInforUtils.getUser() != null) {
            // Playback volume goes to 0 before the join, so the session starts silent until
            // closeMute.
            openMute();
            playerLog(msg + "初始化并加入频道---- channelName：" + channelName);
            mRtcEngine.joinChannel(token, channelName, CommonUtil.getInt(UserInforUtils.getUser().getId()), channelMediaOptions);
        }
    }

    /**
     * 退出频道
     */
    public void leaveChannel() {
        // isInChannel is cleared at once. channelState goes back to -1 only when onLeaveChannel
        // fires.
        if (mRtcEngine != null) {
            isInChannel = false;
            mRtcEngine.leaveChannel();
        }
    }

    /**
     * 释放相关资源引擎
     */
    @Override
    public void releaseLiveResource() {
        // Recording stops before the leave. The event handler is removed first, so this method
        // calls destroy itself instead of relying on onLeaveChannel.
        if (isRecording) {
            stopRecord();
        }
        if (mRtcEngine != null) {
            mRtcEngine.stopPreview();
            mRtcEngine.removeHandler(mRtcEventHandler);
            mRtcEngine.leaveChannel();
        }
        handler.removeCallbacksAndMessages(null);
        destroy();
    }

    /**
     * 开始对讲
     */
    @Override
    public void startVoiceIntercom() {
        LogcatStorageHelper.addLog("startVoiceIntercom mRtcEngine：" + mRtcEngine);
        if (mRtcEngine != null) {
            isOpenLocalVoice = true;
            playerLog("开始对讲");
            // Remote audio is muted while talking and the local stream is unmuted. talkDown then
            // tells the device over RTM to start talk.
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
     * 开始推流
     */
    private void talkDown() {
        // startTalk gets 1 here and 0 in talkUp. The RTM reply and any error are ignored.
        RtmManager.getInstance().startTalk(1, peer_id, new RtmMsgSendCallBack() {
            @Override
            public void call(RtmMessage command) {

            }

            @Override
            public void callError(int errorCode) {

            }
        });

    }

    /**
     * 停止推流
     */
    private void talkUp() {
        RtmManager.getInstance().startTalk(0, peer_id, new RtmMsgSendCallBack() {
            @Override
            public void call(RtmMessage command) {

            }

            @Override
            public void callError(int errorCode) {

            }
        });
    }

    /**
     * 关闭对讲
     */
    @Override
    public void stopVoiceIntercom() {
        if (mRtcEngine != null) {
            // Undoes startVoiceIntercom: remote audio is restored, the local stream is muted and
            // the device gets stop talk.
            isOpenLocalVoice = false;
            playerLog("对讲结束");
            mRtcEngine.muteAllRemoteAudioStreams(false);
            mRtcEngine.muteLocalAudioStream(true);
            talkUp();
        }
    }

    /**
     * 判断是否已经静音
     *
     * @return true===已静音，false===未静音
     */
    @Override
    public boolean isMute() {
        return isMute;
    }

    /**
     * 打开静音
     */
    @Override
    public void openMute() {
        // isMute is updated even without an engine. Muting uses playback volume 0, so the remote
        // audio stays subscribed.
        isMute = true;
        if (mRtcEngine != null) {
            mRtcEngine.adjustPlaybackSignalVolume(0);
            playerLog("openMute mRtcEngine != null ");
        } else {
            playerLog(" openMute mRtcEngine == null ");
        }

    }

    /**
     * 关闭静音
     */
    @Override
    public void closeMute() {
        isMute = false;
        if (mRtcEngine != null) {
            // Volume 100 restores normal playback level.
            mRtcEngine.adjustPlaybackSignalVolume(100);
            playerLog("closeMute mRtcEngine != null ");
        } else {
            playerLog(" closeMute mRtcEngine == null ");
        }
    }

    /**
     * 移动摄像头
     */
    @Override
    public void moveCamera(boolean isUD, int dir) {

    }

    public int getQualityType() {
        return qualityType;
    }

    public void setQuality(int type) {
        // Only persists and notifies. No RTM command is sent and the remote stream type does not
        // change; dealRtcMsg uses this with 1.
        this.qualityType = type;
        DataHelper.setIntergerSF(mContext, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, this.qualityType);
        if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
            for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                videoUiCallback.onUidChanged();
            }
        }
    }

    @Override
    public void switchLiveQuality(int quality) {
        TordaviaLog.d("switchLiveQuality", "qualityType:" + quality);
        // The local state changes only after the device replies. Payload isSD "0" selects uid 2
        // and any other value selects uid 1 with the low stream.
        RtmManager.getInstance().switchLiveQuality(quality, peer_id, new RtmMsgSendCallBack() {
            @Override
            public void call(RtmMessage command) {
                TordaviaLog.d(TAG, "switchLiveQuality call:" + command.getData());
                try {
                    // A reply that cannot be parsed is logged and ignored, leaving quality and
                    // deviceUid as they were.
                    JSONObject jsonObject = new JSONObject(String.valueOf(command.getData()));
                    if (jsonObject.has("payload")) {
                        JSONObject payload = jsonObject.getJSONObject("payload");
                        if (payload.has("isSD")) {
                            if (payload.getString("isSD").equals("0")) {
                                // If deviceUid already matches the requested stream, this returns
                                // before storing the new qualityType.
                                if (deviceUid == 2) {
                                    return;
                                }
                                mRtcEngine.setRemoteVideoStreamType(2, 0);
                                deviceUid = 2;
                            } else {
                                if (deviceUid == 1) {
                                    return;
                                }
                                // Example: isSD "1" while deviceUid is 2 sets uid 1 to the low
                                // stream, makes deviceUid 1, persists the quality and notifies
                                // onUidChanged.
                                mRtcEngine.setRemoteVideoStreamType(1, Constants.VIDEO_STREAM_LOW);
                                deviceUid = 1;
                            }
                            qualityType = quality;
                            DataHelper.setIntergerSF(mContext, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, qualityType);
                            if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                                for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                                    videoUiCallback.onUidChanged();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void callError(int errorCode) {
                TordaviaLog.d("switchLiveQuality callError:" + errorCode);
            }
        });
    }

    /**
     * 截图并保存到本地图片目录
     */
    @Override
    public void screenshot() {
        // The photo directory is created if needed.
        if (!new File(VideoDownloadManager.getLocalPhotoPath()).exists()) {
            boolean mkdirs = new File(VideoDownloadManager.getLocalPhotoPath()).mkdirs();
            TordaviaLog.d(TAG, "创建截图文件:" + mkdirs);
        }
        // The file name is the current millis plus "T_<deviceType>.jpg". The snapshot of deviceUid
        // is reported back through onSnapshotTaken.
        File file = new File(VideoDownloadManager.getLocalPhotoPath(), System.currentTimeMillis() + "T_" + deviceType + ".jpg");
        mRtcEngine.takeSnapshot(deviceUid, file.getPath());
    }

    /**
     * 录制agora视频
     */
    @Override
    public void startRecord(String filePath) {
        if (mRtcEngine != null) {
            // A new recorder is created for each recording, bound to the current channel and
            // device uid.
            agoraMediaRecorder = mRtcEngine.createMediaRecorder(new RecorderStreamInfo(channelName, deviceUid, 0));
            agoraMediaRecorder.setMediaRecorderObserver(new IMediaRecorderCallback() {
                @Override
                public void onRecorderStateChanged(String channelId, int uid, int state, int error) {
                    // State -1 is logged as an error and 2 as started. Any other state counts as
                    // the end: the UI is notified and the recorder is destroyed and cleared.
                    if (state == -1) {
                        isRecording = false;
                        TordaviaLog.d(TAG, "录制状态---- 错误：" + error);
                    } else if (state == 2) {
                        isRecording = true;
                        TordaviaLog.d(TAG, "录制状态---- 开始");
                    } else {
                        isRecording = false;
                        TordaviaLog.d(TAG, "录制状态---- 结束");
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
            AgoraMediaRecorder.MediaRecorderConfiguration mediaRecorderConfiguration = new AgoraMediaRecorder.MediaRecorderConfiguration(filePath,
                    1, 3, AgoraConstants.maxRecordDuration, 0);
            agoraMediaRecorder.startRecording(mediaRecorderConfiguration);
        }
    }

    /**
     * 停止录制agora视频
     */
    @Override
    public void stopRecord() {
        // Only asks the recorder to stop. isRecording and recorder cleanup follow in the state
        // callback.
        if (agoraMediaRecorder != null) {
            agoraMediaRecorder.stopRecording();
        }
    }

    @Override
    public void startPlayerDaemonThread() {
        //agora 没这个

    }

    @Override
    public void finishPlayerDaemonThread() {
        //agora 没这个
    }

    public void addVideoUiCallback(VideoUiCallback cb) {
        // Null and duplicate callbacks are ignored, so each listener gets every event once.
        if (cb == null) {
            return;
        }
        if (!videoUiCallbackList.contains(cb)) {
            videoUiCallbackList.add(cb);
        }

    }

    public void removeVideoUiCallback(VideoUiCallback cb) {
        if (cb == null) {
            return;
        }
        videoUiCallbackList.remove(cb);
    }

    public void setTextureView(H3TextureView textureView, String tag) {
        // Rebinds the remote view only when an engine exists and the view actually changes, using
        // the current deviceUid.
        if (mRtcEngine != null && this.textureView != textureView) {
            TordaviaLog.d(TAG, "更换直播view---" + tag);
            mRtcEngine.setupRemoteVideo(new VideoCanvas(textureView, VideoCanvas.RENDER_MODE_FIT, deviceUid));
            this.textureView = textureView;
        }
    }

    public void switchCameraDirection(int angle, String attr, SwitchCameraCall call) {
        // 发送摄像头转动命令
        RtmManager.getInstance().reversalCamera(peer_id, angle, attr, new RtmMsgSendCallBack() {
            @Override
            public void call(RtmMessage command) {
            }

            @Override
            public void callError(int errorCode) {
                if (call != null) {
                    call.callError(errorCode);
                }
            }
        });
    }

    private void playerLog(String msg) {
        // Each line goes to logcat and also to LogcatStorageHelper, prefixed with TAG.
        TordaviaLog.d(TAG, msg);
        LogcatStorageHelper.addLog(TAG + msg);
    }

    /**
     * Builds a readable label for remote video state and reason codes. States outside 0–4 and
     * unlisted reasons add empty text.
     */
    private String getStateAndReasonLogStr(int state, int reason) {
        String stateMsg;
        switch (state) {
            case 0:
                stateMsg = "远端视频默认初始状态。在 reason (3)、reason (5) 或 reason (7) 的情况下，会报告该状态。";
                break;
            case 1:
                stateMsg = "本地用户已接收远端视频首包";
                break;
            case 2:
                stateMsg = "远端视频流正在解码，正常播放。在 reason (2)、reason (4)、reason (6) 或 reason (9) 的情况下，会报告该状态。";
                break;
            case 3:
                stateMsg = "远端视频流卡顿。在 reason (1) 或 reason (8) 的情况下，会报告该状态。";
                break;
            case 4:
                stateMsg = "远端视频流播放失败。在 reason (0) 的情况下，会报告该状态。";
                break;
            default:
                stateMsg = "";
                break;
        }
        String msg = "";
        switch (reason) {
            case 0:
                msg = "内部原因。";
                break;
            case 1:
                msg = "网络阻塞";
                break;
            case 2:
                msg = "网络恢复正常。";
                break;
            case 3:
                msg = "本地用户停止接收远端视频流或本地用户禁用视频模块。";
                break;
            case 4:
                msg = "本地用户恢复接收远端视频流或本地用户启动视频模块。";
                break;
            case 5:
                msg = "远端用户停止发送视频流或远端用户禁用视频模块。";
                break;
            case 6:
                msg = "远端用户恢复发送视频流或远端用户启用视频模块。";
                break;
            case 7:
                msg = "远端用户离开频道。";
                break;
            case 8:
                msg = "远端视频流已回退为音频流。";
                break;
            case 9:
                msg = "回退的远端音频流恢复为视频流。";
                break;
            case 13:
                msg = "本地的视频解码器不支持对收到的远端视频流进行解码。";
                break;
            default:
                break;
        }
        return stateMsg + " reason：" + reason + "（" + msg + "）";
    }

    public boolean isTurning() {
        return turning;
    }

    public void setTurning(boolean turning) {
        this.turning = turning;
    }

    /**
     * 0.5秒内未收到start_live RTM回馈，则改为请求start/live接口
     */
    public final void startDisposableHalfMin() {
        // Any pending fallback is cancelled first, so only one 500 ms fallback is armed at a time.
        if (disposableHalfMin != null) {
            disposableHalfMin.dispose();
            disposableHalfMin = null;
        }
        // Fires once after 500 ms on the main thread. It requests start/live over HTTP and sends
        // onTokenExpired to each callback.
        disposableHalfMin = Observable.timer(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    playerLog("未收到start_liveRTM回馈，开始发送start/live声网请求");
                    getRtmInfo();
                    if (videoUiCallbackList != null && videoUiCallbackList.size() > 0) {
                        for (VideoUiCallback videoUiCallback : videoUiCallbackList) {
                            videoUiCallback.onTokenExpired();
                        }
                    }
                });
    }

    public final void stopDisposableHalfMin() {
        if (disposableHalfMin != null) {
            disposableHalfMin.dispose();
            disposableHalfMin = null;
        }
    }

    public final void startDisposable500(String msg) {
        // Guarded so repeated onUserJoined calls never start a second timer.
        if (timer == null) {
            TordaviaLog.d(TAG, "timer初始化 ：" + msg);
            timer = new Timer();
            my500Task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer thread immediately and then every 500 ms. It sends the
                    // device the current qualityType, and replies are ignored.
                    RtmManager.getInstance().rtm500Heart(peer_id, qualityType, new RtmMsgSendCallBack() {
                        @Override
                        public void call(RtmMessage command) {

                        }

                        @Override
                        public void callError(int errorCode) {

                        }
                    });

                }
            };
            timer.schedule(my500Task, 0, 500);
        }
    }

    public final void stopDisposable500() {
        if (timer != null) {
            // Both the timer and the task are cancelled and nulled, so startDisposable500 can
            // build a fresh pair.
            timer.purge();
            timer.cancel();
            my500Task.cancel();
            timer = null;
            my500Task = null;
        }
    }

    public void onRestart(H3TextureView textureView) {
        // If still joined, only the view is rebound. Otherwise it rejoins with the stored
        // credentials, subject to the channelState guard.
        if (isInChannel) {
            setTextureView(textureView, "rtc-onRestart");
        } else {
            initializeAndJoinChannel("onRestart");
        }
    }

    public final void sendRtmLive() {
        playerLog("开始发送start_live RTM命令");
        // Quality is read from the stored preference, the same key that setQuality and
        // switchLiveQuality write.
        int quality = DataHelper.getIntergerSF(mContext, "VIDEO_DEFINITION_" + deviceType + "_" + deviceId, 2);
        RtmManager.getInstance().startLive(peer_id, quality, new RtmMsgSendCallBack() {
            @Override
            public void call(RtmMessage command) {
                playerLog("收到start_live RTM命令回馈，停止start/live请求");
                // An RTM reply within 500 ms cancels the HTTP fallback.
                stopDisposableHalfMin();

            }

            @Override
            public void callError(int errorCode) {

            }
        });
        playerLog("0.5秒后开始发送start/live声网请求");
        startDisposableHalfMin();
    }

    public void stop() {
        // The heartbeat stops before stopLive is sent. If sending stopLive fails, playback is
        // muted.
        stopDisposable500();
        RtmManager.getInstance().stopLive(peer_id, new RtmMsgSendCallBack() {
            @Override
            public void call(RtmMessage command) {
                playerLog("停止推流！");
            }

            @Override
            public void callError(int errorCode) {
                playerLog("停止推流发生错误！错误码：" + errorCode);
                openMute();
            }
        });
        // The flag is cleared before leaving, and start/live replies requested before this stop
        // are ignored.
        rtmInfoRequestId++;
        isInChannel = false;
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    private void dealRtcMsg(@NonNull Message msg) {
        // Example: qualityType 2, a DEVICE_DELAY message and qualitySelf true on deviceType 27
        // show a toast and record the time. Queued messages are then cleared and quality drops to
        // 1. Quality 1 or deviceType 28 does nothing.
        if (msg.what == USER_DELAY || msg.what == DEVICE_DELAY) {
            playerLog(msg.what == DEVICE_DELAY ? "设备网速卡顿" : "本地网速卡顿");
            if (qualityType != 1) {
                boolean qualitySelf = TordaViaQualityUtil.getInstance().getQualitySelf(context, deviceId, deviceType);
                if (qualitySelf && deviceType != 28) {
                    TordaviaToast.showTopToast(context, context.getResources().getString(R.string.Switch_live_quality_tips), 0, 0);
                    TordaViaQualityUtil.getInstance().setQualityStillTime(mContext, deviceId, deviceType);
                    // Queued messages from further bad reports are dropped so the switch and toast
                    // happen once.
                    rtcHandler.removeMessages(USER_DELAY);
                    rtcHandler.removeMessages(DEVICE_DELAY);
                    setQuality(1);
                }
            }
        }
    }

    public void destroy() {
        // Cancels both timers and the queued quality messages. The engine is left to the caller.
        stopDisposableHalfMin();
        stopDisposable500();
        if (rtcHandler != null) {
            rtcHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Static, holding only a weak reference to the service, so delayed messages do not keep the
     * service alive. It runs on the main looper, where dealRtcMsg shows the toast.
     */
    public static class RtcHandler extends Handler {
        public final WeakReference<RtcService> rtcContext;

        public RtcHandler(RtcService rtcService) {
            super(Looper.getMainLooper());
            this.rtcContext = new WeakReference<>(rtcService);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // If the service has already been collected, the message is dropped.
            RtcService rtcService = rtcContext.get();
            if (rtcService != null) {
                rtcService.dealRtcMsg(msg);
            }

        }
    }

}
