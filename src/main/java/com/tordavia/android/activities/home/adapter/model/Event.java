package com.tordavia.android.activities.home.adapter.model;

/**
 * The latest event of a camera feeder, shown on its card: its type and time (seconds).
 */
public class Event {

    public int eventType;
    public int timestamp;

    public int getEventType() {
        return eventType;
    }

    public int getTimestamp() {
        return timestamp;
    }
}
