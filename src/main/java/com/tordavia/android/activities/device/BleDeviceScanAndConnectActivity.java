/*
 * Runs the screen that finds one Bluetooth LE device and binds it, either by scanning for it or,
 * when a scan result is passed in, by connecting to that device directly. Each resume checks
 * runtime permissions, the location service and Bluetooth in turn, showing prompt windows or
 * system screens until all pass. Then startScanOrConnectDevice starts a scan through
 * DeviceScanManager or asks the presenter to connect, and starts a 60-second progress countdown.
 * Scan results and bind successes arrive as EventBus events; the first acceptable result is stored
 * in deviceScanResult, the scan is stopped and the presenter connects. The presenter reports back
 * through the contract methods, which open a complete, failed or specific-failure screen and close
 * this one, while countdown expiry falls back to a buffered result, offers another scan, or counts
 * as a failure.
 */
package com.tordavia.android.activities.device;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.component.AppComponent;
import com.tordavia.android.activities.device.component.DaggerBleDeviceScanAndConnectComponent;
import com.tordavia.android.activities.device.contract.BleDeviceScanAndConnectContract;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.presenter.BleDeviceScanAndConnectPresenter;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindCompleteActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindFailedSpecificActivity;
import com.tordavia.android.activities.tordaviaBleDevice.DeviceBindFailedActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.RefreshAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.RefreshAqrMsg;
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
 * description：设备扫描与连接页面
 */
public class BleDeviceScanAndConnectActivity extends BaseActivity<BleDeviceScanAndConnectPresenter> implements BleDeviceScanAndConnectContract.View, DevicePromptWindow.OnClickListener, PopupWindow.OnDismissListener, View.OnClickListener {
    /**
     * Request code for the system Bluetooth-enable screen; onActivityResult restarts the flow only
     * when this request comes back with RESULT_OK.
     */
    private static final int REQUEST_ENABLE_BT = 1;
    /**
     * Request code for the location settings screen; its result code is not checked, so coming
     * back from settings always moves on to the Bluetooth check.
     */
    private static final int REQUEST_ENABLE_GPS = 2;
    /**
     * Id handed on to the result screens; it is 0 when the launching intent carries none.
     */
    private long mDeviceId;
    /**
     * Picks the scan group in startScanOrConnectDevice and the matching rules in
     * receiveBLEScanResult; it defaults to 10, and 101 or 102 are turned into 10 before a result
     * screen opens. When a buffered result is taken on timeout, it is replaced by that result's
     * own type.
     */
    private int deviceType;
    private TextView tvToolbarCancel;
    private TextView tvScanDevicePrompt;
    private ProgressBar pbScanProgress;
    /**
     * Null whenever no countdown is running; startScanOrConnectDevice only creates a timer while
     * it is null, and onFinish and onDestroy set it back to null.
     */
    private CountDownTimer countDownTimer;
    /**
     * Prompt asking to turn Bluetooth on; it is rebuilt only when absent or not showing, which
     * keeps repeated resumes from stacking copies.
     */
    private DevicePromptWindow bluetoothDevicePromptWindow;
    private DevicePromptWindow devicePromptWindow;
    /**
     * Once created it is never cleared, so showGpsPermissionDialog shows the location prompt at
     * most once per activity instance and afterwards goes straight to the Bluetooth check.
     */
    private DevicePromptWindow gpsPromptWindow;
    /**
     * Prompt shown when the countdown ends with nothing to bind; this activity is both its click
     * listener and its dismiss listener.
     */
    private DevicePromptWindow deviceTimeoutPromptWindow;

    /**
     * Passed as the first argument of every startScan call; nothing here changes it.
     */
    private int currentScanTime = -1;
    //总的扫描时间(ms)
    private int totalTime = 60 * 1000;
    //是否需要扫描，不需要扫描，就直接连接设备（蓝牙）
    private boolean isScan = true;
    /**
     * The device to bind. When it is non-null from the start, the page connects without scanning;
     * otherwise the first accepted scan result or the timeout fallback sets it, and once it is set
     * every later scan result is ignored. It is saved with the instance state, so a recreated
     * activity goes straight to connecting.
     */
    private DeviceScanResult deviceScanResult;
    /**
     * Name filter read only by the type-14 branch of receiveBLEScanResult; it defaults to 0 and is
     * also passed on to the failure screen.
     */
    private int typeCode;

