package com.tordavia.android.api.http;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

// GENERATED
public class PushTokenRsp extends BaseRsp {
    private String error;
    private String result;

    public String getResult() {
        return result;
    }
}
