/*
 * Runs the Bluetooth LE camera pairing screen. Each time the screen resumes it checks runtime
 * permissions, then location services, then Bluetooth. For anything missing it shows a prompt or
 * sends the user to a system screen; otherwise it either scans for the device or connects to a
 * scan result that was passed in. Scan results arrive through an EventBus subscriber that moves
 * the progress bar, collects candidates and hands a matching device to the presenter. The
 * presenter answers through the contract view methods, which open the Wi-Fi setup screen or the
 * failure screen. Pausing or destroying the screen posts a stop-scan message.
 */
package com.tordavia.android.activities.tordaviaBleDevice;

import android.annotation.SuppressLint;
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

import androidx.annotation.Nullable;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.component.DaggerBleCameraBindComponent;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleCameraBindContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.KillSearchCameraMsg;
import com.tordavia.android.activities.tordaviaBleDevice.presenter.BleCameraBindPresenter;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.widget.DevicePromptWindow;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * BLE摄像头绑定
 *
 */
@SuppressLint("NonConstantResourceId")
public class BleCameraBindActivity extends BaseActivity<BleCameraBindPresenter> implements BleCameraBindContract.View, DevicePromptWindow.OnClickListener, View.OnClickListener {

    /**
     * Prompt built by showBlueToothWindow; it is kept so that a second call made while it is still
     * showing returns without stacking another window.
     */
    private DevicePromptWindow btw;

    /**
     * Request code for the system Bluetooth enable dialog; only a RESULT_OK answer for it restarts
     * scanning in onActivityResult.
     */
    private static final int REQUEST_ENABLE_BT = 1;

    /**
     * Request code for the location settings screen; onActivityResult rechecks Bluetooth for it
     * whatever the result code is.
     */
    private static final int REQUEST_ENABLE_GPS = 2;

    /**
     * Selects the matching rule. When true, scans use the device type or group and a result
     * matches on its type. When false, the scan type is refined by typeCode and a result matches
     * on its address against mac.
     */
    private boolean isBind;

    /**
     * Set to 0 when a scan or connect starts, 90 when a device is taken, and 100 on completion; in
     * between it follows the scan's elapsed time.
     */
    private ProgressBar pbScanProgress;

    private ImageView ivAnim;

    private TextView tvSdp;

    //蓝牙相关的
    private DeviceScanResult deviceScanResult;

    /**
     * Falls back to 7 when the launching intent lacks it; it picks the scan type and is compared
     * with each result's type in bind mode.
     */
    private int deviceType;

    /**
     * Only forwarded to the failure screen; the Wi-Fi screen gets its id from the scan result
     * instead.
     */
    private long mDeviceId;

    /**
     * Reformatted by BleDeviceUtils.deviceMacFormat in initData. The formatted value is what
     * non-bind scans compare with each result's address.
     */
    private String mac;

    private DeviceScanManager.DeviceType scanDeviceType;

    /**
     * Filled only in bind mode; when it is non-null it takes precedence over scanDeviceType for
     * the scan call.
     */
    private DeviceScanManager.DeviceType scanGroup[];

    private DevicePromptWindow devicePromptWindow;

    /**
     * Created on the first showGpsPermissionDialog call and never cleared, so later calls skip the
     * location prompt and go straight to the Bluetooth check.
     */
    private DevicePromptWindow gpsPromptWindow;

    /**
     * Bluetooth prompt used by the resume and location-result paths with blueToothListener; it is
     * rebuilt only when null or no longer showing.
     */
    private DevicePromptWindow bluetoothDevicePromptWindow;

    /**
     * Passed to PermissionDialogActivity as the caller's tag.
     */
    private String tag;

    /**
     * 用于细分D4、D4SH、D4H的扫描类型
     */
    private int typeCode;

    /**
     * Cleared just before the time-out window shows and set by its confirm handler; the dismiss
     * listener finishes the screen unless it is set.
     */
    private boolean isContinue = false;

    /**
     * Guard reset on every resume; the first goToFailActivity call sets it so that later failures
     * in the same resume launch no second failure screen.
     */
    private boolean stopJump;

    /**
     * In bind mode this holds results whose type differed from deviceType; the first entry is the
     * fallback when the scan finishes without a type match.
     */
    private List<DeviceScanResult> tempDeviceScanResultList = new ArrayList<>();

