/*
 * Presenter for an AQ device's timing screen. It loads the stored record for deviceId, applies one
 * edit (an on/off flag or a start/end pair) to the in-memory settings, and sends the whole record
 * as command 221 over BLE, or starts a scan when the device is not reachable. A scan match leads
 * to connect, connect leads to sync, and a 212 reply leads to sending 221. A 221 reply whose first
 * byte is 1 saves the record, redraws the view and uploads the edited key. key, isChecked and time
 * carry the last edit until that reply arrives, and initParams must run before any edit.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqBleDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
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
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registered with TordaviaBleDeviceManager as the listener for the device, so connection states,
 * errors and command replies arrive in the callbacks below.
 */
@ActivityScope
public class AqTimingSettingPresenter extends BasePresenter<AqTimingSettingContract.Model, AqTimingSettingContract.View> implements TordaviaBleClient.BleClientListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Activity activity;
    public long deviceId;
    /**
     * Reloaded from storage at the start of each edit and after failures, and replaced by the
     * device's own record on a 212 reply; edits stay unsaved until a 221 reply confirms them.
     */
    public AqRecord aqRecord;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public BluetoothDevice bluetoothDevice;
    /**
     * Set when a connection is made and cleared after the next 221 reply, so startCheckConfig runs
     * once per connection.
     */
    public boolean isConnected;
    /**
     * On/off value of the last flag edit, uploaded only after the device confirms it.
     */
    public boolean isChecked;
    public String key = "";//触发修改时字段保存
    /**
     * Two elements, [start, end], shared by the settings object and the later upload.
     */
    public List<Integer> time;


    @Inject
    public AqTimingSettingPresenter(AqTimingSettingContract.Model model, AqTimingSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId, Activity activity) {
        this.activity = activity;
        this.deviceId = deviceId;
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        // With no stored record the screen closes, and tordaviaBleDeviceManager stays null. Callers
        // must not use the presenter after this.
        if (aqRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(aqRecord);

        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // If the manager already knows a device for this MAC, listening starts now; otherwise
        // bluetoothDevice stays null until reviceBLEScanResult accepts a scanned match.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, AqTimingSettingPresenter.this);
        }
    }

    /**
     * Starts from the saved record, so an earlier unconfirmed edit is dropped; true is stored as 1
     * and false as 0, and an unknown key changes nothing but still sends the record.
     */
    public void updateDeviceSettings(String key, boolean value) {
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        isChecked = value;
        this.key = key;
        showLoading();
        switch (key) {
            case "fixedTimeLight"://光照
                aqRecord.getSettings().setFixedTimeLight(value ? 1 : 0);
                break;
            case "fixedTimePump":
                aqRecord.getSettings().setFixedTimePump(value ? 1 : 0);
                break;
        }

        // When checkDeviceState is true the edit goes straight out as 221; otherwise a scan of up
        // to 10000 ms starts, and the connect and sync it leads to end in a 221 send from the 212
        // handler.
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, 221
                    , AqBleDataUtils.splicingData(221, aqRecord));
        } else {
            DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
        }
    }

    //云端保存
    private void update(String key, boolean value) {
        Map<String, String> newMap = new HashMap<>();
        newMap.put("id", String.valueOf(deviceId));
        StringBuilder content = new StringBuilder();
        // For example, key "fixedTimeLight" with true gives kv {"fixedTimeLight": 1}.
        content.append("{\"").append(key).append("\": ").append(value ? 1 : 0).append("}");
        newMap.put("kv", content.toString());
        if (mModel != null) {
            mModel.updateDeviceSettings(newMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String s) {
                            // The setting is reapplied and saved only when the reply equals
                            // "success" ignoring case; errors are dropped without feedback.
                            if ("success".equalsIgnoreCase(s)) {
                                switch (key) {
                                    case "fixedTimeLight"://光
                                        aqRecord.getSettings().setFixedTimeLight(value ? 1 : 0);
                                        break;
                                    case "fixedTimePump":
                                        aqRecord.getSettings().setFixedTimePump(value ? 1 : 0);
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

    public void updateDeviceSettings(String key, int startTime, int endTime) {
        // An empty range, with start equal to end, only shows a toast: nothing is loaded, sent or
        // shown as loading.
        if (startTime == endTime) {
            TordaviaToast.showToast(mApplication.getString(R.string.Aq_timing_prompt));
        } else {
            aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
            this.key = key;
            // A new list on each call, so a later edit does not alter the pair held by an earlier
            // settings object.
            time = new ArrayList<>();
            time.add(startTime);
            time.add(endTime);
            showLoading();
            switch (key) {
                case "fixTimeLightRange"://光照
                    aqRecord.getSettings().setFixTimeLightRange(time);
                    break;
                case "fixTimePumpRange":
                    aqRecord.getSettings().setFixTimePumpRange(time);
                    break;
            }

            if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
                tordaviaBleDeviceManager.postCustomData(bluetoothDevice, 221
                        , AqBleDataUtils.splicingData(221, aqRecord));
            } else {
                DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
            }
        }
    }

    //云端保存
    public final void update(String key, int startTime, int endTime) {
        Map<String, String> newMap = new HashMap<>();
        newMap.put("id", String.valueOf(deviceId));
        StringBuilder content = new StringBuilder();
        // For example, key "fixTimeLightRange" with 8 and 20 gives kv {"fixTimeLightRange":
        // [8,20]}.
        content.append("{\"").append(key).append("\": [")
                .append(startTime).append(",").append(endTime).append("]}");
        newMap.put("kv", content.toString());
        if (mModel != null) {
            mModel.updateDeviceSettings(newMap)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        // Nothing happens on success here, since the 221 handler saved the record
                        // before calling this method.
                        @Override
                        public void onSuccess(String s) {

                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both can be null when initParams returned early for a missing record.
        if (tordaviaBleDeviceManager != null && aqRecord != null) {
            tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, AqTimingSettingPresenter.this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                // Scan results are handled only while the activity is in the foreground.
                if (CommonUtil.isForeground(activity)) {
                    // A result is accepted only while no device is held and its address matches
                    // the record's MAC after deviceMacFormat, so later results after a match are
                    // ignored.
                    if (bluetoothDevice == null && deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + deviceScanResult.toString());
                        bluetoothDevice = deviceScanResult.getDevice();
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        tordaviaBleDeviceManager.addListener(bluetoothDevice, AqTimingSettingPresenter.this);
                        tordaviaBleDeviceManager.connectAq(activity, false, bluetoothDevice,
                                this);
                    }
                }
                break;
            // When the scan ends, the view is redrawn from the saved record, which drops the
            // unsent edit from the screen.
            case SCAN_FINISH:
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                mRootView.setupViews(aqRecord);
                break;
            default:
                break;
        }
    }


    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, TordaviaBLEConsts.ConnectState connectState) {
        switch (connectState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnected = true;
                // Sync with the record leads to a 212 reply, which triggers the 221 send in
                // receiveBleResult.
                tordaviaBleDeviceManager.startSync(bluetoothDevice, aqRecord);
                break;
            // Failure and disconnect share one path. Clearing bluetoothDevice lets the next scan
            // accept the device again, and the view goes back to the saved record.
            case BLE_STATE_CONNECT_FAILED:
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                bluetoothDevice = null;
                hideLoading();
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;

            default:
        }
    }

    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int i) {
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + i);
        // The connection is closed by the record's MAC, and the view goes back to the saved
        // values.
        tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        hideLoading();
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        if (mRootView != null) {
            mRootView.setupViews(aqRecord);
        }
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        switch (msg.getCmd()) {
            case 212:
                // 组装数据
                aqRecord = (AqRecord) deviceInfos;
                tordaviaBleDeviceManager.postCustomData(bluetoothDevice, 221
                        , AqBleDataUtils.splicingData(221, aqRecord));
                break;
            case 221://发送数据后回调
                hideLoading();

                // Only a first data byte equal to 1 saves and uploads the edit; any other value
                // just hides the loading view.
                if (1 == ByteUtil.toInt(msg.getData()[0])) {
                    aqRecord.save();
                    if (mRootView != null) {
                        mRootView.setupViews(aqRecord);
                    }
                    // The initial empty key matches no case, so a 221 reply before any edit
                    // uploads nothing.
                    switch (key) {
                        case "fixedTimeLight":
                        case "fixedTimePump":
                            update(key, isChecked);
                            break;
                        case "fixTimePumpRange":
                        case "fixTimeLightRange"://照明范围
                            // Index 0 is the start and index 1 is the end, as set by the range
                            // edit.
                            update(key, time.get(0), time.get(1));
                            break;
                    }
                }
                if (isConnected) {
                    tordaviaBleDeviceManager.startCheckConfig(bluetoothDevice, aqRecord);
                    isConnected = false;
                }

                break;
            default:
        }
    }


    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {

    }

    @Override
    public void onStreamDataProgress(float v) {

    }

    @Override
    public void onOtaStateChanged(int i, int i1) {

    }

    /**
     * Loading calls go to the view only while one is attached.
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

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }
}
