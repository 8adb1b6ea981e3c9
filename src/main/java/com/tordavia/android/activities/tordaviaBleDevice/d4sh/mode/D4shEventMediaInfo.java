package com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode;

/**
 * Answer of d4sh/getEventMediaInfo (and the D4h counterpart): the media of one event, opened from a
 * message. eventType 3 and 4 are feeds, 5 and 6 eating, 7 movement and 8 a pet walking around; 0
 * means no media. Times are timestamps in seconds.
 */
public class D4shEventMediaInfo {

    public long deviceId;
    public String eventId;
    public int eventType;
    public String preview;
    public String aesKey;
    public String mediaApi;
    public long startTime;
    public long endTime;
    public long expire;
    public int duration;
    public int storageSpace;
    public long mark;

    public long getDeviceId() {
        return deviceId;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getPreview() {
        return preview;
    }

    public String getAesKey() {
        return aesKey;
    }

    public String getMediaApi() {
        return mediaApi;
    }

    public Long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExpire() {
        return expire;
    }

    public int getDuration() {
        return duration;
    }

    public int getStorageSpace() {
        return storageSpace;
    }

    public long getMark() {
        return mark;
    }
}
