package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class RefreshSessionRsp extends BaseRsp {
    private String error;
}
