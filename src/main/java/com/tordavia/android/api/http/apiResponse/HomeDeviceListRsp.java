package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class HomeDeviceListRsp extends BaseRsp {
    private String error;
    private String result;

    public String getResult() {
        return result;
    }

    public static class HomeDeviceListResult {
    }
}
