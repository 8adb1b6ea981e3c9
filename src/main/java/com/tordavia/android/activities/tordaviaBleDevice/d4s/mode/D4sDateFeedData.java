/*
 * Holds one day value together with a list of feed items and, optionally, a list of eat items,
 * both taken from D4sDailyFeeds nested types.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

import java.util.List;

public class D4sDateFeedData {
    public int day;
    public List<D4sDailyFeeds.D4sDailyFeed.ItemsBean> d4sDailyFeeds;

    public List<D4sDailyFeeds.D4sDailyEat.ItemsBean> getD4sDailyEats() {
        return d4sDailyEats;
    }

    public void setD4sDailyEats(List<D4sDailyFeeds.D4sDailyEat.ItemsBean> d4sDailyEats) {
        this.d4sDailyEats = d4sDailyEats;
    }

    public List<D4sDailyFeeds.D4sDailyEat.ItemsBean> d4sDailyEats;

    /**
     * getD4DailyFeeds and setD4DailyFeeds read and write the same d4sDailyFeeds field as
     * getD4sDailyFeeds and setD4sDailyFeeds, so either pair can be used.
     */
    public List<D4sDailyFeeds.D4sDailyFeed.ItemsBean> getD4DailyFeeds() {
        return d4sDailyFeeds;
    }

    public void setD4DailyFeeds(List<D4sDailyFeeds.D4sDailyFeed.ItemsBean> d4DailyFeeds) {
        this.d4sDailyFeeds = d4DailyFeeds;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public List<D4sDailyFeeds.D4sDailyFeed.ItemsBean> getD4sDailyFeeds() {
        return d4sDailyFeeds;
    }

    public void setD4sDailyFeeds(List<D4sDailyFeeds.D4sDailyFeed.ItemsBean> d4sDailyFeeds) {
        this.d4sDailyFeeds = d4sDailyFeeds;
    }

    /**
     * Leaves d4sDailyEats null, so getD4sDailyEats returns null for objects built this way until
     * setD4sDailyEats is called.
     */
    public D4sDateFeedData(List<D4sDailyFeeds.D4sDailyFeed.ItemsBean> d4sDailyFeeds, int day) {
        this.d4sDailyFeeds = d4sDailyFeeds;
        this.day = day;
    }

    public D4sDateFeedData(List<D4sDailyFeeds.D4sDailyFeed.ItemsBean> d4sDailyFeeds,  List<D4sDailyFeeds.D4sDailyEat.ItemsBean> d4sDailyEats, int day) {
        this.d4sDailyFeeds = d4sDailyFeeds;
        this.d4sDailyEats = d4sDailyEats;
        this.day = day;
    }


}
