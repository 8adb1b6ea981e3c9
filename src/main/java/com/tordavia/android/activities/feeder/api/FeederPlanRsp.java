/*
 * Wraps one FeederPlan as the BaseRsp result; result is public, starts null and is returned
 * exactly as stored.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class FeederPlanRsp extends BaseRsp {
    public void setResult(FeederPlan result) {
        this.result = result;
    }

    public FeederPlan getResult() {
        return result;
    }

    public FeederPlan result;


}
