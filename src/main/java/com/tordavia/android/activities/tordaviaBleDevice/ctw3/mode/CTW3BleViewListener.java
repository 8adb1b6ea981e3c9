package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;

/**
 * Answer of CTW3BleUtils2 about the Bluetooth link that another device of the family relays to the
 * fountain: its state, or the server's error message.
 */
public interface CTW3BleViewListener {

    void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status);

    void onApiFailed(String msg);
}
