/*
 * Builds one call record. It holds audio and video MateCallAvInfo, caller and callee ids and NAT
 * types, the call time, state, initiation mode, duration, match id, network, user behaviors and
 * core infos. Callers fill it through setters and addMateCoreInfo. Only audio, video and
 * userBehaviors can be read back here.
 */
package com.tordavia.android.model;

import java.util.ArrayList;
import java.util.List;

public class MateCallRecord {
    private MateCallAvInfo audio;
    private List<MateCallBehaviors> userBehaviors;
    private List<MateCoreInfo> coreInfos;
    private MateCallAvInfo video;
    private String callDateTime;
    private int callInitiationMode;
    private int callState;
    private String calleeId;
    private String calleeNatType;
    private String callerId;
    private String callerNatType;
    private long during;
    private String matchId;
    private int network;

    public MateCallAvInfo getAudio() {
        return audio;
    }

    public void setAudio(MateCallAvInfo audio) {
        this.audio = audio;
    }

    /**
     * userBehaviors has no setter or adder in this class, so on a new instance it stays null.
     */
    public List<MateCallBehaviors> getUserBehaviors() {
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

    public void setCalleeId(String calleeId) {
        this.calleeId = calleeId;
    }

    public void setCalleeNatType(String calleeNatType) {
        this.calleeNatType = calleeNatType;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setCallerNatType(String callerNatType) {
        this.callerNatType = callerNatType;
    }

    public void setDuring(long during) {
        this.during = during;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setNetwork(int network) {
        this.network = network;
    }

    /**
     * Keeps the call's core report (CDR) with the record.
     */
    public void addMateCoreInfo(MateCoreInfo coreInfo) {
        // The list is created on the first add, so a record that never gets core info keeps
        // coreInfos null. Each call appends, so duplicates are kept and a null argument is stored
        // as an element.
        if (coreInfos == null) {
            coreInfos = new ArrayList<>();
        }
        coreInfos.add(coreInfo);
    }
}
