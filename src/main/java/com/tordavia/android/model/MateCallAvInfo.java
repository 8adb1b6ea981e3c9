/*
 * Collects audio or video figures for one call through setters only: code, device id, frame rate,
 * packet loss, rate, resolution ratio and an int type. There are no getters.
 */
package com.tordavia.android.model;

public class MateCallAvInfo {
    private String code;
    private String deviceId;
    /**
     * The Float fields are boxed, so any that are never set stay null rather than 0.
     */
    private Float frameRate;
    private String packetLoss;
    private Float rate;
    private Float resolutionRatio;
    private int type;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setFrameRate(Float frameRate) {
        this.frameRate = frameRate;
    }

    public void setPacketLoss(String packetLoss) {
        this.packetLoss = packetLoss;
    }

    public void setRate(Float rate) {
        this.rate = rate;
    }

    public void setResolutionRatio(Float resolutionRatio) {
        this.resolutionRatio = resolutionRatio;
    }

    public void setType(int type) {
        this.type = type;
    }
}
