/*
 * Response body for a home refresh request: BaseRsp's shared fields plus a RefreshHomeData payload
 * in result, which may be null until it is set.
 */
package com.tordavia.android.activities.appwidget.mode;

import com.tordavia.android.activities.home.mode.RefreshHomeData;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class RefreshHomeRsp extends BaseRsp {
    public RefreshHomeData result;

    public RefreshHomeData getResult() {
        return result;
    }

    public void setResult(RefreshHomeData result) {
        this.result = result;
    }
}
