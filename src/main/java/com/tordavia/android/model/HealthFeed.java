/*
 * Holds a read-only feed amount as an int and a feed ratio as a String.
 */
package com.tordavia.android.model;

public class HealthFeed {
    private int feedAmount;
    private String feedRatio;

    public int getFeedAmount() {
        return feedAmount;
    }

    public String getFeedRatio() {
        return feedRatio;
    }
}
