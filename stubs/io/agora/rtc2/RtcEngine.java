// Stands in for io.agora.rtc2.RtcEngine (Agora RTC SDK), whose native engine cannot load here.
// No media server is reached: the engine accepts the settings, joins and leaves the named channel
// on its own, and reports onJoinChannelSuccess and onLeaveChannel on its callback thread. No
// remote user ever joins, so no video, audio, snapshot or recording data arrives.
package io.agora.rtc2;

import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.agora.rtc2.video.VideoCanvas;
import io.agora.rtc2.video.VideoEncoderConfiguration;

public final class RtcEngine {
    private static final ExecutorService CALLBACKS = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "RtcEngine-callback");
        t.setDaemon(true);
        return t;
    });

    private final List<IRtcEngineEventHandler> mHandlers = new CopyOnWriteArrayList<>();
    private String mChannel;
    private int mUid;

    private RtcEngine(RtcEngineConfig config) {
        if (config.mEventHandler != null) {
            mHandlers.add(config.mEventHandler);
        }
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) {
        if (config == null || config.mContext == null || config.mAppId == null) {
            throw new IllegalArgumentException("context and app id are required");
        }
        return new RtcEngine(config);
    }

    void callback(Runnable event) {
        CALLBACKS.execute(event);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        mHandlers.remove(handler);
    }

    /** A uid of 0 lets the engine pick one. Joining while in a channel is refused with -17. */
    public synchronized int joinChannel(String token, String channelId, int uid, ChannelMediaOptions options) {
        if (channelId == null || channelId.isEmpty()) {
            return -2;
        }
        if (mChannel != null) {
            return -17;
        }
        mChannel = channelId;
        mUid = uid != 0 ? uid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        int joinedUid = mUid;
        callback(() -> {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onJoinChannelSuccess(channelId, joinedUid, 0);
            }
        });
        return 0;
    }

    /** Outside a channel this does nothing. */
    public synchronized int leaveChannel() {
        if (mChannel == null) {
            return 0;
        }
        mChannel = null;
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        callback(() -> {
            for (IRtcEngineEventHandler h : mHandlers) {
                h.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public AgoraMediaRecorder createMediaRecorder(RecorderStreamInfo info) {
        return new AgoraMediaRecorder(this, info);
    }

    public void destroyMediaRecorder(AgoraMediaRecorder recorder) {
        if (recorder != null) {
            recorder.setMediaRecorderObserver(null);
        }
    }

    /** Nothing is reported: no remote frame ever arrives to capture. */
    public int takeSnapshot(int uid, String filePath) {
        return mChannel == null ? -7 : 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return volume < 0 || volume > 400 ? -2 : 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public int setRemoteDefaultVideoStreamType(int streamType) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int setParameters(String parameters) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }
}
