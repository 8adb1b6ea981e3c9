/*
 * Runs the do-not-disturb settings screen for a W5-family Bluetooth device. It loads the device
 * record by id, writes the switch or the multi-period times into that record, encodes the record
 * as BLE data and sends it. If the device manager reports the device as connected, the data goes
 * straight out; otherwise a remote-status check either controls the device remotely or falls back
 * to a Bluetooth scan. Scan results arriving on the event bus are matched against the record's
 * MAC, which starts a connection, and on connect the pending data is sent again. Replies to
 * commands 226 and 221 save the record and refresh the view, and any failure reloads the stored
 * record so the view drops unsaved edits.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One instance receives three kinds of callback: connection states and device replies from the
 * device manager, remote control results passed to W5BleUtils2, and the view-status interface,
 * whose own callback is left empty here.
 */
@ActivityScope
public class W5DoNotDisturbSettingPresenter extends BasePresenter<W5DoNotDisturbSettingContract.Model, W5DoNotDisturbSettingContract.View> implements TordaviaBleClient.BleClientListener, W5BleViewListener, W5ControlBleListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Handler that onStateChanged posts all its work to; the constructor builds it from the view
     * cast to Context.
     */
    public W5LightSettingPresenter.MainHandler mainHandler;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Used only to register this presenter as a listener in initParams; sending and closing are
     * keyed by the record's MAC instead.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Set when a scan finds the target device. While non-null it blocks further scan matches and
     * decides how closeBleDevice closes the connection; disconnect and connect failure reset it to
     * null.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Reloaded from storage before each edit and after each failure, so unsaved changes live here
     * only between an edit and the device's reply.
     */
    public W5Record w5Record;
    public boolean isChecked;
    public int startTime;
    public int endTime;
    public long deviceId;
    /**
     * Starts true and is set true again when a 221 reply reports success; it is read when a 211
     * reply arrives.
     */
    public boolean isManualSetHandled = true;
    /**
     * Holds the delayed connect started on BLE_STATE_CONNECTED; the timer is also bound to the
     * view lifecycle.
     */
    public Disposable connectDisposable;
    public int[] params;
    /**
     * Last settings key passed to updateCheckSettings or updateDeviceSettings.
     */
    public String key;
    public String tag;
    /**
     * Last period list passed to updateDeviceSettings.
     */
    public List<DeviceMultiTime> deviceMultiTimes = new ArrayList<>();

    /**
     * Casts the view to Activity, so it must only be called while the view is one.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth((Activity) mRootView);
    }

    @Inject
    public W5DoNotDisturbSettingPresenter(W5DoNotDisturbSettingContract.Model model, W5DoNotDisturbSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // The view is cast to Context here, so the injected view must be a Context for the
        // presenter to be built.
        this.mainHandler = new W5LightSettingPresenter.MainHandler((Context) mRootView);
    }

    public void initParams(long id) {
        this.deviceId = id;
        // With no stored record the screen is closed before the manager is fetched. That keeps
        // tordaviaBleDeviceManager null, so onDestroy never reads the missing record's MAC.
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        if (w5Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Type code 14 is passed unchanged to every manager call keyed by MAC, and scan results
        // are filtered on the same code.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(w5Record.getMac(), 14);
        if (bluetoothDevice != null) {
            // Registers only when the manager already knows a device for this MAC. Otherwise
            // callbacks come through the listener handed to connectDevice after a scan.
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }

        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    @Override
    public void onDestroy() {
        if (tordaviaBleDeviceManager != null) {
            // Removal is keyed by MAC and type code, matching how sends are addressed, not by the
            // bluetoothDevice used to register.
            tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, this);
        }
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    @Override
    public void onStateChanged(TordaviaBleClient manager, final TordaviaBLEConsts.ConnectState state) {
        // Every state change is handled on the handler's thread; if the handler is null the state
        // is ignored.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // A disconnect closes the link and clears the scan result so a later
                            // scan can match again. It then reloads the stored record, discarding
                            // edits the device never confirmed.
                            closeBleDevice();
                            deviceScanResult = null;
                            hideLoading();
                            if (mRootView != null) {
                                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                                mRootView.setupViews(w5Record);
                            }
                            break;
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // After connecting, the presenter waits 2000 ms and then calls
                            // startConnectDevice, but only for a connection that came from a scan.
                            // The lifecycle binding drops the timer if the view goes away first.
                            connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long time) throws Exception {
                                            if (deviceScanResult != null) {
                                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), w5Record);
                                            }
                                        }
                                    });
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            // Same recovery as a disconnect, except that the loading indicator is
                            // not hidden here.
                            closeBleDevice();
                            deviceScanResult = null;
                            if (mRootView != null) {
                                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                                mRootView.setupViews(w5Record);
                            }
                            break;
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            break;
                    }
                }
            });


        }
    }

    /**
     * Without a scan result the connection is closed by MAC and type code; after a scan the
     * scanned device object is closed instead.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    @Override
    public void onError(TordaviaBleClient manager, int state) {
        hideLoading();
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int updateStep, int errCode) {

    }

    @Override
    public void onNetError(TordaviaBleClient manager, ErrorInfor errorInfor) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient manager, TordaviaBleMsg msg, DeviceInfos deviceInfo) {
        // Device replies are dispatched by command number; other commands are ignored.
        switch (msg.getCmd()) {
            // A 226 reply hides loading, saves the edited record, refreshes the view and then
            // uploads the period settings to the server through update.
            case 226:
                hideLoading();
                w5Record.save();
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
                }
                update();
                break;
            case 221:
                // Only a first payload byte of 1 counts as applied. Any other value hides the
                // loading indicator and reloads the view from the stored record, leaving it unsaved.
                int value = ByteUtil.toInt(msg.getData()[0]);
                if (value == 1) {
                    hideLoading();
                    w5Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(w5Record);
                    }
                    isManualSetHandled = true;
                } else {
                    hideLoading();
                    if (mRootView != null) {
                        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                        mRootView.setupViews(w5Record);
                    }
                }

                break;
            case 211:
                // A 211 reply clears the shared scan manager's result list.
                DeviceScanManager.getInstance().clearResultList();
                if (!isManualSetHandled) {
                    TextUtils.isEmpty(key);
                }
                break;
        }
    }

    /**
     * Sends the server a map with "id", the device id as a string (for example 42 becomes "42"),
     * and "kv", the JSON of a W5UpdateParam that carries only disturbMultiTime. Nothing is sent
     * when the model is null. A failure shows its message as a toast; a success is only logged.
     */
    private void update() {
        if (mModel != null) {
            HashMap<String, String> params = new HashMap<>();
            params.put("id", String.valueOf(deviceId));
            W5UpdateParam updateParam = new W5UpdateParam();
            updateParam.setDisturbMultiTime(w5Record.getSettings().getDisturbMultiTime());
            String json = new Gson().toJson(updateParam);
            params.put("kv", json);
            mModel.updateDeviceSettings(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String result) {
                            TordaviaLog.d("w5 update success");
                            LogcatStorageHelper.addLog("w5 update success");
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            TordaviaLog.d("w5 update fail " + error.getMsg());
                            LogcatStorageHelper.addLog("w5 update fail " + error.getMsg());
                            TordaviaToast.showToast(error.getMsg());
                        }
                    });
        }
    }

    /**
     * Set on every postBleMsg call, including the resend made from onConnectSuccess.
     */
    private TordaviaBleData pendingBleData;

    /**
     * Resends the last data passed to postBleMsg, whichever call started the connection.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfo) {
        if (pendingBleData != null) {
            postBleMsg(pendingBleData);
        }
    }

    /**
     * Shows loading and sends by one of three routes: directly if connected, by remote control if
     * the remote status reports connect_success, or by a scan that ends in onConnectSuccess
     * resending the data.
     */
    private void postBleMsg(TordaviaBleData bleData) {
        pendingBleData = bleData;
        showLoading();
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            // The device's answer arrives later in receiveBleResult, which hides the loading
            // indicator.
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, w5Record, bleData);
        } else {
            W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
                @Override
                public void onBleStatus(W5BleStateUtils.RemoteBleStatus bleStatus) {
                    if (bleStatus == W5BleStateUtils.RemoteBleStatus.connect_success) {
                        // Results come back through onControlSend or onControlFailed, because this
                        // presenter is passed as the control listener.
                        W5BleUtils2.getInstance().controlDevice(w5Record, bleData, W5DoNotDisturbSettingPresenter.this);
                    } else {
                        // On Android 12 and later a scan also needs the BLUETOOTH_SCAN,
                        // BLUETOOTH_CONNECT and BLUETOOTH_ADVERTISE permissions, on top of fine
                        // location, GPS on and Bluetooth on.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            if (CommonUtils.checkPermission((Activity) mRootView, "android.permission.ACCESS_FINE_LOCATION")
                                    && CommonUtils.checkPermission((Activity) mRootView, "android.permission.BLUETOOTH_SCAN")
                                    && CommonUtils.checkPermission((Activity) mRootView, "android.permission.BLUETOOTH_CONNECT")
                                    && CommonUtils.checkPermission((Activity) mRootView, "android.permission.BLUETOOTH_ADVERTISE")
                                    && CommonUtils.checkGPSIsOpened(mApplication)
                                    && CommonUtils.checkBlueTooth((Activity) mRootView)) {
                                startScan();
                            } else {
                                // Loading is closed and at most one toast names the first unmet
                                // condition, checked in this order: permissions, then GPS, then
                                // Bluetooth.
                                closeLoading();
                                if (!CommonUtils.checkPermission((Activity) mRootView, "android.permission.ACCESS_FINE_LOCATION")
                                        || !CommonUtils.checkPermission((Activity) mRootView, "android.permission.BLUETOOTH_SCAN")
                                        || !CommonUtils.checkPermission((Activity) mRootView, "android.permission.BLUETOOTH_CONNECT")
                                        || !CommonUtils.checkPermission((Activity) mRootView, "android.permission.BLUETOOTH_ADVERTISE")) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Location_permission_prompt));
                                } else if (!CommonUtils.checkGPSIsOpened((Activity) mRootView)) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Gps_permission_prompt));
                                } else if (!CommonUtils.checkBlueTooth((Activity) mRootView)) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Ble_device_not_open));
                                }
                            }
                        } else {
                            // Below Android 12 only fine location, GPS and Bluetooth are checked,
                            // and the toast follows the same order.
                            if (!CommonUtils.checkPermission((Activity) mRootView, "android.permission.ACCESS_FINE_LOCATION")
                                    || !CommonUtils.checkGPSIsOpened(mApplication)
                                    || !CommonUtils.checkBlueTooth((Activity) mRootView)) {
                                closeLoading();
                                if (!CommonUtils.checkPermission((Activity) mRootView, "android.permission.ACCESS_FINE_LOCATION")) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Location_permission_prompt));
                                } else if (!CommonUtils.checkGPSIsOpened((Activity) mRootView)) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Gps_permission_prompt));
                                } else if (!CommonUtils.checkBlueTooth((Activity) mRootView)) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Ble_device_not_open));
                                }
                            } else {
                                startScan();
                            }
                        }
                    }
                }

                @Override
                public void onApiFailed(String msg) {
                    // Hides loading and shows the message, but does not reload the record.
                    hideLoading();
                    if (mRootView != null) {
                        mRootView.showMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Maps type codes 1 to 6 to scanner device types, each with a 30000 ms scan; for example code
     * 3 scans for W5N for 30 seconds. Any other code starts no scan, so loading stays shown until
     * another callback hides it.
     */
    private void startScan() {
        if (w5Record.getTypeCode() == 1)
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5);
        else if (w5Record.getTypeCode() == 2)
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5C);
        else if (w5Record.getTypeCode() == 3)
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5N);
        else if (w5Record.getTypeCode() == 4)
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4X);
        else if (w5Record.getTypeCode() == 5)
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW2);
        else if (w5Record.getTypeCode() == 6)
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4XUVC);
    }

    /**
     * Hides nothing and shows nothing when the view is already gone; hideLoading and closeLoading
     * below have the same effect.
     */
    private void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    private void hideLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    @Override
    public void onApiFailed(String msg) {
        if (mRootView != null) {
            mRootView.showMessage(msg);
        }
    }

    /**
     * Called by W5BleUtils2 and by postBleMsg's permission checks; it behaves the same as
     * hideLoading.
     */
    @Override
    public void closeLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    @Override
    public void onControlFailed(String msg) {
        // An empty or null message is not shown, but loading is still hidden and the stored record
        // is still reloaded.
        if (mRootView != null && !TextUtils.isEmpty(msg)) {
            mRootView.showMessage(msg);
        }
        hideLoading();
        if (mRootView != null) {
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            mRootView.setupViews(w5Record);
        }
    }

    @Override
    public void onControlSend() {
        // Saves the edited record as soon as the remote command is sent, without waiting for a
        // device reply.
        w5Record.save();
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    /**
     * Reloads the record, sets only the switch value and sends the whole config encoded by
     * setConfigInfo, so any earlier unsaved edit in memory is dropped first.
     */
    public void updateCheckSettings(String key, int noDisturbingSwitch) {
        this.w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        this.key = key;
        this.w5Record.getSettings().setNoDisturbingSwitch(noDisturbingSwitch);
        postBleMsg(W5DataConvertor.setConfigInfo(w5Record));
    }

    @Override
    public void onBleStatus(W5BleStateUtils.RemoteBleStatus bleStatus) {
    }

    /**
     * Only the key "disturbMultiTime" changes the record and sends data. Any other key just
     * reloads the record and stores the key and list, and a null key throws NullPointerException
     * at the switch.
     */
    public void updateDeviceSettings(String key, List<DeviceMultiTime> deviceMultiTimes) {
        this.w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        this.deviceMultiTimes = deviceMultiTimes;
        this.key = key;
        switch (key) {
            case "disturbMultiTime":
                w5Record.getSettings().setDisturbMultiTime(deviceMultiTimes);
                postBleMsg(W5DataConvertor.updateDoNotDisturbSetting(deviceMultiTimes, w5Record));
                break;
        }
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                if (scanResult.getDeviceType() == 14 && CommonUtil.isForeground((Activity) mRootView) && deviceScanResult == null) {
                    //蓝牙在前台才接受scan消息
                    if (scanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(w5Record.getMac()))) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());//发现目标蓝牙，停止扫描
                        TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + scanResult.toString());
                        deviceScanResult = scanResult;
                        // Passes this presenter as the listener, so the connection's state changes
                        // and replies come back here.
                        tordaviaBleDeviceManager.connectDevice((Activity) mRootView, 14, false, scanResult.getDevice(), this);
                    }
                }
                break;
            case SCAN_FINISH:
                // At the end of a scan, loading is hidden and a timeout toast appears only if
                // nothing matched; the stored record is reloaded in either case.
                hideLoading();
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }
                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
                }
                break;
            default:
                break;
        }
    }

    /**
     * A Handler bound to the main looper that holds its Context only through a WeakReference, so
     * the handler alone does not keep that Context reachable.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

}
