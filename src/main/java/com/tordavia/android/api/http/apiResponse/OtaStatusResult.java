package com.tordavia.android.api.http.apiResponse;

public class OtaStatusResult {
    private String leftTime;
    private String progress;
    private String reason;
    private int status;

    public String getLeftTime() {
        return leftTime;
    }

    public String getProgress() {
        return progress;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }
}
