package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class CharacteristicDetailRsp extends BaseRsp {
    public static class CharacteristicDetailResult {
    }
}
