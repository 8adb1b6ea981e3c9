package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * One span drawn on a day's time line: start and end, in the unit the view draws (a record at a
 * single moment has start equal to end).
 */
public class TimeViewResult {

    private int startTime;
    private int endTime;

    public TimeViewResult(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
