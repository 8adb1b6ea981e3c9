/*
 * Runs the do-not-disturb settings screen for one CTW3 device: it loads the stored record by
 * device id, applies an edit from the view (the no-disturbing switch or the disturb multi-time
 * list), and sends it to the device over BLE. postBleMsg sends at once when the manager reports
 * the link up; otherwise it asks CTW3BleUtils2 for the remote status and either sends through
 * controlDevice or starts a scan. The scan, connect and resend path then runs through
 * receiveBLEScanResult, onStateChanged and onConnectSuccess. Device replies save the record,
 * refresh the view and push the list to the server through update, while failures reload the
 * stored record so the view shows saved values again. initParams must run first, because it sets
 * ctw3Record and tordaviaBleDeviceManager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3DoNotDisturbSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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
 * Implements three listener interfaces, so the BLE manager, the remote-status checker and the
 * control utility all call back into this one object.
 */
@ActivityScope
public class CTW3DoNotDisturbSettingPresenter extends BasePresenter<CTW3DoNotDisturbSettingContract.Model, CTW3DoNotDisturbSettingContract.View> implements TordaviaBleClient.BleClientListener, CTW3BleViewListener, CTW3ControlBleListener {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Working copy of the device record: edits are applied to it before sending, it is saved only
     * after a reply or onControlSend, and it is reloaded from storage by deviceId whenever an
     * operation fails, which drops unsaved edits.
     */
    public CTW3Record ctw3Record;
    public long deviceId;

    public boolean isChecked;
    public int[] params;
    public boolean isManualSetHandled = true;
    public int startTime;
    public int endTime;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public BluetoothDevice bluetoothDevice;
    /**
     * Scan hit for this device's MAC, and null while no match is held. It gates the delayed
     * session start, chooses which close overload closeBleDevice uses, blocks later scan results
     * once set, and is cleared on disconnect or connect failure.
     */
    public DeviceScanResult deviceScanResult;
    public String tag;
    /**
     * Setting name of the last edit; onConnectSuccess compares it with "disturbMultiTime" to
     * choose which message to rebuild after a fresh connection.
     */
    public String key;

    /**
     * Last list passed to updateDeviceSettings, kept so that onConnectSuccess can rebuild the same
     * multi-time message.
     */
    public List<DeviceMultiTime> deviceMultiTimes = new ArrayList<>();
    public Disposable connectDisposable;
    public MainHandler mainHandler;

    @Inject
    public CTW3DoNotDisturbSettingPresenter(CTW3DoNotDisturbSettingContract.Model model, CTW3DoNotDisturbSettingContract.View rootView) {
        super(model, rootView);
        // Casts the view to Context, so the view must be one; the handler runs on the main looper
        // so that BLE callbacks can update the UI.
        mainHandler = new MainHandler((Context) mRootView);
    }

