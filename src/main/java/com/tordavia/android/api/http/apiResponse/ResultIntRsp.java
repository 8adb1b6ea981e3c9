package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class ResultIntRsp extends BaseRsp {
    private int result;

    public int getResult() {
        return result;
    }
}
