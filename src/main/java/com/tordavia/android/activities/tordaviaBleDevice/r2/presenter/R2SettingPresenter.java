/*
 * Presents the settings screen of one R2 device. It loads the device's stored record, looks for a
 * known Bluetooth device with its MAC, and checks the server for a firmware update. A settings
 * change is applied to the record and sent over Bluetooth right away if the device is connected.
 * If it is not connected, a scan starts. A matching scan result, delivered through EventBus,
 * starts a connection, and onConnectSuccess then replays the pending change. When the device
 * acknowledges the change, the record is saved, the view is redrawn and the record is uploaded.
 * The shared fields r2Record, bluetoothDevice, key and the pending values carry this state between
 * callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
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
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.R2DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.repository.WebModelRepository;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class R2SettingPresenter extends BasePresenter<R2SettingContract.Model, R2SettingContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    /**
     * A null value means no device is held, which is the only case where receiveBLEScanResult
     * starts a new connection. A connect failure or disconnect sets it back to null.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * When this is non-null, closeBleDevice closes by this scanned device instead of by MAC. The
     * delayed task in the connected branch also reads it.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Reloaded from local storage in many places: onResume, updateDeviceSettings, on connect
     * failure or disconnect, and at scan end. An edit held only in memory is lost at the next
     * reload unless receiveBleResult has saved it.
     */
    public R2Record r2Record;
    public Activity activity;
    public long deviceId;
    public boolean isConnected;

    @Inject
    public R2SettingPresenter(R2SettingContract.Model model, R2SettingContract.View rootView, RxErrorHandler errorHandler, Application application) {
        super(model, rootView);
        mErrorHandler = errorHandler;
        mApplication = application;
    }

    /**
     * Call this before any other method, because the rest read r2Record. If no record exists, the
     * screen is closed and the method returns before tordaviaBleDeviceManager is set, so that field
     * stays null.
     */
    public void initParams(long deviceId, DeviceScanResult deviceScanResult, Activity activity) {
        this.deviceId = deviceId;
        this.deviceScanResult = deviceScanResult;
        this.activity = activity;
        r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
        // Clears any pending setting key, so a connection that completes before a setting change
        // does not resend the configuration in onConnectSuccess.
        key = "";
        if (r2Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Looks up a device already known for this MAC under device type code 18. If it finds
        // none, the listener is registered later, when a scan result matches.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(r2Record.getMac(), 18);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(r2Record);
        }
        upgradeCheck();
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }
    /**
     * Sends the device id and its stored hardware and firmware values. A result that carries a
     * file marks the device in the OTA list; any other result clears that mark. The view is then
     * redrawn so it can show the current state. This subscription is not bound to the view's
     * lifecycle.
     */
    public void upgradeCheck() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        map.put("hardware", r2Record.getHardware() + "");
        map.put("firmware", r2Record.getFirmware() + "");
        mModel.upgradeCheck(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        if (result != null && result.getFile() != null) {
                            DeviceCenterUtils.addR2OtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteR2OtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(r2Record);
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
     * The loading indicator is shown on subscribe and hidden after the call ends, whether it
     * succeeded or failed.
     */
    public void unlink(final long deviceId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.unlink(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        if (mRootView == null) {
                            return;
                        }
                        // First the Bluetooth link for this MAC is closed and the local record
                        // removed. A local broadcast then carries the id so other listeners can
                        // drop the device, and finally the home screen opens.
                        TordaviaBleDeviceManager.getInstance().close(r2Record.getMac(), 18);
                        R2Utils.removeR2Device(deviceId);
                        Intent intent = new Intent("BROADCAST_R2_DELETE");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        Intent homeActivityIntent = new Intent(mApplication, HomeActivity.class);
                        mRootView.launchActivity(homeActivityIntent);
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
     * The bind and signup callbacks do nothing here. This presenter is passed as the listener to
     * update(), which calls only uploadServerFinish.
     */
    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }

    /**
     * The info argument is cast to R2Record, so any other type throws ClassCastException. The
     * record is sent as JSON of R2UpdateParam under the "kv" key. The listener's
     * uploadServerFinish is called on both success and failure, so the caller gets an end signal
     * either way.
     */
    public void update(BaseActivity activity, int deviceType, long deviceId, DeviceInfos info, DeviceBindUtils.DeviceBindResultListener deviceUpdateResultListener) {
        R2Record r2Record = (R2Record) info;
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(deviceId));
        map.put("kv", new Gson().toJson(new R2UpdateParam(r2Record)));
        WebModelRepository.getInstance().r2Update(activity, map, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String s) {
                TordaviaLog.d("r2 update success");
                LogcatStorageHelper.addLog("r2 update success");
                if (deviceUpdateResultListener != null) {
                    deviceUpdateResultListener.uploadServerFinish();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("r2 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("r2 update fail " + error.getMsg());
                if (deviceUpdateResultListener != null) {
                    deviceUpdateResultListener.uploadServerFinish();
                }
            }
        });
    }

    /**
     * The new name is saved locally only after the server accepts it. DeviceStateUpdateEvent then
     * lets other EventBus subscribers refresh this device.
     */
    public void updateDeviceName(final String deviceName) {
        Map<String, String> map = new HashMap();
        map.put("deviceId", String.valueOf(r2Record.getDeviceId()));
        map.put("deviceType", String.valueOf(18));
        map.put("name", deviceName);
        mModel.updateDeviceName(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        r2Record.setName(deviceName);
                        r2Record.save();
                        if (mRootView != null) {
                            mRootView.resizeTvWidth(r2Record);
                            mRootView.setupViews(r2Record);
                        }
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(18, deviceId));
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void onResume() {
        // Reloads the record so that changes saved while the screen was in the background are
        // shown.
        r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
    }

    /**
     * 连接设备，请在扫描结束后调用
     */
    public void connectDevice(DeviceScanResult scanResult) {
        deviceScanResult = scanResult;
        if (tordaviaBleDeviceManager != null) {
            // Passes CONNECTING through the same state handler so it is logged before the
            // connection attempt starts.
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectDevice(activity, 18, false, scanResult.getDevice(), this);
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING: {
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            }
            case BLE_STATE_CONNECTED: {
                TordaviaLog.d("aq1s:BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnected = true;
                // Waits 2000 ms on the main looper before startConnectDevice. The task reads
                // deviceScanResult when it runs, not when it is posted, and does nothing if that
                // field is null by then.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), r2Record);
                    }
                }, 2000);
                break;
            }
            // Failure and disconnect are handled the same way. Clearing bluetoothDevice lets the
            // next matching scan result reconnect. The record is reloaded, which discards any
            // unsaved edit, and the view is redrawn.
            case BLE_STATE_CONNECT_FAILED: {
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(r2Record);
                }
                break;
            }
            case BLE_STATE_DISCONNECTED: {
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(r2Record);
                }
                break;
            }
            default:
        }
    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor error) {


    }

    /**
     * Worked case: calling updateDeviceSettings("lampRingTime", 8, 20) while disconnected starts a
     * scan. A matching result then starts the connection, and 2 s after CONNECTED,
     * startConnectDevice runs. When that connection succeeds, this method reloads the record, sets
     * the light range to [8, 20] from the saved fields and posts the configuration.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        TordaviaLog.d("aq1s:SettingPresenter", "连接完成");
        if (mRootView != null) {
            mRootView.setupViews(r2Record);
        }
        //如果是修改设置相关操作，则修改后马上重连修改配置
        if(tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac()) && bluetoothDevice != null ){
            // Reloading first means the pending edit is applied on top of the stored values, not
            // on a copy that may be stale.
            r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
            if(key.length() != 0){
                switch (key) {
                    case "lampSwitch":
                        r2Record.getSettings().setLightMode(isChecked ? 1 : 0);
                        break;
                    case "lampRingTime":
                        List<Integer> list = new ArrayList<>();
                        list.add(startTime);
                        list.add(endTime);
                        r2Record.getSettings().setLightRange(list);
                        break;
                    default:
                }
                tordaviaBleDeviceManager.postCustomData(bluetoothDevice, R2DataConvertor.modifyConfig(r2Record));
            }
        }
    }

    // 记录蓝牙参数类型，连接成功后，回调修改
    public String key;

    /**
     * For "lampSwitch", params[0] equal to 1 turns the light on; any other value turns it off. For
     * "lampRingTime", params[0] and params[1] are the start and end. Passing fewer values throws
     * ArrayIndexOutOfBoundsException. The record is not saved here; it is saved only when the
     * device acknowledges in receiveBleResult.
     */
    public void updateDeviceSettings(String key, int... params) {
        // The indicator is hidden later by receiveBleResult, onError, the end of a scan, or a
        // connect failure or disconnect.
        showLoading();
        r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
        this.key = key;
        switch (key) {
            case "lampSwitch":
                isChecked = params[0] == 1;
                r2Record.getSettings().setLightMode(isChecked ? 1 : 0);
                break;
            case "lampRingTime":
                startTime = params[0];
                endTime = params[1];
                List<Integer> list = new ArrayList<>();
                list.add(startTime);
                list.add(endTime);
                r2Record.getSettings().setLightRange(list);
                break;
            default:
        }
        if(TordaviaBleDeviceManager.getInstance().checkDeviceState(r2Record.getMac())){
            tordaviaBleDeviceManager.postCustomData(bluetoothDevice, R2DataConvertor.modifyConfig(r2Record));
        }else{
            // Scans for R2 devices for 10 * 1000 = 10000 ms. The change continues from
            // receiveBLEScanResult and onConnectSuccess.
            DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.R2);
        }
    }

    /**
     * These values are kept between calls so onConnectSuccess can apply them again to a freshly
     * loaded record.
     */
    public boolean isChecked;

    public int startTime, endTime;

    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int errCode) {
        hideLoading();
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errCode);
        // Closes by MAC and device type code 18, whatever device the error came from.
        tordaviaBleDeviceManager.close(r2Record.getMac(), 18);
    }

    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg bleMsg, DeviceInfos deviceInfos) {
        // The indicator is hidden for every incoming message, not only for command 221.
        hideLoading();
        // Only a reply with command code 221 whose first data byte is 1 saves the edited record,
        // redraws the view and uploads the record. With any other byte, the unsaved edit stays in
        // memory until the next reload.
        if (bleMsg.getCmd() == 221) {
            if (ByteUtil.toInt(bleMsg.getData()[0]) == 1) {
                if (ByteUtil.toInt(bleMsg.getData()[0]) == 1) {
                    r2Record.save();
                    if(mRootView != null){
                        mRootView.setupViews(r2Record);
                    }
                    update((BaseActivity) activity, 18, deviceId, r2Record, this);
                }
            }
            hideLoading();
        }
    }

    @Override
    public void onOtaStateChanged(int cmd, int result) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void uploadServerFinish() {

    }

    public void closeBleDevice() {
        // Closes the scanned device when one was kept; otherwise closes by the stored MAC and
        // device type code 18.
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(r2Record.getMac(), 18);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * 接收扫描结果
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case SCAN_FINISH:
                // 扫描结束
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
                mRootView.setupViews(r2Record);
                break;
            case DEVICE_DATA:
                // Scan results are ignored while the activity is not in the foreground or while a
                // device is already held.
                if (CommonUtil.isForeground(activity)) {
                    //代表处于断开状态，连接设备
                    if (bluetoothDevice == null) {
                        // The scanned address is compared without regard to case against the
                        // stored MAC after BleDeviceUtils formats it.
                        if (deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(r2Record.getMac())) ) {
                            // Asks the scanner to stop before connecting. The device is then
                            // stored, the listener registered and the connection started.
                            EventBus.getDefault().post(new StopDeviceScanMsg());
                            TordaviaLog.d("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                            this.deviceScanResult = deviceScanResult;
                            bluetoothDevice = deviceScanResult.getDevice();
                            if (tordaviaBleDeviceManager != null) {
                                onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                                tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                                tordaviaBleDeviceManager.connectDevice(activity, 18, false, bluetoothDevice, this);
                            }
                        }
                    }
                }
                break;
            default:
        }
    }

    /**
     * Both loading helpers do nothing when no view is attached.
     */
    private void showLoading() {
        if(mRootView != null){
            mRootView.showLoading();
        }
    }

    private void hideLoading() {
        if(mRootView != null){
            mRootView.hideLoading();
        }
    }
}
