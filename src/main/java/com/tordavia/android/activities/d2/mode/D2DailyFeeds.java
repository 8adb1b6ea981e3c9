package com.tordavia.android.activities.d2.mode;

import com.tordavia.android.activities.feeder.model.DailyFeedsItemBean;

import java.util.List;

/**
 * One day of a D2's feeding as the server lists it: the day (yyyyMMdd), planned and real amounts,
 * and its meals.
 */
public class D2DailyFeeds {
    public int day;
    public int amount;
    public int realAmount;
    public List<DailyFeedsItemBean> items;

    public int getDay() {
        return day;
    }

    public int getAmount() {
        return amount;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public List<DailyFeedsItemBean> getItems() {
        return items;
    }
}
