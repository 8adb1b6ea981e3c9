package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class HealthFeedRsp extends BaseRsp {
    private String error;
    private String result;

    public String getResult() {
        return result;
    }
}