    /**
     * Scan duration in milliseconds. It is reset to 10000 on resume and overwritten by each
     * progress event, so a rescan started from the time-out window uses the last reported value.
     */
    private int scanTime = 10000;

    /**
     * Fixed denominator for the progress percentage computed in receiveBLEScanResult.
     */
    private int totalTime = 10000;

    /**
     * Builds the Dagger component from the app component and this view and injects the members,
     * including mPresenter, that the rest of the class calls.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleCameraBindComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_ble_camera_bind;
    }

    /**
     * Restores state from the saved bundle when recreating, otherwise from the intent. Intent
     * defaults are id 0, type 7, bind false and typeCode 0; newIntent never sets the type code, so
     * it stays 0 unless a caller adds it.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Must run first so pbScanProgress exists before onResume starts a scan.
        initViews();

        if (null != savedInstanceState) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            mac = savedInstanceState.getString("com.tordavia.android.EXTRA_MAC");
            isBind = savedInstanceState.getBoolean("com.tordavia.android.EXTRA_BOOLEAN");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");
        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID",0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 7);
            mac = getIntent().getStringExtra("com.tordavia.android.EXTRA_MAC");
            isBind = getIntent().getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN",false);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE",0);
        }

        setTitle("");

        mac = BleDeviceUtils.deviceMacFormat(mac);

        tag = "BleCameraBindActivity";

        // The presenter must be initialised here, before onResume calls checkGPS, checkBlueTooth
        // or checkDeviceState.
        mPresenter.initParams(this, "BleCameraBindActivity", deviceType, isBind);

        ivAnim = findViewById(R.id.iv_anim);
        // The cast requires the iv_anim drawable to be an AnimationDrawable; any other drawable
        // throws ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnim.getDrawable();
        animationDrawable.start();

    }

    private void initViews() {
        pbScanProgress = findViewById(R.id.pb_scan_progress);
        tvSdp = findViewById(R.id.tv_scan_device_prompt);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
    }

    /**
     * Saves the same six keys that initData reads back, so a recreated screen keeps its chosen
     * scan result, mode and formatted mac.
     */
    @Override
    public void onSaveInstanceState(@androidx.annotation.NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT",deviceScanResult);

        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE",typeCode);
        outState.putBoolean("com.tordavia.android.EXTRA_BOOLEAN",isBind);
        outState.putString("com.tordavia.android.EXTRA_MAC",mac);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID",mDeviceId);
    }

