// Stands in for io.agora.rtc2.Constants (Agora RTC SDK): the values the app passes to the engine.
package io.agora.rtc2;

public class Constants {
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int VIDEO_STREAM_LOW = 1;

    /** The source of a local video frame; the stand-in engine sends no local video. */
    public enum VideoSourceType {
    }
}
