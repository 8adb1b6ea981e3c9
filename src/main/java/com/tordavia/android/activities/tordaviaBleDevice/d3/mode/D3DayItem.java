package com.tordavia.android.activities.tordaviaBleDevice.d3.mode;

/**
 * One row of the D3 day record list: type 1 a feeding (obj is a D3DailyFeed.ItemsBean), type 2 an
 * eating (obj is a D3DailyEat.ItemsBean), at time (seconds of the day), and whether the row is
 * expanded.
 */
public class D3DayItem implements Comparable<D3DayItem> {
    public int type;
    public int time;
    public Object obj;
    public boolean state;

    public D3DayItem(int type, int time, Object obj, boolean state) {
        this.type = type;
        this.time = time;
        this.obj = obj;
        this.state = state;
    }

    public int getType() {
        return type;
    }

    public int getTime() {
        return time;
    }

    public Object getObj() {
        return obj;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    /**
     * Latest first.
     */
    @Override
    public int compareTo(D3DayItem o) {
        return Integer.compare(o.time, time);
    }
}
