package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class IMHistoryRsp extends BaseRsp {
    private String result;

    public String getResult() {
        return result;
    }
}
