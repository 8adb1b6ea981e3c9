/*
 * Runs the settings screen for one AQR device record: loading it, checking the server for
 * firmware, renaming or unlinking the device through the model, and changing the manual lock
 * setting over Bluetooth. initParams must run first, because it sets deviceId, activity and the
 * device manager that the other methods read. A setting change is sent to the device at once when
 * the manager reports it connected. Otherwise a 10-second scan runs, and a matching scan result
 * starts a connect. After the connect, the 212 reply starts server configuration with this
 * presenter as listener, and uploadServerFinish sends the pending change again. A 222 reply whose
 * first byte is 1 saves the record and then pushes the change to the server through update.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrSkinChangeEvent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.AqrDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One presenter per activity scope. It also serves as the manager's connection listener and as the
 * bind result listener passed to processServerConfigAndUpdate.
 */
@ActivityScope
public class AqrSettingPresenter extends BasePresenter<AqrSettingContract.Model, AqrSettingContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {


    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Several paths reload this from storage with getAqrRecordByDeviceId, which drops any
     * in-memory change not yet saved.
     */
    public AqrRecord aqrRecord;
    public Activity activity;
    /**
     * While this is non-null, scan results are ignored. A disconnect or a failed connect sets it
     * back to null, so a later matching scan can connect again.
     */
    public BluetoothDevice bluetoothDevice;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Set when the connection comes up and cleared once a 212 reply has been handled, so server
     * configuration runs once per connection.
     */
    public boolean isConnected;
    public long deviceId;
    /**
     * Null when the device was found by MAC through the manager. When set, closing, the delayed
     * connect start and the server configuration all use the scanned device instead of the MAC.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * key, isChecked and isManualSet hold the pending setting change until the device answers with
     * 222. uploadServerFinish also reads them to apply the change again.
     */
    public String key;
    public boolean isChecked;
    public boolean isManualSet;

