/*
 * Response wrapper that adds to BaseRsp a single result of type
 * D4sDailyFeeds.D4sDailyFeed.ItemsBean, read and written through a plain getter and setter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class D4sFeedsItemBean extends BaseRsp {

    public D4sDailyFeeds.D4sDailyFeed.ItemsBean result;

    public D4sDailyFeeds.D4sDailyFeed.ItemsBean getResult() {
        return result;
    }

    public void setResult(D4sDailyFeeds.D4sDailyFeed.ItemsBean result) {
        this.result = result;
    }
}
