package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

/**
 * One bar of the D4 statistics: the day (or hour) and how many portions were fed.
 */
public class D4StatisticItem {
    public int time;
    public int count;

    public D4StatisticItem() {
    }

    public D4StatisticItem(String time, Double count) {
        this.time = Integer.parseInt(time);
        this.count = count == null ? 0 : count.intValue();
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
