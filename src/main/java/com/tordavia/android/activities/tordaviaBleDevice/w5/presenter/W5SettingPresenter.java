/*
 * Drives the settings screen for one Bluetooth device, keeping the locally stored W5Record, the
 * device over BLE and the server in step. initParams must run first: it loads the record by id,
 * attaches the BLE listener and broadcast receiver, and fetches server details and firmware-update
 * status. A setting change starts in updateDeviceSettings, which edits the record and writes the
 * full configuration to the device. The write goes out directly when the manager reports the
 * device connected, and otherwise after a status check, or a scan and connect. The device's reply
 * in receiveBleResult then saves the record and pushes only the changed field to the server, using
 * shared fields that carry the pending change between these steps.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.RefreshW5DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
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
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class W5SettingPresenter extends BasePresenter<W5SettingContract.Model, W5SettingContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener, W5BleViewListener, W5ControlBleListener {
    public String tag;
    public long deviceId;
    public Application mApplication;
    /**
     * In-memory copy of the stored record. Setting edits are applied here before the device
     * confirms them, and several paths reload it from storage, which drops any unconfirmed edit.
     */
    public W5Record w5Record;
    public MainHandler mainHandler;
    public BluetoothDevice bluetoothDevice;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Non-null only after a scan matched this device's MAC and a connection was started. It blocks
     * further matches, decides whether close and removeListener use the scanned device or the MAC,
     * and is cleared on disconnect or a failed connect.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * The 2-second timer started after a connect; onDestroy disposes it if it is still pending.
     */
    public Disposable connectDisposable;
    public RxErrorHandler mErrorHandler;
    public BaseActivity activity;
    /**
     * Key of the last setting sent. It stays empty until the first change, which keeps a 211
     * message from resending anything.
     */
    public String key = "";
    /**
     * False from a settings write until a reply with status 1 arrives; while it is false, a 211
     * message resends the pending setting.
     */
    public boolean isManualSetHandled = true;
    /**
     * Values of the last setting change, kept so update() can send the same values to the server
     * after the device confirms. Only the ones matching key are meaningful.
     */
    public int startTime, endTime, resultParam;
    public boolean isChecked;
    /**
     * Raw arguments of the last change, reused when the write is resent.
     */
    public int[] params;
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public W5SettingPresenter(W5SettingContract.Model model, W5SettingContract.View rootView
    , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // Handler bound to the main looper; onStateChanged posts through it so BLE state callbacks
        // run on the UI thread.
        mainHandler = new MainHandler(activity);
    }

    public void initParams(long deviceId, String tag) {
        this.deviceId = deviceId;
        this.tag = tag;
        // The view is expected to be a BaseActivity; it supplies the context for permission
        // checks, toasts and the connect call.
        activity = (BaseActivity) mRootView;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        // Without a stored record the screen closes, and no listener or receiver is registered.
        if (null == w5Record) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        this.tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Looks up an already-known Bluetooth device for the stored MAC, with device type 14 as in
        // every manager call here. When none is found, no listener is added until a scan connects
        // one.
        this.bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(w5Record.getMac(), 14);
        if (bluetoothDevice != null) {
            this.tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
        // Server details are fetched only when the stored record has no relation or no user id;
        // otherwise the local copy is shown as is.
        if (w5Record.getRelation() == null || w5Record.getRelation().getUserId() == null) {
            getDeviceData();
        }
        upgradeCheck();
    }

    public void resetFilterElement() {
        // Sent straight to the manager by MAC, with no loading indicator and no connection check,
        // unlike setting changes.
        tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, W5DataConvertor.getW5ResetFilterElement());
    }

    private void getDeviceData() {
        getDeviceData(false);
    }

    /**
     * @param updateConfigure true 更新配置
     */
    private void getDeviceData(boolean updateConfigure) {
        // Fetches the record from the server by id; on success it merges the result into the
        // in-memory record, persists it and redraws. The initial load uses false and the
        // control-success broadcast uses true.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(W5Record w5Record) {
                        // The view may be gone by the time the reply arrives; nothing is merged or
                        // stored then.
                        if (mRootView == null) return;
                        if (updateConfigure) {
                            W5SettingPresenter.this.w5Record.setServerData2(w5Record);
                        } else {
                            W5SettingPresenter.this.w5Record.setServerData(w5Record);
                        }
                        W5SettingPresenter.this.w5Record.save();
                        mRootView.setupViews(W5SettingPresenter.this.w5Record);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaLog.d(infor.getMsg());
                        TordaviaToast.showToast(infor.getMsg());
                    }
                });
    }

    public void upgradeCheck() {
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        // Asks the server whether a firmware file exists for this hardware and firmware. A result
        // with a file flags the device for OTA in DeviceCenterUtils, otherwise the flag is
        // cleared, and the view is redrawn either way.
        param.put("hardware", w5Record.getHardware() + "");
        param.put("firmware", w5Record.getFirmware() + "");
        mModel.upgradeCheck(param).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult firmwareCheckUpdateResult) {
                        if (firmwareCheckUpdateResult != null && firmwareCheckUpdateResult.getFile() != null) {
                            DeviceCenterUtils.addW5OtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteW5OtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(w5Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    public void unlink(final long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        // Loading shows on subscribe and hides after success or error, and the request is tied to
        // the view's lifecycle.
        mModel.unlink(params).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Local teardown runs in order: BLE update, close the connection by MAC,
                        // remove the stored record, clear the OTA flag and the system map entry
                        // keyed deviceId_mac, notify in-app listeners with BROADCAST_W5_DELETE,
                        // then open the home screen. All but the BLE update need the view to still
                        // exist.
                        W5BleUtils2.getInstance().bleUpdate(w5Record);
                        if (mRootView != null) {
                            TordaviaBleDeviceManager.getInstance().close(w5Record.getMac(), 14);
                            W5Utils.removeW5Device(deviceId);
                            DeviceCenterUtils.deleteW5OtaDevicesFlag(deviceId);
                            CommonUtils.removeSysMap(mApplication
                                    , w5Record.getDeviceId() + "_" + w5Record.getMac());
                            Intent intent = new Intent("BROADCAST_W5_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent intent2 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent2);
                        }
                        // Resets the per-device BLE_CONNECT_GUID flag to false whether or not the
                        // view still exists.
                        DataHelper.setBooleanSF(activity, "BLE_CONNECT_GUID" + deviceId,
                                false);
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    @Subscriber
    public void refreshW5Data(RefreshW5DataEvent event) {
        if (event.getDeviceId() == deviceId) {
            W5Record w5RecordByDeviceId = W5Utils.getW5RecordByDeviceId(deviceId);
            if (w5RecordByDeviceId != null) {
                w5Record.setFilterPercent(w5RecordByDeviceId.getFilterPercent());
            }
            if (mRootView != null) {
                mRootView.setupViews(w5Record);
            }
        }
    }

    /**
     * Renames on the server with device type 14. The local record is renamed and saved only after
     * success, and a DeviceStateUpdateEvent for the same type and id is then posted on the event
     * bus.
     */
    public void updateDeviceName(final String deviceName) {
        Map<String, String> param = new HashMap<>();
        param.put("deviceId", String.valueOf(w5Record.getDeviceId()));
        param.put("deviceType", String.valueOf(14));
        param.put("name", deviceName);
        mModel.updateDeviceName(param).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        w5Record.setName(deviceName);
                        w5Record.save();
                        if (mRootView != null) {
                            mRootView.resizeTvWidth(deviceName);
                            mRootView.setupViews(w5Record);
                        }
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(14, w5Record.getDeviceId()));
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView == null) return;
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * The record is reloaded from storage first, so an earlier edit the device never confirmed is
     * dropped. lightLevel and the two switches read param[0], and the switches treat 1 as on and
     * anything else as off. The two time ranges read param[0] as start and param[1] as end, so
     * they need two values. For example, notDisturbTime with (1320, 420) stores start 1320 and end
     * 420. An unknown key changes nothing but still writes the whole configuration.
     */
    public void updateDeviceSettings(String key, final int... param) {
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        this.key = key;
        this.params = param;
        // Marks the change as unconfirmed; receiveBleResult sets it back to true when the device
        // replies with status 1.
        isManualSetHandled = false;
        switch (key) {
            case "lightLevel":
                resultParam = param[0];
                w5Record.getSettings().setLampRingBrightness(resultParam);
                break;
            case "lampSwitch":
                isChecked = param[0] == 1;
                w5Record.getSettings().setLampRingSwitch(isChecked ? 1 : 0);
                break;
            case "lampRingTime":
                startTime = param[0];
                endTime = param[1];
                w5Record.getSettings().setLampRingLightUpTime(startTime);
                w5Record.getSettings().setLampRingGoOutTime(endTime);
                break;
            case "dontDisturbSwitch":
                isChecked = param[0] == 1;
                w5Record.getSettings().setNoDisturbingSwitch(isChecked ? 1 : 0);
                break;
            case "notDisturbTime":
                startTime = param[0];
                endTime = param[1];
                w5Record.getSettings().setNoDisturbingStartTime(startTime);
                w5Record.getSettings().setNoDisturbingEndTime(endTime);
                break;
            default:
                break;
        }
        // The payload is built from the whole record's configuration, not just the changed field.
        postBleMsg(W5DataConvertor.setConfigInfo(w5Record));
    }

    /**
     * Server half of a setting change, run after the device confirms it. Only the field named by
     * key is set on W5UpdateParam, from the values cached by updateDeviceSettings, and it is sent
     * as JSON under kv. A failure is logged and shown, but the confirmed local record stays as
     * saved.
     */
    private void update() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        W5UpdateParam param = new W5UpdateParam();
        switch (key) {
            case "lightLevel":
                param.setLampRingBrightness(resultParam);
                break;
            case "lampSwitch":
                param.setLampRingSwitch(isChecked ? 1 : 0);
                break;
            case "lampRingTime":
                param.setLampRingLightUpTime(startTime);
                param.setLampRingGoOutTime(endTime);
                break;
            case "dontDisturbSwitch":
                param.setNoDisturbingSwitch(isChecked ? 1 : 0);
                break;
            case "notDisturbTime":
                param.setNoDisturbingStartTime(startTime);
                param.setNoDisturbingEndTime(endTime);
                break;
            default:
                break;
        }

        params.put("kv", new Gson().toJson(param));
        mModel.updateDeviceSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("w5 update success");
                        LogcatStorageHelper.addLog("w5 update success");
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        TordaviaLog.d("w5 update fail " + infor.getMsg());
                        LogcatStorageHelper.addLog("w5 update fail " + infor.getMsg());
                        showMessage(infor.getMsg());
                    }
                });
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case SCAN_FINISH:
                hideLoading();
                // A scan that ends without a matched device shows a timeout toast. Either way the
                // stored record is reloaded, which drops any unconfirmed edit, and the view is
                // redrawn.
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }
                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
                }
                break;
            case DEVICE_DATA:
                // Only results of type 14 are considered, only while the activity is in the
                // foreground, and only until the first match; later results are ignored because
                // deviceScanResult is then set.
                if (result.getDeviceType() == 14 && CommonUtil.isForeground(activity)) {
                    if (deviceScanResult == null) {
                        // The advertised address is compared case-insensitively with the stored
                        // MAC as formatted by BleDeviceUtils. On a match the scan is stopped
                        // through the event bus, and a connection starts with this presenter as
                        // listener.
                        if (result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(w5Record.getMac()))) {
                            EventBus.getDefault().post(new StopDeviceScanMsg());
                            TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + result.toString());
                            deviceScanResult = result;
                            tordaviaBleDeviceManager.connectDevice(activity, 14, false, result.getDevice(), this);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered first, while mApplication is still set. Pending handler
        // posts and the connect timer are then cancelled, and the BLE listener is removed by the
        // scanned device if one is held, else by the MAC.
        unregisterBroadcastReceiver();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        if (tordaviaBleDeviceManager != null) {
            if (deviceScanResult == null) {
                if (w5Record != null) {
                    tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, this);
                }
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
            }
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, final TordaviaBLEConsts.ConnectState state) {
        // BLE state callbacks are re-posted to the main thread; once onDestroy has cleared the
        // handler they are dropped.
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
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // After a connect, waits 2000 ms and then calls startConnectDevice
                            // with the record. The null check skips this when no scanned device is
                            // held, for example after a disconnect cleared it in the meantime. The
                            // timer is tied to the view lifecycle and kept in connectDisposable.
                            connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS).
                                    subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView))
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
                            // Closes the link and forgets the scanned device so a later scan can
                            // match again. The view is redrawn from the stored record, which drops
                            // unconfirmed edits.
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
                            // Same close, reset and reload from storage as a disconnect.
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

    public void closeBleDevice() {
        // Closes by MAC when the connection was not started from a scan, otherwise by the scanned
        // device, matching how the listener is removed in onDestroy.
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * The bind and signup callbacks of DeviceBindUtils.DeviceBindResultListener have empty bodies
     * here.
     */
    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor infor) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor infor) {

    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor infor) {

    }

    @Override
    public void onError(TordaviaBleClient ble, int error) {
        // A BLE client error only clears the loading indicator; the view is not redrawn.
        hideLoading();
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void onOtaStateChanged(int type, int state) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        switch (msg.getCmd()) {
            case 221:
                // For command 221 the first data byte is read as a status. With 0, loading and the
                // edited record are left as they are. With 1, the record is saved, the view
                // redrawn, the pending flag cleared, and update() pushes the change to the server.
                // Other values are ignored.
                int res = ByteUtil.toInt(msg.getData()[0]);
                if (res == 0) {
                    //错误不处理
                } else if (res == 1) {
                    hideLoading();
                    w5Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(w5Record);
                    }
                    isManualSetHandled = true;
                    update();
                }
                break;
            case 211:
                // Command 211 clears the scan manager's result list. If a change is still
                // unconfirmed and a key exists, it is sent again with the saved arguments;
                // updateDeviceSettings reloads the record, so the change is reapplied to a fresh
                // copy.
                DeviceScanManager.getInstance().clearResultList();
                if (!isManualSetHandled) {
                    if (TextUtils.isEmpty(key)) return;
                    updateDeviceSettings(key, params);
                }
                break;
        }
    }

    /**
     * View helpers that do nothing once the view is gone.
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

    private void showMessage(String msg) {
        if (mRootView != null) {
            mRootView.showMessage(msg);
        }
    }

    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }


    @SuppressLint("CheckResult")
    private void startScan() {
        // Maps typeCode 1 to 6 onto a scan device type and passes 1000 * 30 = 30000 as the scan
        // duration; any other code starts no scan. Results arrive in receiveBLEScanResult.
        if (w5Record.getTypeCode() == 1) {
            DeviceScanManager.getInstance().startScan(1000 * 30, DeviceScanManager.DeviceType.W5);
        } else if (w5Record.getTypeCode() == 2) {
            DeviceScanManager.getInstance().startScan(1000 * 30, DeviceScanManager.DeviceType.W5C);
        } else if (w5Record.getTypeCode() == 3) {
            DeviceScanManager.getInstance().startScan(1000 * 30, DeviceScanManager.DeviceType.W5N);
        } else if (w5Record.getTypeCode() == 4) {
            DeviceScanManager.getInstance().startScan(1000 * 30, DeviceScanManager.DeviceType.W4X);
        } else if (w5Record.getTypeCode() == 5) {
            DeviceScanManager.getInstance().startScan(1000 * 30, DeviceScanManager.DeviceType.CTW2);
        } else if (w5Record.getTypeCode() == 6) {
            DeviceScanManager.getInstance().startScan(1000 * 30, DeviceScanManager.DeviceType.W4XUVC);
        }
    }

    private void postBleMsg(TordaviaBleData data) {
        // When the manager reports the MAC connected, the record and data go straight to
        // postCustomData. Otherwise W5BleUtils2 checks the device's status first; on
        // connect_success it sends through controlDevice, and this presenter receives
        // onControlSend, onControlFailed and closeLoading.
        showLoading();
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, w5Record, data);
        } else {
            W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
                @Override
                public void onApiFailed(String info) {
                    showMessage(info);
                    hideLoading();
                }

                @Override
                public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                    if (status == W5BleStateUtils.RemoteBleStatus.connect_success) {
                        W5BleUtils2.getInstance().controlDevice(w5Record, data, W5SettingPresenter.this);
                    } else {
                        // Any other status falls back to scanning. From Android 12 (API S) that
                        // needs fine location plus BLUETOOTH_SCAN, BLUETOOTH_CONNECT and
                        // BLUETOOTH_ADVERTISE, and before it fine location alone; both cases also
                        // need GPS on and Bluetooth enabled.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                            if (CommonUtils.checkPermission(activity, permission.ACCESS_FINE_LOCATION)
                                    && CommonUtils.checkPermission(activity, permission.BLUETOOTH_SCAN)
                                    && CommonUtils.checkPermission(activity, permission.BLUETOOTH_CONNECT)
                                    && CommonUtils.checkPermission(activity, permission.BLUETOOTH_ADVERTISE)
                                    && CommonUtils.checkGPSIsOpened(mApplication)
                                    && CommonUtils.checkBlueTooth(activity)) {
                                startScan();
                            } else {
                                // When something is missing, loading is hidden and one toast names
                                // the first failing check, in the order permissions, GPS, then
                                // Bluetooth. On Android 12 and later, any missing permission shows
                                // the location prompt.
                                closeLoading();
                                if (CommonUtils.checkPermission(activity, permission.ACCESS_FINE_LOCATION)
                                        && CommonUtils.checkPermission(activity, permission.BLUETOOTH_SCAN)
                                        && CommonUtils.checkPermission(activity, permission.BLUETOOTH_CONNECT)
                                        && CommonUtils.checkPermission(activity, permission.BLUETOOTH_ADVERTISE)) {
                                    if (!CommonUtils.checkGPSIsOpened(activity)) {
                                        TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                                    } else if (!CommonUtils.checkBlueTooth(activity)) {
                                        TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                                    }
                                } else {
                                    TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                                }
                            }
                        } else if (CommonUtils.checkPermission(activity, permission.ACCESS_FINE_LOCATION)
                                && CommonUtils.checkGPSIsOpened(mApplication)
                                && CommonUtils.checkBlueTooth(activity)) {
                            startScan();
                        } else {
                            closeLoading();
                            if (!CommonUtils.checkPermission(activity, permission.ACCESS_FINE_LOCATION)) {
                                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                            } else if (!CommonUtils.checkBlueTooth(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onApiFailed(String info) {
        if (mRootView != null) {
            mRootView.showMessage(info);
        }
    }

    @Override
    public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {

    }

    @Override
    public void onControlSend() {
        w5Record.save();
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    @Override
    public void onControlFailed(String msg) {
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
    public void closeLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    /**
     * Handler bound to the main looper. The context is held weakly, so a posted task cannot keep
     * it from being collected.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }

    /**
     * 注册广播接收器
     */
    private void registerBroadcastReceiver() {
        // Only BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS is acted on, by refetching server data with
        // updateConfigure true; the other two registered actions fall through.
        // LocalBroadcastManager keeps the receiver local to the app.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                switch (intent.getAction()) {
                    case "BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS":
                        getDeviceData(true);
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL");
        intentFilter.addAction("BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * 注销广播接收器
     */
    private void unregisterBroadcastReceiver() {
        // Uses the same LocalBroadcastManager and receiver instance that initParams registered.
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }
}