    @Inject
    public AqrSettingPresenter(AqrSettingContract.Model model, AqrSettingContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Sets deviceId, activity and the record that the other methods read, so it must run first. If
     * no record exists, the view closes and the method returns before tordaviaBleDeviceManager is
     * set.
     */
    public void initParams(long deviceId, DeviceScanResult deviceScanResult, Activity activity) {
        this.deviceId = deviceId;
        this.deviceScanResult = deviceScanResult;
        this.activity = activity;
        aqrRecord = AqrUtils.initAqrSkin(activity, deviceId);
        if (aqrRecord == null) {
            mRootView.killMyself();
            return;
        }

        //获取器皿连接的deviceID，且连接过（存在本地数据）
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // A device the manager already knows gets a listener at once. Otherwise bluetoothDevice
        // stays null, and that is the condition that lets receiveBLEScanResult connect later.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqrRecord.getMac(), 17);
        if (bluetoothDevice != null) {
            //增加连接监听，重连机制
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }

        //初始化view
        if (mRootView != null) {
            mRootView.setupViews(aqrRecord);
        }
        // Runs last because it reads the hardware and firmware values from the record loaded
        // above.
        upgradeCheck();
    }

    public void onResume() {
        //获取最新的器皿信息
        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqrRecord.getMac(), 17)) {
            //增加连接监听，重连机制
            tordaviaBleDeviceManager.addListener(aqrRecord.getMac(), 17, this);
        }
    }

    public void upgradeCheck() {
        Map map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        map.put("hardware", "" + aqrRecord.getHardware());
        map.put("firmware", "" + aqrRecord.getFirmware());
        mModel.upgradeCheck(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        // A result with a file sets the OTA flag for this device in
                        // DeviceCenterUtils, and anything else clears it. The view is redrawn in
                        // both cases.
                        if (result != null && result.getFile() != null) {
                            DeviceCenterUtils.addAqrOtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteAqrOtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(aqrRecord);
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

    /**
     * 更新设备名称
     *
     * @param deviceName
     */
    public void updateDeviceName(String deviceName) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(aqrRecord.getDeviceId()));
        map.put("deviceType", String.valueOf(17));
        map.put("name", deviceName);
        // The new name is written to the local record only after the server call succeeds, and the
        // view is bound to the lifecycle so late results are dropped.
        mModel.updateDeviceName(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        aqrRecord.setName(deviceName);
                        aqrRecord.save();
                        if (mRootView != null) {
                            mRootView.resizeTvWidth(aqrRecord.getName());
                            mRootView.setupViews(aqrRecord);
                        }
                        // Posts the device id with 17 for any subscriber of
                        // DeviceStateUpdateEvent.
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(17, aqrRecord.getDeviceId()));
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * 修改设备开关状态
     *
     * @param key
     * @param isChecked
     */
    public void updateDeviceSettings(String key, boolean isChecked) {
        showLoading();
        // Reloads the stored record first so the change is applied to saved state, not to a copy
        // left over from an earlier rejected attempt.
        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        // Records the pending change for the 222 reply handler and for uploadServerFinish.
        isManualSet = true;
        this.isChecked = isChecked;
        this.key = key;
        // Only "manualLock" changes the record, with true stored as 1 and false as 0. Any other
        // key sends the config unchanged.
        switch (key) {
            case "manualLock":
                aqrRecord.getSettings().setManualLock(isChecked ? 1 : 0);
                break;
        }
        // When connected, the config goes out now and the answer comes back as 222 in
        // receiveBleResult. Otherwise a scan runs for 10 * 1000 = 10,000 ms, and the loading view
        // stays until a reply arrives or SCAN_FINISH hides it.
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqrRecord.getMac(), 17)) {
            tordaviaBleDeviceManager.postCustomData(aqrRecord.getMac(), 17, aqrRecord,
                    AqrDataConvertor.modifyConfig(aqrRecord));
        } else {
            DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.AQR);
        }
    }

    /**
     * Called only after the device accepted the change. For example, key "manualLock" with
     * isChecked true sends kv as {"manualLock": 1}.
     */
    private void update(String updateKey, boolean isChecked) {
        Map map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        map.put("kv", "{\"" + updateKey + "\": " + (isChecked ? 1 : 0) + "}");
        mModel.updateDeviceSettings(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // The record is saved again only when the response equals "success",
                        // ignoring case.
                        if ("success".equalsIgnoreCase(response)) {
                            switch (updateKey) {
                                case "manualLock":
                                    aqrRecord.getSettings().setManualLock(isChecked ? 1 : 0);
                                    break;
                            }
                            aqrRecord.save();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // A failure is only logged. The local record saved in receiveBleResult
                        // keeps the new value.
                        LogcatStorageHelper.addLog("update fail:{\"" + updateKey + "\": " + (isChecked ? 1 : 0) + "} " + infor.getMsg());
                    }
                });
    }

    public void unlink(long deviceId) {
        Map map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        // Loading is shown when the request subscribes and hidden by doAfterTerminate after either
        // success or error.
        mModel.unlink(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if (mRootView != null) {
                            // Closes the Bluetooth link, deletes the local record, broadcasts the
                            // deleted id locally, then opens HomeActivity.
                            TordaviaBleDeviceManager.getInstance().close(aqrRecord.getMac(), 17);
                            AqrUtils.removeAqrDevice(deviceId);
                            Intent intent1 = new Intent("BROADCAST_AQR_DELETE");
                            intent1.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent1);
                            Intent intent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent);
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

    /**
     * Closes by MAC when the device came from the manager, and by the scanned device otherwise.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(aqrRecord.getMac(), 17);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    //更换外观
    @Subscriber
    public void aqrSkinChange(AqrSkinChangeEvent event) {
        if (mRootView != null) {
            mRootView.killMyself();
        }
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:  //扫描到信号，发送指令等待返回
                // Ignores the result when the activity is not in the foreground, when a device is
                // already known, or when the address does not match the record's MAC after
                // deviceMacFormat (compared ignoring case).
                if (!CommonUtil.isForeground(activity) || bluetoothDevice != null ||
                        !result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqrRecord.getMac()))) {
                    return;
                }
                // Stops scanning at the first match so only one connect attempt starts.
                EventBus.getDefault().post(new StopDeviceScanMsg());
                Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + result.toString());
                deviceScanResult = result;
                bluetoothDevice = result.getDevice();
                if (tordaviaBleDeviceManager != null) {
                    // Calls its own callback with a null client only to log the connecting state.
                    onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                    tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                    tordaviaBleDeviceManager.connectDevice(activity, 17, false, bluetoothDevice, this);
                }
                break;
            case SCAN_FINISH:    //扫描结束
                // When the scan ends, the view is redrawn from the stored record, so the unsent
                // change no longer shows.
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
                mRootView.setupViews(aqrRecord);
                break;
        }
    }

    //进行服务器配置连接
    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, TordaviaBLEConsts.ConnectState connectState) {
        switch (connectState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("aq1s:BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnected = true;
                // Waits 2 * 1000 = 2,000 ms on the main looper, then starts the connection with
                // the record, but only for a device that came from a scan.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqrRecord);
                    }
                }, 2 * 1000);

                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // The disconnected and failed cases are handled the same way: clear the device,
                // close it, hide loading, and redraw from stored data.
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(aqrRecord);
                }
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(aqrRecord);
                }
                break;
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceInfos) {
        hideLoading();
        switch (tordaviaBleMsg.getCmd()) {
            // The reply's DeviceInfos replaces the record. The first 212 after a connect starts
            // server configuration, by MAC and id when there was no scan and by scan result
            // otherwise.
            case 212:
                aqrRecord = (AqrRecord) deviceInfos;
                if (isConnected) {
                    if (deviceScanResult == null) {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, aqrRecord.getMac(), aqrRecord.getDeviceId(), 17, this);
                    } else {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, deviceScanResult, this);
                    }
                    isConnected = false;
                }
                break;
            case 222:
                if (isManualSet) {
                    // Reads the first data byte as an int. The value 1 saves the record, clears
                    // the pending flag and sends the change to the server. Any other value reloads
                    // the stored record, so the view shows the previous state.
                    int res = ByteUtil.toInt(tordaviaBleMsg.getData()[0]);
                    if (res == 1) {
                        aqrRecord.save();
                        isManualSet = false;
                        update(key, isChecked);
                    } else {
                        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
                    }
                }
                if (mRootView != null) {
                    mRootView.setupViews(aqrRecord);
                }
                hideLoading();
                break;

        }
    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void uploadServerFinish() {
        // Only when the manager reports the device connected: applies the pending value again to
        // the record, which a 212 reply may have replaced, and resends the config.
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqrRecord.getMac(), 17)) {
            switch (key) {
                case "manualLock":
                    aqrRecord.getSettings().setManualLock(isChecked ? 1 : 0);
                    break;
            }
            tordaviaBleDeviceManager.postCustomData(aqrRecord.getMac(), 17, aqrRecord,
                    AqrDataConvertor.modifyConfig(aqrRecord));
        }
    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {

    }

    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int i) {

    }

    @Override
    public void onOtaStateChanged(int i, int i1) {

    }

    @Override
    public void onStreamDataProgress(float v) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener the same way it was added: by device when one is known, otherwise
        // by MAC and 17. If initParams returned early, the manager is null and nothing is removed.
        if (tordaviaBleDeviceManager != null) {
            if (bluetoothDevice == null) {
                tordaviaBleDeviceManager.removeListener(aqrRecord.getMac(), 17, this);
            } else {
                tordaviaBleDeviceManager.removeListener(bluetoothDevice, this);
            }
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
