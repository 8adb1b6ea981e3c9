// Stands in for io.agora.rtc2.AgoraMediaRecorder (Agora RTC SDK). The stand-in engine receives no
// media, so there is nothing to write: starting reports the recorder failed (state -1, error
// ERROR_NO_STREAM), and stopping a recorder that did not start reports nothing.
package io.agora.rtc2;

public class AgoraMediaRecorder {
    public static final int RECORDER_STATE_ERROR = -1;
    public static final int ERROR_NO_STREAM = 2;

    private final RtcEngine engine;
    private final RecorderStreamInfo stream;
    private IMediaRecorderCallback observer;

    AgoraMediaRecorder(RtcEngine engine, RecorderStreamInfo stream) {
        this.engine = engine;
        this.stream = stream;
    }

    public int setMediaRecorderObserver(IMediaRecorderCallback observer) {
        this.observer = observer;
        return 0;
    }

    public int startRecording(MediaRecorderConfiguration config) {
        IMediaRecorderCallback callback = observer;
        if (callback != null) {
            engine.callback(() -> callback.onRecorderStateChanged(stream.channelId, stream.uid, RECORDER_STATE_ERROR, ERROR_NO_STREAM));
        }
        return 0;
    }

    public int stopRecording() {
        return 0;
    }

    public static class MediaRecorderConfiguration {
        public String storagePath;
        public int containerFormat;
        public int streamType;
        public int maxDurationMs;
        public int recorderInfoUpdateInterval;

        public MediaRecorderConfiguration(String storagePath, int containerFormat, int streamType, int maxDurationMs, int recorderInfoUpdateInterval) {
            this.storagePath = storagePath;
            this.containerFormat = containerFormat;
            this.streamType = streamType;
            this.maxDurationMs = maxDurationMs;
            this.recorderInfoUpdateInterval = recorderInfoUpdateInterval;
        }
    }
}
