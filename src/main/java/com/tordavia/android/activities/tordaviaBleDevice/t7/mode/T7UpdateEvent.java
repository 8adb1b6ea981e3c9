package com.tordavia.android.activities.tordaviaBleDevice.t7.mode;

/**
 * Posted on EventBus (T7DataUtils.notifyT7Update) when a T7's stored record or one of its events
 * changed; type says what changed, from names the sender.
 */
public class T7UpdateEvent {
    private long deviceId;
    private int type;
    private String from;
    private String eventId;
    private int eventType;

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
