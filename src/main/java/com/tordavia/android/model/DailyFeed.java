/*
 * Holds one day's feeding figures through getters only: planned, added, real and eaten amounts, an
 * eat count and a list of eat times.
 */
package com.tordavia.android.model;

import java.util.List;

public class DailyFeed {
    private int addAmount;
    private int amount;
    private int eatAmountTotal;
    private int eatCount;
    /**
     * getEatTimes returns this list itself, not a copy, or null when it was never filled.
     */
    private List<Integer> eatTimes;
    private int planAmount;
    private int realAmount;
    /**
     * realAmount, realAmount1, realAmount2 and realAmountTotal are separate fields, and nothing
     * here sums or checks them against each other.
     */
    private int realAmount1;
    private int realAmount2;
    private int realAmountTotal;

    public int getAddAmount() {
        return addAmount;
    }

    public int getAmount() {
        return amount;
    }

    public int getEatAmountTotal() {
        return eatAmountTotal;
    }

    public int getEatCount() {
        return eatCount;
    }

    public List<Integer> getEatTimes() {
        return eatTimes;
    }

    public int getPlanAmount() {
        return planAmount;
    }

    public int getRealAmount() {
        return realAmount;
    }

    public int getRealAmount1() {
        return realAmount1;
    }

    public int getRealAmount2() {
        return realAmount2;
    }

    public int getRealAmountTotal() {
        return realAmountTotal;
    }
}
