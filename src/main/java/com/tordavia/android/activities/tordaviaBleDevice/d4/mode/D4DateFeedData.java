/*
 * Pairs one day's list of daily feed items with an int day value. The constructor and setter keep
 * the given list reference as is, so later changes to that list show through this object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

import java.util.List;

public class D4DateFeedData {

    public List<D4DailyFeeds.D4DailyFeed.ItemsBean> D4DailyFeeds;
    public int day;

    public List<D4DailyFeeds.D4DailyFeed.ItemsBean> getD4DailyFeeds() {
        return D4DailyFeeds;
    }

    public void setD4DailyFeeds(List<D4DailyFeeds.D4DailyFeed.ItemsBean> result) {
        this.D4DailyFeeds = result;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public D4DateFeedData(List<D4DailyFeeds.D4DailyFeed.ItemsBean> d4FeedDetail_results, int day) {
        this.D4DailyFeeds = d4FeedDetail_results;
        this.day = day;
    }
}
