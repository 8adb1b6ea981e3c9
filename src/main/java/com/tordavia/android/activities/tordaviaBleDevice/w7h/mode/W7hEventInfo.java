package com.tordavia.android.activities.tordaviaBleDevice.w7h.mode;

import java.io.Serializable;

/**
 * One event of a W7h's timeline (drinking, flushing, water change...): who drank, when (seconds),
 * for how long (seconds), and its video (mediaApi, its preview and key) when it has one.
 */
public class W7hEventInfo implements Serializable {
    public String eventId;
    public int eventType;
    public String petId;
    public String petName;
    public long timestamp;
    public int duration;
    public String preview;
    public String mediaApi;
    public String aesKey;

    public String getPetName() {
        return petName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getMediaApi() {
        return mediaApi;
    }
}
