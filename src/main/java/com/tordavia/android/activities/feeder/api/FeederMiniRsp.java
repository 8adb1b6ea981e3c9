/*
 * Wraps a FeederQRToken as the BaseRsp result; the public result field is null until set, and the
 * accessors perform no checks.
 */
package com.tordavia.android.activities.feeder.api;

import com.tordavia.android.activities.feeder.model.FeederQRToken;
import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class FeederMiniRsp extends BaseRsp {

    public void setResult(FeederQRToken result) {
        this.result = result;
    }

    public FeederQRToken getResult() {
        return result;
    }

    public FeederQRToken result;

}
