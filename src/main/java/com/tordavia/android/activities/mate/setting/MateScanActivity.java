/*
 * Runs a Bluetooth LE scan, keeps the advertisers whose name starts with the Mate prefix in a list
 * with one entry per address, and hands the tapped one to the Wi-Fi setup screen. startScan and
 * stopScan bracket one scan. startScan clears the list and posts stopScan after SCAN_TIME on the
 * main-thread handler. stopScan cancels that timeout, stops the scanner, nulls it and shows the
 * end state. The scanner field doubles as the scanning flag, so results that arrive while it is
 * null are dropped. The adapter and state text come from setupViews and must exist before
 * startScan runs.
 */
package com.tordavia.android.activities.mate.setting;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.base.adapter.NormalBaseAdapter;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.WifiInfo;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

/**
 * First step of adding a Mate: scans for 15 s for Mates advertising over Bluetooth and lists them.
 * Tapping one opens MateWifiPsdActivity for it (the network is typed there and written to the Mate
 * over Bluetooth); the whole setup ending well closes this screen too. The title button scans
 * again once a scan is over.
 */
public class MateScanActivity extends BaseActivity {

    /** Start of the Bluetooth name a Mate advertises (the app's devices are named "Tordavia_..."). */
    private static final String NAME_PREFIX = "Tordavia_MATE";
    /**
     * Scan length in milliseconds; the timeout posts stopScan this long after startScan.
     */
    private static final int SCAN_TIME = 15000;
    /**
     * Request code of the Wi-Fi setup screen; only a RESULT_OK for it closes this screen.
     */
    private static final int REQUEST_WIFI = 20;

    /**
     * Backing list of the adapter, in the order found, with one entry per Bluetooth address; each
     * startScan empties it.
     */
    private final List<DeviceInfo> devices = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single instance so that removeCallbacks in stopScan cancels exactly the Runnable
     * that startScan posted.
     */
    private final Runnable scanTimeout = this::stopScan;
    private NormalBaseAdapter<DeviceInfo> adapter;
    /**
     * Non-null only while a scan runs; startScan, stopScan and onDeviceFound all read it as the
     * scanning state.
     */
    private BluetoothLeScanner scanner;
    private TextView stateText;

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            onDeviceFound(result);
        }

        @Override
        public void onScanFailed(int errorCode) {
            // A failed start ends the scan the same way as the timeout does, so the retry button
            // comes up.
            stopScan();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hs_add);
        // Uses adapter and stateText, so setupViews must already have run by this point.
        startScan();
    }

    @Override
    public void onDestroy() {
        // Stops a running scan so its callback does not outlive the screen; when finishing,
        // stopScan skips the UI update.
        stopScan();
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Add_device);
        stateText = (TextView) findViewById(R.id.mate_scan_state);
        adapter = new NormalBaseAdapter<DeviceInfo>(this, devices) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(mActivity).inflate(R.layout.adapter_scan_device_list, parent, false);
                DeviceInfo info = getItem(position);
                ((TextView) view.findViewById(R.id.device_name)).setText(info.getName());
                ((TextView) view.findViewById(R.id.device_mac)).setText(getString(R.string.Mac_address_format, info.getMac()));
                ((TextView) view.findViewById(R.id.device_connect)).setText(R.string.Bind);
                return view;
            }
        };
        ListView listView = (ListView) findViewById(R.id.mate_scan_list);
        listView.setAdapter(adapter);
        // The position indexes devices directly, because the adapter is built on that same list.
        listView.setOnItemClickListener((parent, view, position, id) -> openWifiSetup(devices.get(position)));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    /** The Mate's Bluetooth address goes as the BSSID: MateWifiPsdActivity writes the network to it. */
    private void openWifiSetup(DeviceInfo info) {
        // Ends the scan first, so no more results change the list while the Wi-Fi screen is open.
        stopScan();
        Intent intent = new Intent(this, MateWifiPsdActivity.class);
        // HS_DEVICE carries the colon-free MAC that onDeviceFound built.
        intent.putExtra("HS_DEVICE", info.getMac());
        intent.putExtra("com.tordavia.android.extra.EXTRA_WIFI_INFO", new WifiInfo("", info.getAddress(), ""));
        startActivityForResult(intent, REQUEST_WIFI);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WIFI && resultCode == Activity.RESULT_OK) {
            // Setup finished, so this screen closes as well.
            finish();
        }
    }

    private void startScan() {
        // Each scan, including a retry, starts from an empty list.
        devices.clear();
        adapter.notifyDataSetChanged();
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // With no Bluetooth adapter, or with Bluetooth off, scanner stays null and the code below
        // goes straight to onScanOver.
        scanner = bluetooth == null || !bluetooth.isEnabled() ? null : bluetooth.getBluetoothLeScanner();
        try {
            if (scanner != null) {
                // A null filter list reports every advertiser; onDeviceFound checks the name
                // prefix instead.
                scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
            }
        } catch (SecurityException e) {
            // A missing scan permission is handled like having no scanner: the scan ends at once.
            scanner = null;
        }
        if (scanner == null) {
            onScanOver();
            return;
        }
        stateText.setText(R.string.BLEUI_scanning);
        // Retry stays hidden while scanning, so a second scan cannot be started on top of the
        // running one.
        setTitleRightButtonVisibility(View.GONE);
        handler.postDelayed(scanTimeout, SCAN_TIME);
    }

    private void stopScan() {
        // Cancelled in every case, so a pending timeout never fires after a stop caused by a tap,
        // a failure or onDestroy.
        handler.removeCallbacks(scanTimeout);
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(scanCallback);
        } catch (SecurityException | IllegalStateException ignored) {
            // Bluetooth turned off or permission taken back: the scan is over anyway.
        }
        // From here on onDeviceFound drops any late results.
        scanner = null;
        if (!isFinishing()) {
            onScanOver();
        }
    }

    /** Shows the end of a scan and offers another one. */
    private void onScanOver() {
        // If the list is still empty after a scan, the timeout message shows; if devices were
        // found, the state line is left blank.
        stateText.setText(devices.isEmpty() ? getString(R.string.BLEUI_scan_timeout) : "");
        setTitleRightButton(getString(R.string.Retry), v -> startScan());
        setTitleRightButtonVisibility(View.VISIBLE);
    }

    private void onDeviceFound(ScanResult result) {
        // The advertised name comes first and the device's own name is the fallback. Reading the
        // device name can throw SecurityException without the Bluetooth permission, and then the
        // result is dropped.
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        try {
            name = name != null ? name : result.getDevice().getName();
        } catch (SecurityException e) {
            return;
        }
        if (scanner == null || name == null || !name.startsWith(NAME_PREFIX)) {
            return;
        }
        String address = result.getDevice().getAddress();
        // A linear search by address keeps one entry per Mate; a repeat result only refreshes its
        // signal strength.
        for (DeviceInfo known : devices) {
            if (address.equals(known.getAddress())) {
                known.setRssi(result.getRssi());
                return;
            }
        }
        DeviceInfo info = new DeviceInfo();
        info.setType(2);
        info.setName(name);
        info.setAddress(address);
        // For example, AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, the form sent as HS_DEVICE.
        info.setMac(address.replace(":", ""));
        info.setRssi(result.getRssi());
        devices.add(info);
        adapter.notifyDataSetChanged();
    }
}
