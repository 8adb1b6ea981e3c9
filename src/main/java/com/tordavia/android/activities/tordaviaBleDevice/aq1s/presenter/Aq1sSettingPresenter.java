/*
 * Drives the settings screen for one stored device record. It loads the record by id, registers
 * itself with the shared Bluetooth manager and hands the record to the view. A settings toggle
 * edits the record and either sends a config message over a live link or starts a 10-second scan.
 * A matching scan hit connects, and uploadServerFinish later re-applies and sends the pending
 * change. A 222 reply whose first byte is 1 saves the record and reports the change to the server,
 * with key, isChecked and isManualSet carrying the pending change across these callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.Aq1sDataConvertor;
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

@ActivityScope
public class Aq1sSettingPresenter extends BasePresenter<Aq1sSettingContract.Model, Aq1sSettingContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Used both as the lookup key for the stored record and as the "id" parameter in server calls.
     */
    public long deviceId;
    public AqRecord aqRecord;
    public AqConfig config;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Null means no usable device is known. It is set from the manager lookup or a matching scan
     * hit and cleared on disconnect or connect failure. While it is non-null, scan results are
     * ignored and config changes can be sent directly.
     */
    public BluetoothDevice bluetoothDevice;
    public DeviceScanResult deviceScanResult;
    public Activity activity;
    /**
     * Pending toggle from updateDeviceSettings, replayed by uploadServerFinish and by update after
     * the device acknowledges it. isManualSet marks that a 222 reply belongs to a user change.
     */
    public String key;
    public boolean isChecked;
    public boolean isConnected;
    public boolean isManualSet;

    /**
     * Built through Aq1sSettingPresenter_Factory, which passes the providers' values in this
     * order.
     */
    @Inject
    public Aq1sSettingPresenter(Aq1sSettingContract.Model model, Aq1sSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * If no stored record exists for the id, the view is closed and nothing else is set. config,
     * tordaviaBleDeviceManager and bluetoothDevice then stay null, and later calls that use them
     * will fail.
     */
    public void initParams(long id, DeviceScanResult result, Activity act) {
        deviceId = id;
        deviceScanResult = result;
        activity = act;
        aqRecord = AqUtils.getAqRecordByDeviceId(id);
        if (aqRecord == null) {
            mRootView.killMyself();
            return;
        }
        config = aqRecord.getConfig();
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // 10 is the same device type value sent as "deviceType" in updateDeviceName and used in
        // every MAC-based manager call here.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
        if (bluetoothDevice != null) {
            // Registers only when the manager already knows the device. Otherwise no listener is
            // attached until onResume finds the device state or a scan hit connects.
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(aqRecord);
        }
        // Runs after the first setupViews, and its success handler redraws once the OTA flag has
        // changed.
        upgradeCheck();
    }

    /**
     * This relies on initParams having set tordaviaBleDeviceManager and on a record still existing
     * for deviceId.
     */
    public void onResume() {
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            tordaviaBleDeviceManager.addListener(aqRecord.getMac(), 10, this);
        }
    }

    /**
     * Sends the record's hardware and firmware values as strings. The result is not bound to the
     * view lifecycle, so the callbacks check mRootView for null.
     */
    public void upgradeCheck() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", aqRecord.getHardware() + "");
        params.put("firmware", aqRecord.getFirmware() + "");
        mModel.upgradeCheck(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        // A result carrying a file marks this device id for OTA; any other result
                        // clears that mark.
                        if (result != null && result.getFile() != null) {
                            DeviceCenterUtils.addAqOtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteAqOtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(aqRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Fetches the server copy of the record, stores it and redraws, keeping the config that was
     * loaded in initParams.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.aqDeviceData(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AqRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(AqRecord data) {
                        if (data != null) {
                            // The server record is given the locally held config before saving, so
                            // the stored record keeps it.
                            data.setConfig(config);
                            data.save();
                            if (mRootView != null) {
                                mRootView.setupViews(data);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Deletes the device on the server. On success it tears down local state: it closes the link,
     * removes the record, broadcasts the deleted id and opens the home screen.
     */
    public void unlink(long id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        mModel.unlink(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();//显示进度条
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {
                    mRootView.hideLoading();//隐藏进度条
                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        if (mRootView != null) {
                            // Closes the link by the MAC of the record still held in aqRecord,
                            // before the record is removed.
                            TordaviaBleDeviceManager.getInstance().close(aqRecord.getMac(), 10);
                            AqUtils.removeAqDevice(id);
                            Intent intent = new Intent("BROADCAST_AQ_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", id);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent intent1 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent1);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Closes by the scanned device when a scan result exists, otherwise by the stored MAC and
     * device type 10.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * The local name is changed and saved only after the server accepts it. A
     * DeviceStateUpdateEvent with type 10 and this device id is then posted on the EventBus.
     */
    public void updateDeviceName(String deviceName) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", aqRecord.getDeviceId() + "");
        params.put("deviceType", 10 + "");
        params.put("name", deviceName);
        mModel.updateDeviceName(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        aqRecord.setName(deviceName);
                        aqRecord.save();
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(10, aqRecord.getDeviceId()));
                        if (mRootView != null) {
                            mRootView.resizeTvWidth(deviceName);
                            mRootView.setupViews(aqRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Example: key "pumpSwitch" with isChecked true sets pumpSwitch to 1 on the freshly loaded
     * record. The change is not saved here; it is saved only when the device replies 222 with
     * first byte 1. An unknown key changes no setting, but the config is still sent or a scan
     * started.
     */
    public void updateDeviceSettings(String key, boolean isChecked) {
        // This loading indicator is hidden by a BLE reply, a finished scan, a failed or dropped
        // connection, or onError.
        showLoading();
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        isManualSet = true;
        this.isChecked = isChecked;
        this.key = key;
        switch (key) {
            case "pumpSwitch":
                aqRecord.getSettings().setPumpSwitch(isChecked ? 1 : 0);
                break;
            case "manualLock":
                aqRecord.getSettings().setManualLock(isChecked ? 1 : 0);
                break;
            case "soundEnable":
                aqRecord.getSettings().setSoundEnable(isChecked ? 1 : 0);
                break;
        }
        // Sends directly only when the manager reports the MAC as connected and a device object is
        // held.
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyConfig(aqRecord));
        } else {
            // 10 * 1000 = 10 000 ms. A matching result arrives in receiveBLEScanResult, and a
            // timeout arrives there as SCAN_FINISH.
            DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.AQ);
        }
    }

    /**
     * Reports an acknowledged change to the server as "kv", e.g. key "manualLock" with false gives
     * {"manualLock": 0}.
     */
    private void update(String updateKey, boolean isChecked) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        final String param = "{\"" + updateKey + "\": " + (isChecked ? 1 : 0) + "}";
        params.put("kv", param);
        mModel.updateDeviceSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Only a reply equal to "success" (any case) re-applies the value and
                        // saves again. On error the change is only written to the log, and the
                        // record keeps the value the device acknowledged.
                        if ("success".equalsIgnoreCase(data)) {
                            switch (updateKey) {
                                case "pumpSwitch":
                                    aqRecord.getSettings().setPumpSwitch(isChecked ? 1 : 0);
                                    break;
                                case "manualLock":
                                    aqRecord.getSettings().setManualLock(isChecked ? 1 : 0);
                                    break;
                                case "soundEnable":
                                    aqRecord.getSettings().setSoundEnable(isChecked ? 1 : 0);
                                    break;
                            }
                            aqRecord.save();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LogcatStorageHelper.addLog("update fail:{\"" + updateKey + "\": " + (isChecked ? 1 : 0) + "} " + error.getMsg());
                    }
                });
    }

    /**
     * EventBus handler for scan events.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                //终端在后台扫描到的不处理
                if (!CommonUtil.isForeground(activity) || bluetoothDevice != null) {
                    return;
                }
                // Compares the scanned address with the stored MAC after
                // BleDeviceUtils.deviceMacFormat, ignoring case.
                if (deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                    this.deviceScanResult = deviceScanResult;
                    bluetoothDevice = deviceScanResult.getDevice();
                    if (tordaviaBleDeviceManager != null) {
                        // Reports CONNECTING through onStateChanged, which only logs it, before
                        // registering the listener and connecting.
                        onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                        tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                        tordaviaBleDeviceManager.connectDevice(activity, 10, false, bluetoothDevice, this);
                    }
                }
                break;
            case SCAN_FINISH:
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                // On timeout the record is reloaded from AqUtils and redrawn.
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                mRootView.setupViews(aqRecord);
                break;
        }
    }

    /**
     * Unregisters the same way it was registered: by device object when one is held, otherwise by
     * MAC and type 10.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tordaviaBleDeviceManager != null) {
            if (bluetoothDevice == null) {
                tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, this);
            } else {
                tordaviaBleDeviceManager.removeListener(bluetoothDevice, this);
            }
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    @Override
    public void onOtaStateChanged(int progress, int upgradeStatus) {

    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor errorInfor) {

    }

    /**
     * CONNECT_FAILED and DISCONNECTED take identical steps.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState connectState) {
        switch (connectState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                // Clearing the device lets the next matching scan hit in receiveBLEScanResult be
                // accepted again.
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("aq1s:BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // Marks that the next 212 reply should trigger server config processing.
                isConnected = true;
                // The connect flow starts 2000 ms later, and only when a scan result exists. A
                // link found through the stored-device lookup starts nothing here.
                new Handler(Looper.getMainLooper()).postDelayed(()->{
                    //延迟2秒后再开始连接流程
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqRecord);
                    }
                },2000);
                break;
        }
    }

    /**
     * Any error code hides loading and closes the link by MAC.
     */
    @Override
    public void onError(TordaviaBleClient client, int errCode) {
        hideLoading();
        TordaviaLog.d(this.getClass().getSimpleName(), "errCode:" + errCode);
        tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
    }

    /**
     * The view must be a BaseActivity, as it is cast to one for processServerConfigAndUpdate.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg bleMsg, DeviceInfos deviceStates) {
        hideLoading();
        switch (bleMsg.getCmd()) {
            case 212:
                // The device state replaces the held record. Only the first 212 after a CONNECTED
                // event runs processServerConfigAndUpdate, because isConnected is reset right
                // after.
                aqRecord = (AqRecord) deviceStates;
                if (isConnected) {
                    if (deviceScanResult == null) {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, aqRecord.getMac(), aqRecord.getDeviceId(), 10, this);
                    } else {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, deviceScanResult, this);
                    }
                    isConnected = false;
                }
                break;
            case 222:
                // A 222 reply saves the record and reports the change only while a manual change
                // is pending and the first data byte reads 1. Any other 222 only redraws.
                if (isManualSet) {
                    if (ByteUtil.toInt(bleMsg.getData()[0]) == 1) {
                        aqRecord.save();
                        isManualSet = false;
                        update(key, isChecked);
                    }
                }
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                hideLoading();
                break;
        }
    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceProperty) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceProperty) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceStates) {
        TordaviaLog.d("aq1s:SettingPresenter", "连接完成");
        if (mRootView != null) {
            mRootView.setupViews(aqRecord);
        }
    }

    /**
     * If the link is still up and a device is held, the pending toggle is re-applied to the
     * current record, which a 212 reply may have replaced, and the config is sent. With key null
     * the switch gets "" and matches no case, but the config is still sent.
     */
    @Override
    public void uploadServerFinish() {
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
            switch (key == null ? "" : key) {
                case "pumpSwitch":
                    aqRecord.getSettings().setPumpSwitch(isChecked ? 1 : 0);
                    break;
                case "manualLock":
                    aqRecord.getSettings().setManualLock(isChecked ? 1 : 0);
                    break;
                case "soundEnable":
                    aqRecord.getSettings().setSoundEnable(isChecked ? 1 : 0);
                    break;
            }
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyConfig(aqRecord));
        }
    }

    @Override
    public void onStreamDataProgress(float process) {

    }

    /**
     * Both loading helpers skip the call once the view has been detached.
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

    /**
     * Delegates to CommonUtils.checkBlueTooth with the activity passed to initParams, so it needs
     * initParams to have run first.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }
}
