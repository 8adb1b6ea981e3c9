/*
 * Drives the settings screen for one device, whose local AqRecord is found by device id. Through
 * the model it checks for firmware updates, renames the device and unlinks it. A switch change
 * goes to the device first as BLE command 222. Only when the device's reply has a first data byte
 * of 1 is the change saved locally and sent to the server through update. If no connection exists,
 * a scan runs, and receiveBLEScanResult connects when the record's MAC is seen. initParams must
 * run first, because it sets aqRecord, activity and tordaviaBleDeviceManager, which the other
 * methods use.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AQSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqConfig;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqBleDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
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
public class AQSettingPresenter extends BasePresenter<AQSettingContract.Model, AQSettingContract.View> implements TordaviaBleClient.BleClientListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * aqRecord can be replaced after initParams. It is re-read from AqUtils in onResume, in
     * updateDeviceSettings and when a scan finishes, and a 212 reply overwrites it with the
     * device's own info.
     */
    public AqRecord aqRecord;
    public Activity activity;
    public long deviceId;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * bluetoothDevice stays null until the manager or a scan finds the device. It goes back to
     * null on a failed connect or a disconnect. Scan results are acted on only while it is null.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * config is kept from the first record so getDeviceDetail can copy it onto the record fetched
     * later.
     */
    public AqConfig config;

    /**
     * isManualSet, key and isChecked hold one pending switch change until the device answers it.
     * isConnected is set on connect so that the next 222 reply starts the config check exactly
     * once.
     */
    public boolean isManualSet, isChecked, isConnected;
    public String key;

    @Inject
    public AQSettingPresenter(AQSettingContract.Model model, AQSettingContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * If there is no local record for the id, the view is closed and nothing else is set up, so
     * later calls must not expect tordaviaBleDeviceManager to be set.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        if (aqRecord == null) {
            mRootView.killMyself();
            return;
        }
        config = aqRecord.getConfig();
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // This looks up a device object the manager already knows, by MAC and the type value 10. A
        // listener is added only when one is found; otherwise connecting waits for a scan.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(aqRecord);
        }
        // The view is drawn once from the local record before the update check, then drawn again
        // when the check answers.
        upgradeCheck();
    }

    public void onResume() {
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        // The listener is registered again by MAC, but only when the manager reports a live state
        // for that MAC.
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            tordaviaBleDeviceManager.addListener(aqRecord.getMac(), 10, this);
        }
    }

    /**
     * Sends the id, hardware and firmware as strings. A null result or a result without a file
     * clears the device's OTA flag; any other result sets it. The view is redrawn in both cases so
     * it can reflect the flag.
     */
    public void upgradeCheck() {
        HashMap<String, String> map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        map.put("hardware", "" + aqRecord.getHardware());
        map.put("firmware", "" + aqRecord.getFirmware());
        mModel.upgradeCheck(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                               @Override
                               public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                                   if (result == null || result.getFile() == null) {
                                       DeviceCenterUtils.deleteAqOtaDevicesFlag(deviceId);
                                   } else {
                                       DeviceCenterUtils.addAqOtaDevice(deviceId);
                                   }
                                   if (mRootView != null) {
                                       mRootView.setupViews(aqRecord);
                                   }
                               }

                               @Override
                               public void _onError(ErrorInfor error) {
                                   if (mRootView != null)
                                       mRootView.showMessage(error.getMsg());
                               }
                           }
                );
    }

    /**
     * A fetched record is given the config kept from initParams before it is saved, so the local
     * config carries over. A null result changes nothing.
     */
    public void getDeviceDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.aqDeviceData(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AqRecord>(mErrorHandler) {
                               @Override
                               public void onSuccess(AqRecord result) {
                                   if (result != null) {
                                       result.setConfig(config);
                                       result.save();
                                       if (mRootView != null) {
                                           mRootView.setupViews(result);
                                       }
                                   }
                               }

                               @Override
                               public void _onError(ErrorInfor error) {
                                   mRootView.showMessage(error.getMsg());
                               }
                           }
                );
    }

    /**
     * 解绑
     */
    public void unlink(final long deviceId) {
        // Loading is shown when the request is subscribed and hidden after it ends, whether it
        // succeeds or fails. The id passed in is used, not the field.
        Map map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        mModel.unlink(map).subscribeOn(Schedulers.io()).doOnSubscribe((disposable) -> {
            mRootView.showLoading();
        }).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).doAfterTerminate(() -> {
            mRootView.hideLoading();
        }).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void _onError(ErrorInfor errorInfor) {
                if (mRootView != null) {
                    mRootView.showMessage(errorInfor.getMsg());
                }
            }

            @Override
            public void onSuccess(String data) {
                // Cleanup runs only while the view still exists. It closes the BLE link, drops the
                // local record and its OTA flag, broadcasts BROADCAST_AQ_DELETE with the id so
                // listeners can drop the device, then opens HomeActivity.
                if (mRootView != null) {
                    TordaviaBleDeviceManager.getInstance().close(aqRecord.getMac(), 10);
                    AqUtils.removeAqDevice(deviceId);
                    DeviceCenterUtils.deleteAqOtaDevicesFlag(deviceId);
                    Intent intent = new Intent("BROADCAST_AQ_DELETE");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    Intent newIntent = new Intent(mApplication, HomeActivity.class);
                    mRootView.launchActivity(newIntent);
                }
            }
        });
    }

    /**
     * The local name changes only after the server accepts it. The text width is resized before
     * the redraw, and DeviceStateUpdateEvent with type 10 and the id tells other subscribers to
     * refresh.
     */
    public void updateDeviceName(final String deviceName) {
        Map map = new HashMap();
        map.put("deviceId", String.valueOf(aqRecord.getDeviceId()));
        map.put("deviceType", String.valueOf(10));
        map.put("name", deviceName);
        mModel.updateDeviceName(map).
                subscribeOn(Schedulers.io()).
                compose(RxUtils.bindToLifecycle(mRootView)).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null)
                            return;
                        mRootView.showMessage(errorInfor.getMsg());
                    }

                    @Override
                    public void onSuccess(String successInfo) {
                        aqRecord.setName(deviceName);
                        aqRecord.save();
                        if (mRootView != null) {
                            mRootView.resizeTvWidth(deviceName);
                            mRootView.setupViews(aqRecord);
                        }
                        DeviceStateUpdateEvent updateEvent = new DeviceStateUpdateEvent(10, aqRecord.getDeviceId());
                        EventBus.getDefault().post(updateEvent);
                    }
                });
    }

    /**
     * Applies one switch change to a fresh copy of the record and remembers it for the reply
     * handler. For example, "soundEnable" with true sets soundEnable to 1 and sends command 222
     * with the whole record. The device answers 222, and receiveBleResult then saves and calls
     * update("soundEnable", true). An unknown key changes no setting, but the record is still
     * sent. Loading stays up until a BLE callback or a scan result hides it.
     */
    public void updateDeviceSettings(String key, boolean isChecked) {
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
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, 222, AqBleDataUtils.splicingData(222, aqRecord));
        } else {
            // With no connection, a scan of AQ devices runs for 10000 ms. receiveBLEScanResult
            // connects if the device appears, or reports a timeout when the scan finishes.
            DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
        }
    }

    /**
     * Sends the change to the server as a one-entry JSON string. For example, "pumpSwitch" and
     * false give {"pumpSwitch": 0}. The key goes into the string as is.
     */
    public final void update(String updateKey, final boolean isChecked) {
        HashMap<String, String> map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        map.put("kv", "{\"" + updateKey + "\": " + (isChecked ? 1 : 0) + "}");
        mModel.updateDeviceSettings(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String object) {
                        // Only a reply of "success", in any letter case, applies and saves the
                        // setting. A failure is only written to the stored log, together with the
                        // payload, and nothing is shown to the user.
                        if ("success".equalsIgnoreCase(object)) {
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
     * EventBus delivers scan events here. Device data is ignored while the activity is not in the
     * foreground.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                if (!CommonUtil.isForeground(activity)) {
                    return;
                }
                // Acts only when no device is held yet and the scanned address matches the
                // record's MAC, after formatting by BleDeviceUtils.deviceMacFormat and comparing
                // without case. The scan is stopped, then the device is stored, a listener is
                // added and a connection is started.
                if (bluetoothDevice == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + result.toString());
                    bluetoothDevice = result.getDevice();
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    tordaviaBleDeviceManager.addListener(bluetoothDevice, AQSettingPresenter.this);
                    tordaviaBleDeviceManager.connectAq(activity, false, bluetoothDevice, AQSettingPresenter.this);
                }
                break;
            // On a scan timeout, the stored record is re-read and the view redrawn, so a switch
            // change that was never acknowledged is not kept on screen.
            case SCAN_FINISH:
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                mRootView.setupViews(aqRecord);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed the same way it was added: by MAC and type 10 when no device
        // object is held, otherwise by the device.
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
    public void onStateChanged(TordaviaBleClient bleClient, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            // Once connected, a sync with the current record starts. The flag makes the next 222
            // reply run the config check.
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnected = true;
                hideLoading();
                tordaviaBleDeviceManager.startSync(bluetoothDevice, aqRecord);
                break;
            // A failed connect and a disconnect are handled the same way. The link is closed by
            // MAC, bluetoothDevice is cleared so a later scan can connect again, and the view is
            // redrawn from the record.
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
                bluetoothDevice = null;
                hideLoading();
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
                bluetoothDevice = null;
                hideLoading();
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
        }
    }

    @Override
    public void onError(TordaviaBleClient bleClient, int errorCode) {
        hideLoading();

        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errorCode);
        // On a client error the link is closed by MAC and type 10 after loading is hidden.
        tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
    }

    @Override
    public void onConnectSuccess(DeviceInfos info) {

    }

    @Override
    public void onOtaStateChanged(int type, int state) {

    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor errorInfor) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, final TordaviaBleMsg bleMsg, DeviceInfos info) {
        hideLoading();
        // Command 212 carries the device's record. It replaces aqRecord and is sent straight back
        // as a 222.
        switch (bleMsg.getCmd()) {
            case 212:
                AqRecord recordTemp = aqRecord = (AqRecord) info;
                tordaviaBleDeviceManager.postCustomData(bluetoothDevice, 222, AqBleDataUtils.splicingData(222, recordTemp));
                break;
            case 222:
                // A pending manual change is kept only when the first data byte reads 1. The flag
                // is cleared before update so a later 222 reply does not send the same change to
                // the server again. Any other command only hides loading.
                if (isManualSet && ByteUtil.toInt(bleMsg.getData()[0]) == 1) {
                    aqRecord.save();
                    isManualSet = false;
                    update(key, isChecked);
                }
                if (isConnected) {
                    tordaviaBleDeviceManager.startCheckConfig(bluetoothDevice, aqRecord);
                    isConnected = false;
                }
                hideLoading();
                break;
        }
    }

    /**
     * Both helpers check the view for null, because callbacks can arrive after the view is gone.
     */
    private void showLoading() {
        if (mRootView != null)
            mRootView.showLoading();
    }

    private void hideLoading() {
        if (mRootView != null)
            mRootView.hideLoading();
    }

    /**
     * Bluetooth availability is checked against the activity stored by initParams.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }
}
