/*
 * Defines the shared state and lifecycle of a live video session for one device, while subclasses
 * supply playback, intercom, recording, screenshot and mute actions. The constructor fixes the
 * device identity, context and view, creates a main-thread Handler, and seeds the callback list
 * with the first callback. startP2PService marks a request as pending, asks the subclass to fetch
 * live info and schedules a one-minute timeout that notifies every listed callback. stopP2PService
 * clears that flag, which removes pending handler posts, and then lets the subclass release its
 * resources.
 */
package com.tordavia.android.media.video.p2p;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tordavia.android.media.video.player.ijkplayer.H3TextureView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseLiveService {

    /**
     * 60 * 1000 ms = 60000 ms, so initP2PTimeOut fires one minute after startP2PService if the
     * request is still pending.
     */
    public static final long START_P2P_TIME_OUT_DURATION = 60 * 1000L;

    public final String TAG = this.getClass().getSimpleName();

    public long deviceId;

    public int deviceType;

    public Context mContext;

    public H3TextureView textureView;

    public Handler handler;

    public boolean isLive;

    public boolean getIsLive() {
        return isLive;
    }

    public boolean isInChannel;

    public boolean isInChannel() {
        return isInChannel;
    }

    public boolean requestP2PService;

    public List<VideoUiCallback> videoUiCallbackList = new ArrayList<>();

    public VideoUiCallback videoUiCallback;

    public BaseLiveService(int deviceType, long deviceId, Context context, VideoUiCallback videoUiCallback, H3TextureView textureView) {
        this.deviceType = deviceType;
        this.deviceId = deviceId;
        this.videoUiCallback = videoUiCallback;
        this.mContext = context;
        this.textureView = textureView;
        // Bound to the main looper, so the timeout runnable and any subclass posts run on the UI
        // thread.
        this.handler = new Handler(Looper.getMainLooper());
        // After construction the list holds exactly the constructor's callback, which is also kept
        // in videoUiCallback.
        videoUiCallbackList.clear();
        videoUiCallbackList.add(videoUiCallback);
    }

    public abstract void startPlayerDaemonThread();

    public abstract void finishPlayerDaemonThread();

    public abstract void getLiveInfoPlayLive();

    public abstract void releaseLiveResource();

    public abstract void stopVoiceIntercom();

    public abstract void startVoiceIntercom();

    public abstract void screenshot();

    public abstract void moveCamera(boolean isFront, int quality);

    /**
     * 切换视频清晰度
     */
    public abstract void switchLiveQuality(int mode);

    public abstract void startRecord(String path);

    public abstract void stopRecord();

    public void startP2PService() {
        // The flag is raised before the subclass starts fetching, so a setRequestP2PService(false)
        // during or after that work cancels the timeout.
        setRequestP2PService(true);
        getLiveInfoPlayLive();
        //初始化p2p失败，1min后请求超时
        handler.postDelayed(() -> {
            // The timeout reports only if nothing has cleared the flag in the meantime; clearing
            // it through setRequestP2PService(false) also removes this post.
            if (requestP2PService) {
                if (videoUiCallbackList != null && !videoUiCallbackList.isEmpty()) {
                    for (VideoUiCallback videoUiCallbackTmp : videoUiCallbackList) {
                        videoUiCallbackTmp.initP2PTimeOut();
                    }
                }
            }
        }, START_P2P_TIME_OUT_DURATION);
    }

    public void stopP2PService() {
        // isLive and the pending flag are reset before releaseLiveResource runs.
        isLive = false;
        setRequestP2PService(false);
        releaseLiveResource();
    }

    public void setRequestP2PService(boolean requestP2PService) {
        this.requestP2PService = requestP2PService;
        if (!requestP2PService) {
            // Passing null removes every pending post on this handler, not only the timeout.
            handler.removeCallbacksAndMessages(null);
        }
    }

    public abstract void openMute();

    public abstract boolean isMute();

    public abstract void closeMute();
}
