/*
 * Adapts BLE client callbacks to one TordaviaBleListener, turning GATT setup results, received
 * messages, post successes and errors into listener calls. After GATT preparation it checks the
 * service and both characteristics. On the first missing one it reports a failed connection state
 * and disconnects; otherwise it requests a 255-byte MTU. Each listener call is skipped when the
 * listener is null.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import java.util.Locale;

public class TordaviaBleCallbackMain extends TordaviaBleCallback {

    /**
     * Public and reassignable; when null, all notifications are silently dropped.
     */
    public TordaviaBleListener onTordaviaListener;
    public TordaviaBleCallbackMain(TordaviaBleListener onTordaviaListener) {
        this.onTordaviaListener = onTordaviaListener;
    }
    @Override
    public void onGattPrepared(TordaviaBleClient client, BluetoothGatt gatt, BluetoothGattService service, BluetoothGattCharacteristic writeChar, BluetoothGattCharacteristic receiveChar) {
        // Checks run in the order service, write, then receive, so only the first missing item is
        // logged and reported before returning.
        if (service == null) {
            changeConnectState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
            TordaviaLog.warn("Discover service failed");
            gatt.disconnect();
            return;
        }
        if (writeChar == null) {
            changeConnectState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
            TordaviaLog.warn("Get write characteristic failed");
            gatt.disconnect();
            return;
        }
        if (receiveChar == null) {
            changeConnectState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
            TordaviaLog.warn("Get notification characteristic failed");
            gatt.disconnect();
            return;
        }

        // A false result is only logged; no state change is sent, so setup carries on with no
        // failure reported.
        boolean result = gatt.requestMtu(255);
        if (!result) {
            TordaviaLog.warn("Request mtu failed");
            TordaviaLog.d( String.format(Locale.ENGLISH, "Request mtu %d failed", 255));
        }
    }

    @Override
    public void onReceiveCustomData(TordaviaBleClient client, int errcode, TordaviaBleMsg receiveMsg) {
        // The message is logged before the status check, so receiveMsg must be non-null even when
        // errcode reports failure.
        LogcatStorageHelper.addLog(" Receive custom data, status:" + errcode + ", msg:" + receiveMsg.toString());
        TordaviaLog.d(" Receive custom data, status:" + errcode + ", msg:" + receiveMsg.toString());

        // Messages with any non-success status are logged but not forwarded.
        if (errcode == BluetoothGatt.GATT_SUCCESS) {
            if (onTordaviaListener != null) {
                onTordaviaListener.onReceiveCustomData(receiveMsg);
            }
        }
    }
    @Override
    public void onConnected(TordaviaBleClient client) {
        changeConnectState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED);
    }

    @Override
    public void onPostSuccess(TordaviaBleMsg msg) {
        // The base class handling runs before the listener is told.
        super.onPostSuccess(msg);
        if (onTordaviaListener != null) {
            onTordaviaListener.onPostSuccess(msg);
        }
    }

    @Override
    public void onError(TordaviaBleClient client, int errcode) {
        if (onTordaviaListener != null){
            onTordaviaListener.onError(errcode);
        }
    }

    /**
     * Final, so subclasses can't change how states reach the listener; both the failure paths and
     * onConnected report through it.
     */
    public final void changeConnectState(TordaviaBLEConsts.ConnectState state) {
        if (onTordaviaListener != null) {
            onTordaviaListener.onStateChanged(state);
        }
    }
}
