/*
 * Reply whose result is parsed directly into the HealthFeed model.
 */
package com.tordavia.android.api.http.apiResponse;

import com.tordavia.android.model.HealthFeed;

public class HealthFeedRsp extends BaseRsp {
    private HealthFeed result;

    public HealthFeed getResult() {
        return result;
    }
}
