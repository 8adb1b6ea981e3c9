/*
 * Drives the screen that changes a P3 device's sound setting over Bluetooth LE, then stores the
 * new value locally and on the server. initParams loads the stored record and registers this
 * presenter with the shared BLE device manager. updateSoundId checks permissions, GPS and
 * Bluetooth, then either writes the setting at once or starts a scan. Scan hits arrive through the
 * event bus in receiveBLEScanResult, which connects to the matching address. Device replies come
 * back through receiveBleResult: command 210 uploads device details and sends the setting, and
 * command 221 saves the sound id, posts a refresh event and sends it to the server. The soundId,
 * deviceScanResult and p3Record fields carry state between these callbacks, so initParams must run
 * first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.Manifest;
import android.app.Application;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.P3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetFrequencyContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3Setting;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class P3SetFrequencyPresenter extends BasePresenter<P3SetFrequencyContract.Model, P3SetFrequencyContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Stored record for deviceId, loaded in initParams and replaced by the record delivered with
     * command 210; its mac keys every listener registration and every write to the device.
     */
    public P3Record p3Record;
    public BaseActivity activity;
    public String tag;
    public long deviceId;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Scan hit kept for this device. It is reset to null before each scan, so receiveBLEScanResult
     * accepts only the first matching hit and SCAN_FINISH can tell whether any was found.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Timer started on BLE_STATE_CONNECTED; onDestroy disposes it if it is still pending.
     */
    public Disposable connectDisposable;
    /**
     * Value from the latest updateSoundId call that passed every check. It is read later when the
     * device answers with 210 or 221, so it is set before the write or scan starts.
     */
    public int soundId;

    @Inject
    public P3SetFrequencyPresenter(P3SetFrequencyContract.Model model, P3SetFrequencyContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // Shared manager instance; the listener added through it is removed again in onDestroy.
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
    }

    /**
     * Must run before updateSoundId or any callback, because those read p3Record and activity.
     * With no stored record the view is closed and no listener is registered, leaving p3Record
     * null.
     */
    public void initParams(long deviceId, String tag, BaseActivity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.tag = tag;
        p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        if (p3Record == null) {
            mRootView.killMyself();
            return;
        }
        // Registers for state changes and results for this mac with the value 12, the same value
        // passed in every later call to the manager.
        tordaviaBleDeviceManager.addListener(p3Record.getMac(), 12, this);
        mRootView.setupViews(p3Record);
    }

    public void updateSoundId(int soundId) {
        // From API level S, fine location and all three Bluetooth runtime permissions must be
        // granted, and a missing one shows only the location prompt. Below S, only fine location
        // is checked, followed by GPS and Bluetooth, and each failure gives its own toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    && CommonUtils.checkPermission(activity,Manifest.permission.BLUETOOTH_SCAN)
                    && CommonUtils.checkPermission(activity,Manifest.permission.BLUETOOTH_CONNECT)
                    &&CommonUtils.checkPermission(activity,Manifest.permission.BLUETOOTH_ADVERTISE)) {
                if (!CommonUtils.checkGPSIsOpened(activity)) {
                    TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                } else if (!CommonUtils.checkBlueTooth(activity)) {
                    TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                } else {
                    // soundId is stored and loading is shown only after all checks pass, so a
                    // rejected call keeps the previous value and shows no spinner.
                    this.soundId = soundId;
                    showLoading();
                    // When checkDeviceState is false for this mac, the old scan hit is cleared so
                    // the next matching scan result is accepted, and a P3 scan is started with the
                    // limit 50000. When it is true, the listener is added again and the encoded
                    // setting is written immediately, and the reply arrives in receiveBleResult.
                    if(!tordaviaBleDeviceManager.checkDeviceState(p3Record.getMac(), 12)) {
                        this.deviceScanResult = null;
                        if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                            DeviceScanManager.getInstance().startScan(50000, DeviceScanManager.DeviceType.P3);
                        }
                    } else {
                        tordaviaBleDeviceManager.addListener(p3Record.getMac(), 12, this);
                        tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.updateP3Setting(soundId));
                    }
                }
            } else {
                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
            }
        } else {
            if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
            } else if (!CommonUtils.checkBlueTooth(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
            } else {
                this.soundId = soundId;
                showLoading();
                // Same write-or-scan step as the API level S branch above.
                if (!tordaviaBleDeviceManager.checkDeviceState(p3Record.getMac(), 12)) {
                    this.deviceScanResult = null;
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                        DeviceScanManager.getInstance().startScan(50000, DeviceScanManager.DeviceType.P3);
                    }
                } else {
                    tordaviaBleDeviceManager.addListener(p3Record.getMac(), 12, this);
                    tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.updateP3Setting(soundId));
                }
            }
        }
    }

    /**
     * Cancels a pending timer and unregisters from the manager before dropping the handler and
     * application references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        // p3Record stays null when initParams found no record
        if (p3Record != null) {
            tordaviaBleDeviceManager.removeListener(p3Record.getMac(), 12, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * CONNECTING only logs. CONNECTED schedules a call 2000 ms later on the main thread, bound to
     * the view lifecycle. Connect failure and disconnect both end loading and show the same
     * connect-failed toast.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState newState) {
        switch (newState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Only a connection that began from a scan hit has a device to
                                // hand to startConnectDevice along with the record. When
                                // deviceScanResult is null, the timer fires and does nothing.
                                if (deviceScanResult != null) {
                                    tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), p3Record);
                                }
                            }
                        });
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                TordaviaToast.showToast(activity.getString(R.string.BLEUI_connect_failed));
                break;
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                TordaviaToast.showToast(activity.getString(R.string.BLEUI_connect_failed));
                break;
        }
    }

    /**
     * Any BLE error ends loading without showing a message.
     */
    @Override
    public void onError(TordaviaBleClient client, int errorType) {
        hideLoading();
    }


    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int progress, int state) {

    }

    /**
     * Sends the device's voltage, battery, firmware, hardware and sound id as a JSON "kv" value,
     * together with deviceId, through the web repository. deviceInfos must be a P3Record, because
     * it is cast directly.
     */
    public void update(BaseActivity activity,int otaType, long deviceId, DeviceInfos deviceInfos, DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        P3Record p3Record = (P3Record) deviceInfos;
        HashMap<String,String> map = new HashMap<>();
        map.put("deviceId",String.valueOf(deviceId));
        Gson gson = new Gson();
        map.put("kv",gson.toJson(new P3UpdateParam(Integer.valueOf(p3Record.getVoltage()),
                Integer.valueOf(p3Record.getBattery()),
                Integer.valueOf(p3Record.getFirmware()),
                Integer.valueOf(p3Record.getHardware()),
                Integer.valueOf(p3Record.getSoundId())
        )));
        // The listener gets uploadServerFinish on both success and failure, so it learns only that
        // the upload has ended, not whether it worked.
        WebModelRepository.getInstance().p3Update(activity, map, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String object) {
                TordaviaLog.d("p3 update success");
                LogcatStorageHelper.addLog("p3 update success");
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("p3 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("p3 update fail " + error.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        // Command values other than 210 and 221 are ignored.
        switch (msg.getCmd()) {
            // Device details arrived: the new record is kept, uploaded with this presenter as the
            // listener, and then the pending soundId is written to the device using the record's
            // mac.
            case 210:
                p3Record = (P3Record) deviceInfos;
                update(activity, 12, deviceId, deviceInfos, this);
                tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.updateP3Setting(soundId));
                break;
            case 221:
                // A reply whose deviceId is -1 counts as failure, which ends loading and shows the
                // bind-failed toast.
                if (deviceInfos.getDeviceId() != -1) {
                    Map<String, String> map = new HashMap<>();
                    map.put("deviceId", String.valueOf(deviceId));
                    // The server payload here carries only soundId, set on an otherwise empty
                    // P3UpdateParam.
                    P3UpdateParam p3UpdateParam = new P3UpdateParam();
                    p3UpdateParam.setSoundId(soundId);
                    Gson gson = new Gson();
                    map.put("kv", gson.toJson(p3UpdateParam));
                    // The local record is saved and the refresh event posted before the server
                    // call, so other screens see the new sound id even if the upload later fails.
                    p3Record.setSoundId(soundId);
                    p3Record.save();
                    EventBus.getDefault().post(new RefreshP3Setting(deviceId));
                    if (mRootView != null) {
                        mRootView.updateSoundIdSuccess();
                    }
                    if (mModel != null) {
                        // Loading is shown on subscribe and hidden after termination, and also in
                        // both result callbacks. A server error is shown as a view message, and
                        // the local value is kept.
                        mModel.update(map)
                                .subscribeOn(Schedulers.io())
                                .doOnSubscribe(disposable -> {
                                    mRootView.showLoading();
                                })
                                .compose(RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .doAfterTerminate(() -> {
                                    mRootView.hideLoading();
                                })
                                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                                    @Override
                                    public void onSuccess(String data) {
                                        P3SetFrequencyPresenter.this.hideLoading();
                                    }

                                    @Override
                                    public void _onError(ErrorInfor errorInfor) {
                                        P3SetFrequencyPresenter.this.hideLoading();
                                        if (mRootView != null) {
                                            mRootView.showMessage(errorInfor.getMsg());
                                        }
                                    }
                                });
                    }
                } else {
                    hideLoading();
                    TordaviaToast.showToast(activity.getString(R.string.Bind_failed));
                }
                break;
        }
    }

    /**
     * A DEVICE_DATA hit is accepted only if the activity is in the foreground, no hit has been
     * kept yet, and its address equals the record's mac after deviceMacFormat, compared ignoring
     * case. An accepted hit stops the scan, is kept, and starts a connection with this presenter
     * as the listener.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                if (CommonUtil.isForeground(activity) && this.deviceScanResult == null && deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(p3Record.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                    this.deviceScanResult = deviceScanResult;
                    tordaviaBleDeviceManager.connectDevice(activity, 12, false, deviceScanResult.getDevice(), this);
                }
                break;
            case SCAN_FINISH:
                // SCAN_FINISH always ends loading; the timeout toast appears only if no matching
                // device was kept.
                hideLoading();
                if (this.deviceScanResult == null) {
                    TordaviaToast.showToast(activity.getString(R.string.BLEUI_scan_timeout));
                }
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void uploadServerFinish() {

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
     * Both helpers skip the call when the view reference is null, so they can be used from late
     * callbacks.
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
}
