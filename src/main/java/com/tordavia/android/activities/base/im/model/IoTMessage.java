package com.tordavia.android.activities.base.im.model;

/**
 * Envelope of a chat message on the IoT channel: the sending app device, the time in seconds and
 * the message itself.
 */
public class IoTMessage {
    private String deviceName;
    private long timestamp;
    private NewMessage payload;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public NewMessage getPayload() {
        return payload;
    }

    public void setPayload(NewMessage payload) {
        this.payload = payload;
    }
}
