/*
 * Runs the Bluetooth scan that finds a device, either to bind a new one or to locate a known one
 * by address, then hands the match to DeviceBindSetWifiActivity and finishes. Each onResume walks
 * a fixed chain: runtime permissions, then location service, then Bluetooth, then startScanDevice,
 * showing a prompt window and stopping at the first unmet step. Scan events come back through
 * EventBus to receiveBLEScanResult, which drives the progress bar, picks the match and offers a
 * retry prompt when nothing fits. Leaving the foreground or being destroyed posts
 * StopDeviceScanMsg, and scanTime carries the time left so a resumed scan continues rather than
 * restarts.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.Manifest;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleDeviceBindScanComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindScanContract;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleDeviceBindScanPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.r2.widget.NewIKnowWindow;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view, as the listener for the scan-failure prompt (onConfirm and
 * onCancel) and as the click handler for the toolbar back button.
 */
public class BleDeviceBindScanActivity extends BaseActivity<BleDeviceBindScanPresenter> implements BleDeviceBindScanContract.View, DevicePromptWindow.OnClickListener, View.OnClickListener {

    /**
     * Request code for the system Bluetooth-enable dialog; onActivityResult starts a scan only for
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Request code used when opening location settings; onActivityResult does not act on it, and
     * on return onResume runs the permission, location and Bluetooth checks again.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * View references bound by findViewById in initViews, which initData calls before touching any
     * of them.
     */
    TextView tvToolbarCancel;

    ProgressBar pbScanProgress;

    TextView tvScanDevicePrompt;

    TextView tvTitle;

    //时间 ms
    private int scanTime = 15000;

    /**
     * Full scan length in ms, used as the progress denominator and as the value scanTime is reset
     * to when the user chooses to scan again.
     */
    private int totalTime = 15000;

    /**
     * First accepted scan match; once set, later SCAN_FINISH and DEVICE_DATA events cause no
     * second launch of DeviceBindSetWifiActivity.
     */
    private DeviceScanResult deviceScanResult;

    /**
     * Single filter type for bind mode, used when no scan group exists for deviceType.
     */
    private DeviceScanManager.DeviceType scanDeviceType;

    /**
     * Several filter types scanned in turns in bind mode; null means the single scanDeviceType is
     * used instead.
     */
    private DeviceScanManager.DeviceType[] scanGroup;
    /**
     * Device type from the launch or restored state (7 when the extra is absent); in bind mode a
     * result must carry this same type to be taken at once.
     */
    private int deviceType;
    /**
     * Target address, normalised by BleDeviceUtils.deviceMacFormat in initData and compared with
     * each result's address when not binding.
     */
    private String mac;
    private long mDeviceId;
    /**
     * True: accept a result by device type. False: accept only the result whose address equals
     * mac.
     */
    private boolean isBind;
    /**
     * Identity string from toString(), given to the presenter and to the permission screen.
     */
    private String tag;
    /**
     * Bind-mode results whose type differs from deviceType; cleared at every scan start, and its
     * first entry is taken when a scan ends with no exact match.
     */
    private List<DeviceScanResult> tempDeviceScanResultList = new ArrayList<>();
    /**
     * Location prompt, created on the first showGpsPermissionDialog run; once non-null, later runs
     * skip it and go on to the Bluetooth check.
     */
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Bluetooth prompt; a new one is built only when none is showing, so repeated resumes do not
     * stack windows.
     */
    private DevicePromptWindow bluetoothDevicePromptWindow;
    /**
     * Scan-failure prompt whose buttons call this activity's onConfirm (scan again) and onCancel
     * (finish).
     */
    private DevicePromptWindow devicePromptWindow;
    private AlertDialog alertDialog;
    /**
     * Variant code from the second newIntent overload, 0 if absent; in non-bind mode it narrows
     * some device types to a sub-type filter.
     */
    private int typeCode;
    private NewIKnowWindow iKnowWindow;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        // Builds the injection graph with this activity as the view and injects it, which sets the
        // mPresenter used by initData, onResume and the prompt listeners.
        DaggerBleDeviceBindScanComponent //如找不到该类,请编译一下项目
                .builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {

        return R.layout.activity_ble_device_bind_scan;
    }

