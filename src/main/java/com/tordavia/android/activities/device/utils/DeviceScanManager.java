package com.tordavia.android.activities.device.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scans for the app's devices for a given time: Bluetooth devices by their BLE advertisements
 * (named "Tordavia_..."), and the Wi-Fi devices (Cozy, D2) by the access point they open while
 * waiting to be set up. Every matching device is posted on the EventBus as a DEVICE_DATA
 * {@link DeviceScanResult}, the remaining time once a second as SCAN_TIME, and the end as
 * SCAN_FINISH. The devices found are also kept in a list until cleared. A posted
 * {@link StopDeviceScanMsg} ends the scan at once.
 */
public class DeviceScanManager {

    private static final String NAME_PREFIX = "Tordavia_";

    /**
     * The kinds of device a scan can look for: the device type code they bind with and the names
     * they advertise over Bluetooth (COZY and D2 are found by their access point instead). ALL
     * takes any device of the app.
     */
    public enum DeviceType {
        ALL(0),
        D2(6),
        K2(8, "Tordavia_K2"),
        K3(16, "Tordavia_K3"),
        T3(7, "Tordavia_T3"),
        T4(15, "Tordavia_T4"),
        T4_2(15, "Tordavia_T4_2"),
        T5(21, "Tordavia_T5"),
        T5_2(21, "Tordavia_T5_2"),
        T6(27, "Tordavia_T6"),
        T7(28, "Tordavia_T7"),
        T7_LITE(31, "Tordavia_T7_LITE"),
        T7_LITE_G(31, "Tordavia_T7_LITE_G"),
        COZY(5),
        D3(9, "Tordavia_D3"),
        D4(11, "Tordavia_D4"),
        D4_1(11, "Tordavia_D4-1"),
        D4_2(11, "Tordavia_D4-2"),
        D4S(20, "Tordavia_D4S"),
        D4SH(25, "Tordavia_A_D4SH"),
        D4SH_2(25, "Tordavia_A_D4SH2"),
        D4SH_3(25, "Tordavia_D4SH3", "Tordavia_A_D4SH3"),
        D4H(26, "Tordavia_A_D4H"),
        D4H_2(26, "Tordavia_A_D4H2"),
        D4H_3(26, "Tordavia_D4H3", "Tordavia_A_D4H3"),
        AQ(10, "Tordavia_AQ", "Tordavia_AQ1S", "Tordavia_AQ_2"),
        AQR(17, "Tordavia_AQR"),
        AQH1(19, "Tordavia_AQH1_L", "Tordavia_AQH1_H"),
        P3(12, "Tordavia_P3C", "Tordavia_P3D"),
        R2(18, "Tordavia_R2"),
        HG(22, "Tordavia_HG", "Tordavia_HG_P"),
        W4X(14, "Tordavia_W4X"),
        W4XUVC(14, "Tordavia_W4XUVC"),
        W5(14, "Tordavia_W5"),
        W5C(14, "Tordavia_W5C"),
        W5N(14, "Tordavia_W5N"),
        CTW2(14, "Tordavia_CTW2"),
        CTW3(24, "Tordavia_CTW3"),
        CTW3_2(24, "Tordavia_CTW3_2"),
        CTW3_100(24, "Tordavia_CTW3_100"),
        CTW3_UV(24, "Tordavia_CTW3UV"),
        CTW3_UV_100(24, "Tordavia_CTW3UV_100"),
        W7H(29, "Tordavia_W7H"),
        W7H_G(29, "Tordavia_W7H_G");

        private final int typeCode;
        private final String[] names;

        /** Start of the SSID of the access point a Wi-Fi device opens for its setup. */
        String apPrefix() {
            return this == COZY ? "TORDAVIA_COZY_HW1_" : this == D2 ? "TORDAVIA_FEEDER_HW2_" : null;
        }

        DeviceType(int typeCode, String... names) {
            this.typeCode = typeCode;
            this.names = names;
        }

        public int getTypeCode() {
            return typeCode;
        }

        boolean matches(String name) {
            return Arrays.asList(names).contains(name);
        }

        /** The kind of device that advertises this name, or null for a device not of the app. */
        static DeviceType of(String name) {
            if (name == null || !name.startsWith(NAME_PREFIX)) {
                return null;
            }
            for (DeviceType type : values()) {
                if (type.matches(name)) {
                    return type;
                }
            }
            return null;
        }
    }

