package com.tordavia.android.activities.home.adapter.model;

/**
 * Payload of a log / notification entry, sent as a JSON string: its type (e.g. "api.cozy.log..."),
 * the pet it is about, a one-line snapshot and the device it came from.
 */
public class ContentAsString {

    public String type;
    public String petId;
    public String snapshot;
    public Content content;

    public String getType() {
        return type;
    }

    public String getPetId() {
        return petId;
    }

    public String getSnapshot() {
        return snapshot;
    }

    public Content getContent() {
        return content;
    }

    public static class Content {

        public String deviceName;

        public String getDeviceName() {
            return deviceName;
        }
    }
}
