package com.tordavia.android.model;

// GENERATED
public class MateCallInfo {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
