/*
 * Groups one day's feed items and eat items, both taken from D3DailyFeeds, with an int day value
 * so they travel as one object.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

import java.util.List;

public class D3DateFeedData {

    public List<D3DailyFeeds.D3DailyFeed.ItemsBean> d3DailyFeeds;
    public List<D3DailyFeeds.D3DailyEat.ItemsBean> d3DailyEats;
    public int day;

    public List<D3DailyFeeds.D3DailyFeed.ItemsBean> getD3DailyFeeds() {
        return d3DailyFeeds;
    }

    public void setD3DailyFeeds(List<D3DailyFeeds.D3DailyFeed.ItemsBean> d3DailyFeeds) {
        this.d3DailyFeeds = d3DailyFeeds;
    }

    public List<D3DailyFeeds.D3DailyEat.ItemsBean> getD3DailyEats() {
        return d3DailyEats;
    }

    public void setD3DailyEats(List<D3DailyFeeds.D3DailyEat.ItemsBean> d3DailyEats) {
        this.d3DailyEats = d3DailyEats;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    /**
     * The lists are stored by reference and are not copied, so later changes to the caller's lists
     * show through the getters.
     */
    public D3DateFeedData(List<D3DailyFeeds.D3DailyFeed.ItemsBean> d3DailyFeeds, List<D3DailyFeeds.D3DailyEat.ItemsBean> d3DailyEats,int day) {
        this.d3DailyFeeds = d3DailyFeeds;
        this.d3DailyEats = d3DailyEats;
        this.day = day;
    }
}
