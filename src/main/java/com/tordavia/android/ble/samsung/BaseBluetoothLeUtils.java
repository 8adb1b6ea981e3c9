package com.tordavia.android.ble.samsung;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.model.Pet;

/**
 * The Fit tracker's Bluetooth link. The tracker (a device) and its sync and firmware protocol are
 * not in this tree: this plain stand-in scans for real and reports what it finds, keeps the
 * connected device, and answers sync and update with the listener's failure step.
 */
@SuppressLint("MissingPermission")
public class BaseBluetoothLeUtils {
    /** updateProgress op when the tracker's protocol is not available. */
    public static final int OP_NOT_SUPPORTED = -1;

    protected final ISamsungBLEListener listener;
    protected BluetoothLeScanner scanner;
    protected DeviceInfo connected;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            DeviceInfo info = new DeviceInfo();
            info.setName(result.getDevice().getName());
            info.setMac(result.getDevice().getAddress());
            info.setAddress(result.getDevice().getAddress());
            info.setRssi(result.getRssi());
            listener.onScanResultChange(info);
        }
    };

    public BaseBluetoothLeUtils(ISamsungBLEListener listener) {
        this.listener = listener;
    }

    public void start() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
    }

    public void startScan() {
        if (scanner != null) {
            scanner.startScan(callback);
        }
    }

    public void stop() {
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        stopGatt();
    }

    public void stopGatt() {
        connected = null;
    }

    public void onDeviceConnect(DeviceInfo info) {
        if (scanner != null) {
            scanner.stopScan(callback);
        }
        connected = info;
    }

    public void startSync(Pet pet, ISamsungBLEListener syncListener) {
        syncListener.updateProgress(OP_NOT_SUPPORTED, null);
    }

    public void startUpdate() {
        listener.updateProgress(OP_NOT_SUPPORTED, null);
    }

    public void startOad(String path) {
        listener.updateProgress(OP_NOT_SUPPORTED, path);
    }
}
