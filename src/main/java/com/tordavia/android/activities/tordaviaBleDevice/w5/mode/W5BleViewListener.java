package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;

/**
 * Answer of W5BleUtils2 about the Bluetooth link that another device of the family relays to the
 * fountain: its state, or the server's error message.
 */
public interface W5BleViewListener {

    void onBleStatus(W5BleStateUtils.RemoteBleStatus status);

    void onApiFailed(String msg);
}
