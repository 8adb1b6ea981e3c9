package com.tordavia.android.model;

// GENERATED
public class ScheduleBean {
    private FeedBean feed;
    private String totalAmount;
    private String totalTimes;

    public FeedBean getFeed() {
        return feed;
    }

    public void setFeed(FeedBean feed) {
        this.feed = feed;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTotalTimes() {
        return totalTimes;
    }
}
