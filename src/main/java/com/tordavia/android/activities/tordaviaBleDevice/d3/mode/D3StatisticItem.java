/*
 * Plain int holder for one entry of D3Statistic's item list. Gson reads and writes it by field
 * name through itemJson, so renaming a field changes the stored JSON keys and stops existing rows
 * from filling that field.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

public class D3StatisticItem {

    public int eatWeight;
    public int endTime;
    public int leftWeight;
    public int startTime;

    public int getEatWeight() {
        return eatWeight;
    }

    public void setEatWeight(int eatWeight) {
        this.eatWeight = eatWeight;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getLeftWeight() {
        return leftWeight;
    }

    public void setLeftWeight(int leftWeight) {
        this.leftWeight = leftWeight;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
