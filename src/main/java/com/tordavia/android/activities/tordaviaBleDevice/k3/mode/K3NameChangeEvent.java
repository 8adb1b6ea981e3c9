/*
 * Carries either a K3Record or a bare device id, depending on which constructor built it; the
 * other field stays null or 0, so receivers must check which one is set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.mode;

public class K3NameChangeEvent {
    public K3Record k3Record;
    public long deviceId;

    public K3NameChangeEvent(K3Record k3Record) {
        this.k3Record = k3Record;
    }

    public K3NameChangeEvent(long deviceId) {
        this.deviceId = deviceId;
    }

    public K3Record getK3Record() {
        return k3Record;
    }

    public void setK3Record(K3Record k3Record) {
        this.k3Record = k3Record;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }
}
