package com.tordavia.android.api.http.apiResponse;

import java.util.List;

public class NearbyUserRsp extends BaseRsp {
    private List result;

    public List getResult() {
        return result;
    }
}