    /**
     * Set just before a rescan is requested from the timeout prompt so that the prompt's dismissal
     * does not close the page; reset to false each time that prompt is shown.
     */
    private boolean isContinue = false;

    //W5
    private List<DeviceScanResult> tempDeviceScanResultList = new ArrayList<>();

    /**
     * Built from toString() in initData, so it is specific to this activity instance; it is handed
     * to the permission screen and to the presenter.
     */
    private String tag;

    /**
     * Runs the readiness checks on every resume, so they run again after returning from the
     * permission screen, location settings or the Bluetooth request. With permissions granted it
     * checks the location service, then Bluetooth, and only with both on starts the scan or
     * connection; a missing permission opens the permission screen instead.
     */
    @Override
    public void onResume() {
        super.onResume();

        // On Android 12 and later, four permissions are needed: fine location plus the Bluetooth
        // scan, connect and advertise permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(this, Manifest.permission.BLUETOOTH_ADVERTISE)) {

                LogcatStorageHelper.addLog("BleDeviceScan:LOCATION PERMISSION：TRUE");

                // When location is off, showGpsPermissionDialog takes over and reaches the
                // Bluetooth check by itself.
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

                        // The Bluetooth prompt is posted 500 ms later on the main thread, and the
                        // check inside keeps a second window from opening while one is already
                        // showing.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (bluetoothDevicePromptWindow == null || (!bluetoothDevicePromptWindow.isShowing())) {

                                    bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceScanAndConnectActivity.this, BleDeviceScanAndConnectActivity.this.getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), blueToothListener, false);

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
                // Only the permission screen is opened here; when it closes, this activity resumes
                // and the whole check runs again.
                startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE));
            }
        } else {

            // Below Android 12 the same sequence runs, with fine location as the only permission
            // checked.
            if (CommonUtils.checkPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {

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

                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (bluetoothDevicePromptWindow == null || (!bluetoothDevicePromptWindow.isShowing())) {

                                    bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceScanAndConnectActivity.this, BleDeviceScanAndConnectActivity.this.getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), blueToothListener, false);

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
                startActivity(PermissionDialogActivity.newIntent(this, tag, Manifest.permission.ACCESS_FINE_LOCATION));

            }
        }
    }

    /**
     * Stops scanning whenever the page leaves the foreground; the next onResume starts it again
     * through the same checks.
     */
    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().post(new StopDeviceScanMsg());
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().post(new StopDeviceScanMsg());
        // Cancelling the timer keeps onFinish from opening a prompt or a result screen after the
        // activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Builds the injection component with this activity as the view; mPresenter is set by this
     * injection, so every presenter call below relies on it having run.
     */
    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        DaggerBleDeviceScanAndConnectComponent.builder()
                .appComponent(appComponent)
                .view(this)
                .build()
                .inject(this);
    }

    /**
     * Returns the layout the base class shows; initViews looks up views in it, so the ids it uses
     * must exist in this layout.
     */
    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_ble_device_scan_and_connect;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the same four values under the same keys that initData reads back, so a recreated
        // page keeps the device, its type, the filter and any result already chosen.
        outState.putLong("com.tordavia.android.EXTRA_DEVICE_ID", mDeviceId);
        outState.putInt("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        outState.putParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        outState.putInt("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setTitle("");

        // Saved state takes priority over the launching intent. The intent defaults are id 0, type
        // 10 and type code 0, and the result stays null unless the first newIntent overload was
        // used.
        if (savedInstanceState != null) {
            mDeviceId = savedInstanceState.getLong("com.tordavia.android.EXTRA_DEVICE_ID");
            deviceType = savedInstanceState.getInt("com.tordavia.android.EXTRA_DEVICE_TYPE");
            deviceScanResult = savedInstanceState.getParcelable("com.tordavia.android.EXTRA_DEVICE_RESULT");
            typeCode = savedInstanceState.getInt("com.tordavia.android.EXTRA_TYPE_CODE");

        } else {
            mDeviceId = getIntent().getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
            deviceType = getIntent().getIntExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", 10);
            deviceScanResult = getIntent().getParcelableExtra("com.tordavia.android.EXTRA_DEVICE_RESULT");
            typeCode = getIntent().getIntExtra("com.tordavia.android.EXTRA_TYPE_CODE", 0);
        }
        // Views must be bound before the status text is set below.
        initViews();
        tag = toString();
        // A missing result means scan mode; for example, the two-argument newIntent leaves it
        // null, so the page scans and shows the searching text.
        isScan = deviceScanResult == null;
        tvScanDevicePrompt.setText(isScan ? getResources().getString(R.string.Mate_device_searching) : getResources().getString(R.string.Ble_device_binding));
        // The presenter receives the same values, including a result that may be null.
        mPresenter.initParams(mDeviceId, deviceType, this, tag, deviceScanResult);
    }

    private void initViews() {
        tvToolbarCancel = findViewById(R.id.tv_toolbar_cancel);
        pbScanProgress = findViewById(R.id.pb_scan_progress);
        tvScanDevicePrompt = findViewById(R.id.tv_scan_device_prompt);
        findViewById(R.id.toolbar_back).setOnClickListener(this);
        ImageView imageView = findViewById(R.id.iv_anim);

        // The image in iv_anim must be an AnimationDrawable; otherwise this cast fails when the
        // page opens.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();
        animationDrawable.start();
    }

    /**
     * Receives scan results posted on EventBus; only DEVICE_DATA results are handled. Branches are
     * tried in order, and every accepting branch stops the scan, logs, stores the result, updates
     * the status text and asks the presenter to connect. Each branch requires deviceScanResult to
     * be null, so the first accepted result wins and later ones match no branch.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {

        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                // For type 14, a result is accepted only when its name matches the typeCode
                // filter; anything else is kept in the buffer for the timeout fallback.
                if (this.deviceScanResult == null && deviceType == 14) {
                    // typeCode picks the one advertised name to accept: 1 Tordavia_W5, 2 Tordavia_W5C,
                    // 3 Tordavia_W5N, 4 Tordavia_W4X, 5 Tordavia_CTW2, 6 Tordavia_W4XUVC. With the default
                    // typeCode 0 nothing matches and every result is buffered.
                    if (typeCode == 1 && "Tordavia_W5".equals(deviceScanResult.getDevice().getName())) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        changeStatusText(getResources().getString(R.string.Ble_device_binding));
                        mPresenter.connectDevice(this.deviceScanResult);
                    } else if (typeCode == 2 && "Tordavia_W5C".equals(deviceScanResult.getDevice().getName())) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        changeStatusText(getResources().getString(R.string.Ble_device_binding));
                        mPresenter.connectDevice(this.deviceScanResult);
                    } else if (typeCode == 3 && "Tordavia_W5N".equals(deviceScanResult.getDevice().getName())) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        changeStatusText(getResources().getString(R.string.Ble_device_binding));
                        mPresenter.connectDevice(this.deviceScanResult);
                    } else if (typeCode == 4 && "Tordavia_W4X".equals(deviceScanResult.getDevice().getName())) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        changeStatusText(getResources().getString(R.string.Ble_device_binding));
                        mPresenter.connectDevice(this.deviceScanResult);
                    } else if (typeCode == 5 && "Tordavia_CTW2".equals(deviceScanResult.getDevice().getName())) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        changeStatusText(getResources().getString(R.string.Ble_device_binding));
                        mPresenter.connectDevice(this.deviceScanResult);
                    } else if (typeCode == 6 && "Tordavia_W4XUVC".equals(deviceScanResult.getDevice().getName())) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        // This case shows the connecting text instead of the binding text used by
                        // the other branches.
                        changeStatusText(getResources().getString(R.string.Ble_device_connecting));
                        mPresenter.connectDevice(this.deviceScanResult);
                    } else {
                        // Buffered results are read only by the countdown's onFinish, which takes
                        // the first one.
                        tempDeviceScanResultList.add(deviceScanResult);
                    }
                } else if (this.deviceScanResult == null && deviceType == 24) {

                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                    this.deviceScanResult = deviceScanResult;
                    changeStatusText(getResources().getString(R.string.Ble_device_binding));
                    mPresenter.connectDevice(this.deviceScanResult);
                } else if (this.deviceScanResult == null && (deviceType == 101 && deviceScanResult.getDevice().getName().equals("Tordavia_AQ1S") || (deviceType == 102 && deviceScanResult.getDevice().getName().equals("Tordavia_AQ_2")))) {

                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                    this.deviceScanResult = deviceScanResult;
                    changeStatusText(getResources().getString(R.string.Ble_device_binding));
                    mPresenter.connectDevice(this.deviceScanResult);
                } else if (this.deviceScanResult == null && deviceType != 101 && !deviceScanResult.getDevice().getName().equals("Tordavia_AQ1S")) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                    this.deviceScanResult = deviceScanResult;
                    changeStatusText(getResources().getString(R.string.Ble_device_binding));
                    mPresenter.connectDevice(this.deviceScanResult);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds an intent carrying a chosen scan result, so the page skips scanning and connects at
     * once; typeCode stays at its default of 0.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, DeviceScanResult deviceScanResult) {
        Intent intent = new Intent(context, BleDeviceScanAndConnectActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_RESULT", deviceScanResult);
        return intent;
    }

    /**
     * Builds a scanning intent with no result and typeCode 0; for type 14 no name then matches,
     * and binding relies on the buffered fallback when the countdown ends.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType) {
        Intent intent = new Intent(context, BleDeviceScanAndConnectActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        return intent;
    }

    /**
     * Builds a scanning intent with a typeCode, which only the type-14 branch of
     * receiveBLEScanResult reads.
     */
    public static Intent newIntent(Context context, long deviceId, int deviceType, int typeCode) {
        Intent intent = new Intent(context, BleDeviceScanAndConnectActivity.class);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_TYPE", deviceType);
        intent.putExtra("com.tordavia.android.EXTRA_TYPE_CODE", typeCode);

        return intent;
    }

    /**
     * Starts a scan or a direct connection, recording the mode on the presenter as 1 for scan and
     * 2 for connect, then starts the 60-second countdown if none is running. It is reached from
     * onResume, onActivityResult and the GPS, Bluetooth and timeout prompts; the null check keeps
     * repeat calls from starting a second timer, so those calls never restart the countdown.
     */
    @Override
    public void startScanOrConnectDevice() {
        //开始扫描设备
        if (isScan) {
            TordaviaLog.d("ScanAndConnect:开始扫描设备");
            LogcatStorageHelper.addLog("ScanAndConnect:开始扫描设备");
            // Types 14 and 24 take their scan group from BleDeviceUtils, and the others map to
            // fixed groups, with 10, 101 and 102 sharing one. Any other type starts no scan, yet
            // the countdown below still runs and ends in the timeout prompt.
            switch (deviceType) {
                case 14:
                    ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 1;
                    DeviceScanManager.getInstance().startScan(currentScanTime, BleDeviceUtils.getBleScanGroupTypeByDeviceType(deviceType));
                    break;
                case 12:
                    ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 1;
                    DeviceScanManager.getInstance().startScan(currentScanTime, DeviceScanManager.DeviceType.P3);
                    break;
                case 16:
                    ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 1;
                    DeviceScanManager.getInstance().startScan(currentScanTime, DeviceScanManager.DeviceType.K3);
                    break;
                case 10:
                case 101:
                case 102:
                    ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 1;
                    DeviceScanManager.getInstance().startScan(currentScanTime, DeviceScanManager.DeviceType.AQ);
                    break;
                case 17:
                    ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 1;
                    DeviceScanManager.getInstance().startScan(currentScanTime, DeviceScanManager.DeviceType.AQR);
                    break;
                case 22:
                    ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 1;
                    DeviceScanManager.getInstance().startScan(currentScanTime, DeviceScanManager.DeviceType.HG);
                    break;
                case 18:
                    ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 1;
                    DeviceScanManager.getInstance().startScan(currentScanTime, DeviceScanManager.DeviceType.R2);
                    break;
                case 24:
                    ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 1;
                    DeviceScanManager.getInstance().startScan(currentScanTime, BleDeviceUtils.getBleScanGroupTypeByDeviceType(deviceType));
                    break;
                default:
                    break;
            }
        }
        //开始连接设备
        else {
            TordaviaLog.d("ScanAndConnect:开始连接设备");
            LogcatStorageHelper.addLog("ScanAndConnect:开始连接设备");
            ((BleDeviceScanAndConnectPresenter) mPresenter).currentType = 2;
            mPresenter.connectDevice(deviceScanResult);
        }
        if (countDownTimer == null) {
            // Ticks once a second for totalTime milliseconds.
            countDownTimer = new CountDownTimer(totalTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Progress is the elapsed share of the total: with 45000 ms left out of 60000,
                    // (60000 - 45000) / 60000 = 0.25, shown as 25.
                    pbScanProgress.setProgress((int) (((totalTime - millisUntilFinished) * 1.0f / totalTime) * 100));
                }

                @Override
                public void onFinish() {
                    pbScanProgress.setProgress(100);
                    // The scan is stopped before the fallback is chosen, so no new result can
                    // arrive while it is decided.
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    // No chosen result means the scan found nothing acceptable; a chosen result
                    // means a connection was started but no outcome screen replaced this page in
                    // time, which counts as a failure.
                    if (deviceScanResult == null) {
                        if (deviceType == 14 || deviceType == 24) {
                            // Only the type-14 branch of receiveBLEScanResult fills this buffer,
                            // so for type 24 it stays empty and the timeout prompt is shown.
                            if (tempDeviceScanResultList.size() > 0) {
                                Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + tempDeviceScanResultList.get(0).toString());
                                deviceScanResult = tempDeviceScanResultList.get(0);
                                changeStatusText(getResources().getString(R.string.Ble_device_binding));
                                // The device type switches to the buffered result's own type, in
                                // this activity and in the presenter, before connecting.
                                deviceType = deviceScanResult.getDeviceType();
                                ((BleDeviceScanAndConnectPresenter) mPresenter).updateDeviceType(deviceScanResult.getDeviceType());
                                mPresenter.connectDevice(deviceScanResult);
                            } else {
                                // Offers another scan; isContinue is reset so that closing the
                                // prompt any other way closes the page.
                                deviceTimeoutPromptWindow = new DevicePromptWindow(BleDeviceScanAndConnectActivity.this, BleDeviceScanAndConnectActivity.this.getResources().getString(R.string.Ble_device_scan_fail_prompt), getResources().getString(R.string.Continue_to_scan), getResources().getString(R.string.Cancel), BleDeviceScanAndConnectActivity.this, false);
                                deviceTimeoutPromptWindow.setOnDismissListener(BleDeviceScanAndConnectActivity.this);
                                isContinue = false;
                                deviceTimeoutPromptWindow.show(getWindow().getDecorView());
                            }
                        } else {
                            deviceTimeoutPromptWindow = new DevicePromptWindow(BleDeviceScanAndConnectActivity.this, BleDeviceScanAndConnectActivity.this.getResources().getString(R.string.Ble_device_scan_fail_prompt), getResources().getString(R.string.Continue_to_scan), getResources().getString(R.string.Cancel), BleDeviceScanAndConnectActivity.this, false);
                            deviceTimeoutPromptWindow.setOnDismissListener(BleDeviceScanAndConnectActivity.this);
                            isContinue = false;
                            deviceTimeoutPromptWindow.show(getWindow().getDecorView());
                        }
                    } else {
                        goToFailActivity();
                    }
                    // Cleared so that the next startScanOrConnectDevice call, such as a rescan
                    // from the prompt, creates a fresh timer.
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }

    /**
     * After a 500 ms delay on the main thread, shows the location prompt the first time it is
     * called. On later calls the prompt already exists, so it is skipped and Bluetooth is checked
     * instead, starting the flow or showing the Bluetooth prompt as onResume does.
     */
    @Override
    public void showGpsPermissionDialog() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (gpsPromptWindow == null) {
                    gpsPromptWindow = new DevicePromptWindow(BleDeviceScanAndConnectActivity.this, BleDeviceScanAndConnectActivity.this.getResources().getString(R.string.Hint_open_gps), getResources().getString(R.string.OK), getResources().getString(R.string.Cancel), gpsListener, false);

                    gpsPromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                    gpsPromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                    gpsPromptWindow.show(getWindow().getDecorView());
                } else {

                    if (mPresenter.checkBlueTooth()) {

                        LogcatStorageHelper.addLog("BLUETOOTH IS OPEN");
                        startScanOrConnectDevice();
                    } else {

                        LogcatStorageHelper.addLog("BLUETOOTH IS CLOSED");

                        if (bluetoothDevicePromptWindow == null || (!bluetoothDevicePromptWindow.isShowing())) {

                            bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceScanAndConnectActivity.this, BleDeviceScanAndConnectActivity.this.getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), blueToothListener, false);

                            bluetoothDevicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                            bluetoothDevicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                            bluetoothDevicePromptWindow.show(getWindow().getDecorView());
                        }
                    }
                }
            }
        }, 500);
    }

    @Override
    public void changeStatusText(String text) {
        tvScanDevicePrompt.setText(text);
    }

    /**
     * Time of the last launch of a result screen, shared by the three goTo methods as a one-second
     * guard against launching twice.
     */
    long lastTime = 0;

    /**
     * Opens the bind-failed screen and closes this page, but only when more than a second has
     * passed since lastTime and this activity is on top; otherwise the call does nothing. Types
     * 101 and 102 are reported as 10, and the chosen result and typeCode are passed on.
     */
    @Override
    public void goToFailActivity() {
        if (System.currentTimeMillis() - lastTime > 1000) {
            if (CommonUtils.isTopActivity("BleDeviceScanAndConnectActivity")) {
                lastTime = System.currentTimeMillis();
                if (deviceType == 101 || deviceType == 102) {
                    deviceType = 10;
                }
                launchActivity(DeviceBindFailedActivity.newIntent(this, mDeviceId, deviceType, true, deviceScanResult, 1, typeCode));
                killMyself();
            }
        }
    }

    /**
     * Fills the bar, sends a local broadcast so that listeners can refresh, opens the complete
     * screen with the id from deviceInfos and closes this page. It uses the same time and
     * top-activity checks as goToFailActivity but reads lastTime without updating it.
     */
    @Override
    public void goToCompleteActivity(DeviceInfos deviceInfos) {
        if (System.currentTimeMillis() - lastTime > 1000) {
            if (CommonUtils.isTopActivity("BleDeviceScanAndConnectActivity")) {
                setProgressValue(100);
                if (deviceType == 101 || deviceType == 102) {
                    deviceType = 10;
                }
                Intent intent = new Intent("com.tordavia.android.refreshFamilyList");
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                launchActivity(BleDeviceBindCompleteActivity.newIntent(this, deviceInfos.getDeviceId(), deviceType, true));
                killMyself();
            }
        }
    }


    /**
     * Does nothing if the progress bar has not been bound yet.
     */
    @Override
    public void setProgressValue(int progress) {
        if (pbScanProgress != null) {
            pbScanProgress.setProgress(progress);
        }
    }

    /**
     * Opens the screen for a failure with a known reason and code, logging the reason first. It
     * applies only the one-second guard, not the top-activity check used by the other two goTo
     * methods.
     */
    @Override
    public void goToFailedSpecificActivity(String info, int code) {
        if (System.currentTimeMillis() - lastTime > 1000) {
            lastTime = System.currentTimeMillis();
            if (deviceType == 101 || deviceType == 102) {
                deviceType = 10;
            }
            TordaviaLog.d("goToFailedSpecificActivity reason:" + info);
            LogcatStorageHelper.addLog("goToFailedSpecificActivity reason:" + info);
            launchActivity(BleDeviceBindFailedSpecificActivity.newIntent(this, deviceType, info, code, true));
            killMyself();
        }
    }


    /**
     * Coming back from location settings continues whatever the result, since the location state
     * is not checked again here; coming back from the Bluetooth request starts the flow only on
     * RESULT_OK. A refused Bluetooth request is handled by the onResume that follows, which checks
     * Bluetooth again and prompts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_GPS) {

            if (mPresenter.checkBlueTooth()) {
                LogcatStorageHelper.addLog("BLUETOOTH IS OPEN");
                startScanOrConnectDevice();
            } else {
                LogcatStorageHelper.addLog("BLUETOOTH IS CLOSED");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (bluetoothDevicePromptWindow == null || (!bluetoothDevicePromptWindow.isShowing())) {

                            bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceScanAndConnectActivity.this, BleDeviceScanAndConnectActivity.this.getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), blueToothListener, false);

                            bluetoothDevicePromptWindow.getCancel().setTextColor(getResources().getColor(R.color.cozy_delete_button));
                            bluetoothDevicePromptWindow.getConfirm().setTextColor(getResources().getColor(R.color.blue));
                            bluetoothDevicePromptWindow.show(getWindow().getDecorView());
                        }
                    }
                }, 500);
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ENABLE_BT) {
            startScanOrConnectDevice();
        }
    }

    /**
     * Bind-success event from EventBus; its record goes straight to goToCompleteActivity.
     */
    @Subscriber
    public void refreshAq(RefreshAqMsg msg) {
        goToCompleteActivity(msg.getAqRecord());
    }

    /**
     * Same as refreshAq, for the other record type.
     */
    @Subscriber
    public void refreshAqr(RefreshAqrMsg msg) {
        goToCompleteActivity(msg.getAqrRecord());
    }

    /**
     * Listener for the Bluetooth prompt: cancel closes the page, and confirm asks the system to
     * enable Bluetooth under REQUEST_ENABLE_BT.
     */
    DevicePromptWindow.OnClickListener blueToothListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {
            killMyself();
        }

        @Override
        public void onConfirm() {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            BleDeviceScanAndConnectActivity.this.startActivityForResult(intent, REQUEST_ENABLE_BT);
        }
    };

    /**
     * Listener for the location prompt. Cancel carries on without location to the Bluetooth check;
     * confirm opens the system location settings, whose return is handled in onActivityResult.
     */
    DevicePromptWindow.OnClickListener gpsListener = new DevicePromptWindow.OnClickListener() {
        @Override
        public void onCancel() {
            if (mPresenter.checkBlueTooth()) {
                LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS OPEN");
                startScanOrConnectDevice();
            } else {

                LogcatStorageHelper.addLog("BleDeviceScan:BLUETOOTH IS CLOSED");

                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (bluetoothDevicePromptWindow == null || (!bluetoothDevicePromptWindow.isShowing())) {
                            bluetoothDevicePromptWindow = new DevicePromptWindow(BleDeviceScanAndConnectActivity.this, BleDeviceScanAndConnectActivity.this.getResources().getString(R.string.Open_bluetooth_prompt), getResources().getString(R.string.Open), getResources().getString(R.string.Cancel), blueToothListener, false);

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
            //跳转到设置界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            BleDeviceScanAndConnectActivity.this.startActivityForResult(intent, REQUEST_ENABLE_GPS);
        }
    };

    /**
     * Cancel on the timeout prompt closes the page.
     */
    @Override
    public void onCancel() {
        killMyself();
    }

    /**
     * Continue on the timeout prompt. isContinue must be true by the time onDismiss runs so the
     * page stays open, and the rescan gets a new countdown because onFinish cleared the old timer.
     */
    @Override
    public void onConfirm() {
        isContinue = true;
        startScanOrConnectDevice();
    }

    @Override
    public void onClick(View v) {
        // The toolbar back button closes the page.
        if (v.getId() == R.id.toolbar_back) {
            killMyself();
        }
    }

    /**
     * Closes the page when the timeout prompt is dismissed without choosing to continue.
     */
    @Override
    public void onDismiss() {
        if (!isContinue) {
            killMyself();
        }
    }
}