    /**
     * Returns true only when the API level is at least 18, the Bluetooth service and adapter both
     * exist, and the adapter is enabled and not running discovery; any missing piece yields false.
     */
    public boolean checkBlueTooth() {
        int version = CommonUtils.getAndroidSDKVersion();
        boolean supportBle = false;
        if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return supportBle;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return supportBle;
        }
        BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return supportBle;
        }
        return mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.isDiscovering();
    }

    /**
     * If no record exists for the id, the view is closed and neither the manager nor the listener
     * is set up.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        if (ctw3Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Looks the device up by MAC with type 24 and registers this presenter for its callbacks;
        // when no device is found, the scan path later passes this presenter to connectDevice
        // instead.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(ctw3Record.getMac(), 24);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }

        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        this.mAppManager = null;
    }

    @Override
    public void onStateChanged(TordaviaBleClient client, final TordaviaBLEConsts.ConnectState state) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            break;
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(this.getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // Waits 900 ms before starting the device session. The timer is bound
                            // to the view lifecycle, so it is dropped if the screen goes away. It
                            // does nothing unless deviceScanResult was set by the scan handler.
                            connectDisposable = Observable.timer(900, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (deviceScanResult != null) {
                                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), ctw3Record);
                                            }
                                        }
                                    });
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // Closes the link and forgets the scan hit so that a later scan can
                            // match again, then reloads the stored record so the view drops any
                            // unsaved edit.
                            closeBleDevice();
                            deviceScanResult = null;
                            hideLoading();
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            // Same cleanup as a disconnect, except that the loading indicator is
                            // not hidden here.
                            closeBleDevice();
                            deviceScanResult = null;
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Closes by MAC and type 24 when no scan hit is held, otherwise closes the scanned
     * BluetoothDevice; it relies on initParams having set the manager and the record.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onError(TordaviaBleClient client, int code) {
        hideLoading();
    }

    @Override
    public void onOtaStateChanged(int stateCode, final int progress) {

    }

    @Override
    public void onStreamDataProgress(final float progress) {

    }

    /**
     * Dispatches device replies by command number. Command 221 checks a result byte before keeping
     * the edit, while command 226 saves, refreshes and calls update without checking any byte.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg data, DeviceInfos deviceInfo) {
        switch (data.getCmd()) {
            case 221: {
                // Only the first payload byte is read: with 1 the edit is saved, shown and sent to
                // the server, and with 0 or any other value the stored record is reloaded and the
                // edit discarded.
                int res = ByteUtil.toInt(data.getData()[0]);
                if (res == 1) {
                    hideLoading();
                    ctw3Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }
                    isManualSetHandled = true;
                    update();
                } else {
                    hideLoading();
                    ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }
                }
                break;
            }
            case 226:
                hideLoading();
                ctw3Record.save();
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                update();
                break;
            case 211:
                // Each command 211 reply clears the scan manager's stored result list.
                DeviceScanManager.getInstance().clearResultList();
                if (!isManualSetHandled) {
                    if (!TextUtils.isEmpty(key)) {

                    }
                }
                break;
        }
    }

    /**
     * Sends only the disturb multi-time list to the server: the map holds the device id under "id"
     * and the Gson JSON of a CTW3UpdateParam under "kv". It runs after a device reply, so the
     * server gets only changes the device took. Server errors are logged and shown as a toast, and
     * the locally saved record is left as it is.
     */
    private void update() {
        HashMap<String, String> paramsa = new HashMap<>();
        paramsa.put("id", String.valueOf(this.deviceId));
        CTW3UpdateParam ctw3UpdateParam = new CTW3UpdateParam();
        ctw3UpdateParam.setDisturbMultiTime(ctw3Record.getSettings().getDisturbMultiTime());
        String json = new Gson().toJson(ctw3UpdateParam);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        paramsa.put("kv", json);
        if (mModel != null) {
            mModel.updateDeviceSettings(paramsa)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String data) {
                            TordaviaLog.d("ctw3 update success");
                            LogcatStorageHelper.addLog("ctw3 update success");
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            TordaviaLog.d("ctw3 update fail " + error.getMsg());
                            LogcatStorageHelper.addLog("ctw3 update fail " + error.getMsg());
                            TordaviaToast.showToast(error.getMsg());
                        }
                    });
        }
    }

    /**
     * Rebuilds the pending edit from key: the multi-time message for "disturbMultiTime", otherwise
     * the full config from ctw3Record, which carries a switch edit. It goes back through
     * postBleMsg, so the loading indicator is shown again.
     */
    @Override
    public void onConnectSuccess(DeviceInfos infos) {
        if ("disturbMultiTime".equals(key)) {
            postBleMsg(CTW3DataConvertor.updateDoNotDisturbSetting(deviceMultiTimes, ctw3Record));
        } else {
            postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
        }
    }

    /**
     * Handler bound to the main looper; it holds the context only weakly, so the handler itself
     * keeps no strong reference to the screen.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Scans for 30000 ms for the device type matching type codes 1 to 4; code 3 scans for two
     * types at once, and any other code starts no scan.
     */
    private void startScan() {
        if (ctw3Record.getTypeCode() == 1) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_2);
        } else if (ctw3Record.getTypeCode() == 2) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_100);
        } else if (ctw3Record.getTypeCode() == 3) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV, DeviceScanManager.DeviceType.CTW3);
        } else if (ctw3Record.getTypeCode() == 4) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV_100);
        }
    }

    /**
     * Shows loading, then sends directly when the manager reports the link up. Otherwise, on
     * connect_success the data goes through controlDevice with this presenter as the control
     * listener. On any other status, a scan starts if location permission, GPS and Bluetooth are
     * all available, and the send then resumes through the scan and connect callbacks.
     */
    private void postBleMsg(TordaviaBleData data) {
        showLoading();
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, ctw3Record, data);
        } else {
            CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                @Override
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                    if (status == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        CTW3BleUtils2.getInstance().controlDevice(ctw3Record, data, CTW3DoNotDisturbSettingPresenter.this);
                    } else if (CommonUtils.checkPermission((Activity) mRootView, "android.permission.ACCESS_FINE_LOCATION")
                            && CommonUtils.checkGPSIsOpened(mApplication)
                            && CommonUtils.checkBlueTooth((Activity) mRootView)) {
                        startScan();
                    } else {
                        closeLoading();
                        // report the first missing requirement
                        if (!CommonUtils.checkPermission((Activity) mRootView, "android.permission.ACCESS_FINE_LOCATION")) {
                            TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Location_permission_prompt));
                        } else if (!CommonUtils.checkGPSIsOpened((Activity) mRootView)) {
                            TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Gps_permission_prompt));
                        } else if (!CommonUtils.checkBlueTooth((Activity) mRootView)) {
                            TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Ble_device_not_open));
                        }
                    }
                }

                @Override
                public void onApiFailed(String error) {
                    // A failed status lookup hides loading and shows the error, leaving ctw3Record
                    // as edited.
                    hideLoading();
                    if (mRootView != null) {
                        ((CTW3DoNotDisturbSettingContract.View) mRootView).showMessage(error);
                    }
                }
            });
        }
    }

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
    public void onApiFailed(String messages) {
        if (mRootView != null) {
            mRootView.showMessage(messages);
        }
    }

    /**
     * Listener override with the same effect as hideLoading.
     */
    @Override
    public void closeLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    /**
     * Shows the error only when it is non-empty, then reloads the stored record so the view drops
     * the unsent edit.
     */
    @Override
    public void onControlFailed(String errorMsg) {
        if (mRootView != null && !TextUtils.isEmpty(errorMsg)) {
            mRootView.showMessage(errorMsg);
        }
        hideLoading();
        if (mRootView != null) {
            ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            mRootView.setupViews(ctw3Record);
        }
    }

    /**
     * Saves the edited record as soon as the control path reports the data as sent, before any
     * device reply; unlike the 221 and 226 replies, it does not call update.
     */
    @Override
    public void onControlSend() {
        ctw3Record.save();
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
    }

    @Override
    public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {

    }

    /**
     * Reloads the stored record first so the edit starts from saved values, sets the switch and
     * sends the full config. key is kept for a resend in onConnectSuccess, and the record is saved
     * only on a reply or onControlSend.
     */
    public void updateCheckSettings(String key, int noDisturbingSwitch) {
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        this.key = key;
        ctw3Record.getSettings().setNoDisturbingSwitch(noDisturbingSwitch);
        postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
    }

    /**
     * Only the "disturbMultiTime" key sends anything; other keys still overwrite key and
     * deviceMultiTimes. A null key throws NullPointerException from the string switch.
     */
    public void updateDeviceSettings(String key, List<DeviceMultiTime> multiTimes) {
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        deviceMultiTimes = multiTimes;
        this.key = key;
        switch (key) {
            case "disturbMultiTime":
                ctw3Record.getSettings().setDisturbMultiTime(multiTimes);
                postBleMsg(CTW3DataConvertor.updateDoNotDisturbSetting(multiTimes, ctw3Record));
                break;
            default:
                break;
        }
    }

    /**
     * EventBus subscriber for scan events. SCAN_FINISH with no hit held shows the timeout toast
     * and reverts the view from storage. DEVICE_DATA is taken only for type 24, with the screen in
     * the foreground and no hit held yet, when the address equals the record MAC formatted by
     * BleDeviceUtils.deviceMacFormat, ignoring case.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case SCAN_FINISH:
                hideLoading();
                if (this.deviceScanResult == null) {
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                    ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }
                }
                break;
            case DEVICE_DATA:
                if (deviceScanResult.getDeviceType() == 24
                        && CommonUtil.isForeground((Activity) mRootView)
                        && this.deviceScanResult == null
                        && deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(ctw3Record.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    TordaviaLog.d("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                    // Storing the hit before connecting makes later results fail the null check,
                    // and lets the 900 ms timer on BLE_STATE_CONNECTED start the session with this
                    // device.
                    this.deviceScanResult = deviceScanResult;
                    tordaviaBleDeviceManager.connectDevice((Activity) mRootView, 24, false, deviceScanResult.getDevice(), this);
                }
                break;
        }
    }
}
