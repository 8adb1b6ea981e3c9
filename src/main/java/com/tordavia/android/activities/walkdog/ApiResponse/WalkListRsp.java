/*
 * Response for a walk-list request. It extends BaseRsp and carries its payload as a list of Go
 * records in result.
 */
package com.tordavia.android.activities.walkdog.ApiResponse;

import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

import java.util.List;

public class WalkListRsp extends BaseRsp {

    public List<Go> result;

    public List<Go> getResult() {
        return result;
    }

    public void setResult(List<Go> result) {
        this.result = result;
    }
}
