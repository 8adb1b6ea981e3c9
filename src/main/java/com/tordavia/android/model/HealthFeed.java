package com.tordavia.android.model;

// GENERATED
public class HealthFeed {
    private String feedAmount;
    private String feedRatio;

    public String getFeedAmount() {
        return feedAmount;
    }

    public String getFeedRatio() {
        return feedRatio;
    }
}
