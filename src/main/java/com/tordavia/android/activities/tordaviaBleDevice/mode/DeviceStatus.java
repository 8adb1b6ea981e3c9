package com.tordavia.android.activities.tordaviaBleDevice.mode;

/**
 * Whether a device can be linked to this account: status 1 when another user has activated it,
 * who is then its owner.
 */
public class DeviceStatus {

    private int status;
    private String owner;

    public int getStatus() {
        return status;
    }

    public String getOwner() {
        return owner;
    }
}
