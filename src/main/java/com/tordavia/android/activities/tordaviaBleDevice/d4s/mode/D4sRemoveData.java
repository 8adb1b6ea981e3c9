package com.tordavia.android.activities.tordaviaBleDevice.d4s.mode;

/**
 * A record the user chose to remove from the home screen, posted on the EventBus. deleteType 1
 * is an eating record (removed by its start and end time), 2 a feeding record (by its start).
 */
public class D4sRemoveData {
    public int deleteType;
    public int startTime;
    public int endTime;

    public D4sRemoveData(int deleteType, int startTime, int endTime) {
        this.deleteType = deleteType;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
