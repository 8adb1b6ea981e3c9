/*
 * Serializable holder for a feeding plan: a list of FeederPlanItem entries with counters, a
 * suspended flag and an executed flag, read and written through plain accessors with no checks.
 */
package com.tordavia.android.activities.feeder.model;

import java.io.Serializable;
import java.util.List;

public class FeederPlan implements Serializable {
    public int suspended;
    public int isExecuted;
    /**
     * Defaults to the numbers 1 through 7 as one comma-separated string, and setRepeats stores its
     * argument as given with no parsing.
     */
    public String repeats = "1,2,3,4,5,6,7";
    public int count;
    public int totalAmount;
    /**
     * Null until assigned, so callers must check it before iterating.
     */
    public List<FeederPlanItem> items;

    public int getIsExecuted() {
        return isExecuted;
    }

    public void setIsExecuted(int isExecuted) {
        this.isExecuted = isExecuted;
    }

    public String getRepeats() {
        return repeats;
    }

    public void setRepeats(String repeats) {
        this.repeats = repeats;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public void setItems(List<FeederPlanItem> items) {
        this.items = items;
    }

    public List<FeederPlanItem> getItems() {
        return items;
    }

    public void setSuspended(int suspended) {
        this.suspended = suspended;
    }

    public int getSuspended() {
        return suspended;
    }
}
