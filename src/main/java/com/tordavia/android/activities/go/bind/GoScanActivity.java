/*
 * Scans over Bluetooth LE with no filters, then keeps only results whose name starts with
 * NAME_PREFIX. Devices are deduplicated by address into the shared `devices` list that
 * GoScanListAdapter displays. Each new device triggers one link-status request, which may mark it
 * unbindable. A scan ends by the main-thread timeout, by a scan failure, or before leaving for
 * binding. stopScan clears the scanner field, which doubles as the "scanning" flag, and onScanOver
 * then offers Retry.
 */
package com.tordavia.android.activities.go.bind;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tordavia.android.activities.base.BaseActivity;
import com.tordavia.android.activities.go.adapter.GoScanListAdapter;
import com.tordavia.android.activities.go.utils.GoDataUtils;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.apiResponse.DeviceBindStatusNewRsp;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Step two of the Go binding: scans for 15 s for Gos advertising over Bluetooth and lists them by
 * MAC, each bindable unless go/linkstatus names its owner (an owned one is greyed with its
 * owner's name). Tapping "Bind" on a bindable row opens GoBindingActivity with that Go; the title
 * button scans again once a scan is over. Closes with the others on BROADCAST_GO_BIND_COMPLETE.
 */
public class GoScanActivity extends BaseActivity {

    /** Start of the Bluetooth name a Go advertises (the app's devices are named "Tordavia_..."). */
    private static final String NAME_PREFIX = "Tordavia_GO";
    /**
     * Scan length in milliseconds (15 s), used for the timeout.
     */
    private static final int SCAN_TIME = 15000;

    /**
     * The same list instance is given to the adapter. It is cleared in place, never replaced, so
     * notifyDataSetChanged always shows its current contents.
     */
    private final List<DeviceInfo> devices = new ArrayList<>();
    /**
     * Bound to the main looper so the timeout runs stopScan on the UI thread, where it updates
     * views.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance, so that removeCallbacks in stopScan can cancel the pending
     * timeout.
     */
    private final Runnable scanTimeout = this::stopScan;
    private GoScanListAdapter adapter;
    /**
     * Non-null only while a scan runs. onDeviceFound drops results when it is null, and stopScan
     * returns early.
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
            // A failed scan ends the same way a timeout does.
            stopScan();
        }
    };

    private final BroadcastReceiver bindCompleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Binding finished elsewhere, so this step closes too.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_go_scan);
        // Registered before scanning begins and unregistered in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(bindCompleteReceiver,
                new IntentFilter(GoDataUtils.BROADCAST_GO_BIND_COMPLETE));
        startScan();
    }

    @Override
    public void onDestroy() {
        // Stops any running scan and cancels the timeout. isFinishing then keeps stopScan from
        // touching the title.
        stopScan();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(bindCompleteReceiver);
        super.onDestroy();
    }

    @Override
    public void setupViews() {
        setTitle(R.string.Go_binding, R.color.white);
        setTitleStatus("(2/4)", 0, CommonUtils.getColorById(R.color.white), 0);
        setTitleLeftButton(R.drawable.icon_back_white_normal);
        setTitleBackgroundColor(Color.parseColor("#ff2e2e2e"));
        setDividerLineVisibility(View.GONE);
        stateText = (TextView) findViewById(R.id.go_scan_state);
        // Wraps the shared list, so rows follow whatever startScan, onDeviceFound and
        // checkLinkStatus change in it.
        adapter = new GoScanListAdapter(this, devices);
        ((ListView) findViewById(R.id.go_scan_list)).setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The row's bind button carries its DeviceInfo as the tag. Rows that are not checked
        // (owned ones) ignore the tap, and clicks on other views go to the base class.
        if (v.getId() == R.id.device_connect && v.getTag() instanceof DeviceInfo) {
            DeviceInfo info = (DeviceInfo) v.getTag();
            if (info.isChecked()) {
                // Scanning stops before leaving, so no more rows arrive, and the Retry button
                // appears for when the user comes back.
                stopScan();
                Intent intent = new Intent(this, GoBindingActivity.class);
                intent.putExtra("com.tordavia.android.extra.EXTRA_DEVICE_INFO", info);
                startActivity(intent);
            }
        } else {
            super.onClick(v);
        }
    }

    private void startScan() {
        // A retry starts from an empty list.
        devices.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // No adapter, or Bluetooth switched off, leaves scanner null. The scan then ends at once,
        // and because the list is empty the timeout message is shown.
        scanner = bluetooth == null || !bluetooth.isEnabled() ? null : bluetooth.getBluetoothLeScanner();
        try {
            if (scanner != null) {
                // With no filters every advertiser is reported; the name check happens in
                // onDeviceFound.
                scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(), scanCallback);
            }
        } catch (SecurityException e) {
            // A missing scan permission is treated like having no scanner.
            scanner = null;
        }
        if (scanner == null) {
            onScanOver();
            return;
        }
        stateText.setText(R.string.BLEUI_scanning);
        // Retry stays hidden while scanning, and the timeout is armed only once a scan has really
        // started.
        setTitleRightButtonVisibility(View.GONE);
        handler.postDelayed(scanTimeout, SCAN_TIME);
    }

    private void stopScan() {
        // Cancels the pending timeout, so a manual stop is not followed by a second stop later.
        handler.removeCallbacks(scanTimeout);
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(scanCallback);
        } catch (SecurityException | IllegalStateException ignored) {
            // Bluetooth turned off or permission taken back: the scan is over anyway.
        }
        scanner = null;
        if (!isFinishing()) {
            onScanOver();
        }
    }

    /** Shows the end of a scan and offers another one. */
    private void onScanOver() {
        // An empty list shows the timeout text; otherwise the state line is cleared.
        stateText.setText(devices.isEmpty() ? getString(R.string.BLEUI_scan_timeout) : "");
        setTitleRightButton(getString(R.string.Retry), v -> startScan());
        setTitleRightButtonVisibility(View.VISIBLE);
    }

    private void onDeviceFound(ScanResult result) {
        // The advertised name is tried first, then the device's stored name. Reading the stored
        // name can throw SecurityException, and the result is dropped when it does.
        String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
        try {
            name = name != null ? name : result.getDevice().getName();
        } catch (SecurityException e) {
            return;
        }
        // Results that arrive after stopScan has cleared the scanner are ignored, as are unnamed
        // devices and other names.
        if (scanner == null || name == null || !name.startsWith(NAME_PREFIX)) {
            return;
        }
        String address = result.getDevice().getAddress();
        // An address seen before only gets its RSSI updated; it adds no row and sends no second
        // status request.
        for (DeviceInfo known : devices) {
            if (address.equals(known.getAddress())) {
                known.setRssi(result.getRssi());
                return;
            }
        }
        DeviceInfo info = new DeviceInfo();
        info.setType(3);
        info.setName(name);
        info.setAddress(address);
        // The MAC is the address without colons, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        // The same value goes to linkstatus here and to signup and link in GoBindingActivity.
        info.setMac(address.replace(":", ""));
        info.setRssi(result.getRssi());
        // Bindable unless its link status names an owner.
        info.setChecked(true);
        devices.add(info);
        adapter.notifyDataSetChanged();
        // One status request per newly found device; its answer may change the row after it is
        // shown.
        checkLinkStatus(info);
    }

    /** Asks whether the Go is bound already: owned, it is greyed with its owner; else it stays bindable. */
    private void checkLinkStatus(DeviceInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("mac", info.getMac());
        post(ApiTools.SAMPLE_API_GO_LINK_STATUS, params, new AsyncHttpRespHandler(this) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                DeviceBindStatusNewRsp rsp = gson.fromJson(responseResult, DeviceBindStatusNewRsp.class);
                // A null or error answer leaves the device bindable.
                if (rsp == null || rsp.getError() != null) {
                    return;
                }
                // The owner is read from the first result only; a null or empty result gives no
                // owner.
                String owner = rsp.getResult() == null || rsp.getResult().isEmpty() ? null : rsp.getResult().get(0).getOwner();
                info.setOwner(owner);
                // The device stays bindable only when CommonUtils.isEmpty holds for the owner.
                info.setChecked(CommonUtils.isEmpty(owner));
                adapter.notifyDataSetChanged();
            }
        }, false);
    }
}
