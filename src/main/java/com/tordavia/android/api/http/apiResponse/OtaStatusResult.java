/*
 * Holds the state of a firmware update as read by the ota_status calls; the three int fields read
 * 0 when the reply omits them.
 */
package com.tordavia.android.api.http.apiResponse;

public class OtaStatusResult {
    private int leftTime;
    private int progress;
    private String reason;
    private int status;

    public int getLeftTime() {
        return leftTime;
    }

    public int getProgress() {
        return progress;
    }

    public String getReason() {
        return reason;
    }

    public int getStatus() {
        return status;
    }
}
