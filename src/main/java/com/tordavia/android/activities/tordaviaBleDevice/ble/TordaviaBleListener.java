package com.tordavia.android.activities.tordaviaBleDevice.ble;

import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.ble.TordaviaBLEConsts;

/**
 * Receives what a Bluetooth device client gets: its connect state, the device's custom data, the
 * confirmation that a message was written, errors, the negotiated MTU and the signal strength.
 */
public interface TordaviaBleListener {

    void onStateChanged(TordaviaBLEConsts.ConnectState state);

    void onReceiveCustomData(TordaviaBleMsg msg);

    void onPostSuccess(TordaviaBleMsg msg);

    void onError(int aCode);

    /** The MTU negotiated with the device. */
    void onMtuChangeResult(int mtu);

    /** The device's signal strength, when read. */
    void onRssiChangeResult(int rssi);
}
