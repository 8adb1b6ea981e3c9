package com.tordavia.android.activities.tordaviaBleDevice.p3.mode;

import java.util.Objects;

/**
 * A P3 whose data is being synced over Bluetooth, and since when (ms). Kept as key and value of
 * BaseApplication's sync map; two flags are equal when they name the same device, whatever the
 * start time, so a flag built from the device id alone finds or removes the entry.
 */
public class P3SyncDataFlag {
    public long startTime;
    public long deviceId;

    public P3SyncDataFlag(long deviceId) {
        this.deviceId = deviceId;
    }

    public P3SyncDataFlag(long startTime, long deviceId) {
        this.startTime = startTime;
        this.deviceId = deviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getDeviceId() {
        return deviceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof P3SyncDataFlag && ((P3SyncDataFlag) o).deviceId == deviceId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(deviceId);
    }
}
