package com.tordavia.android.api.http.apiResponse;

public class RemindDetailsListRsp extends BaseRsp {

}
