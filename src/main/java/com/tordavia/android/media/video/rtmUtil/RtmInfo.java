/*
 * Serializable record of one device's channel id, device-side user id, token, type and device id.
 * The string getters turn null into an empty string, while type is a primitive that defaults to 0.
 */
package com.tordavia.android.media.video.rtmUtil;

import java.io.Serializable;

public class RtmInfo implements Serializable {

    /** rtm通道id */
    public String channelId;

    /** 设备端用户id */
    public String devRtmUserId;

    /** 该设备对应的token */
    public String rtcToken;

    public int type;

    /**
     * Held as a String, unlike the long deviceId taken by RtcServiceManager and
     * TordaViaQualityUtil.
     */
    public String deviceId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChannelId() {
        return channelId == null ? "" : channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getDevRtmUserId() {
        return devRtmUserId == null ? "" : devRtmUserId;
    }

    public void setDevRtmUserId(String devRtmUserId) {
        this.devRtmUserId = devRtmUserId;
    }

    public String getRtcToken() {
        return rtcToken == null ? "" : rtcToken;
    }

    public void setRtcToken(String rtcToken) {
        this.rtcToken = rtcToken;
    }

    public String getDeviceId() {
        return deviceId == null ? "" : deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
