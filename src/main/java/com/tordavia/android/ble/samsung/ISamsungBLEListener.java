package com.tordavia.android.ble.samsung;

import com.tordavia.android.ble.DeviceInfo;

/**
 * Receives what the Bluetooth utilities of the Fit tracker find and do: a device found by the
 * scan, and the progress of an operation (op: the step or error code, data: its details).
 */
public interface ISamsungBLEListener {

    void onScanResultChange(DeviceInfo info);

    void updateProgress(int op, String data);
}
