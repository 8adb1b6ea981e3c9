/*
 * Pairs a delete type with an event id, both set by the only constructor and changeable later
 * through setters; getEventId returns an empty string when the id is null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.mode;

public class ViewpagerDeleteEvent {
    public ViewpagerDeleteEvent(int type, String id) {
        deleteType = type;
        eventId = id;
    }

    public String getEventId() {
        return eventId == null ? "" : eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String eventId;

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public int deleteType;
}
