package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class TopicsListRsp extends BaseRsp {
    private String error;
    private String result;

    public String getResult() {
        return result;
    }
}
