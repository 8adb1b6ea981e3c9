package com.tordavia.android.ble.samsung;

public interface ISamsungBLEListener {

}