    /**
     * Binds the views and routes the toolbar back button to onClick, which finishes the screen.
     */
    private void initViews() {
        tvToolbarCancel = (TextView) findViewById(R.id.tv_toolbar_cancel);
        pbScanProgress = (ProgressBar) findViewById(R.id.pb_scan_progress);
        tvScanDevicePrompt = (TextView) findViewById(R.id.tv_scan_device_prompt);
        tvTitle = findViewById(R.id.tv_title);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        initViews();
        // Blank window title; the visible heading is tvTitle, set to the bind text below.
        setTitle("");
        // A restored state holding the device id key is read with the same keys newIntent writes.
        // Otherwise, as after a plain recreation, the launch intent is read again.
        if (savedInstanceState != null && savedInstanceState.containsKey("com.tordavia.android.EXTRA_DEVICE_ID")) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
        } else {

            // Launch extras fall back to device id 0, type 7, not binding and type code 0; mac
            // stays null if the extra is absent.
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 7);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);

        }
        tvTitle.setText(R.string.Bind_device);
        // Normalised once here so the address comparison in receiveBLEScanResult uses the same
        // format as the scan results.
        mac = BleDeviceUtils.deviceMacFormat(mac);
        // The tag and this context are handed to the presenter; the same tag is later passed to
        // PermissionDialogActivity from onResume.
        tag = toString();
        mPresenter.initParams(BleDeviceBindScanActivity.this, tag);
        // Starts the frame animation of iv_anim; the cast requires that image's drawable to be an
        // AnimationDrawable.
        AnimationDrawable drawable = (AnimationDrawable) ((ImageView) findViewById(R.id.iv_anim)).getDrawable();
        drawable.start();
    }

    @Override
    public void startScanDevice() {
        // Cleared so fallback results from an earlier pass are never reused.
        tempDeviceScanResultList.clear();
        if (isBind) {//绑定
            // Bind mode: a group, when one exists for deviceType, makes the manager filter over
            // several types; otherwise one type is filtered.
            scanGroup = BleDeviceUtils.getBleScanGroupTypeByDeviceType(deviceType);
            scanDeviceType = BleDeviceUtils.getBleScanTypeByDeviceType(deviceType);
            if (scanGroup != null) {//分多次过滤扫描
                DeviceScanManager.getInstance().startScan(scanTime, scanGroup);
            } else {//单次过滤扫描
                DeviceScanManager.getInstance().startScan(scanTime, scanDeviceType);
            }
        } else {
            // Not binding: start from the base type and swap in a variant chosen by typeCode. For
            // example D4 with typeCode 2 becomes D4_1 and with 3 becomes D4_2, while D4SH and D4H
            // switch on codes 1 and 2; any other code, including the default 0, keeps the base
            // type.
            DeviceScanManager.DeviceType type = BleDeviceUtils.getBleScanTypeByDeviceType(deviceType);
            if (type == DeviceScanManager.DeviceType.D4) {
                if (typeCode == 2) {
                    type = DeviceScanManager.DeviceType.D4_1;
                } else if (typeCode == 3) {
                    type = DeviceScanManager.DeviceType.D4_2;
                }
            }
            if (type == DeviceScanManager.DeviceType.D4SH) {
                if (typeCode == 1) {
                    type = DeviceScanManager.DeviceType.D4SH_2;
                } else if (typeCode == 2) {
                    type = DeviceScanManager.DeviceType.D4SH_3;
                }
            }
            if (type == DeviceScanManager.DeviceType.D4H) {
                if (typeCode == 1) {
                    type = DeviceScanManager.DeviceType.D4H_2;
                } else if (typeCode == 2) {
                    type = DeviceScanManager.DeviceType.D4H_3;
                }
            }
            // T4 and T5 change only for typeCode 2, T7_LITE only for typeCode 1.
            if (type == DeviceScanManager.DeviceType.T4) {
                if (typeCode == 2) {
                    type = DeviceScanManager.DeviceType.T4_2;
                }
            }
            if (type == DeviceScanManager.DeviceType.T5) {
                if (typeCode == 2) {
                    type = DeviceScanManager.DeviceType.T5_2;
                }
            }
            if (type == DeviceScanManager.DeviceType.T7_LITE) {
                if (typeCode == 1) {
                    type = DeviceScanManager.DeviceType.T7_LITE_G;
                }
            }
            // scanTime is the remaining time after a pause, or the full 15000 ms on a first run or
            // after onConfirm.
            DeviceScanManager.getInstance().startScan(scanTime, type);
        }
    }

    @Override
    public void showGpsPermissionDialog() {
        // Waits 500 ms on the main thread before showing or checking anything.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // The first call shows the location prompt; later calls, such as a resume after
                // returning from settings with location still off, skip it and continue with the
                // Bluetooth check as if it had been dismissed.
                if (gpsPromptWindow == null) {


                    gpsPromptWindow = new DevicePromptWindow(BleDeviceBindScanActivity.this, getResources().getString(R.string.Hint_open_gps),
                            getResources().getString(R.string.OK),
                            getResources().getString(R.string.Cancel),
                            gpsListener,
                            false);
                    gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                    gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                    gpsPromptWindow.show(getWindow().getDecorView());
                } else {
                    if (mPresenter.checkBlueTooth()) {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                        startScanDevice();
                    } else {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                        // Builds a new Bluetooth prompt only if none is on screen.
                        if (bluetoothDevicePromptWindow == null || !bluetoothDevicePromptWindow.isShowing()) {
                            bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceBindScanActivity.this, getResources().getString(R.string.Open_bluetooth_prompt),
                                    getResources().getString(R.string.Open),
                                    getResources().getString(R.string.Cancel),
                                    blueToothListener,
                                    false);
                            bluetoothDevicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                            bluetoothDevicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                            bluetoothDevicePromptWindow.show(getWindow().getDecorView());
                        }
                    }
                }
            }
        }, 500);
    }

    /**
     * Location prompt: Cancel goes on without location service, checking Bluetooth and either
     * scanning or asking to enable it; OK opens the system location settings.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {
            if (mPresenter.checkBlueTooth()) {
                LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                startScanDevice();
            } else {
                LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                // Same 500 ms delayed Bluetooth prompt as the one built in onResume.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (bluetoothDevicePromptWindow == null || !bluetoothDevicePromptWindow.isShowing()) {
                            bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceBindScanActivity.this, getResources().getString(R.string.Open_bluetooth_prompt),
                                    getResources().getString(R.string.Open),
                                    getResources().getString(R.string.Cancel),
                                    blueToothListener,
                                    false);
                            bluetoothDevicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                            bluetoothDevicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                            bluetoothDevicePromptWindow.show(getWindow().getDecorView());
                        }
                    }
                }, 500);
                }
        }

        @Override
        public void onConfirm() {
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Nothing more happens here; on return onResume re-runs the checks.
            startActivityForResult(intent, REQUEST_ENABLE_GPS);

        }
    };

    /**
     * Bluetooth prompt: Cancel finishes the screen; Open asks the system to turn Bluetooth on.
     */
    DevicePromptWindow.OnClickListener blueToothListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {
            killMyself();
        }

        @Override
        public void onConfirm() {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // The answer arrives in onActivityResult under REQUEST_ENABLE_BT.
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    };


    /**
     * 接收扫描结果，搜不到设备时弹出扫描失败提示
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        // SCAN_FINISH ends a pass, DEVICE_DATA carries one found device, and any other result type
        // reports the time left.
        switch (deviceScanResult.getResultType()) {
            case SCAN_FINISH:
                // Ignored once a match has been taken.
                if (this.deviceScanResult == null) {
                    if (isBind) {
                        // No exact type match arrived, so the first differently typed result
                        // stands in for it.
                        if (tempDeviceScanResultList.size() > 0) {
                            pbScanProgress.setProgress(100);
                            this.deviceScanResult = tempDeviceScanResultList.get(0);
                            launchActivity(DeviceBindSetWifiActivity.newIntent(this, this.deviceScanResult.getDeviceInfo().getDeviceId(), this.deviceScanResult.getDeviceType(), mac, this.deviceScanResult, isBind));
                            killMyself();
                        } else {
                            // Avoids stacking a second failure prompt on one already showing.
                            if (devicePromptWindow != null && devicePromptWindow.isShowing()) {
                                return;
                            }
                            devicePromptWindow = new DevicePromptWindow(BleDeviceBindScanActivity.this, getString(R.string.Device_scan_fail_prompt), getString(R.string.Continue_to_scan), getString(R.string.How_to_reset), this, false);
                            devicePromptWindow.show(getWindow().getDecorView());
                        }
                    } else {
                        // Not binding: the known address was not seen during the pass, so the
                        // failure prompt is offered.
                        if (devicePromptWindow != null && devicePromptWindow.isShowing()) {
                            return;
                        }
                        devicePromptWindow = new DevicePromptWindow(BleDeviceBindScanActivity.this, getString(R.string.Device_scan_fail_prompt), getString(R.string.Continue_to_scan), getString(R.string.How_to_reset), this, false);
                        devicePromptWindow.show(getWindow().getDecorView());
                    }
                }

                break;
            case DEVICE_DATA:

                TordaviaLog.e("reviceBLEScanResult", "reviceBLEScanResult:" + deviceScanResult.toString());
                LogcatStorageHelper.addLog("BleDeviceScan:revice ScanResult:" + deviceScanResult.toString());
                if (isBind) {
                    // Exact type match: stop the scan at once; the null check keeps a later event
                    // that arrives before the stop from launching twice.
                    if (deviceScanResult.getDeviceType() == deviceType) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        if (this.deviceScanResult == null) {
                            pbScanProgress.setProgress(100);
                            this.deviceScanResult = deviceScanResult;
                            launchActivity(DeviceBindSetWifiActivity.newIntent(this, this.deviceScanResult.getDeviceInfo().getDeviceId(), this.deviceScanResult.getDeviceType(), mac, this.deviceScanResult, isBind));
                            killMyself();
                        }

                    } else {
                        // Kept as a fallback for SCAN_FINISH.
                        tempDeviceScanResultList.add(deviceScanResult);
                    }
                } else {
                    // equals is called on mac, so a non-bind launch needs the mac extra; a match
                    // then stops the scan and launches once, as in bind mode.
                    if (mac.equals(deviceScanResult.getDeviceInfo().getAddress())) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        if (this.deviceScanResult == null) {
                            pbScanProgress.setProgress(100);
                            this.deviceScanResult = deviceScanResult;
                            launchActivity(DeviceBindSetWifiActivity.newIntent(this, this.deviceScanResult.getDeviceInfo().getDeviceId(), this.deviceScanResult.getDeviceType(), mac, this.deviceScanResult, isBind));
                            killMyself();
                        }


                    }
                }
                break;

            default:
                // The time is read as seconds left: scanTime keeps it in ms for a resumed scan,
                // and the bar shows the elapsed share. Example: getTime() 6 gives scanTime 6000
                // and progress (15000 - 6000) / 15000 * 100 = 60.
                scanTime = deviceScanResult.getTime() * 1000;
                pbScanProgress.setProgress((int) (((totalTime - deviceScanResult.getTime() * 1000) * 1.0f / totalTime) * 100));
                break;
        }

    }

    /**
     * Only the toolbar back button is wired to this listener in initViews; it finishes the screen.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                killMyself();
                break;
        }
    }

    /**
     * Launch intent without a type code, so initData reads 0 and no variant narrowing happens; the
     * keys must match those read in initData.
     */
    public static Intent newIntent(Context context, long deviceId, int type, String mac, boolean isBind) {

        Intent intent = new Intent(context, BleDeviceBindScanActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);

        return intent;
    }

    /**
     * Same extras plus the type code used to pick a device variant in non-bind scans.
     */
    public static Intent newIntent(Context context, long deviceId, int type, String mac, boolean isBind, int typeCode) {

        Intent intent = new Intent(context, BleDeviceBindScanActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", type);
        intent.putExtra("com.tordavia.android.EXTRA_MAC", mac);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN", isBind);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);

        return intent;
    }


    /**
     * Runs on every return to the foreground, including after the permission screen, the location
     * settings and the Bluetooth dialog, so each of those paths re-enters the chain here.
     */
    @Override
    public void onResume() {
        super.onResume();
        // From Android S on, the Bluetooth scan, connect and advertise runtime permissions are
        // needed besides fine location; older versions check fine location only.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(BleDeviceBindScanActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && CommonUtils.checkPermission(BleDeviceBindScanActivity.this, Manifest.permission.BLUETOOTH_SCAN)
                    && CommonUtils.checkPermission(BleDeviceBindScanActivity.this, Manifest.permission.BLUETOOTH_CONNECT)
                    && CommonUtils.checkPermission(BleDeviceBindScanActivity.this, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                LogcatStorageHelper.addLog("BleDeviceScan:LOCATION PERMISSION：TRUE");
                // Location service off leads to the delayed location prompt; on leads straight to
                // the Bluetooth check.
                if (!mPresenter.checkGPS()) {
                    LogcatStorageHelper.addLog("BleDeviceScan:GPS SERVICE IS CLOSE");
                    showGpsPermissionDialog();
                } else {
                    LogcatStorageHelper.addLog("BleDeviceScan:GPS SERVICE IS OPEN");
                    if (mPresenter.checkBlueTooth()) {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                        startScanDevice();
                    } else {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (bluetoothDevicePromptWindow == null || !bluetoothDevicePromptWindow.isShowing()) {
                                    bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceBindScanActivity.this, getResources().getString(R.string.Open_bluetooth_prompt),
                                            getResources().getString(R.string.Open),
                                            getResources().getString(R.string.Cancel),
                                            blueToothListener,
                                            false);
                                    bluetoothDevicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                                    bluetoothDevicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                                    bluetoothDevicePromptWindow.show(getWindow().getDecorView());
                                }
                            }
                        }, 500);
                    }
                }
            } else{
                LogcatStorageHelper.addLog("BleDeviceScan:LOCATION PERMISSION：FALSE");
                // Missing permissions open PermissionDialogActivity with the tag and the
                // permissions to request; the chain restarts when this screen resumes.
                startActivity(PermissionDialogActivity.newIntent(BleDeviceBindScanActivity.this, tag,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                        Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
            }
        }else{

            if (CommonUtils.checkPermission(BleDeviceBindScanActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogcatStorageHelper.addLog("BleDeviceScan:LOCATION PERMISSION：TRUE");
                if (!mPresenter.checkGPS()) {
                    LogcatStorageHelper.addLog("BleDeviceScan:GPS SERVICE IS CLOSE");
                    showGpsPermissionDialog();
                } else {
                    LogcatStorageHelper.addLog("BleDeviceScan:GPS SERVICE IS OPEN");
                    if (mPresenter.checkBlueTooth()) {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                        startScanDevice();
                    } else {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (bluetoothDevicePromptWindow == null || !bluetoothDevicePromptWindow.isShowing()) {
                                    bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceBindScanActivity.this, getResources().getString(R.string.Open_bluetooth_prompt),
                                            getResources().getString(R.string.Open),
                                            getResources().getString(R.string.Cancel),
                                            blueToothListener,
                                            false);
                                    bluetoothDevicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                                    bluetoothDevicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                                    bluetoothDevicePromptWindow.show(getWindow().getDecorView());
                                }
                            }
                        }, 500);
                    }
                }


            } else {
                LogcatStorageHelper.addLog("BleDeviceScan:LOCATION PERMISSION：FALSE");
                startActivity(PermissionDialogActivity.newIntent(BleDeviceBindScanActivity.this, tag, Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }


    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops scanning while hidden; scanTime keeps the remaining time for the restart in
        // onResume.
        EventBus.getDefault().post(new StopDeviceScanMsg());
    }

    /**
     * Failure prompt's second button finishes the screen.
     */
    @Override
    public void onCancel() {
        killMyself();
    }

    /**
     * Scan again: reset to the full length, since the last progress event left only a remainder in
     * scanTime.
     */
    @Override
    public void onConfirm() {
        scanTime = totalTime;
        startScanDevice();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted Bluetooth request rescans here; after a refusal, onResume finds
        // Bluetooth still off and shows its prompt again.
        if (resultCode == RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            startScanDevice();
        }
    }

    @Override
    public void onDestroy() {
        // Stops any running scan before the activity is torn down.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        super.onDestroy();
    }

}
