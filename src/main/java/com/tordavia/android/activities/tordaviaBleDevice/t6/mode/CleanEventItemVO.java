package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

import java.io.Serializable;

/**
 * One toilet event that happened before a given clean (t5/t6 toilet/record/by/clean): its id,
 * time, pet and content (time in and out, pet weight).
 */
public class CleanEventItemVO implements Serializable {
    private String eventId;
    private long timestamp;
    private String petId;
    private T6ContentInfo content;

    public String getEventId() {
        return eventId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getPetId() {
        return petId;
    }

    public T6ContentInfo getContent() {
        return content;
    }
}
