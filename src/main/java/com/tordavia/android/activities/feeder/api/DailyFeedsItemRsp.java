/*
 * Wraps a single DailyFeedsItemBean as the BaseRsp result; result is public, starts null and the
 * accessors add no checks.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class DailyFeedsItemRsp extends BaseRsp {
    public void setResult(DailyFeedsItemBean result) {
        this.result = result;
    }

    public DailyFeedsItemBean getResult() {
        return result;
    }

    public DailyFeedsItemBean result;
}
