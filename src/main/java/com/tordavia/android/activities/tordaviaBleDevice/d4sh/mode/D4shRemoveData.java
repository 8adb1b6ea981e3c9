package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

/**
 * Asks the home screen to delete a record. deleteType 1 removes an eat record by startTime and
 * endTime, 2 a feed record by startTime, 3 a video event by eventId.
 */
public class D4shRemoveData {

    public int deleteType;
    public int startTime;
    public int endTime;
    public String eventId;

    public D4shRemoveData(int deleteType, int startTime, int endTime, String eventId) {
        this.deleteType = deleteType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.eventId = eventId;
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

    public String getEventId() {
        return eventId;
    }
}