    /**
     * Re-runs the whole chain (permissions, then location, then Bluetooth, then scan or connect)
     * every time the screen comes to the foreground, including on return from the permission and
     * settings screens. On Android 12 and up, three Bluetooth permissions are required as well as
     * fine location; earlier versions require only fine location.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Clears the failure guard and restores the full 10 s duration so each resume starts a
        // fresh scan.
        stopJump = false;
        scanTime = 10000;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") &&
                    CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_SCAN") &&
                    CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_CONNECT") &&
                    CommonUtils.checkPermission(this, "android.permission.BLUETOOTH_ADVERTISE")) {
                LogcatStorageHelper.addLog("BleDeviceScan:LOCATION PERMISSION：TRUE");
                if (!mPresenter.checkGPS()) {
                    LogcatStorageHelper.addLog("BleDeviceScan:GPS SERVICE IS CLOSE");
                    showGpsPermissionDialog();
                } else {
                    LogcatStorageHelper.addLog("BleDeviceScan:GPS SERVICE IS OPEN");
                    if (mPresenter.checkBlueTooth()) {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                        startScanOrConnectDevice();
                    } else {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                        // Posts the prompt 500 ms later on the main looper; the showing check in
                        // run stops a repeat resume from stacking a second prompt.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null == bluetoothDevicePromptWindow || !bluetoothDevicePromptWindow.isShowing()) {
                                    bluetoothDevicePromptWindow = new DevicePromptWindow(BleCameraBindActivity.this, getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), blueToothListener, false);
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
                // Opens the permission request screen instead of scanning; the chain is checked
                // again when this screen next resumes.
                startActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION", "android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT", "android.permission.BLUETOOTH_ADVERTISE"));
            }
        } else {
            if (CommonUtils.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION")) {
                LogcatStorageHelper.addLog("BleDeviceScan:LOCATION PERMISSION：TRUE");
                if (!mPresenter.checkGPS()) {
                    LogcatStorageHelper.addLog("BleDeviceScan:GPS SERVICE IS CLOSE");
                    showGpsPermissionDialog();
                } else {
                    LogcatStorageHelper.addLog("BleDeviceScan:GPS SERVICE IS OPEN");
                    if (mPresenter.checkBlueTooth()) {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                        startScanOrConnectDevice();
                    } else {
                        LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (null == bluetoothDevicePromptWindow || !bluetoothDevicePromptWindow.isShowing()) {
                                    bluetoothDevicePromptWindow = new DevicePromptWindow(BleCameraBindActivity.this, getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), blueToothListener, false);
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
                startActivity(PermissionDialogActivity.newIntent(this, tag, "android.permission.ACCESS_FINE_LOCATION"));
            }
        }
    }

    /**
     * Also reachable from the presenter through the contract. With no chosen result it scans. With
     * one, it asks the presenter whether the device at that mac is already in the expected state:
     * if so it jumps to 90 and posts the camera message, and if not it records the result and asks
     * the presenter to connect.
     */
    @Override
    public void startScanOrConnectDevice() {
        pbScanProgress.setProgress(0);
        if (deviceScanResult == null) {
            startScan();
        } else {
            if (mPresenter.checkDeviceState(deviceScanResult.getDeviceInfo().getMac(), deviceType)) {
                pbScanProgress.setProgress(90);
                mPresenter.postCameraMsg();
            } else {
                tempDeviceScanResultList.add(deviceScanResult);
                mPresenter.connectDevice(deviceScanResult);
            }
        }
    }

    /**
     * Chooses the scan filter. In bind mode a scan group wins over a single type. Otherwise the
     * single type for deviceType is refined by typeCode: for example, D4 with typeCode 2 becomes
     * D4_1, D4SH with typeCode 1 becomes D4SH_2, and any unlisted code, such as the default 0,
     * keeps the base type.
     */
    private void startScan() {
        if (isBind) {
            //有扫描分组时按分组扫描，否则按单一类型扫描
            scanGroup = BleDeviceUtils.getBleScanGroupTypeByDeviceType(deviceType);
            scanDeviceType = BleDeviceUtils.getBleScanTypeByDeviceType(deviceType);
            if (null != scanGroup) {
                // scanTime is the duration, normally 10000 ms unless a progress event has lowered
                // it.
                DeviceScanManager.getInstance().startScan(scanTime, scanGroup);
            } else {
                DeviceScanManager.getInstance().startScan(scanTime, scanDeviceType);
            }
        } else {
            //D4、D4SH、D4H根据typeCode细分扫描类型
            DeviceScanManager.DeviceType type = BleDeviceUtils.getBleScanTypeByDeviceType(deviceType);
            if (type == DeviceScanManager.DeviceType.D4) {
                if (typeCode == 2) {
                    type = DeviceScanManager.DeviceType.D4_1;
                } else if (typeCode == 3) {
                    type = DeviceScanManager.DeviceType.D4_2;
                }
            }else if (type == DeviceScanManager.DeviceType.D4SH) {
                if (typeCode == 1){
                    type = DeviceScanManager.DeviceType.D4SH_2;
                } else if (typeCode == 2) {
                    type = DeviceScanManager.DeviceType.D4SH_3;
                }
            } else if (type == DeviceScanManager.DeviceType.D4H) {
                if (typeCode == 1) {
                    type = DeviceScanManager.DeviceType.D4H_2;
                } else if (typeCode == 2) {
                    type = DeviceScanManager.DeviceType.D4H_3;
                }
            }
            DeviceScanManager.getInstance().startScan(scanTime, type);
        }
    }


    @Override
    public void updateProgress(int progress) {

    }

    /**
     * The BLE device is closed on every call, even repeated ones; only the first call per resume
     * gets past the stopJump guard to open the failure screen and finish this one.
     */
    @Override
    public void goToFailActivity(int bindState) {
        mPresenter.closeBleDevice();
        if (stopJump) {
            return;
        }
        stopJump = true;
        launchActivity(BleDeviceBindFailedActivity.newIntent(this, "BleCameraBindActivity", mDeviceId, deviceType, "", "", "", mac, isBind, deviceScanResult, bindState));
        killMyself();
    }

