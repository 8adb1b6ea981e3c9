package com.tordavia.android.ble.samsung;

import android.content.Context;

/** The Fit tracker's link on Android's own Bluetooth LE stack (see BaseBluetoothLeUtils). */
public class SSBluetoothLeUtils extends BaseBluetoothLeUtils {

    public SSBluetoothLeUtils(Context context, ISamsungBLEListener listener) {
        super(context, listener);
    }
}
