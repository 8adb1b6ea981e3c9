package com.tordavia.android.media.video.p2p.agora;

/**
 * What the server gives the app to watch a device's live video: the channel, the RTC token, and
 * the RTM token with the message user ids of the app and of the device.
 */
public class AgoraP2PInfor {

    public String channelId;
    public String rtcToken;
    public String rtmToken;
    public String appRtmUserId;
    public String devRtmUserId;

    public String getChannelId() {
        return channelId;
    }

    public String getRtcToken() {
        return rtcToken;
    }

    public String getRtmToken() {
        return rtmToken;
    }

    public String getAppRtmUserId() {
        return appRtmUserId;
    }

    public String getDevRtmUserId() {
        return devRtmUserId;
    }
}
