/*
 * Response carrying a single Go record in result. It adds that field to whatever BaseRsp already
 * holds.
 */
package com.tordavia.android.activities.walkdog.ApiResponse;

import com.tordavia.android.activities.go.model.Go;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class WalkResultRsp extends BaseRsp {

    public Go result;

    public Go getResult() {
        return result;
    }

    public void setResult(Go result) {
        this.result = result;
    }
}
