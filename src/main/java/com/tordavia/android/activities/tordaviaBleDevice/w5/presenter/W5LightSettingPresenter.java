/*
 * Drives the light settings screen for one BLE device. initParams loads the device's W5Record by
 * id, registers this presenter as a listener on TordaviaBleDeviceManager and shows the record.
 * Each edit reloads the record, changes its light settings and goes through postBleMsg. That
 * method sends directly when the device is connected; otherwise it asks W5BleUtils2 for the remote
 * status and controls through it or starts a scan. Replies 221 and 225 save the record and refresh
 * the view, and 225 also uploads the settings to the server. Call initParams before any other
 * method.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.Manifest;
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
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5LightSettingContract;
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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Implements three listener interfaces so one object receives connection events from the device
 * manager, status answers from W5BleUtils2 and control results; several of those callbacks are
 * left empty here.
 */
@ActivityScope
public class W5LightSettingPresenter extends BasePresenter<W5LightSettingContract.Model, W5LightSettingContract.View> implements TordaviaBleClient.BleClientListener, W5BleViewListener, W5ControlBleListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public String tag;
    public MainHandler mainHandler;
    /**
     * Id used to reload w5Record from storage before every edit and after a disconnect, a failed
     * connect or a failed control.
     */
    public long deviceId;
    /**
     * Working copy of the device record; it is replaced by a fresh load at each of the points
     * above, so changes that were not saved are dropped there.
     */
    public W5Record w5Record;
    /**
     * Found by MAC in initParams; when it stays null, no listener is registered with the manager.
     */
    public BluetoothDevice bluetoothDevice;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Subscription of the 2-second delay started on BLE_STATE_CONNECTED.
     */
    public Disposable connectDisposable;
    /**
     * When set, closeBleDevice closes this result's device instead of looking it up by MAC;
     * cleared on disconnect and on a failed connect.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Starts true and is set true again when command 221 reports success; command 211 reads it.
     */
    public boolean isManualSetHandled = true;
    /**
     * Settings key of the latest edit request.
     */
    public String key;
    public boolean isChecked;

    /**
     * Flag from the latest lampRingTime edit; when true, that edit sets the light config to 1.
     */
    public boolean isDeleteLast;

    public int[] params;
    public int startTime;
    public int endTime;

    /**
     * mRootView is set by the base constructor and cast to Context for the handler, so the view
     * must be a Context such as an Activity; later methods also cast it to Activity.
     */
    @Inject
    public W5LightSettingPresenter(W5LightSettingContract.Model model, W5LightSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mainHandler = new MainHandler((Context) mRootView);
    }

    /**
     * Must run before the other methods. When no record exists for the id, the screen is closed
     * and the method returns before the manager is fetched, which leaves tordaviaBleDeviceManager
     * null.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        if (w5Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // The value 14 goes with the MAC in every MAC-based manager call in this class.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(w5Record.getMac(), 14);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    @Override
    public void onDestroy() {
        // Guarded because initParams leaves the manager null when no record was found, and then
        // w5Record is null too.
        if (tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, this);
        }
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * The switch runs on the main looper through MainHandler, so view calls happen on the UI
     * thread.
     */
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
                            // Waits 2000 ms and then, if a scan result is held, starts a
                            // connection to its device with the record; the timer is bound to the
                            // view's lifecycle.
                            connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (deviceScanResult != null) {
                                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), w5Record);
                                            }
                                        }
                                    });
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // Closes the device, forgets the scan result, hides the progress
                            // indicator and redraws from the stored record in place of the
                            // in-memory copy.
                            closeBleDevice();
                            deviceScanResult = null;
                            hideLoading();
                            if (mRootView != null) {
                                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                                mRootView.setupViews(w5Record);
                            }
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            // Same cleanup as a disconnect, except that the loading indicator is
                            // left as it is.
                            closeBleDevice();
                            deviceScanResult = null;
                            if (mRootView != null) {
                                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                                mRootView.setupViews(w5Record);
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
     * Closes by the scanned device when one is held, otherwise by the record's MAC; this needs
     * initParams to have found a record.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Any client error ends the loading indicator; the error code is not examined.
     */
    @Override
    public void onError(TordaviaBleClient client, int code) {
        hideLoading();
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos device) {

    }

    /**
     * Dispatches on the reply's command code; other codes are ignored.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        switch (msg.getCmd()) {
            case 211:
                // Here command 211 only empties the shared scan result list.
                DeviceScanManager.getInstance().clearResultList();
                if (!isManualSetHandled) {
                    TextUtils.isEmpty(key);
                }
                break;
            case 221:
                // The reply counts as success only when the first data byte reads 1; any other
                // value leaves loading shown and the record unsaved.
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    hideLoading();
                    w5Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(w5Record);
                    }
                    isManualSetHandled = true;
                }
                break;
            case 225:
                // Command 225 is handled without checking its data: save, redraw, then upload the
                // same settings to the server.
                hideLoading();
                w5Record.save();
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
                }
                update();
                break;
        }
    }

    private void update() {
        // Builds the request: "id" is the device id as text, for example device 42 gives "42", and
        // "kv" is the JSON of a W5UpdateParam that carries only the light config and multi-time.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        W5UpdateParam param = new W5UpdateParam();
        param.setLightConfig(w5Record.getSettings().getLightConfig());
        param.setLightMultiTime(w5Record.getSettings().getLightMultiTime());
        map.put("kv", new Gson().toJson(param));
        // No request is made while the model is null.
        if (mModel != null) {
            mModel.updateDeviceSettings(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                        @Override
                        public void onSuccess(String data) {
                            TordaviaLog.d("w5 update success");
                            LogcatStorageHelper.addLog("w5 update success");
                        }

                        // Failures are logged and shown as a toast; the local save already made is
                        // kept.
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
     * Maps type codes 1 to 6 onto a scan type and scans for 30000 ms; for example, code 3 scans
     * for W5N. Any other code starts no scan.
     */
    private void startScan() {
        if (w5Record.getTypeCode() == 1) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5);
        } else if (w5Record.getTypeCode() == 2) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5C);
        } else if (w5Record.getTypeCode() == 3) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5N);
        } else if (w5Record.getTypeCode() == 4) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4X);
        } else if (w5Record.getTypeCode() == 5) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW2);
        }
        else if(w5Record.getTypeCode() == 6){
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4XUVC);
        }
    }

    private void postBleMsg(TordaviaBleData bleData) {
        // Loading is shown before either path; a device reply, onError, a control callback, a
        // disconnect or a failed prerequisite check hides it.
        showLoading();
        // When the manager reports the device ready, the payload goes straight to it and the
        // answer returns through receiveBleResult.
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, w5Record, bleData);
        } else {
            // Otherwise W5BleUtils2 checks the remote status. The anonymous listener handles
            // status and API failure itself, closing loading on failure, instead of this
            // presenter's own callbacks.
            W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
                @Override
                public void onApiFailed(String e) {
                    if (mRootView != null) {
                        mRootView.showMessage(e);
                    }
                    closeLoading();
                }

                @Override
                public void onBleStatus(W5BleStateUtils.RemoteBleStatus state) {
                    if (state == W5BleStateUtils.RemoteBleStatus.connect_success) {
                        // Passing this presenter as the control listener routes onControlSend,
                        // onControlFailed and closeLoading back here.
                        W5BleUtils2.getInstance().controlDevice(w5Record, bleData, W5LightSettingPresenter.this);
                    } else {
                        // From Android 12 the scan needs the Bluetooth scan, connect and advertise
                        // permissions as well as fine location, and GPS and Bluetooth must be on.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.ACCESS_FINE_LOCATION) &&
                                    CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.BLUETOOTH_SCAN) &&
                                    CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.BLUETOOTH_CONNECT) &&
                                    CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.BLUETOOTH_ADVERTISE)
                                    && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth((Activity) mRootView)) {

                                // The scan leaves the loading indicator up.
                                startScan();

                            } else {
                                // On a failed check, loading ends and one toast names the first
                                // missing prerequisite, in this order: permissions, GPS,
                                // Bluetooth.
                                closeLoading();
                                if (CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.ACCESS_FINE_LOCATION) &&
                                        CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.BLUETOOTH_SCAN) &&
                                        CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.BLUETOOTH_CONNECT) &&
                                        CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                                    if (!CommonUtils.checkGPSIsOpened((Activity) mRootView)) {
                                        TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Gps_permission_prompt));
                                    } else if (!CommonUtils.checkBlueTooth((Activity) mRootView)) {
                                        TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Ble_device_not_open));
                                    }
                                } else {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Location_permission_prompt));
                                }
                            }
                        } else {
                            // Before Android 12 only fine location, GPS and Bluetooth are checked.
                            if (CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth((Activity) mRootView)) {

                                startScan();

                            } else {
                                closeLoading();
                                if (!CommonUtils.checkPermission((Activity) mRootView, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Location_permission_prompt));
                                } else if (!CommonUtils.checkGPSIsOpened((Activity) mRootView)) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Gps_permission_prompt));
                                } else if (!CommonUtils.checkBlueTooth((Activity) mRootView)) {
                                    TordaviaToast.showToast(((Activity) mRootView).getString(R.string.Ble_device_not_open));
                                }
                            }
                        }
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
    public void onBleStatus(W5BleStateUtils.RemoteBleStatus state) {

    }

    @Override
    public void onApiFailed(String e) {
        if (mRootView != null) {
            mRootView.showMessage(e);
        }
    }

    @Override
    public void onOtaStateChanged(int otaState, int progress) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    /**
     * Called from the control path; it has the same effect as hideLoading.
     */
    @Override
    public void closeLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    /**
     * Empty messages are not shown; the record is then reloaded from storage and redrawn, so the
     * attempted edit no longer appears.
     */
    @Override
    public void onControlFailed(String errorMsg) {
        if (mRootView != null && !TextUtils.isEmpty(errorMsg)) {
            mRootView.showMessage(errorMsg);
        }
        hideLoading();
        if (mRootView != null) {
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            mRootView.setupViews(w5Record);
        }
    }

    /**
     * Saves the edited record as soon as the control path reports the send, without waiting for a
     * device reply.
     */
    @Override
    public void onControlSend() {
        w5Record.save();
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    /**
     * Delegates to CommonUtils with the view cast to Activity.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth((Activity) mRootView);
    }

    /**
     * Reloads the record before editing so each change starts from the stored state. Only the key
     * lampRingTime has an effect, and a null key throws, as any switch on a String does.
     */
    public void updateDeviceSettings(String key, List<DeviceMultiTime> lightMulitTime,boolean isDeleteLast) {
        this.isDeleteLast = isDeleteLast;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        this.key = key;
        switch (key) {
            case "lampRingTime":
                // With isDeleteLast set, the light config becomes 1 before the new time list is
                // stored and sent.
                if(isDeleteLast){
                    w5Record.getSettings().setLightConfig(1);
                }
                w5Record.getSettings().setLightMultiTime(lightMulitTime);
                postBleMsg(W5DataConvertor.updateLightSetting(lightMulitTime, w5Record));
                break;
        }

    }

    /**
     * Works like the lampRingTime edit, but sets light config 2 before storing and sending the
     * list.
     */
    public void addFirstTime(String key, List<DeviceMultiTime> lightMulitTime) {
        this.isDeleteLast = isDeleteLast;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        this.key = key;
        switch (key) {
            case "lampRingTime":
                w5Record.getSettings().setLightConfig(2);
                w5Record.getSettings().setLightMultiTime(lightMulitTime);
                postBleMsg(W5DataConvertor.updateLightSetting(lightMulitTime, w5Record));
                break;
        }
    }


    /**
     * Handles only lightConfig: it stores var as the light config and sends the config alone.
     */
    public void updateDeviceSettings(String key, int var) {
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        this.key = key;
        switch (key) {
            case "lightConfig":
                w5Record.getSettings().setLightConfig((int) var);
                postBleMsg(W5DataConvertor.updateLightSettingConfig(w5Record));
                break;
        }

    }

    /**
     * Handler tied to the main looper whatever thread creates it; it holds the context only
     * weakly.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);
        }
    }
}
