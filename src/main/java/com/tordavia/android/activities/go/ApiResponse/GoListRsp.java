/*
 * Response wrapper whose result carries a list of Go models, reachable through the public field or
 * its getter and setter.
 */
package com.tordavia.android.activities.go.ApiResponse;

import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.util.List;

/**
 * Go列表信息的返回值对象.
 */
public class GoListRsp extends BaseRsp {
    public List<Go> result;

    public List<Go> getResult() {
        return result;
    }

    public void setResult(List<Go> result) {
        this.result = result;
    }
}
