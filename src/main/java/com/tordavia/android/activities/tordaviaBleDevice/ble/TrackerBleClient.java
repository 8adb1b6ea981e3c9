package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.utils.LogcatStorageHelper;

import java.util.Map;

/**
 * The Bluetooth client of the trackers, the Fit (device type 1) and the Go (device type 3), and of the
 * Mate while its network is set (device type 2): they are
 * signed up with the server by their binding screens, so the link only carries the frames of their
 * services (AndroidBLEActionService, GoBleService); each answer of the tracker goes to the
 * listeners.
 */
public class TrackerBleClient extends TordaviaBleClient {

    public TrackerBleClient(Context context, BluetoothDevice device, BleClientListener listener) {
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
        LogcatStorageHelper.addLog("TrackerBleClient device log:" + msg);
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
