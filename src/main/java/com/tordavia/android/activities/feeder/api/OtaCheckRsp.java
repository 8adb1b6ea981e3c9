/*
 * Wraps an OtaCheckResult from the apiResponse package as this BaseRsp's result; the public field
 * is null until set.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;

public class OtaCheckRsp extends BaseRsp {
    public OtaCheckResult getResult() {
        return result;
    }

    public void setResult(OtaCheckResult result) {
        this.result = result;
    }

    public OtaCheckResult result;
}
