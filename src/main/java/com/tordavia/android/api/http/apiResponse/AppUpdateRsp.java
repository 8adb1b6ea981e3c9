package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class AppUpdateRsp extends BaseRsp {
    private String result;

    public String getResult() {
        return result;
    }
}
