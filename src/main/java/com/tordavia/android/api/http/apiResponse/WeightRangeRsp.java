package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class WeightRangeRsp extends BaseRsp {
    private String result;

    public String getResult() {
        return result;
    }
}
