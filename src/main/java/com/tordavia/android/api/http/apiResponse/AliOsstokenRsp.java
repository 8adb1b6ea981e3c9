package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class AliOsstokenRsp extends BaseRsp {
    private String error;
    private String result;

    public String getResult() {
        return result;
    }

    public static class AliOsstokenResult {
    }
}
