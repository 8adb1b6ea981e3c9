package com.tordavia.android.model;

public class DailyFeed {
    private String addAmount;
    private int amount;
    private String planAmount;
    private int realAmount;

    public String getAddAmount() {
        return addAmount;
    }

    public int getAmount() {
        return amount;
    }

    public String getPlanAmount() {
        return planAmount;
    }

    public int getRealAmount() {
        return realAmount;
    }
}
