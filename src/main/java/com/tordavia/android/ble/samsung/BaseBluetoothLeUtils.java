package com.tordavia.android.ble.samsung;

public class BaseBluetoothLeUtils {

}
