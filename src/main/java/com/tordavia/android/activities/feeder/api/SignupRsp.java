/*
 * Wraps a DeviceSignupResult as the BaseRsp result; the public result field is null until set and
 * the accessors add no logic.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.DeviceSignupResult;

public class SignupRsp extends BaseRsp {
    public void setResult(DeviceSignupResult result) {
        this.result = result;
    }

    public DeviceSignupResult getResult() {
        return result;
    }

    public DeviceSignupResult result;

}
