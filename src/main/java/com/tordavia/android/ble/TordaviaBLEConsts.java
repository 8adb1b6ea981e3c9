package com.tordavia.android.ble;

/**
 * Constants of the Bluetooth device connection.
 */
public class TordaviaBLEConsts {

    /** Where the connection to a Bluetooth device stands. */
    public enum ConnectState {
        BLE_STATE_SCAN, BLE_STATE_CONNECTING, BLE_STATE_CONNECTED, BLE_STATE_DISCONNECTED, BLE_STATE_CONNECT_FAILED
    }
}
