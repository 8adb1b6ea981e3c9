package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.Map;

/**
 * The Bluetooth client of a Go walking tracker (device type 3): the Go is signed up with the server
 * by its binding screen, so the link only carries its setting frames; each answer of the Go goes
 * to the listeners.
 */
public class GoBleClient extends TordaviaBleClient {

    public GoBleClient(Context context, BluetoothDevice device, BleClientListener listener) {
        super(context, device, listener);
    }

    @Override
    public boolean isAqDevice() {
        return false;
    }

    @Override
    public void onReceiveCustomData(TordaviaBleMsg msg) {
        if (msg == null) {
            return;
        }
        super.onReceiveCustomData(msg);
        if (msg.getType() == 2) {
            onReceiveBleResult(this, msg, deviceInfos);
        }
    }

    @Override
    public void securityCheckFinish() {
        onConnectSuccess(deviceInfos);
    }

    @Override
    public void signup() {
    }

    @Override
    public void findSn() {
    }

    @Override
    public void updateDeviceLog(TordaviaBleMsg msg) {
        LogcatStorageHelper.addLog("GoBleClient device log:" + msg);
    }

    @Override
    public void processStreamData(Map<Integer, TordaviaBleMsg> streamDataMap) {
    }

    @Override
    public void uploadServerFinish() {
    }

    @Override
    public void getConfig() {
    }
}
