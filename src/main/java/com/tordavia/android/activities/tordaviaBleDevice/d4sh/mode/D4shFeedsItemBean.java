/*
 * Wraps a single daily-feed item as the result field of a BaseRsp response, with plain accessors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class D4shFeedsItemBean extends BaseRsp {

    public D4shDailyFeeds.D4shDailyFeed.ItemsBean result;

    public D4shDailyFeeds.D4shDailyFeed.ItemsBean getResult() {
        return result;
    }

    public void setResult(D4shDailyFeeds.D4shDailyFeed.ItemsBean result) {
        this.result = result;
    }
   
}
