package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class DeviceLogRsp extends BaseRsp {
    private String error;
    private String result;

    public String getResult() {
        return result;
    }

    public static class ResultBean {
    }
}
