package com.tordavia.android.activities.tordaviaBleDevice.t4.mode;

/**
 * Posted by the bar chart when it scrolls to another page: the chart type and the page index.
 */
public class T4GetStatisticEvent {
    public int xType;
    public int index;

    public T4GetStatisticEvent(int xType, int index) {
        this.xType = xType;
        this.index = index;
    }

    public int getxType() {
        return xType;
    }

    public int getIndex() {
        return index;
    }
}
