/*
 * Drives the AQ1S sterilization settings screen. A change to the sterilization switch or time
 * range is first applied to the in-memory AqRecord and written to the device over BLE as a timing
 * task. Only after the device acknowledges it with command 221 is the change sent to the server
 * and saved. When the device is not already known and connected, the edit starts a scan: a
 * matching EventBus scan result connects to the device, the connected state triggers
 * startConnectDevice, command 212 triggers server config processing, and uploadServerFinish then
 * resends the pending edit. The fields key, isChecked and time carry that pending edit across
 * these asynchronous steps.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSterilizeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.Aq1sDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class Aq1sSterilizeSettingPresenter extends BasePresenter<Aq1sSterilizeSettingContract.Model, Aq1sSterilizeSettingContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Record for deviceId. It is fetched again at the start of each edit and after each failure or
     * timeout, and it is replaced by the device's own record when command 212 arrives.
     */
    public AqRecord aqRecord;
    /**
     * Start and end of the last range edit with distinct values, kept so the 221 handler and
     * uploadServerFinish can reuse them; null before any such edit.
     */
    public List<Integer> time;
    /**
     * Set when the link reports connected and cleared by the first command 212 after that, so
     * server config processing runs once per connection.
     */
    public boolean isConnected;
    public long deviceId;
    //是否打开 开关
    public boolean isChecked;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Null until the device is found by MAC lookup or by scan. It is cleared on disconnect or on a
     * failed connect, so the next edit falls back to scanning.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Non-null only when this presenter found the device by scanning; it chooses which overload of
     * close and processServerConfigAndUpdate is used.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Setting name of the last edit, read by the 221 handler and uploadServerFinish to pick what
     * to upload or reapply; it starts empty, which matches no case.
     */
    public String key = "";
    public Activity activity;

    @Inject
    public Aq1sSterilizeSettingPresenter(Aq1sSterilizeSettingContract.Model model, Aq1sSterilizeSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run first. Every other method uses aqRecord and tordaviaBleDeviceManager set here.
     * Listeners are registered only if the manager already knows a device for the record's MAC.
     */
    public void initParams(long deviceId, Activity activity) {
        this.activity = activity;
        this.deviceId = deviceId;
        aqRecord =AqUtils.getAqRecordByDeviceId(deviceId);
        // Without a record there is nothing to show, so the screen closes and the manager stays
        // unset.
        if (aqRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(aqRecord);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
        // If the device is not yet known, no listener is added here; reviceBLEScanResult adds one
        // once a scan finds the device.
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }


    }


    /**
     * 杀菌配置修改传参{"sterilizationSwitch":1}
     */
    public void updateDeviceSettings(String key, boolean isChecked) {
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        this.isChecked = isChecked;
        this.key = key;
        showLoading();
        switch (key) {
            case "sterilizationSwitch" :
                // Only the in-memory record changes here; it is saved after the device accepts the
                // change with command 221.
                aqRecord.getSettings().setSterilizationSwitch(isChecked ? 1 : 0);
                break;
        }
        // With a live connection and a known device, the whole timing task built from the record
        // goes out at once and the 221 reply finishes the edit. Otherwise a 10000 ms AQ scan
        // starts, and the change reaches the device later through uploadServerFinish.
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            if (bluetoothDevice != null) {
                TordaviaBleData timingData = Aq1sDataConvertor.modifyTimingTask(aqRecord);
                tordaviaBleDeviceManager.postCustomData(bluetoothDevice, timingData);
                return;
            }
        }
        DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
    }

    /**
     * 杀菌配置修改传参{"sterilizationSwitch":1}
     */
    private void update(String key, boolean isChecked) {
        HashMap<String, String> paramsValues = new HashMap<>();
        paramsValues.put("id", String.valueOf(deviceId));
        // For key sterilizationSwitch with isChecked true, kv becomes {"sterilizationSwitch":1}.
        paramsValues.put("kv", "{\"" + key + "\":" + (isChecked ? 1 : 0) + "}");
        if (mModel != null) {
            mModel.updateDeviceSettings(paramsValues).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String jsonResult) {
                            // The record is updated and saved only when the server body equals
                            // success, compared without regard to case.
                            if ("success".equalsIgnoreCase(jsonResult)) {
                                switch (key) {

                                    case "sterilizationSwitch" :
                                        aqRecord.getSettings().setSterilizationSwitch(isChecked ? 1 : 0);
                                        break;

                                }
                                aqRecord.save();
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                        }
                    });
        }
    }

    /**
     * 杀菌配置修改传参{"sterilizationRange":[12,45]}
     */
    public void updateDeviceSettings(String key, int start, int end) {
        // A range whose start equals its end is rejected with a prompt before any loading
        // indicator or device call, so key and time keep their previous values.
        if (start == end) {
            TordaviaToast.showToast(mApplication.getString(R.string.Aq_timing_prompt));
            return;
        }
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        this.key = key;
        // A new list is built on each call because the field is read later by the 221 handler and
        // uploadServerFinish; for example, start 12 and end 45 give [12, 45].
        time = new ArrayList<>();
        time.add(start);
        time.add(end);
        showLoading();
        switch (key) {
            case "sterilizationRange" :
                aqRecord.getSettings().setSterilizationRange(time);
                break;

        }
        // Same send-or-scan choice as the switch edit.
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            if (bluetoothDevice != null) {
                TordaviaBleData timingData = Aq1sDataConvertor.modifyTimingTask(aqRecord);
                tordaviaBleDeviceManager.postCustomData(bluetoothDevice, timingData);
                return;
            }
        }
        DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
    }

    public void closeBleDevice() {
        // A device found by scanning is closed by its own handle; otherwise the manager finds it
        // by the record's MAC.
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult result) {
        // Scan outcomes arrive over the EventBus; only the timeout and per-device results are
        // handled.
        switch (result.getResultType()) {
            case SCAN_FINISH: {
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                // On timeout the view is rebuilt from the record fetched again by deviceId.
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                mRootView.setupViews(aqRecord);
                break;
            }

            case DEVICE_DATA: {
                boolean isForeground = CommonUtil.isForeground(activity);
                // Acts on a result only while the screen is in the foreground, no device is held
                // yet, and the scanned address equals the record's MAC after deviceMacFormat,
                // ignoring case. Once bluetoothDevice is set below, later results fail the null
                // test and are ignored.
                if (isForeground && bluetoothDevice == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + result.toString());
                    bluetoothDevice = result.getDevice();
                    deviceScanResult = result;
                    if (tordaviaBleDeviceManager != null) {
                        // Calling onStateChanged directly with a null client only logs the
                        // connecting state.
                        onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                        tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                        tordaviaBleDeviceManager.connectDevice(activity, 10, false, deviceScanResult.getDevice(), this);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onOtaStateChanged(int state, int progress) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING: {
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            }
            case BLE_STATE_CONNECTED: {
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnected = true;
                // After 2000 ms on the main thread, startConnectDevice runs, but only for a device
                // found by scanning; a device already known from initParams skips this step.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqRecord);
                    }
                }, 2000);
                break;
            }
            // A failed connect is handled like a disconnect: the device is dropped so the next
            // edit scans again, the link is closed, loading is hidden and the view is rebuilt from
            // the record fetched again.
            case BLE_STATE_CONNECT_FAILED: {
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                if (null != mRootView) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            }
            case BLE_STATE_DISCONNECTED: {
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                if (null != mRootView) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            }
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    @Override
    public void onError(TordaviaBleClient client, int errCode) {
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errCode);
        // Any client error closes the link by the record's MAC, even for a device found by
        // scanning, then hides loading and redraws.
        tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        hideLoading();
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        if (null != mRootView) {
            mRootView.setupViews(aqRecord);
        }
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg data, DeviceInfos deviceInfo) {
        switch (data.getCmd()) {
            // Command 212 carries the device's record, which replaces aqRecord. Server config
            // processing runs only on the first 212 after a connect, with this presenter passed as
            // the listener.
            case 212: {
                aqRecord = (AqRecord) deviceInfo;
                if (isConnected) {
                    if (deviceScanResult == null) {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, aqRecord.getMac(), aqRecord.getDeviceId(), 10, this);
                    } else {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, deviceScanResult, this);
                    }
                    isConnected = false;
                }
                break;
            }

            case 221: {
                TordaviaLog.d("aq1s:ClientTIming", "221:light=" + aqRecord.getSettings().getFixedTimeLight());
                hideLoading();
                // The first payload byte is the device's answer. A value of 1 means accepted; any
                // other value only hides loading, and nothing is saved or uploaded.
                int data1 = ByteUtil.toInt(data.getData()[0]);
                if (1 == data1) {
                    aqRecord.save();
                    if (null != mRootView) {
                        mRootView.setupViews(aqRecord);
                    }

                    // The server is updated through the overload that matches key; an empty or
                    // unknown key uploads nothing.
                    switch (key) {
                        case "sterilizationSwitch" :
                            update(key, isChecked);
                            break;

                        case "sterilizationRange" :
                            // time holds the start and end from the range edit that set this key.
                            update(key, time.get(0), time.get(1));
                            break;

                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }


    private void update(String key, int start, int end) {
        HashMap<String, String> paramsValues = new HashMap<>();
        paramsValues.put("id", String.valueOf(deviceId));
        // For key sterilizationRange with start 12 and end 45, kv becomes {"sterilizationRange":
        // [12,45]}.
        paramsValues.put("kv", "{\"" + key + "\": [" + start + "," + end + "]}");
        if (mModel != null) {
            mModel.updateDeviceSettings(paramsValues).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String jsonResult) {
                            // The body is not compared with success here: every onSuccess call
                            // stores the range and saves the record.
                            aqRecord.getSettings().setSterilizationRange(time);
                            aqRecord.save();
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                        }
                    });
        }
    }

    private void showLoading() {
        if (null != mRootView) {
            mRootView.showLoading();
        }
    }

    private void hideLoading() {
        if (null != mRootView) {
            mRootView.hideLoading();
        }
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Runs after server config processing. If the device is still connected, it resends the timing
     * task built from the record. This is how a change made before scanning and connecting reaches
     * the device. Keys other than the four below leave the record unchanged, and nothing is sent
     * when no change is pending.
     */
    @Override
    public void uploadServerFinish() {
        if (key != null && tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
            // aqRecord may have been replaced by the device's own record at command 212, so the
            // pending edit from key, isChecked and time is applied again before the timing task is
            // built.
            switch (key) {
                case "fixedTimePump" :
                    aqRecord.getSettings().setFixedTimePump(isChecked ? 1 : 0);
                    break;

                case "fixedTimeLight" :
                    aqRecord.getSettings().setFixedTimeLight(isChecked ? 1 : 0);
                    break;

                case "sterilizationSwitch" :
                    aqRecord.getSettings().setSterilizationSwitch(isChecked ? 1 : 0);
                    break;

                case "sterilizationRange" :
                    aqRecord.getSettings().setSterilizationRange(time);
                    break;
            }
            TordaviaBleData timingData = Aq1sDataConvertor.modifyTimingTask(aqRecord);
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, timingData);
        }
    }
}