    private static volatile DeviceScanManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<DeviceScanResult> resultList = new ArrayList<>();
    private List<DeviceType> scanTypes = new ArrayList<>();
    private BluetoothLeScanner scanner;
    private boolean scanning;
    private int remainingSeconds;
    private boolean wifiReceiverRegistered;

    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onWifiScanResults();
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceFound(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                onDeviceFound(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            stopScan();
        }
    };

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!scanning) {
                return;
            }
            if (remainingSeconds <= 0) {
                stopScan();
                return;
            }
            EventBus.getDefault().post(new DeviceScanResult(remainingSeconds));
            remainingSeconds--;
            handler.postDelayed(this, 1000);
        }
    };

    private DeviceScanManager() {
        EventBus.getDefault().register(this);
    }

    public static DeviceScanManager getInstance() {
        if (instance == null) {
            synchronized (DeviceScanManager.class) {
                if (instance == null) {
                    instance = new DeviceScanManager();
                }
            }
        }
        return instance;
    }

    /**
     * Scans for scanTime milliseconds for the given kinds of device (none given: ALL). A scan
     * already running is restarted with the new time and kinds.
     */
    public void startScan(int scanTime, DeviceType... types) {
        stopScanner();
        scanTypes = types == null || types.length == 0 ? Arrays.asList(DeviceType.ALL) : Arrays.asList(types);
        boolean wifi = scanTypes.contains(DeviceType.ALL) || scanTypes.contains(DeviceType.COZY) || scanTypes.contains(DeviceType.D2);
        boolean ble = false;
        for (DeviceType type : scanTypes) {
            ble |= type.apPrefix() == null;
        }
        if (ble) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            scanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
            try {
                if (scanner != null) {
                    scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
                }
            } catch (SecurityException e) {
                scanner = null;
            }
        }
        if (wifi) {
            Context context = CommonUtils.getAppContext();
            context.registerReceiver(wifiReceiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
            wifiReceiverRegistered = true;
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (wifiManager != null) {
                wifiManager.startScan();
            }
        }
        if (scanner == null && !wifiReceiverRegistered) {
            EventBus.getDefault().post(new DeviceScanResult(DeviceScanResult.ResultType.SCAN_FINISH));
            return;
        }
        scanning = true;
        if (wifi) {
            onWifiScanResults();
        }
        remainingSeconds = Math.max(scanTime / 1000, 1);
        handler.post(tick);
    }

    /**
     * Ends the running scan, if any. SCAN_FINISH follows from the main looper, so a screen that
     * stops the scan to connect to a device it found has taken that device first.
     */
    public void stopScan() {
        if (!scanning) {
            return;
        }
        stopScanner();
        handler.post(() -> EventBus.getDefault().post(new DeviceScanResult(DeviceScanResult.ResultType.SCAN_FINISH)));
    }

    @Subscriber
    public void onStopDeviceScan(StopDeviceScanMsg msg) {
        stopScan();
    }

    private void stopScanner() {
        scanning = false;
        handler.removeCallbacks(tick);
        if (scanner != null) {
            try {
                scanner.stopScan(scanCallback);
            } catch (SecurityException | IllegalStateException ignored) {
                // Bluetooth turned off or permission taken back: the scan is over anyway.
            }
            scanner = null;
        }
        if (wifiReceiverRegistered) {
            wifiReceiverRegistered = false;
            CommonUtils.getAppContext().unregisterReceiver(wifiReceiver);
        }
    }

    /** Posts the access points of Wi-Fi devices waiting to be set up among the last Wi-Fi scan's. */
    private void onWifiScanResults() {
        WifiManager wifiManager = (WifiManager) CommonUtils.getAppContext().getSystemService(Context.WIFI_SERVICE);
        if (!scanning || wifiManager == null) {
            return;
        }
        List<android.net.wifi.ScanResult> results;
        try {
            results = wifiManager.getScanResults();
        } catch (SecurityException e) {
            return;
        }
        for (android.net.wifi.ScanResult ap : results) {
            for (DeviceType type : new DeviceType[]{DeviceType.COZY, DeviceType.D2}) {
                if (ap.SSID != null && ap.SSID.startsWith(type.apPrefix())
                        && (scanTypes.contains(DeviceType.ALL) || scanTypes.contains(type))) {
                    DeviceScanResult scanResult = new DeviceScanResult(ap, type.getTypeCode());
                    if (!resultList.contains(scanResult)) {
                        resultList.add(scanResult);
                    }
                    EventBus.getDefault().post(scanResult);
                }
            }
        }
    }

    private void onDeviceFound(ScanResult result) {
        BluetoothDevice device = result.getDevice();
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        if (name == null) {
            try {
                name = device.getName();
            } catch (SecurityException e) {
                return;
            }
        }
        DeviceType type = DeviceType.of(name);
        if (!scanning || type == null || !(scanTypes.contains(DeviceType.ALL) || scanTypes.contains(type))) {
            return;
        }
        DeviceInfo info = new DeviceInfo();
        info.setType(type.getTypeCode());
        info.setName(name);
        info.setAddress(device.getAddress());
        info.setMac(device.getAddress().replace(":", ""));
        info.setRssi(result.getRssi());
        DeviceScanResult scanResult = new DeviceScanResult(device, info, DeviceScanResult.ResultType.DEVICE_DATA);
        int index = resultList.indexOf(scanResult);
        if (index >= 0) {
            // Keep what was learnt about the device (id, owner) and take the new signal strength.
            resultList.get(index).getDeviceInfo().setRssi(result.getRssi());
            scanResult = resultList.get(index);
        } else {
            resultList.add(scanResult);
        }
        EventBus.getDefault().post(scanResult);
    }

    /** The devices found since the list was last cleared. */
    public List<DeviceScanResult> getResultList() {
        return resultList;
    }

    public void clearResultList() {
        resultList.clear();
    }
}
