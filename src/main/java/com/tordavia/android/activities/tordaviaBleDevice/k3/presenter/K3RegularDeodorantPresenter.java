/*
 * Drives the K3 timed-deodorant screen: it loads the device's timing list from the server, lets
 * the user switch fixed-time refresh, writes the device's settings over BLE and mirrors the result
 * to the server. A write starts in setFixTimeRefresh or onNext, which record the pending action in
 * action_type, set updateSetting and check permissions, GPS and Bluetooth. If the device is
 * connected, the settings are posted at once. If not, a scan is started; a matching scan hit leads
 * to a connect, and the connected state leads to startConnectDevice after a 2 s delay. The 211
 * reply then replays the pending action, and the 221 reply finishes it. initParams must run first,
 * because it sets activity, tordaviaBleDeviceManager and k3Record, which the other methods read.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.base.BaseFragment;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.K3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3RegularDeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3FixTimeSetting;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.RefreshK3TimingDeodorantEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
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

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Listens to the BLE client for connection states and device replies, and to bind results so it
 * can pass itself to update(); most of these callbacks are left empty.
 */
@ActivityScope
public class K3RegularDeodorantPresenter extends BasePresenter<K3RegularDeodorantContract.Model, K3RegularDeodorantContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    /**
     * Taken from the host fragment in initParams and used for permission checks, toasts and
     * connecting; it stays null when initParams gets deviceId 0.
     */
    public BaseActivity activity;

    /**
     * Set true just before each write and cleared after a 221 reply, so 221 replies that arrive
     * while it is false are ignored.
     */
    public boolean updateSetting;//是否是修改配置
    public K3Record k3Record;
    /**
     * The switch value last asked for, kept so the 211 reply can replay setFixTimeRefresh with it;
     * a value of 1 is shown as checked.
     */
    public int fixedTimeRefresh;

    public MainHandler mainHandler;
    /**
     * The first scan hit that matched the record's MAC; while it is set, later hits are ignored.
     * It is cleared on disconnect or connect failure so a new scan can match again, and it chooses
     * which removeListener call onDestroy makes.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Handle of the 2 s delay that follows a connect, disposed in onDestroy if it is still
     * pending.
     */
    public Disposable connectDisposable;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Lets onResume skip the checkbox refresh on the first resume, since the server list load
     * already calls setupCheckBox.
     */
    public boolean isFirstInto;

    /**
     * Tells the 211 handler which action to replay and the 221 handler how to finish; it stays
     * null until setFixTimeRefresh or onNext runs.
     */
    public ACTION_TYPE action_type;
    public long deviceId;
    public boolean firstInto = true;
    /**
     * Becomes true after a timing-list event or a successful switch write; while it is true,
     * onNext skips the BLE write and only advances the view.
     */
    public boolean sendFixTimesToDevice = false;//定时除臭是否发送至设备端中

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Injected; the error handler feeds every server subscriber, and the application context is
     * used for the GPS check and SharedPreferences.
     */
    @Inject
    public K3RegularDeodorantPresenter(K3RegularDeodorantContract.Model model, K3RegularDeodorantContract.View rootView, RxErrorHandler mErrorHandler, Application application) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = application;
    }

    /**
     * With deviceId 0 it returns before any setup, so the manager, activity and record stay null;
     * any other value loads the record, registers for device events, renders, and fetches the
     * timing list.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        TordaviaLog.d("K3RegularDeodorantPresenter", "K3RegularDeodorantPresenter:" + deviceId);
        if (deviceId == 0) {
            return;
        }
        k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
        // A missing local record asks the view to close, but the rest of initParams still runs
        // with a null record.
        if (k3Record == null) {
            //记录为空则关闭自己
            mRootView.killMyself();
        }
        isFirstInto = true;
        // Assumes the view is a BaseFragment hosted in a BaseActivity.
        activity = (BaseActivity) ((BaseFragment) mRootView).getActivity();
        mainHandler = new MainHandler(activity);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Registers for events on the record's MAC before any write, so device replies reach
        // receiveBleResult.
        if (k3Record != null) tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);

        if (mRootView != null) {
            // First render uses only the local record; it is drawn again when the server list
            // arrives.
            mRootView.setupView(k3Record);
        }

        getTimingDeodorantList();
    }

    /**
     * Requests the fixed-time settings by deviceId on an io thread, delivers the result on the
     * main thread, and ties the subscription to the view's lifecycle.
     */
    public void getTimingDeodorantList() {
        if (deviceId <= 0) return;
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));

        mModel.getFixTimeSetting(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<K3FixTimeSetting>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<K3FixTimeSetting> k3FixTimeSettings) {
                        // Sorted by K3FixTimeSetting's own ordering; a null list becomes an empty
                        // one so the view always gets a list.
                        if (k3FixTimeSettings != null) {
                            Collections.sort(k3FixTimeSettings);
                        } else {
                            k3FixTimeSettings = new ArrayList<>();
                        }

                        if (k3Record != null) {
                            // Stored only in the in-memory record; unlike the event handler,
                            // nothing is saved here.
                            k3Record.setK3FixTimeSettings(k3FixTimeSettings);
                            if (mRootView != null) {
                                mRootView.setupView(k3Record);
                                mRootView.setupCheckBox(k3Record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // Server errors are only shown to the user; the record keeps its previous
                        // list.
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Puts the new value on the record before any checks, so the settings message built from the
     * record carries it.
     */
    public void setFixTimeRefresh(int fixTimeRefresh) {
        action_type = ACTION_TYPE.FIX_TIME_REFRESH_SWITCH;
        this.fixedTimeRefresh = fixTimeRefresh;

        updateSetting = true;

        k3Record.getSettings().setFixedTimeRefresh(fixTimeRefresh);
        // On Android 12 and later, location plus the three Bluetooth runtime permissions are all
        // required, and any missing one shows the location prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                if (!CommonUtils.checkGPSIsOpened(activity)) {
                    TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                    return;
                }
                if (!CommonUtils.checkBlueTooth(activity)) {
                    TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                    return;
                }
                // Loading is shown on both paths; a 221 reply, scan finish, disconnect or connect
                // failure hides it.
                showLoading();
                if (!tordaviaBleDeviceManager.checkDeviceState(k3Record.getMac(), 16)) {
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                        // Scans up to 30000 ms for K3 devices, and hits arrive in
                        // receiveBLEScanResult; if this inner recheck fails, nothing is scanned
                        // and the loading stays up.
                        DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.K3);
                    }
                } else {
                    // Already connected: registers again and writes settings built from the whole
                    // record, and the reply comes back as cmd 221.
                    tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                    TordaviaBleData setMsg = K3DataConvertor.setSettingInfo(k3Record);
                    tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, setMsg);
                }
            } else {
                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
            }
        } else {
            // Before Android 12 only location is checked, then GPS, then Bluetooth, and only the
            // first failing prompt is shown.
            if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
            } else if (!CommonUtils.checkBlueTooth(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
            } else {
                showLoading();
                if (!tordaviaBleDeviceManager.checkDeviceState(k3Record.getMac(), 16)) {
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                        DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.K3);
                    }
                } else {
                    tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                    TordaviaBleData setMsg = K3DataConvertor.setSettingInfo(k3Record);
                    tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, setMsg);
                }
            }
        }
    }

    /**
     * On every resume after the first, the checkbox is redrawn from the record, which may have
     * changed while the screen was away.
     */
    public void onResume() {
        if(!isFirstInto){
            if(mRootView != null){
                mRootView.setupCheckBox(k3Record);
            }
        } else {
            isFirstInto = false;
        }
    }

    public void onNext() {
        // While fix times are not yet on the device, the whole record is written and the view
        // advances after a successful 221 reply; otherwise the view advances at once.
        if (!sendFixTimesToDevice) {
            //如果没发送至设备端中则发送
            action_type = ACTION_TYPE.SET_ALL_INFO;

            // The same check-then-scan-or-write flow as setFixTimeRefresh, with SET_ALL_INFO as
            // the pending action.
            updateSetting = true;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(activity)) {
                        TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                        return;
                    }
                    if (!CommonUtils.checkBlueTooth(activity)) {
                        TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                        return;
                    }
                    showLoading();
                    if (!tordaviaBleDeviceManager.checkDeviceState(k3Record.getMac(), 16)) {
                        if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.K3);
                        }
                    } else {
                        tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                        TordaviaBleData setMsg = K3DataConvertor.setSettingInfo(k3Record);
                        tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, setMsg);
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
                    showLoading();
                    if (!tordaviaBleDeviceManager.checkDeviceState(k3Record.getMac(), 16)) {
                        if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.K3);
                        }
                    } else {
                        tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                        TordaviaBleData setMsg = K3DataConvertor.setSettingInfo(k3Record);
                        tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, setMsg);
                    }
                }
            }
        } else {
            if (mRootView != null) {
                mRootView.onNext();
            }
        }
    }

    /**
     * 本页修改定时除臭后后
     * 收到消息通知
     * 刷新本页数据
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void refreshK3TimingDeodorantList(RefreshK3TimingDeodorantEvent event) {
        //定时除臭有效
        sendFixTimesToDevice = true;
        // Sorts the event's list in place; that same list is then stored on the record and sent to
        // the server.
        Collections.sort(event.getK3FixTimeSettingList());
        k3Record.setK3FixTimeSettings(event.getK3FixTimeSettingList());
        // Saved locally before the server call, so the local list holds even if the upload fails.
        k3Record.save();
        if (mRootView != null) {
            mRootView.setupView(k3Record);
            mRootView.setupCheckBox(k3Record);
        }
        Map<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        // The kv payload is built from the timing list only, unlike update(), which builds it from
        // the whole record.
        K3UpdateParam updateParam = new K3UpdateParam(event.getK3FixTimeSettingList());
        param.put("kv", new Gson().toJson(updateParam));
        mModel.update(param).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Nothing to do on success, since the record and view were already updated.
                    @Override
                    public void onSuccess(String s) {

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
     * Scan events use the default thread mode. A hit is taken only while the activity is in the
     * foreground, no device is chosen yet, and its address equals the record's MAC after
     * deviceMacFormat, with case ignored.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                if (CommonUtil.isForeground(activity) && deviceScanResult == null) {
                    if (result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(k3Record.getMac()))) {
                        // Stops the scan through the event bus before connecting, so later hits do
                        // not start a second connect.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + result.toString());
                        deviceScanResult = result;
                        tordaviaBleDeviceManager.connectDevice(activity, 16, false, result.getDevice(), this);
                    }
                }
                break;
            // Scan finish hides loading, and shows the timeout toast only if no matching device
            // was found.
            case SCAN_FINISH:
                hideLoading();
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(((BaseFragment) mRootView).getString(R.string.BLEUI_scan_timeout));
                }
                break;
        }
    }


    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // Waits 2000 ms, then calls startConnectDevice on the main thread. If a disconnect
                // cleared deviceScanResult in that time, the callback does nothing.
                connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (deviceScanResult != null) {
                                    tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), k3Record);
                                }
                            }
                        });
                break;
            // Disconnect and connect failure are handled the same way, and clearing
            // deviceScanResult lets the next scan pick the device again.
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                deviceScanResult = null;
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                TordaviaToast.showToast(((BaseFragment) mRootView).getString(R.string.BLEUI_connect_failed));
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                deviceScanResult = null;
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                TordaviaToast.showToast(((BaseFragment) mRootView).getString(R.string.BLEUI_connect_failed));
                break;
        }
    }

    /**
     * 请求修改接口去更新服务器数据
     */
    public void update(BaseActivity activity, int deviceType, long tordaviaDeviceId, DeviceInfos settings, DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        // Sends the whole record as kv JSON under the given id. Success and failure both call
        // uploadServerFinish, so the caller continues either way; here the caller is this
        // presenter, whose uploadServerFinish is empty.
        K3Record k3Record = (K3Record) settings;
        HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(tordaviaDeviceId));
        K3UpdateParam updateParam = new K3UpdateParam(k3Record);
        param.put("kv", new Gson().toJson(updateParam));
        WebModelRepository.getInstance().k3Update(activity, param, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String s) {
                TordaviaLog.d("k3 update success");
                LogcatStorageHelper.addLog("k3 update success");

                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("k3 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("k3 update fail " + error.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos settings) {
        switch (msg.getCmd()) {
            case 211:
                // device info read back after connecting
                k3Record = (K3Record) settings;
                // The record read back from the device replaces the local one and is uploaded,
                // then the pending action runs again and checks the connection state once more.
                update(activity, 16, deviceId, settings, this);
                switch (action_type) {
                    case FIX_TIME_REFRESH_SWITCH:
                        setFixTimeRefresh(fixedTimeRefresh);
                        break;
                    case SET_ALL_INFO:
                        onNext();
                        break;
                }
                break;
            case 221:
                // result of writing the settings to the device
                if (!updateSetting) {
                    return;
                }
                // A first data byte of 1 counts as success; any other value takes the failure
                // branch.
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    hideLoading();
                    switch (action_type) {
                        case FIX_TIME_REFRESH_SWITCH:
                            // Applies the value again and saves it, then reports it to the view: 1
                            // shows as checked, and 0 as unchecked.
                            k3Record.getSettings().setFixedTimeRefresh(fixedTimeRefresh);
                            k3Record.save();
                            sendFixTimesToDevice = true;
                            if (mRootView != null) {
                                mRootView.setupView(k3Record);
                                boolean isChecked = fixedTimeRefresh == 1;
                                mRootView.updateSettingSuccess(isChecked);
                            }
                            // After a successful switch write, the record is also uploaded to the
                            // server.
                            update(activity, 16, deviceId, k3Record, this);
                            break;
                        case SET_ALL_INFO:
                            k3Record.save();
                            if (mRootView != null) {
                                mRootView.onNext();
                            }
                            break;
                    }
                    // Builds the key from "16", the id and a suffix; for example, deviceId 42
                    // gives "1642DEVICE_BIND_COMPLETE". It is set false after every successful
                    // write.
                    DataHelper.setBooleanSF(mApplication, "16" + String.valueOf(deviceId) + "DEVICE_BIND_COMPLETE", false);
                } else {
                    // On failure, the view is redrawn from the current record and the bind-failed
                    // toast is shown.
                    hideLoading();
                    if (mRootView != null) {
                        mRootView.setupView(k3Record);
                    }
                    TordaviaToast.showToast(((BaseFragment) mRootView).getString(R.string.Bind_failed));
                }
                // Cleared on both outcomes, so any later 221 reply is ignored until the next
                // write.
                updateSetting = false;
                break;
        }
    }

    /**
     * OTA status, stream progress, network errors and error codes from the BLE client are all
     * ignored on this screen.
     */
    @Override
    public void onOtaStateChanged(int status, int progress) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }

    /**
     * These helpers check the view for null because replies can arrive after the view detaches.
     */
    public void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    public void hideLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    public void showMessage(String msg) {
        if (mRootView != null) {
            mRootView.showMessage(msg);
        }
    }

    @Override
    public void onError(TordaviaBleClient client, int errorCode) {

    }

    /**
     * Disposes the pending connect delay. The listener is removed by MAC if no device was chosen
     * from a scan, and by the scanned device otherwise; then any queued handler work is dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }

        if (tordaviaBleDeviceManager != null && k3Record != null){
            if(deviceScanResult == null){
                tordaviaBleDeviceManager.removeListener(k3Record.getMac(),16,this);
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(),this);
            }
        }

        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
    }

    /**
     * Bound to the main looper, it holds its context only through a WeakReference, so it does not
     * keep the activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * FIX_TIME_REFRESH_SWITCH is set by setFixTimeRefresh and SET_ALL_INFO by onNext; the two BLE
     * reply handlers branch on it.
     */
    public enum ACTION_TYPE {
        FIX_TIME_REFRESH_SWITCH,
        SET_ALL_INFO
    }

    /**
     * The bind callbacks are empty; update() passes this presenter as its listener, so a finished
     * upload needs no further step here.
     */
    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }
}
