/*
 * Wraps a daily feed item with an int time and a boolean state, and orders such items by time.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.mode;

public class D4DayItem implements Comparable {
    public int time;

    public D4DailyFeeds.D4DailyFeed.ItemsBean bean;

    public boolean state;

    public D4DayItem(int time, D4DailyFeeds.D4DailyFeed.ItemsBean bean, boolean state) {
        this.time = time;
        this.bean = bean;
        this.state = state;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public D4DailyFeeds.D4DailyFeed.ItemsBean getBean() {
        return bean;
    }

    public void setBean(D4DailyFeeds.D4DailyFeed.ItemsBean bean) {
        this.bean = bean;
    }

    /**
     * Orders by descending time: comparing an item with time 300 to one with 100 returns -1, so
     * the 300 item sorts first, and equal times return 0. The argument is cast to D4DayItem, so
     * any other type throws ClassCastException.
     */
    @Override
    public int compareTo(Object o) {
        if (((D4DayItem) o).time > this.time) {
            return 1;
        } else if (((D4DayItem) o).time < this.time) {
            return -1;
        }
        return 0;
    }
}
