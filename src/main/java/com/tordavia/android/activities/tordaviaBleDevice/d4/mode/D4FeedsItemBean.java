/*
 * Response wrapper, extending BaseRsp, whose result is a single daily feed item.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class D4FeedsItemBean extends BaseRsp {

    public D4DailyFeeds.D4DailyFeed.ItemsBean result;

    public D4DailyFeeds.D4DailyFeed.ItemsBean getResult() {
        return result;
    }

    public void setResult(D4DailyFeeds.D4DailyFeed.ItemsBean result) {
        this.result = result;
    }

}
