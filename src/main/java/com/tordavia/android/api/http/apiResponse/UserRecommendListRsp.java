package com.tordavia.android.api.http.apiResponse;

import java.util.List;

// GENERATED
public class UserRecommendListRsp extends BaseRsp {
    private String error;
    private List<UserDetail> result;

    public List<UserDetail> getResult() {
        return result;
    }
}
