/*
 * Groups a FeedBean with int totals of amount and times; only the feed can be replaced through a
 * setter.
 */
package com.tordavia.android.model;

public class ScheduleBean {
    private FeedBean feed;
    private int totalAmount;
    private int totalTimes;

    public FeedBean getFeed() {
        return feed;
    }

    public void setFeed(FeedBean feed) {
        this.feed = feed;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getTotalTimes() {
        return totalTimes;
    }
}
