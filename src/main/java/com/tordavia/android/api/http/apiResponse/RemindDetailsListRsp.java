package com.tordavia.android.api.http.apiResponse;

// GENERATED
public class RemindDetailsListRsp extends BaseRsp {

}
