package com.tordavia.android.model;

// GENERATED
public class MateCallAvInfo {
    private String code;
    private Float frameRate;
    private Float rate;
    private Float resolutionRatio;
    private int type;

    public void setCode(String code) {
        this.code = code;
    }

    public void setFrameRate(Float frameRate) {
        this.frameRate = frameRate;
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
