/*
 * Drives the start screen for one BLE device. initParams loads the stored HgRecord for a device id
 * and registers this presenter as a listener on TordaviaBleDeviceManager. startScan checks
 * permissions, GPS and Bluetooth before a DeviceScanManager scan, and connectDevice connects to a
 * chosen scan result. onStateChanged schedules startConnectDevice 2000 ms after a connect,
 * onConnectSuccess then syncs server config and sends controlDeviceSwitch(4), and a cmd 220 report
 * whose first byte is 1 closes the view. The record, manager, scan result and activity are state
 * shared by these calls, and onDestroy cancels pending handler work and removes the listener.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.HgDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgStartOzoneContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Of all the callbacks here, only onStateChanged, receiveBleResult and onConnectSuccess do any
 * work; the rest have empty bodies.
 */
@ActivityScope
public class HgStartOzonePresenter extends BasePresenter<HgStartOzoneContract.Model, HgStartOzoneContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public long deviceId;
    /**
     * Device the manager already knows for the record's mac; it is null when there is none, and
     * then initParams adds no listener.
     */
    public BluetoothDevice bluetoothDevice;

    /**
     * Starts as the stored record for deviceId and is replaced by the connected device's info in
     * onConnectSuccess; its mac is the key for the manager calls that take a mac.
     */
    public HgRecord hgRecord;
    public Activity activity;

    /**
     * Null until initParams finds a record; connectDevice is the only caller that checks it for
     * null.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    /**
     * When non-null, closing and server-config calls go through this scanned device instead of the
     * record's mac.
     */
    public DeviceScanResult deviceScanResult;

    /**
     * Bound to the main looper, so the delayed connect step runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public HgStartOzonePresenter(HgStartOzoneContract.Model model, HgStartOzoneContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending 2000 ms startConnectDevice callback so it cannot run after the
        // presenter is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        // Removed by MAC, which covers both the device known in initParams and the scanned one.
        if (hgRecord != null) {
            tordaviaBleDeviceManager.removeListener(hgRecord.getMac(), 22, this);
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Call this before startScan, closeBleDevice or controlDeviceSwitch, since they read hgRecord
     * and tordaviaBleDeviceManager. If no record exists for deviceId, both stay null and the view is
     * killed. The listener is added only when the manager already knows a device for the record's
     * mac.
     */
    public void initParams(long deviceId, DeviceScanResult deviceScanResult, Activity activity) {
        this.deviceId = deviceId;
        this.deviceScanResult = deviceScanResult;
        this.activity = activity;
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        if (hgRecord == null) {
            mRootView.killMyself();
        } else {
            tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
            bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(hgRecord.getMac(), 22);
            if (bluetoothDevice != null) {
                tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
            }
        }
    }

    public void startScan() {
        // Scanning is skipped entirely when the manager reports true for the record's mac.
        if (!(tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac()))) {
            // From API level S, scanning needs all four runtime permissions below; older versions
            // need only fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                        && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_SCAN")
                        && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_CONNECT")
                        && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_ADVERTISE")) {
                    // GPS and Bluetooth must both be on, otherwise no loading is shown and no scan
                    // starts.
                    if (CommonUtils.checkGPSIsOpened(mApplication) && checkBlueTooth()) {
                        mRootView.showLoading();
                        // Passes 10 * 1000 = 10000 as the scan duration and limits the scan to the
                        // HG device type.
                        DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.HG);
                    }
                }
            } else {
                if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                    if (CommonUtils.checkGPSIsOpened(mApplication) && checkBlueTooth()) {
                        mRootView.showLoading();
                        DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.HG);
                    }
                }
            }

        }
    }

    public void connectDevice(DeviceScanResult scanResult) {
        // Stored first so closeBleDevice and onConnectSuccess use the scanned device rather than
        // the record's mac.
        this.deviceScanResult = scanResult;
        if (tordaviaBleDeviceManager != null) {
            // Reports the connecting state locally with a null client; that branch only logs.
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectDevice(activity, 22, false, scanResult.getDevice(), this);
        }
    }

    public void closeBleDevice(){
        // Without a scan result the connection is closed by the record's mac, otherwise by the
        // scanned BluetoothDevice.
        if(deviceScanResult == null){
            tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
        }else{
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }


    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    public void controlDeviceSwitch(int status) {
        // The status is encoded by HgDataConvertor and sent to the device addressed by the
        // record's mac.
        tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.controlDeviceSwitch(status));
    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                if (mRootView != null) {
                    mRootView.showMessage(mApplication.getString(R.string.Ble_device_disconnected));
                    mRootView.hideLoading();
                }
                // A disconnect also closes the connection, unlike a connect failure, which only
                // informs the view.
                closeBleDevice();
                break;
            case BLE_STATE_CONNECTED:
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // The start step runs only for connections that came from a scan; a device known
                // by mac alone gets no startConnectDevice call here.
                mHandler.postDelayed(()->{
                    if(deviceScanResult!=null){
                        if (deviceScanResult == null) {
                            return;
                        }
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), hgRecord);
                    }
                }, 2000);
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                if (mRootView != null) {
                    mRootView.showMessage(mApplication.getString(R.string.Ble_device_connect_fail));
                    mRootView.hideLoading();
                }
                break;
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
        }
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg message, DeviceInfos deviceInfos) {
        switch (message.getCmd()) {
            // ozone status report; first byte 1 means ozone is running
            case 220:
                // Other first-byte values, and other commands, are ignored, so the loading state
                // stays.
                if(ByteUtil.toInt(message.getData()[0]) == 1){
                    if (mRootView != null) {
                        mRootView.hideLoading();
                        mRootView.killMyself();
                    }
                }
                break;
        }
    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }

    @Override
    public void onError(TordaviaBleClient client, int cmdId) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int i, int otaType) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        TordaviaLog.d("hg:StartOzone", "连接完成");
        if (mRootView != null) {
            mRootView.hideLoading();
        }
        // The connected device's info replaces the stored record; the cast expects the manager to
        // deliver an HgRecord here.
        hgRecord = (HgRecord) deviceInfos;
        // Without a scan result, server config is looked up by mac and device id; otherwise the
        // scan result is passed.
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) activity, hgRecord.getMac(), hgRecord.getDeviceId(), 22, this);
        } else {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) activity, deviceScanResult, this);
        }
        // Sent right after server config handling is started, with 4 as the status.
        controlDeviceSwitch(4);
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }
}
