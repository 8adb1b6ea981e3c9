/*
 * Holds a count and a time, the matching comparison values, and two nullable weights.
 */
package com.tordavia.android.activities.statistics.mode;

public class ToiletCompareResult {

    /**
     * The plain ints default to 0, so an unset comparison cannot be told apart from a real zero.
     */
    public int compareCount;
    public int count;
    public int time;
    public int compareTime;
    /**
     * Boxed Double lets a missing weight be null instead of 0.0. Unboxing it into a double without
     * a null check throws NullPointerException.
     */
    public Double yesterdayWeight;
    public Double todayWeight;

    public int getCompareCount() {
        return compareCount;
    }

    public void setCompareCount(int compareCount) {
        this.compareCount = compareCount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCompareTime() {
        return compareTime;
    }

    public void setCompareTime(int compareTime) {
        this.compareTime = compareTime;
    }

    public Double getYesterdayWeight() {
        return yesterdayWeight;
    }

    public void setYesterdayWeight(Double yesterdayWeight) {
        this.yesterdayWeight = yesterdayWeight;
    }

    public Double getTodayWeight() {
        return todayWeight;
    }

    public void setTodayWeight(Double todayWeight) {
        this.todayWeight = todayWeight;
    }
}
