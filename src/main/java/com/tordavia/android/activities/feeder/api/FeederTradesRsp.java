/*
 * Wraps one FeederTrades value as the BaseRsp result; the public result field stays null until set
 * and is returned unchanged.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.activities.feeder.model.FeederTrades;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class FeederTradesRsp extends BaseRsp {
    public void setResult(FeederTrades result) {
        this.result = result;
    }

    public FeederTrades getResult() {
        return result;
    }

    public FeederTrades result;


}