    /**
     * The id, type and address sent to the Wi-Fi setup screen come from the deviceScanResult
     * argument; the context, mDeviceId, deviceType and bdMac arguments are not read.
     */
    @Override
    public void goToCompleteActivity(Context context, long mDeviceId, int deviceType, String bdMac, DeviceScanResult deviceScanResult, boolean isBind) {
        pbScanProgress.setProgress(100);

        launchActivity(DeviceBindSetWifiActivity.newIntent(this,deviceScanResult.getDeviceInfo().getDeviceId(), deviceScanResult.getDeviceType(),deviceScanResult.getDevice().getAddress(),deviceScanResult, isBind));
        killMyself();
    }

    /**
     * Waits 500 ms, then shows the location prompt once. Cancel continues to the Bluetooth check
     * without location services. Confirm opens location settings, whose return onActivityResult
     * handles under REQUEST_ENABLE_GPS.
     */
    @Override
    public void showGpsPermissionDialog() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (null == gpsPromptWindow) {
                gpsPromptWindow = new DevicePromptWindow(BleCameraBindActivity.this, getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), new DevicePromptWindow.OnClickListener() {
                    @Override
                    public void onCancel() {
                        if (mPresenter.checkBlueTooth()) {
                            LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                            startScanOrConnectDevice();
                        } else {
                            LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                            new Handler(Looper.getMainLooper()).postDelayed(() -> showBlueToothWindow(), 500);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        Intent enableIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(enableIntent, REQUEST_ENABLE_GPS);
                    }
                }, false);
                gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                gpsPromptWindow.show(getWindow().getDecorView());
            } else {
                if (mPresenter.checkBlueTooth()) {
                    LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                    startScanOrConnectDevice();
                } else {
                    LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                    showBlueToothWindow();
                }
            }
        }, 500);
    }

    /**
     * Cancel finishes the screen. Confirm opens the system Bluetooth enable dialog, and a
     * RESULT_OK answer restarts scanning in onActivityResult.
     */
    private void showBlueToothWindow() {
        if (null != btw && btw.isShowing()) {
            return;
        }
        btw = new DevicePromptWindow(this, getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), new DevicePromptWindow.OnClickListener() {
            @Override
            public void onCancel() {
                killMyself();
            }

            @Override
            public void onConfirm() {
                //打开蓝牙，弹出系统窗
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
            }
        }, false);
        btw.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
        btw.getConfirm().setTextColor(getResources().getColor(R.color.blue));
        btw.show(getWindow().getDecorView());
    }

    /**
     * Builds a new window on each call. Its dismiss listener finishes the screen unless the
     * confirm handler has first set isContinue and restarted the scan or connect.
     */
    private void showTimeOutWindow() {
        DevicePromptWindow window = new DevicePromptWindow(this, getResources().getString(R.string.Ble_device_scan_fail_prompt), getResources().getString(R.string.Continue_to_scan), getResources().getString(R.string.Cancel),
                new DevicePromptWindow.OnClickListener() {
                    @Override
                    public void onCancel() {
                        killMyself();
                    }

                    @Override
                    public void onConfirm() {
                        isContinue = true;
                        startScanOrConnectDevice();
                    }
                }, false);
        window.setOnDismissListener(() -> {
            if (!isContinue) {
                killMyself();
            }
        });
        isContinue = false;
        window.show(getWindow().getDecorView());
    }

    /**
     * Packs five extras under the keys initData reads; the type code is not included, so initData
     * reads it as 0.
     */
    public static Intent newIntent(Context context, long mDeviceId, int deviceType, String bdMac, DeviceScanResult deviceScanResult, boolean isBind) {
        Intent intent = new Intent(context, BleCameraBindActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID",mDeviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE",deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_MAC",bdMac);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT",deviceScanResult);
        intent.putExtra("com.tordavia.android.EXTRA_BOOLEAN",isBind);
        return intent;
    }

    /**
     * Stops any running scan whenever the screen leaves the foreground; onResume starts a new one.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new StopDeviceScanMsg());
    }

    /**
     * Handles the three kinds of result the scanner posts: scan finished, device found, and, in
     * the default branch, progress.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case SCAN_FINISH:
                // Acts only when no device has been chosen yet. In bind mode it falls back to the
                // first differently typed result collected during the scan and opens Wi-Fi setup
                // with it without connecting; with no candidates, or in non-bind mode, it reports
                // failure with state 0.
                if (this.deviceScanResult == null) {
                    if (isBind) {
                        if (tempDeviceScanResultList.size() > 0) {
                            pbScanProgress.setProgress(100);
                            this.deviceScanResult = tempDeviceScanResultList.get(0);
                            launchActivity(DeviceBindSetWifiActivity.newIntent(this, (this.deviceScanResult.getDeviceInfo().getDeviceId()), this.deviceScanResult.getDeviceType(),mac,this.deviceScanResult, isBind));
                            killMyself();
                        } else {
                            goToFailActivity(0);
                        }
                    } else {
                        goToFailActivity(0);
                    }
                }
                break;
            case DEVICE_DATA:
                TordaviaLog.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                LogcatStorageHelper.addLog("BleDeviceScan:receive ScanResult:" + deviceScanResult.toString());
                // Non-bind mode matches on address and bind mode matches on type. On a match the
                // scan is stopped, and only the first match becomes deviceScanResult and is
                // connected; later matches fall through untouched.
                if (!isBind) {
                    if (mac.equals(deviceScanResult.getDeviceInfo().getAddress())) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        if (this.deviceScanResult == null) {
                            pbScanProgress.setProgress(90);
                            this.deviceScanResult = deviceScanResult;
                            mPresenter.connectDevice(deviceScanResult);
                        } else {
                            break;
                        }
                    }
                } else {
                    if (deviceScanResult.getDeviceType() == deviceType) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        if (this.deviceScanResult == null) {
                            pbScanProgress.setProgress(90);
                            this.deviceScanResult = deviceScanResult;
                            mPresenter.connectDevice(deviceScanResult);
                        } else {
                            break;
                        }
                    } else {
                        // Differently typed results are kept as fallbacks for the scan-finished
                        // branch.
                        tempDeviceScanResultList.add(deviceScanResult);
                    }
                }
                break;
            default:
                // getTime is scaled by 1000 to match the millisecond totalTime. For example, time
                // 7 gives scanTime 7000 and progress (10000 - 7000) / 10000 * 100 = 30.
                scanTime = deviceScanResult.getTime() * 1000;
                pbScanProgress.setProgress((int) ((totalTime - deviceScanResult.getTime() * 1000) * 1.0f / totalTime * 100));
                break;
        }
    }

    /**
     * Only the toolbar back button is wired to this listener, and it finishes the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_back:
                killMyself();
                break;
            default:
                break;
        }
    }

    /**
     * Location settings always lead to a Bluetooth recheck. The Bluetooth request restarts
     * scanning only on RESULT_OK, so a refusal leaves the screen idle until it resumes again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_GPS) {
            if (mPresenter.checkBlueTooth()) {
                LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                startScanOrConnectDevice();
            } else {
                LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null == bluetoothDevicePromptWindow || !bluetoothDevicePromptWindow.isShowing()) {
                            bluetoothDevicePromptWindow = new DevicePromptWindow(BleCameraBindActivity.this, getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), blueToothListener, false);
                            bluetoothDevicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                            bluetoothDevicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                            bluetoothDevicePromptWindow.show(getWindow().getDecorView());
                        }
                    }
                }, 500);
            }
        }
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_ENABLE_BT:
                    startScanOrConnectDevice();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared listener for bluetoothDevicePromptWindow. Cancel finishes the screen; confirm asks
     * the system to enable Bluetooth under REQUEST_ENABLE_BT.
     */
    DevicePromptWindow.OnClickListener blueToothListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {
            killMyself();
        }

        @Override
        public void onConfirm() {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
        }
    };

    @Override
    public void onDestroy() {
        // The stop message is posted before the base class tears the screen down.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        super.onDestroy();
    }

    /**
     * Finishes this screen on the main thread whenever another component posts a
     * KillSearchCameraMsg.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void killSelf(KillSearchCameraMsg msg) {
        killMyself();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
    }
}
