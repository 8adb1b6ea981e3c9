package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

/**
 * One eating of the D4s statistics: when the pet started and stopped eating (seconds).
 */
public class D4sStatisticItem {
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
