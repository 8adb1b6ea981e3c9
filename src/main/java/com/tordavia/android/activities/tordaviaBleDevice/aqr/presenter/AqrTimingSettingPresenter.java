/*
 * Presenter for the AQR timing screen, which switches the pump and light timers on or off and sets
 * their start and end ranges. A change is first applied to the in-memory record. It is sent over
 * BLE when the device is connected; otherwise an AQR scan starts. A matching scan result leads to
 * a connection, a delayed startConnectDevice and, on command 212, server config processing whose
 * finish re-sends the pending change. When command 221 reports success, the record is saved, the
 * view is redrawn and the change is pushed to the server.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrTimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.AqrDataConvertor;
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
 * Serves as both the BLE client listener and the device-bind listener. It is added to the BLE
 * manager in initParams or after a matching scan result.
 */
@ActivityScope
public class AqrTimingSettingPresenter extends BasePresenter<AqrTimingSettingContract.Model, AqrTimingSettingContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public AqrRecord aqrRecord;
    public Activity activity;
    public long deviceId;
    public BluetoothDevice bluetoothDevice;
    public DeviceScanResult deviceScanResult;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Set on BLE_STATE_CONNECTED and cleared after the first 212 message, so server config
     * processing runs once per connection.
     */
    public boolean isConnected;
    /**
     * Name of the last setting changed; key, isChecked and time hold the pending change between
     * callbacks, so only the latest one is replayed. The empty start value matches no case in any
     * switch.
     */
    public String key = "";
    public boolean isChecked;
    /**
     * Two-item list [start, end] built by the range variant of updateDeviceSettings. It is null
     * until that method runs.
     */
    public List<Integer> time;

    @Inject
    public AqrTimingSettingPresenter(AqrTimingSettingContract.Model model, AqrTimingSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;

    }

    /**
     * If no record is found, the screen closes and no listener is added. If the manager already
     * has a device for this MAC, the presenter listens to it now. Otherwise bluetoothDevice stays
     * null and a scan result can fill it in later.
     */
    public void initParams(long deviceId, Activity activity) {
        this.activity = activity;
        this.deviceId = deviceId;
        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        if(aqrRecord == null){
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(aqrRecord);

        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqrRecord.getMac(), 17);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
    }

    /**
     * 数据修改
     * @param key
     * @param isChecked
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        // The record is reloaded so the edit starts from stored state. True maps to 1 and false to
        // 0. A key matching neither case changes nothing, yet the record is still posted or a scan
        // still starts.
        this.aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        this.isChecked = isChecked;
        this.key = key;
        showLoading();
        switch (key){
            case "fixedTimePump":
                aqrRecord.getSettings().setFixedTimePump((isChecked == true) ? 1 : 0);
                break;
            case "fixedTimeLight":
                aqrRecord.getSettings().setFixedTimeLight(isChecked ? 1:0);
                break;
        }

        // When the device is connected, the whole timing task is encoded from the record and
        // posted. Otherwise a scan starts. Either way the edit is only saved once command 221
        // reports success.
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqrRecord.getMac(), 17)) {
            tordaviaBleDeviceManager.postCustomData(aqrRecord.getMac(), 17, aqrRecord, AqrDataConvertor.modifyTimingTask(aqrRecord));
        } else {
            DeviceScanManager.getInstance().startScan(10*1000, DeviceScanManager.DeviceType.AQR);

        }
    }

    /**
     * Sends the switch to the server as {"key": 1} or {"key": 0}, and only runs after the device
     * has confirmed the change. On a "success" reply the value is set on aqrRecord again and
     * saved. The error callback does nothing.
     */
    private void update(final String key, final boolean isChecked){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        String paramsKV = "{\"" + key + "\": " + (isChecked ? 1:0) + "}";
        params.put("kv", paramsKV);
        // The server call is skipped when no model is set.
        if(mModel != null) {
            mModel.updateDeviceSettings(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void _onError(ErrorInfor error) {
                        }

                        @Override
                        public void onSuccess(String result) {
                            if ("success".equalsIgnoreCase(result)) {
                                switch (key){
                                    case "fixedTimePump":
                                        aqrRecord.getSettings().setFixedTimePump((isChecked == true) ? 1 : 0);
                                        break;
                                    case "fixedTimeLight":
                                        aqrRecord.getSettings().setFixedTimeLight(isChecked ? 1:0);
                                        break;
                                }
                                aqrRecord.save();
                            }
                        }
                    });
        }
    }

    /**
     * 数据修改
     * @param key
     * @param stat
     * @param end
     */
    public void updateDeviceSettings(String key, final int stat, final int end) {
        // Equal start and end, for example 8 and 8, show a prompt and return before anything is
        // reloaded, stored or sent.
        if (stat == end) {
            TordaviaToast.showToast(mApplication.getString(R.string.Aq_timing_prompt));
            return;
        }
        this.aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        this.key = key;
        // A new list is built on each call, so the record and the later server update both get
        // [stat, end] in that order.
        time = new ArrayList<>();
        time.add(stat);
        time.add(end);

        showLoading();
        switch (key){
            case "fixTimePumpRange":
                aqrRecord.getSettings().setFixTimePumpRange(time);
                break;
            case "fixTimeLightRange":
                aqrRecord.getSettings().setFixTimeLightRange(time);
                break;
        }

        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqrRecord.getMac(), 17)) {
            tordaviaBleDeviceManager.postCustomData(aqrRecord.getMac(), 17, aqrRecord, AqrDataConvertor.modifyTimingTask(aqrRecord));
        } else {
            DeviceScanManager.getInstance().startScan(10*1000, DeviceScanManager.DeviceType.AQR);

        }
    }

    /**
     * Sends a range as a JSON array, so key "fixTimeLightRange" with 8 and 20 gives
     * {"fixTimeLightRange": [8,20]}. Both callbacks are empty, so the reply is not acted on.
     */
    private void update(final String key, int stat, int end){
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        String paramsKV = "{\"" + key + "\": [" + stat + "," + end + "]}";
        params.put("kv", paramsKV);
        if(mModel != null) {
            mModel.updateDeviceSettings(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void _onError(ErrorInfor error) {
                        }

                        @Override
                        public void onSuccess(String result) {
                        }
                    });
        }
    }

    /**
     * Both loading helpers check mRootView for null, so they do nothing once the view is gone.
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

    //检查手机蓝牙功能是否可用
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    //BLE扫描结果接收
    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult result) {
        // Scan results arrive through the event bus. On SCAN_FINISH, loading ends, a timeout toast
        // shows and the view is redrawn from the stored record, so an unsent edit no longer shows.
        switch (result.getResultType()) {
            case SCAN_FINISH://搜索结束
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
                mRootView.setupViews(aqrRecord);
                break;
            case DEVICE_DATA://搜索到设备信息
                // Acts only while the activity is in the foreground and no device is known yet.
                // The result's address must equal the record's MAC after BleDeviceUtils
                // formatting, compared without case. The first match stops the scan and sets
                // bluetoothDevice, so later results fail this check.
                if (CommonUtil.isForeground(activity) && bluetoothDevice == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqrRecord.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + result.toString());
                    bluetoothDevice = result.getDevice();
                    deviceScanResult = result;
                    if (tordaviaBleDeviceManager != null) {
                        // onStateChanged is called directly with CONNECTING, which only logs,
                        // before the presenter registers and connects.
                        onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                        tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                        tordaviaBleDeviceManager.connectDevice(activity, 17, false, deviceScanResult.getDevice(), this);
                    }
                }
                break;
        }
    }

    //连接状态改变
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState previousState) {
        switch (previousState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;

            case BLE_STATE_CONNECTED://连接成功

                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnected = true;
                //延迟连接设备
                Handler handler = new Handler(Looper.getMainLooper());
                // Waits 2000 ms on the main looper after the connection before calling
                // startConnectDevice. The call runs only when the device came from a scan, since
                // deviceScanResult is otherwise null.
                handler.postDelayed(() -> {
                    if (deviceScanResult != null) {
                        //获取设备数据
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqrRecord);
                    }
                }, 2000);

                break;

            case BLE_STATE_DISCONNECTED://连接断开
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // Clearing bluetoothDevice lets the next matching scan result connect again. The
                // view is then redrawn from the stored record.
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
                if(mRootView != null) {
                    mRootView.setupViews(aqrRecord);
                }
                break;

            // A failed connection is handled exactly like a disconnect, including the DISCONNECTED
            // log text.
            case BLE_STATE_CONNECT_FAILED:

                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                bluetoothDevice = null;
                closeBleDevice();

                hideLoading();
                aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
                if(mRootView != null) {
                    mRootView.setupViews(aqrRecord);
                }
                break;
        }
    }

    //关闭连接
    public void closeBleDevice() {
        // Without a scan result the connection is closed by the record's MAC and 17; otherwise it
        // is closed by the scanned device.
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(aqrRecord.getMac(), 17);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    @Override
    public void onError(TordaviaBleClient client, int errorCode) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    //蓝牙接口回调接收数据
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfo) {
        // For 212, the record reported by the device replaces aqrRecord. Only the first 212 after
        // a connect starts server config processing, either by MAC and device id or by the scan
        // result, with this presenter passed as the callback.
        switch (msg.getCmd()) {
            case 212:
                this.aqrRecord = (AqrRecord) deviceInfo;
                if(isConnected){
                    if (deviceScanResult == null) {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, aqrRecord.getMac(), aqrRecord.getDeviceId(), 17, this);
                    } else {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, deviceScanResult, this);
                    }
                    isConnected = false;
                }
                break;
            case 221://修改状态上报成功
                hideLoading();
                // The first data byte is the result. Only 1 saves the edited record, redraws the
                // view and forwards the change to the server by key type. Any other value just
                // ends loading and leaves the saved record unchanged.
                int isSuccess = ByteUtil.toInt(msg.getData()[0]);
                if(1==isSuccess){
                    /**修改数据成功，覆盖本地的数据*/
                    aqrRecord.save();
                    if(mRootView != null){
                        mRootView.setupViews(aqrRecord);
                    }
                    switch (key){
                        case "fixedTimePump":
                        case "fixedTimeLight":
                            update(key, isChecked);
                            break;
                        case "fixTimePumpRange":
                        case "fixTimeLightRange":
                            // time.get(0) is the start and time.get(1) the end, as added in
                            // updateDeviceSettings.
                            update(key, time.get(0), time.get(1));
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void uploadServerFinish() {
        // Called once server config processing is done. While still connected, it reapplies a
        // pending switch or range change and sends the timing task again.
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqrRecord.getMac(), 17)) {
            // aqrRecord was replaced by the device's record on command 212, so the pending change
            // must be set on it again before the task is encoded.
            switch (key){
                case "fixedTimePump":
                    aqrRecord.getSettings().setFixedTimePump((isChecked == true) ? 1 : 0);
                    break;
                case "fixedTimeLight":
                    aqrRecord.getSettings().setFixedTimeLight(isChecked ? 1:0);
                    break;
                case "fixTimePumpRange":
                    aqrRecord.getSettings().setFixTimePumpRange(time);
                    break;
                case "fixTimeLightRange":
                    aqrRecord.getSettings().setFixTimeLightRange(time);
                    break;
            }
            tordaviaBleDeviceManager.postCustomData(aqrRecord.getMac(), 17, aqrRecord, AqrDataConvertor.modifyTimingTask(aqrRecord));
        }
    }

    @Override
    public void onOtaStateChanged(int state, int isMustOta) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is removed by the record's MAC and 17, before the handler and application
        // references are dropped.
        if (tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.removeListener(aqrRecord.getMac(), 17, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * The signup, bind and connect-success callbacks have empty bodies, so this presenter takes no
     * action on them.
     */
    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {
    }

    @Override
    public void signupFail(ErrorInfor error) {
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfo) {
    }

    @Override
    public void bindFail(ErrorInfor error) {
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }
}
