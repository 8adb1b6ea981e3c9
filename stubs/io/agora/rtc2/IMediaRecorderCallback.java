// Stands in for io.agora.rtc2.IMediaRecorderCallback (Agora RTC SDK): recorder events.
package io.agora.rtc2;

public interface IMediaRecorderCallback {
    /** state: 2 started, 3 stopped, -1 failed with the given error. */
    void onRecorderStateChanged(String channelId, int uid, int state, int error);

    void onRecorderInfoUpdated(String channelId, int uid, RecorderInfo info);
}
