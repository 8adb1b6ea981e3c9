package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

/**
 * Posted when a CTW3 stops being charged (its electric status drops to 0), so that the home page
 * can tell the user it now runs on its battery. Kept as JSON under CTW3_DC_STATUS while the home
 * page is not on top.
 */
public class DCStatusChangeMsg {

    public int mode;
    public long deviceId;

    public DCStatusChangeMsg(int mode, long deviceId) {
        this.mode = mode;
        this.deviceId = deviceId;
    }

    public int getMode() {
        return mode;
    }

    public long getDeviceId() {
        return deviceId;
    }
}
