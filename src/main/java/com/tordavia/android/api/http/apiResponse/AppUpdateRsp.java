/*
 * Reply whose result is parsed straight into the shared AppUpdateResult model.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.AppUpdateResult;

public class AppUpdateRsp extends BaseRsp {
    private AppUpdateResult result;

    public AppUpdateResult getResult() {
        return result;
    }
}
