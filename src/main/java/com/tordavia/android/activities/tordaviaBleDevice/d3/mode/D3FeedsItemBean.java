/*
 * Response wrapper based on BaseRsp whose result carries a single feed item of the
 * D3DailyFeeds.D3DailyFeed.ItemsBean type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import com.tordavia.android.api.http.apiResponse.BaseRsp;

public class D3FeedsItemBean extends BaseRsp {

    public D3DailyFeeds.D3DailyFeed.ItemsBean result;

    public D3DailyFeeds.D3DailyFeed.ItemsBean getResult() {
        return result;
    }

    public void setResult(D3DailyFeeds.D3DailyFeed.ItemsBean result) {
        this.result = result;
    }
}
