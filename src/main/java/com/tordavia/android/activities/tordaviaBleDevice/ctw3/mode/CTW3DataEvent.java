package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

/**
 * Posted when a CTW3's work data read over Bluetooth has been written to a file, so that it is
 * uploaded (ctw3/saveWorkRecord) and the file removed.
 */
public class CTW3DataEvent {

    public long deviceId;
    public String path;

    public CTW3DataEvent(long deviceId, String path) {
        this.deviceId = deviceId;
        this.path = path;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getPath() {
        return path;
    }
}
