package com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode;

/**
 * Answer of CTW3BleUtils2 to a command sent through the relayed Bluetooth link: sent, failed (with
 * the message to show), and when the loading shown for it is to be closed.
 */
public interface CTW3ControlBleListener {

    void onControlSend();

    void onControlFailed(String msg);

    void closeLoading();
}
