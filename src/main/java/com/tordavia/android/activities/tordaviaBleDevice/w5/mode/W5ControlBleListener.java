package com.tordavia.android.activities.tordaviaBleDevice.w5.mode;

/**
 * Answer of W5BleUtils2 to a command sent through the relayed Bluetooth link: sent, failed (with
 * the message to show), and when the loading shown for it is to be closed.
 */
public interface W5ControlBleListener {

    void onControlSend();

    void onControlFailed(String msg);

    void closeLoading();
}
