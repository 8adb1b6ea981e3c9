package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class PetRsp extends BaseRsp {
    private String error;
    private String result;

    public String getResult() {
        return result;
    }
}
