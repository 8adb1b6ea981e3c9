/*
 * Holds the remote BLE connection state for one W5 device, starting at prepare. Only
 * connect_success counts as connected.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.utils;

public class W5BleStateUtils {

    public RemoteBleStatus remoteBleStatus = RemoteBleStatus.prepare;

    public void setRemoteBleStatus(RemoteBleStatus status) {
        remoteBleStatus = status;
    }

    public RemoteBleStatus getRemoteBleStatus() {
        return remoteBleStatus;
    }

    /**
     * ble_connect_success and the timeout, no-device and offline states all return false; only
     * connect_success returns true.
     */
    public boolean isRemoteBleConnected() {
        boolean isRemoteBleConnect = false;
        isRemoteBleConnect = remoteBleStatus == RemoteBleStatus.connect_success;
        return isRemoteBleConnect;
    }


    public enum RemoteBleStatus {
        prepare, connecting, connect_success, ble_connect_success, connect_timeout, connect_no_device, connect_offline
    }

}
