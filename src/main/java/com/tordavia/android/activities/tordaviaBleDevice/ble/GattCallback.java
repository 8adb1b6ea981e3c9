package com.tordavia.android.activities.tordaviaBleDevice.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;

import com.tordavia.android.ble.BLEConsts;

import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

/**
 * The client's own GATT callback: turns the link's state changes into connect states (connected
 * only once the characteristics are ready: when the device's notifications are switched on, or by
 * the client itself when there are none to switch on), and passes on the negotiated MTU and the
 * read signal strength. Closing the link is left to the client.
 */
public class GattCallback extends BluetoothGattCallback {

    /** Told the new connect state of the link. */
    public interface OnStateChangeListener {

        void onStateChanged(TordaviaBLEConsts.ConnectState state);

        /** Asked to connect once more after the stack's transient GATT error (133). */
        void onReconnectDevice();
    }

    private final OnStateChangeListener stateListener;
    private final TordaviaBleListener bleListener;
    private boolean reconnected;

    public GattCallback(OnStateChangeListener stateListener, TordaviaBleListener bleListener) {
        this.stateListener = stateListener;
        this.bleListener = bleListener;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        String log = "onConnectionStateChange status:" + status + " newState:" + newState;
        TordaviaLog.d(log);
        LogcatStorageHelper.addLog(log);
        if (status == 133 && !reconnected) {
            reconnected = true;
            gatt.close();
            stateListener.onReconnectDevice();
            return;
        }
        if (status != BluetoothGatt.GATT_SUCCESS) {
            stateListener.onStateChanged(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED);
            return;
        }
        switch (newState) {
            case BluetoothProfile.STATE_CONNECTING:
            case BluetoothProfile.STATE_CONNECTED:
                // Connected for use only after the services and characteristics are prepared.
                stateListener.onStateChanged(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                break;
            case BluetoothProfile.STATE_DISCONNECTED:
                stateListener.onStateChanged(TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED);
                break;
            default:
                break;
        }
    }

    /** The notification switch-on is the last step of preparing the link: it is connected now. */
    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && BLEConsts.CLIENT_CHARACTERISTIC_CONFIG.equals(descriptor.getUuid())) {
            new Handler(Looper.getMainLooper()).post(
                    () -> stateListener.onStateChanged(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTED));
        }
    }

    @Override
    public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && bleListener != null) {
            bleListener.onMtuChangeResult(mtu);
        }
    }

    @Override
    public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS && bleListener != null) {
            bleListener.onRssiChangeResult(rssi);
        }
    }
}
