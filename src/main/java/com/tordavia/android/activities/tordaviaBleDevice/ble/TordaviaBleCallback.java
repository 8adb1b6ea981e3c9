/*
 * Abstract listener for BLE client events: subclasses must implement onConnected, while every
 * other callback defaults to an empty body, so only the events a subclass overrides have any
 * effect.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;

public abstract class TordaviaBleCallback {

    public static final int STATUS_SUCCESS = 0;
    /**
     * Negative, unlike STATUS_SUCCESS, so it cannot be mistaken for a success status.
     */
    public static final int CODE_INVALID_NOTIFICATION = -1000;

    /**
     * 客户端准备好独写特征
     */
    public abstract void onConnected(TordaviaBleClient client);

    /**
     * 己通信中的开始通信成功监听回调
     */
    public void onPostSuccess(TordaviaBleMsg msg) {

    }

    //接收自定议数据
    public void onReceiveCustomData(TordaviaBleClient callback , int state, TordaviaBleMsg msg) {

    }

    /**
     * Does nothing by default, so errors are ignored unless a subclass overrides this.
     */
    public void onError(TordaviaBleClient callback, int code) {

    }

    /**
     * Hands over the GATT handle, its service, and the notify and write characteristics, which a
     * subclass may keep for later use.
     */
    public void onGattPrepared(TordaviaBleClient callback ,BluetoothGatt gatt,BluetoothGattService service, BluetoothGattCharacteristic notify, BluetoothGattCharacteristic write) {

    }
}
