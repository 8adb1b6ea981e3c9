/*
 * Drives an aquarium pump and light settings screen. Each edit changes the in-memory AqRecord, is
 * sent to the device over BLE, and is saved locally and uploaded to the server only after the
 * device acknowledges it. When no link is up, a 10-second AQ scan starts instead. A matching scan
 * result leads to a connect, a delayed startConnectDevice, a cmd 212 reply that runs the server
 * config step, and finally uploadServerFinish, which sends the timing task again. The fields key,
 * isChecked, time and state carry the last pending edit from the request to its acknowledgement,
 * and initParams must run before anything else.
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
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sPumpSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.Aq1sDataConvertor;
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
public class Aq1sPumpSettingPresenter extends BasePresenter<Aq1sPumpSettingContract.Model, Aq1sPumpSettingContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Re-read by device id at the start of each edit and after failures, and replaced by the
     * record that arrives with cmd 212.
     */
    public AqRecord aqRecord;
    /**
     * Name of the last edited setting. It selects the branch taken in the 221 and 222 replies and
     * in uploadServerFinish, and as "" it matches none of their cases.
     */
    public String key = "";
    /**
     * Two-element list [start, end] from the last range edit. It stays null until the first range
     * edit.
     */
    public List<Integer> time;
    public Activity activity;
    public long deviceId;
    /**
     * Set only after initParams finds a record, and most methods use it without a null check.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * When non-null, edits go straight to this device and scan hits are ignored. It is cleared on
     * disconnect or connect failure.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Non-null only after a scan found the device. It decides which close call and which
     * processServerConfigAndUpdate variant is used.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Set on connect and cleared by the first cmd 212, so the server config step runs once per
     * connection.
     */
    public boolean isConnected;
    /**
     * Switch value of the last switch edit, reused by the 221 upload and by uploadServerFinish.
     */
    public boolean isChecked;
    /**
     * Value of the last config edit, uploaded after a successful 222 reply.
     */
    public int state;

    @Inject
    public Aq1sPumpSettingPresenter(Aq1sPumpSettingContract.Model model, Aq1sPumpSettingContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Call this before any other method: it sets deviceId, aqRecord and tordaviaBleDeviceManager,
     * which every later method reads.
     */
    public void initParams(long deviceId, Activity activity) {
        this.activity = activity;
        this.deviceId = deviceId;
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        // With no stored record the screen closes, leaving the manager and device unset.
        if (aqRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(aqRecord);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // A device already known by MAC is used directly, and registering this presenter as
        // listener lets replies arrive without a scan.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
    }

    /**
     * 修改开关，固定模式
     *
     * @param key
     * @param b
     */
    public void updateDeviceSettings(String key, boolean b) {
        // The change below lives only in the record in memory until a 221 reply with success saves
        // it.
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        isChecked = b;
        this.key = key;
        showLoading();
        // Any other key changes no setting, but the timing task is still sent or a scan started.
        switch (key) {
            case "fixedTimePump":
                aqRecord.getSettings().setFixedTimePump(b ? 1 : 0);
                break;
            case "fixedTimeLight":
                aqRecord.getSettings().setFixedTimeLight(b ? 1 : 0);
                break;
        }
        // With no live link the edit is not sent now. The scan leads to a connect, and
        // uploadServerFinish then reapplies only the two switch keys and the two range keys
        // before sending the timing task.
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyTimingTask(aqRecord));
        } else {
            DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
        }
    }

    /**
     * 修改手动开关配置
     *
     * @param key
     * @param b
     */
    public void modifyConfig(String key, int b) {
        // Saved only after a 222 reply with success. Until then the change is held in memory.
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        this.state = b;
        this.key = key;
        showLoading();
        switch (key) {
            case "lidOpenPump":
                aqRecord.getSettings().setLidOpenPump(b);
                break;
            case "pumpMode":
                aqRecord.getSettings().setPumpMode(b);
                break;
            default:
                break;
        }
        // Without a link only a scan starts, and uploadServerFinish has no case for lidOpenPump or
        // pumpMode.
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyConfig(aqRecord));
        } else {
            DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
        }
    }

    /**
     * Runs after the device accepted a switch edit. For key fixedTimePump and b true, kv becomes
     * {"fixedTimePump": 1}. On a "success" reply, compared without case, the value is written
     * again and saved, and errors are ignored.
     */
    private void update(final String key, boolean b) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        map.put("kv", "{\"" + key + "\": " + (b ? 1 : 0) + "}");
        if (mModel != null) {
            mModel.updateDeviceSettings(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String str) {
                            if ("success".equalsIgnoreCase(str)) {
                                switch (key) {
                                    case "fixedTimePump":
                                        aqRecord.getSettings().setFixedTimePump(b ? 1 : 0);
                                        break;
                                    case "fixedTimeLight":
                                        aqRecord.getSettings().setFixedTimeLight(b ? 1 : 0);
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
     * Runs after a 222 success. For pumpMode and i = 2, kv becomes {"pumpMode": 2}, and a
     * "success" reply writes and saves the value again.
     */
    public final void update(final String key, int i) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        map.put("kv", "{\"" + key + "\": " + i + "}");
        if (mModel != null) {
            mModel.updateDeviceSettings(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String str) {
                            if ("success".equalsIgnoreCase(str)) {
                                switch (key) {
                                    case "lidOpenPump":
                                        aqRecord.getSettings().setLidOpenPump(i);
                                        break;
                                    case "pumpMode":
                                        aqRecord.getSettings().setPumpMode(i);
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
     * 修改时间 固定模式
     *
     * @param key
     * @param start
     * @param end
     */
    public void updateDeviceSettings(String key, int start, int end) {
        // Equal ends are rejected with a toast before any state changes or the loading view shows,
        // for example start 8 and end 8.
        if (start == end) {
            TordaviaToast.showToast(mApplication.getString(R.string.Aq_timing_prompt));
            return;
        }
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        this.key = key;
        // The same list goes into the record and stays in time, so the 221 upload and
        // uploadServerFinish reuse these values, for example [8, 20].
        time = new ArrayList<>();
        time.add(start);
        time.add(end);
        showLoading();
        switch (key) {
            case "fixTimePumpRange":
                aqRecord.getSettings().setFixTimePumpRange(time);
                break;
            case "fixTimeLightRange":
                aqRecord.getSettings().setFixTimeLightRange(time);
                break;
        }
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyTimingTask(aqRecord));
        } else {
            DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
        }
    }

    /**
     * For fixTimePumpRange with 8 and 20, kv becomes {"fixTimePumpRange": [8,20]}. The reply is
     * not acted on because the record was already saved at the 221 reply.
     */
    private void update(final String key, int start, int end) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        map.put("kv", "{\"" + key + "\": " + "[" + start + "," + end + "]}");
        if (mModel != null) {
            mModel.updateDeviceSettings(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String str) {

                        }

                        @Override
                        public void _onError(ErrorInfor error) {

                        }
                    });
        }
    }

    /**
     * The view may already be detached, so both loading helpers check it for null.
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

    public void closeBleDevice() {
        // A device found only by MAC lookup is closed by MAC. A scanned device is closed through
        // its BluetoothDevice.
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
            // The manager is set only when initParams found a record, so aqRecord is present here.
            tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Receives scan events posted on the EventBus.
     */
    @Subscriber
    public void reviceBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case SCAN_FINISH:
                // The scan ended, so the record is re-read by id and the view is redrawn from it.
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                mRootView.setupViews(aqRecord);
                break;
            case DEVICE_DATA:
                // Acts only while the screen is in front, no device is held yet, and the scanned
                // address equals the record MAC after formatting, compared without case.
                if (!CommonUtil.isForeground(activity) || bluetoothDevice != null || !result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))) {
                    return;
                }
                // 扫描到设备，停止扫描
                EventBus.getDefault().post(new StopDeviceScanMsg());
                Log.e("reviceBLEScanResult", "reviceBLEScanResult:" + result.toString());
                bluetoothDevice = result.getDevice();
                deviceScanResult = result;
                if (tordaviaBleDeviceManager != null) {
                    // Passes a null client, which the CONNECTING branch does not use because it
                    // only logs.
                    onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                    tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                    // 连接设备
                    tordaviaBleDeviceManager.connectDevice(activity, 10, false, deviceScanResult.getDevice(), this);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient bleClient, TordaviaBLEConsts.ConnectState connectState) {
        switch (connectState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnected = true;
                // After 2 seconds the handshake starts, but only for a device found by a scan. A
                // device taken from the MAC lookup in initParams skips this step.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqRecord);
                    }
                }, 2000);
                break;
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // Clearing the device sends later edits down the scan path and lets a new scan hit
                // be accepted.
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(TordaviaBleClient bleClient, int errCode) {
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errCode);
        // Closes by the record MAC even when the device came from a scan.
        tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        hideLoading();
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        if (mRootView != null) {
            mRootView.setupViews(aqRecord);
        }
    }

    /**
     * Progress, OTA and network-error callbacks do nothing on this screen.
     */
    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int oldState, int newState) {

    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor error) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg bleMsg, DeviceInfos info) {
        // 212 brings a device record in info, 221 answers a timing task, and 222 answers a config
        // change.
        switch (bleMsg.getCmd()) {
            case 212:
                aqRecord = ((AqRecord) info);
                if (!isConnected) return;
                if (deviceScanResult == null) {
                    // Casts the view to BaseActivity, so the view must be a BaseActivity.
                    tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, aqRecord.getMac(), aqRecord.getDeviceId(), 10, this);
                } else {
                    tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, deviceScanResult, this);
                }
                // Cleared so that later 212 replies on the same connection do not repeat the
                // server step.
                isConnected = false;
                break;
            case 221:
                TordaviaLog.d("aq1s:ClientTIming", "221:light=" + aqRecord.getSettings().getFixedTimeLight());
                hideLoading();
                // Only a first data byte of 1 saves and uploads. Any other value just hides
                // loading and leaves the record unsaved.
                if (1 == ByteUtil.toInt(bleMsg.getData()[0])) {
                    aqRecord.save();
                    if (mRootView != null) {
                        mRootView.setupViews(aqRecord);
                    }
                    switch (key) {
                        case "fixedTimePump":
                        case "fixedTimeLight":
                            update(key, isChecked);
                            break;
                        case "fixTimePumpRange":
                        case "fixTimeLightRange":
                            // time holds start at index 0 and end at index 1, as built in the
                            // range edit.
                            update(key, time.get(0), time.get(1));
                            break;
                    }
                }
                break;
            case 222:
                // Reached only for a config acknowledgement. It saves the record, and its switch
                // matches only config keys, so a timing change is never uploaded here.
                hideLoading();
                if (1 == ByteUtil.toInt(bleMsg.getData()[0])) {
                    aqRecord.save();
                    if (mRootView != null) {
                        mRootView.setupViews(aqRecord);
                    }
                    switch (key) {
                        case "lidOpenPump":
                        case "pumpMode":
                            update(key, state);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks Bluetooth for the activity given to initParams.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    @Override
    public void uploadServerFinish() {
        // Runs once the server config step ends. The pending switch or range value, if any, is
        // sent only if the device is still connected.
        if (key != null && tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac()) && bluetoothDevice != null) {
            switch (key) {
                case "fixedTimePump":
                    aqRecord.getSettings().setFixedTimePump(isChecked ? 1 : 0);
                    break;
                case "fixedTimeLight":
                    aqRecord.getSettings().setFixedTimeLight(isChecked ? 1 : 0);
                    break;
                case "fixTimePumpRange":
                    aqRecord.getSettings().setFixTimePumpRange(time);
                    break;
                case "fixTimeLightRange":
                    aqRecord.getSettings().setFixTimeLightRange(time);
                    break;
            }
            // The timing task is sent whenever the link is up, even when key matches none of the
            // cases, such as a config key.
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, Aq1sDataConvertor.modifyTimingTask(aqRecord));
        }
    }

    /**
     * These bind and signup callbacks do nothing here.
     */
    @Override
    public void signupSuccess(DeviceInfos info) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void bindSuccess(DeviceInfos info) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos info) {

    }
}
