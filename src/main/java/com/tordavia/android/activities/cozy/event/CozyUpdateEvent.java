/*
 * Event carrying a device id; CozyRecord.save posts one after every save.
 */
package com.tordavia.android.activities.cozy.event;

public class CozyUpdateEvent {

    public long mDeviceId;

    public CozyUpdateEvent(long deviceId) {
        mDeviceId = deviceId;
    }

    public long getDeviceId() {
        return mDeviceId;
    }
}
