package com.tordavia.android.model;

// GENERATED
public class MateCallRecord {
    private MateCallAvInfo audio;
    private String userBehaviors;
    private MateCallAvInfo video;
    private String callDateTime;
    private int callInitiationMode;
    private int callState;
    private String callerId;
    private long during;
    private int network;

    public MateCallAvInfo getAudio() {
        return audio;
    }

    public void setAudio(MateCallAvInfo audio) {
        this.audio = audio;
    }

    public String getUserBehaviors() {
        return userBehaviors;
    }

    public MateCallAvInfo getVideo() {
        return video;
    }

    public void setVideo(MateCallAvInfo video) {
        this.video = video;
    }

    public void setCallDateTime(String callDateTime) {
        this.callDateTime = callDateTime;
    }

    public void setCallInitiationMode(int callInitiationMode) {
        this.callInitiationMode = callInitiationMode;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setDuring(long during) {
        this.during = during;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    // TODO addMateCoreInfo(MateCoreInfo)
}
