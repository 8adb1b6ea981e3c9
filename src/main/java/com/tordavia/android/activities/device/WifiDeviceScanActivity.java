/*
 * Runs a timed device scan and hands the first accepted result to DeviceBindSetWifiActivity.
 * initData loads the device id, type, SSID, bind flag and any earlier scan result, then passes
 * them to the presenter. onResume checks location permission and GPS before it starts a scan or
 * replays a stored result. Scan events arrive through the EventBus subscriber, which updates the
 * progress bar, offers a retry prompt when the scan ends with nothing, or accepts a result and
 * leaves. A StopDeviceScanMsg is posted on pause, on destroy and whenever a result is accepted.
 */
package com.tordavia.android.activities.device;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.component.DaggerWifiDeviceScanComponent;
import com.tordavia.android.activities.device.contract.WifiDeviceScanContract;
import com.tordavia.android.activities.device.presenter.WifiDeviceScanPresenter;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindSetWifiActivity;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.oversea.R;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class WifiDeviceScanActivity extends BaseActivity<WifiDeviceScanPresenter> implements WifiDeviceScanContract.View, DevicePromptWindow.OnClickListener, View.OnClickListener {

    /**
     * Request code for the location settings screen, matched in onActivityResult to resume work
     * after the user returns.
     */
    private static final int REQUEST_ENABLE_GPS = 2;
    private TextView tvToolbarCancel;
    private ProgressBar pbScanProgress;
    private TextView tvScanDevicePrompt;
    private TextView tvScanDeviceFail;

    private DevicePromptWindow gpsPromptWindow;

    /**
     * Accepted or handed-in scan result; while it is non-null, the resume paths replay it through
     * reviceBLEScanResult instead of starting a new scan.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * Set from toString in initData and passed to both the presenter and the permission dialog.
     */
    private String tag;
    private long mDeviceId;
    private int deviceType;
    private String ssid;
    private boolean isBind;
    /**
     * Milliseconds handed to startScan; progress events lower it to the time left, so a scan
     * restarted after pause covers only the remainder, and onConfirm resets it to totalTime.
     */
    private int scanTime = 15000;
    /**
     * Full scan window in milliseconds, used as the denominator of the progress percentage.
     */
    private int totalTime = 15 * 1000;

    private DevicePromptWindow devicePromptWindow;

    /**
     * Without a scan result the activity reads a null result and scans from scratch.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, String ssid, boolean isBind) {
        Intent intent = new Intent(packageContext, WifiDeviceScanActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        return intent;
    }

    /**
     * A non-null scanResult makes onResume replay it instead of scanning.
     */
    public static Intent newIntent(Context packageContext, long deviceId, int deviceType, String ssid, DeviceScanResult scanResult, boolean isBind) {
        Intent intent = new Intent(packageContext, WifiDeviceScanActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", scanResult);
        return intent;
    }

    /**
     * Uses the same keys as the intent extras, so initData can restore from either source with
     * identical lookups.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putString("com.tordavia.android.EXTRA_EXTRA_SSID", ssid);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
    }

    @Override
    public void onDestroy() {
        // Asks listeners of StopDeviceScanMsg to end the scan, so no scan keeps running for a
        // closed screen.
        StopDeviceScanMsg stopDeviceScanMsg = new StopDeviceScanMsg();
        EventBus.getDefault().post(stopDeviceScanMsg);
        super.onDestroy();
    }

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Supplies the app component and this view and fills mPresenter, which initData
        // dereferences.
        DaggerWifiDeviceScanComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        // Layout whose views initViews looks up.
        return R.layout.activity_wifi_device_scan;
    }

    private void initViews(){
        // Both clickable views are routed to onClick below.
        tvToolbarCancel = (TextView)findViewById(R.id.tv_toolbar_cancel);
        pbScanProgress = (ProgressBar) findViewById(R.id.pb_scan_progress);
        tvScanDevicePrompt = (TextView) findViewById(R.id.tv_scan_device_prompt);
        tvScanDeviceFail = (TextView)findViewById(R.id.tv_scan_device_fail);
        tvToolbarCancel.setOnClickListener(this);
        tvScanDeviceFail.setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        initViews();
        setTitle(R.string.Title_device_scan);
        // Saved state wins over the launching intent, so a recreated activity keeps its restored
        // result.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            ssid = savedInstanceState.getString("com.tordavia.android.EXTRA_EXTRA_SSID");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            // Absent extras give device id 0, device type 7, a null SSID, bind false and a null
            // result.
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 7);
            ssid = getIntent().getStringExtra("com.tordavia.android.EXTRA_EXTRA_SSID");
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
        }
        tag = this.toString();
        mPresenter.initParams(mDeviceId, deviceType, isBind, this, tag);
    }

    @Override
    public void startScanDevice() {
        // Scans for the remaining scanTime, with the scan type derived from deviceType.
        DeviceScanManager.getInstance().startScan(scanTime, BleDeviceUtils.getBleScanTypeByDeviceType(deviceType));
    }

    /**
     * Also called directly to replay a stored result, not only by the event bus.
     */
    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case SCAN_FINISH:
                // Only a scan that ends with no accepted result shows the retry prompt, and a
                // window already on screen is not stacked again; its buttons report to this
                // activity's onConfirm and onCancel.
                if (this.deviceScanResult == null) {//no device found
                    if (devicePromptWindow == null || !devicePromptWindow.isShowing()) {
                        devicePromptWindow = new DevicePromptWindow(this, getString(R.string.Device_scan_fail_prompt), getString(R.string.Continue_to_scan),
                                getString(R.string.How_to_reset), this, false);
                        devicePromptWindow.show(getWindow().getDecorView());
                    }

                }
                break;
            case DEVICE_DATA:
                Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + deviceScanResult.toString());
                LogcatStorageHelper.addLog("WifiDeviceScan:revice ScanResult:" + deviceScanResult.toString());
                // In bind mode the first device result is taken; otherwise only a result whose
                // SSID equals the passed ssid is accepted and the rest are ignored while scanning
                // continues.
                if (isBind){
                    // Stops the scan first, fills the bar, stores the result and launches the next
                    // screen with the result's own device type rather than deviceType.
                    StopDeviceScanMsg stopDeviceScanMsg = new StopDeviceScanMsg();
                    EventBus.getDefault().post(stopDeviceScanMsg);
                    pbScanProgress.setProgress(100);
                    this.deviceScanResult = deviceScanResult;
                    launchActivity(DeviceBindSetWifiActivity.newIntent(this, mDeviceId, deviceScanResult.getDeviceType(), this.deviceScanResult, isBind));
                    killMyself();
                }else{
                    if (ssid.equals(deviceScanResult.getScanResult().SSID)){
                        StopDeviceScanMsg stopDeviceScanMsg = new StopDeviceScanMsg();
                        EventBus.getDefault().post(stopDeviceScanMsg);
                        pbScanProgress.setProgress(100);
                        this.deviceScanResult = deviceScanResult;
                        launchActivity(DeviceBindSetWifiActivity.newIntent(this, mDeviceId, deviceScanResult.getDeviceType(), this.deviceScanResult, isBind));
                        killMyself();
                    }
                }
                break;
            default:
                // Any other event carries the seconds left; for getTime 6, scanTime becomes 6000
                // and progress is (15000 - 6000) / 15000 * 100 = 60.
                scanTime = deviceScanResult.getTime() * 1000;
                pbScanProgress.setProgress((int)((1.0f * (totalTime - deviceScanResult.getTime() * 1000) / totalTime) * 100));
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_toolbar_cancel) {
            killMyself();
        } else if (id == R.id.tv_scan_device_fail) {
            // Skips scanning and goes to the next screen with a null result and the original
            // deviceType.
            launchActivity(DeviceBindSetWifiActivity.newIntent(this, mDeviceId, deviceType, null, isBind));
            killMyself();
        }
    }

    @Override
    public void showGpsPermissionDialog() {
        // Runs 500 ms later on the main thread; the first call builds and shows the GPS prompt,
        // and because gpsPromptWindow is never cleared, later calls skip the prompt and go
        // straight to scanning or replay.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (gpsPromptWindow == null) {
                    gpsPromptWindow = new DevicePromptWindow(WifiDeviceScanActivity.this, getResources().getString(R.string.Hint_open_gps),
                            getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);
                    gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                    gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                    gpsPromptWindow.show(getWindow().getDecorView());
                } else {
                    if (deviceScanResult == null) {
                        startScanDevice();
                    } else {
                        reviceBLEScanResult(deviceScanResult);
                    }
                }
            }
        }, 500);

    }

    /**
     * Cancel carries on without GPS, scanning or replaying a stored result; confirm opens the
     * location settings and waits for REQUEST_ENABLE_GPS.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {
            if (deviceScanResult == null) {
                startScanDevice();
            } else {
                reviceBLEScanResult(deviceScanResult);
            }
        }

        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the permission screen or the settings
        // screen re-runs the whole gate.
        if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            LogcatStorageHelper.addLog("WifiDeviceScan:LOCATION PERMISSION：TRUE");
            if (!mPresenter.checkGPS()) {
                LogcatStorageHelper.addLog("WifiDeviceScan:GPS SERVICE IS CLOSE");
                showGpsPermissionDialog();
            } else {
                LogcatStorageHelper.addLog("WifiDeviceScan:GPS SERVICE IS OPEN");
                if (deviceScanResult == null) {
                    startScanDevice();
                } else {
                    reviceBLEScanResult(deviceScanResult);
                }
            }
        } else {
            LogcatStorageHelper.addLog("WifiDeviceScan:LOCATION PERMISSION：FALSE");
            // Without location permission no scan starts here; the permission screen is launched
            // with this activity's tag.
            startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume, which restarts the scan using the remaining scanTime.
        StopDeviceScanMsg stopDeviceScanMsg = new StopDeviceScanMsg();
        EventBus.getDefault().post(stopDeviceScanMsg);
    }

    /**
     * Listener callbacks for the scan-failure prompt: cancel closes this screen.
     */
    @Override
    public void onCancel() {
        killMyself();
    }

    @Override
    public void onConfirm() {
        // A retry scans for the whole window rather than the time left over from the ended scan.
        scanTime = totalTime;
        startScanDevice();
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the location settings request is handled; it resumes the scan or replays a stored
        // result.
        if (requestCode == REQUEST_ENABLE_GPS) {
            if (deviceScanResult == null) {
                startScanDevice();
            }else{
                reviceBLEScanResult(deviceScanResult);
            }
        }
    }
}
