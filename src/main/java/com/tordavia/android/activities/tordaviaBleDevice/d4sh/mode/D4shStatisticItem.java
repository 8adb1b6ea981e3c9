package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

/**
 * One eating of the D4sh statistics (d4s/eatStatistic): when the pet started and stopped eating
 * (seconds).
 */
public class D4shStatisticItem {
    public int startTime;
    public int endTime;

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }
}
