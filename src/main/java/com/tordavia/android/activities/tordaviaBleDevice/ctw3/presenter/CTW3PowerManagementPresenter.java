/*
 * Presenter for a device's power-management screen: it loads the locally stored record for a
 * device id, shows it, fetches energy-calculation settings from the server, and sends mode-time
 * changes to the device over BLE. initParam must run first, since it sets the activity, the BLE
 * manager and ctw3Record that every later method reads. A change goes through postBleMsg, which
 * writes directly when the manager already holds the device, or checks status and falls back to a
 * scan and connect driven by receiveBLEScanResult and onStateChanged. Device replies arrive in
 * receiveBleResult, which saves the record, redraws the view and pushes the settings to the server
 * through update(). ctw3Record, deviceScanResult and isManualSetHandled are shared across all
 * these callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3PowerManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3StatusCenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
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
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class CTW3PowerManagementPresenter extends BasePresenter<CTW3PowerManagementContract.Model, CTW3PowerManagementContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener, CTW3BleViewListener, CTW3ControlBleListener, CTW3StatusCenter.StatusListener {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * Handler bound to the main looper; its context is held weakly so the handler keeps no screen
     * alive, and the shown code uses it only to post BLE state work onto the main thread.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    public BaseActivity activity;
    public long deviceId;
    public BroadcastReceiver mBroadcastReceiver;
    public CTW3Record ctw3Record;
    public DeviceScanResult deviceScanResult;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public Disposable connectDisposable;
    /**
     * Set once a battery-mode reply (cmd 221) succeeds; from then on a cmd 216 reply no longer
     * triggers a server update.
     */
    public boolean isManualSetHandled;

    /**
     * Starts in the connect-failed / prepare state and reports its status changes back to this
     * presenter as listener.
     */
    public final CTW3StatusCenter ctw3StatusCenter = new CTW3StatusCenter(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECT_FAILED, CTW3BleStateUtils.RemoteBleStatus.prepare, this);
    public MainHandler mainHandler;
    public int workTime;//智能模式工作时长
    public int dormantTime;//智能模式休眠时长
    public int batteryWorkTime;//电池模式工作时长
    public int sleepTime;//电池模式休眠时长

    @Inject
    public CTW3PowerManagementPresenter(CTW3PowerManagementContract.Model model, CTW3PowerManagementContract.View rootView) {
        super(model, rootView);
        // Runs before initParam, so activity is still null at this point and the weak reference
        // holds null; the handler only needs the main looper.
        mainHandler = new MainHandler(activity);
    }

    public void initParam(long deviceId) {
        this.deviceId = deviceId;
        // The view is the activity, so the cast gives the context used for permission checks,
        // toasts and BLE connects.
        this.activity = (BaseActivity) mRootView;
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        ctw3Record = CTW3Utils.getOrCreateCTW3RecordByDeviceId(deviceId);
        // With no record the screen closes and nothing is registered: no BLE listener, no
        // receiver, no energy request.
        if (ctw3Record == null) {
            ((CTW3PowerManagementContract.View) mRootView).killMyself();
            return;
        }
        // Listens for BLE events only when the manager already reports this MAC with type 24;
        // otherwise events come later through the scan-and-connect path.
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.addListener(ctw3Record.getMac(), 24, this);
        }
        ((CTW3PowerManagementContract.View) mRootView).setupViews(ctw3Record);
        registerBroadcastReceiver();
        getCtw3EnergyCalculation();
    }


    // 根据类型、设备型号和工作时长计算能耗
    public float calculateWxEnergyForType(int type, String deviceType, int workTime) {
        // For example type 1, "CTW3", workTime 60: 1.5 * 60 / 60 = 1.5, then / 3 gives 0.5; the
        // same input for "W5C" gives 1.3 * 60 / 60 / 1 = 1.3.
        float energy = 0f;
        // Only "W5C" gets its own constants (1.3 and 0.182); every other device type uses 1.5 and
        // 0.75.
        float callPowerValue = "W5C".equals(deviceType) ? 1.3f : 1.5f;
        float vacuumEnergy = "W5C".equals(deviceType) ? 0.182f : 0.75f;
        // Type 1 scales by workTime / 60 and then by a per-model divisor: 3 for CTW3, 1 for W5C,
        // 1.8 for W4X, 2 for anything else.
        if (type == 1) {
            energy = callPowerValue * workTime / 60;
            if ("CTW3".equals(deviceType)) {
                energy = energy / 3f;
            } else if ("W5C".equals(deviceType)) {
                energy = energy / 1f;
            } else if ("W4X".equals(deviceType)) {
                energy = energy / 1.8f;
            } else {
                energy = energy / 2f;
            }
        } else {
            // Any type other than 1 divides by 3,600,000 instead, e.g. "W5C" with workTime
            // 3,600,000 gives 0.182.
            energy = (vacuumEnergy * workTime) / 3600000f;
        }
        return energy;
    }


    public void changeSmartModeTime(int workTime, int dormantTime) {
        this.workTime = workTime;
        this.dormantTime = dormantTime;
        // The converter builds the BLE packet from the new times and the record; postBleMsg then
        // decides how it reaches the device.
        TordaviaBleData bleData = CTW3DataConvertor.changeSmartMode(workTime, dormantTime, ctw3Record);
        postBleMsg(bleData);
    }

    public void changeBatteryModeTime(int workTime, int dormantTime) {
        // Kept here because the record's battery settings are only overwritten with these values
        // when the device confirms with cmd 221.
        this.batteryWorkTime = workTime;
        this.sleepTime = dormantTime;
        TordaviaBleData bleData = CTW3DataConvertor.changeBatteryMode(workTime, dormantTime, ctw3Record);
        postBleMsg(bleData);
    }

    public void postBleMsg(TordaviaBleData data) {
        // Direct path: the manager already holds this MAC with type 24, so the data is written
        // without a status check or loading indicator.
        if (this.tordaviaBleDeviceManager.checkDeviceState(this.ctw3Record.getMac(), 24)) {
            this.tordaviaBleDeviceManager.postCustomData(this.ctw3Record.getMac(), 24, this.ctw3Record, data);
        } else {
            // Indirect path: the helper reports the remote status, and each outcome either
            // controls the device, explains what is missing, or starts a scan.
            CTW3BleUtils2.getInstance().checkBleStatus(this.ctw3Record, new CTW3BleViewListener() {
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                    if (status == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        // Loading stays visible until the control callbacks (onControlSend or
                        // onControlFailed) or a device reply hides it.
                        CTW3PowerManagementPresenter.this.showLoading();
                        CTW3BleUtils2.getInstance().controlDevice(CTW3PowerManagementPresenter.this.ctw3Record, data, CTW3PowerManagementPresenter.this);
                    } else if (!CommonUtils.checkPermission(CTW3PowerManagementPresenter.this.activity, "android.permission.ACCESS_FINE_LOCATION") || !CommonUtils.checkGPSIsOpened(CTW3PowerManagementPresenter.this.mApplication) || !CommonUtils.checkBlueTooth(CTW3PowerManagementPresenter.this.activity)) {
                        CTW3PowerManagementPresenter.this.closeLoading();
                        if (!CommonUtils.checkPermission(CTW3PowerManagementPresenter.this.activity, "android.permission.ACCESS_FINE_LOCATION")) {
                            TordaviaToast.showToast(CTW3PowerManagementPresenter.this.activity.getString(R.string.Location_permission_prompt));
                        } else if (!CommonUtils.checkGPSIsOpened(CTW3PowerManagementPresenter.this.activity)) {
                            TordaviaToast.showToast(CTW3PowerManagementPresenter.this.activity.getString(R.string.Gps_permission_prompt));
                        } else if (!CommonUtils.checkBlueTooth(CTW3PowerManagementPresenter.this.activity)) {
                            TordaviaToast.showToast(CTW3PowerManagementPresenter.this.activity.getString(R.string.Ble_device_not_open));
                        }
                    } else {
                        // Every other status starts a scan; the result is matched in
                        // receiveBLEScanResult and a connection follows from there.
                        CTW3PowerManagementPresenter.this.startScan();
                    }
                }

                // Status-check failures from the server are shown as a message if the view still
                // exists.
                public void onApiFailed(String result) {
                    if (CTW3PowerManagementPresenter.this.mRootView != null) {
                        ((CTW3PowerManagementContract.View) CTW3PowerManagementPresenter.this.mRootView).showMessage(result);
                    }
                }
            });
        }
    }

    private void startScan() {
        // Type codes 1 to 4 pick which device types to scan for, each with a 30000 timeout; code 3
        // scans for two types, and any other code starts no scan.
        if (this.ctw3Record.getTypeCode() == 1) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_2);
        } else if (this.ctw3Record.getTypeCode() == 2) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_100);
        } else if (this.ctw3Record.getTypeCode() == 3) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV, DeviceScanManager.DeviceType.CTW3);
        } else if (this.ctw3Record.getTypeCode() == 4) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV_100);
        }
    }

    private void showLoading() {
        // The view can be gone after destroy while callbacks still arrive, so every view call is
        // null-guarded.
        if (this.mRootView != null) {
            ((CTW3PowerManagementContract.View) this.mRootView).showLoading();
        }
    }


    private void hideLoading() {
        if (this.mRootView != null) {
            ((CTW3PowerManagementContract.View) this.mRootView).hideLoading();
        }
    }

    /**
     * 获取能耗相关配置数据
     */
    private void getCtw3EnergyCalculation() {
        // The request is keyed only by the device id; it runs on the io scheduler and delivers on
        // the main thread.
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("id", String.valueOf(deviceId));
        mModel.energyCalculation(reqParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<Ctw3EnergyCalculation>(mErrorHandler) {
                    @Override
                    public void onSuccess(Ctw3EnergyCalculation info) {
                        // Energy data is applied first, then the record is drawn again so the view
                        // can use both together.
                        if (mRootView != null) {
                            ((CTW3PowerManagementContract.View) mRootView).refreshEnergyCalculation(info);
                            ((CTW3PowerManagementContract.View) mRootView).setupViews(ctw3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            ((CTW3PowerManagementContract.View) mRootView).showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        // The listener is removed with the record's MAC and the same type 24 used when it was
        // added.
        super.onDestroy();
        if (this.tordaviaBleDeviceManager != null) {
            this.tordaviaBleDeviceManager.removeListener(this.ctw3Record.getMac(), 24, this);
        }
        // Must stay before mApplication is cleared, because unregistering looks up the
        // LocalBroadcastManager through mApplication.
        unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Delivered through EventBus for every scan result; only this record's device is acted on.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case SCAN_FINISH:
                hideLoading();
                // A null scan result at scan end means no matching device was seen in the scan
                // window, so the timeout toast is shown.
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }
                // The record is reloaded from storage so the view reflects persisted values after
                // the scan.
                CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                ctw3Record = record;
                if (mRootView != null) {
                    ((CTW3PowerManagementContract.View) mRootView).setupViews(record);
                }

                break;
            case DEVICE_DATA:
                // Results are ignored unless they are type 24 and the activity is in the
                // foreground, so a backgrounded screen never starts a connection.
                if (result.getDeviceType() == 24 && CommonUtil.isForeground(activity)) {
                    // Only the first match is taken: once deviceScanResult is set, later matches
                    // are ignored until a disconnect or failure clears it; the address check
                    // ignores case against the formatted MAC.
                    if (deviceScanResult == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(ctw3Record.getMac()))) {
                        // Stops the ongoing scan as soon as the device is found, before
                        // connecting.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + result.toString());
                        deviceScanResult = result;
                        tordaviaBleDeviceManager.connectDevice(activity, 24, false, result.getDevice(), this);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    switch (state) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            return;
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // Waits 900 ms after the link is up before starting the device
                            // session; the timer is bound to the view lifecycle so it is dropped
                            // if the screen goes away.
                            connectDisposable = Observable.timer(900, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                public void accept(Long aLong) {
                                    // Only a connection that came from a scan has a saved device
                                    // to start the session with.
                                    if (tordaviaBleDeviceManager != null && deviceScanResult != null) {
                                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), ctw3Record);
                                    }
                                }
                            });
                            return;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // closeBleDevice runs before deviceScanResult is cleared, because it
                            // picks its close method from that field.
                            closeBleDevice();
                            // Clearing the scan result lets the next scan match the device again
                            // and lets a scan end show the timeout toast.
                            deviceScanResult = null;
                            hideLoading();
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                ((CTW3PowerManagementContract.View) mRootView).setupViews(ctw3Record);
                            }
                            return;
                        // Same cleanup as a disconnect, except the loading indicator is left as it
                        // is.
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            closeBleDevice();
                            deviceScanResult = null;
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                ((CTW3PowerManagementContract.View) mRootView).setupViews(ctw3Record);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        // After connecting, the config built from the current record is sent through postBleMsg,
        // which now takes the direct path.
        hideLoading();
        postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
    }

    @Override
    public void onError(TordaviaBleClient client, int state) {
        hideLoading();
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg result, DeviceInfos deviceInfos) {
        // Each reply is routed by its command code; only 216, 220 and 221 are handled and every
        // other code is ignored.
        int cmd = result.getCmd();
        switch (cmd) {
            case 216:
                // On 216 the scan result list is cleared, and settings are pushed to the server
                // unless a battery setting was already confirmed on this screen.
                DeviceScanManager.getInstance().clearResultList();
                if (!this.isManualSetHandled) {
                    update();
                    return;
                }
                return;
            case 220:
                // Reads the first data byte, so the reply must carry at least one; 1 marks
                // success, and any other value leaves the record unsaved and loading visible.
                if (ByteUtil.toInt(result.getData()[0]) == 1) {
                    hideLoading();
                    this.ctw3Record.save();
                    if (this.mRootView != null) {
                        ((CTW3PowerManagementContract.View) this.mRootView).setupViews(this.ctw3Record);
                    }
                    update();
                    return;
                }
                return;
            case 221:
                // Loading is hidden for 221 whatever the result, unlike 220.
                hideLoading();
                if (ByteUtil.toInt(result.getData()[0]) == 1) {
                    // The pending battery times from changeBatteryModeTime are copied into the
                    // settings before saving, since update() reads the settings, not these fields.
                    this.ctw3Record.getSettings().setBatteryWorkingTime(batteryWorkTime);
                    this.ctw3Record.getSettings().setBatterySleepTime(sleepTime);
                    this.ctw3Record.save();
                    if (this.mRootView != null) {
                        ((CTW3PowerManagementContract.View) this.mRootView).setupViews(this.ctw3Record);
                    }
                    this.isManualSetHandled = true;
                    update();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onOtaStateChanged(int status, int progress) {
    }

    /**
     * The kv JSON carries the smart-mode and battery-mode times from the record's settings. No
     * request is sent if the model is gone.
     */
    private void update() {
        // Every value in the request comes from ctw3Record's settings, so callers must update and
        // save the record before calling.
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("id", String.valueOf(deviceId));
        CTW3UpdateParam param = new CTW3UpdateParam();
        param.setSmartSleepTime(this.ctw3Record.getSettings().getSmartSleepTime());//智能模式
        param.setSmartWorkingTime(this.ctw3Record.getSettings().getSmartWorkingTime());//智能模式
        param.setBatteryWorkingTime(this.ctw3Record.getSettings().getBatteryWorkingTime());
        param.setBatterySleepTime(this.ctw3Record.getSettings().getBatterySleepTime());
        reqParams.put("kv", new Gson().toJson(param));
        if (this.mModel != null) {
            ((CTW3PowerManagementContract.Model) this.mModel).updateDeviceSettings(reqParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(this.mErrorHandler) {
                public void onSuccess(String result) {
                    TordaviaLog.d("ctw3 update success");
                    LogcatStorageHelper.addLog("ctw3 update success");
                }

                public void _onError(ErrorInfor errorInfor) {
                    // Failures are logged to both logcat and the stored log, then shown to the
                    // user if the view exists.
                    TordaviaLog.d("ctw3 update fail " + errorInfor.getMsg());
                    LogcatStorageHelper.addLog("ctw3 update fail " + errorInfor.getMsg());
                    if (CTW3PowerManagementPresenter.this.mRootView != null) {
                        ((CTW3PowerManagementContract.View) CTW3PowerManagementPresenter.this.mRootView).showMessage(errorInfor.getMsg());
                    }
                }
            });
        }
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
    public void onApiFailed(String result) {
        // Reached for API failures reported to this presenter as a listener; the message is shown
        // only while the view exists.
        if (this.mRootView != null) {
            ((CTW3PowerManagementContract.View) this.mRootView).showMessage(result);
        }
    }

    public void closeLoading() {
        // Public so the anonymous status listener in postBleMsg can hide the loading indicator.
        if (this.mRootView != null) {
            ((CTW3PowerManagementContract.View) this.mRootView).hideLoading();
        }
    }

    public void onControlFailed(String result) {
        // Empty messages are not shown, but loading is always hidden.
        if (this.mRootView != null && !TextUtils.isEmpty(result)) {
            this.mRootView.showMessage(result);
        }
        hideLoading();
        if (this.mRootView != null) {
            // The record is replaced by the stored copy, so the view drops any values that were
            // never confirmed and saved.
            CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(this.deviceId);
            this.ctw3Record = record;
            this.mRootView.setupViews(record);
        }
    }

    public void onControlSend() {
        // Called once the control data is sent; the record is saved as currently held and redrawn.
        this.ctw3Record.save();
        if (this.mRootView != null) {
            ((CTW3PowerManagementContract.View) this.mRootView).setupViews(this.ctw3Record);
        }
    }

    public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
    }

    public void onStreamDataProgress(float progress) {
    }

    public void onStatusRefresh(int status) {
    }

    public void uploadServerFinish() {
    }

    private void registerBroadcastReceiver() {
        // Of the three registered actions only control success is acted on; the two connect
        // actions reach the default branch and do nothing.
        this.mBroadcastReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS":
                        // After a successful control, device details are fetched again and merged
                        // as post-control data.
                        CTW3PowerManagementPresenter.this.getDeviceData(true);
                        return;
                    default:
                        return;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_CTW3_BLE_CONNECT_SUCCESS");
        filter.addAction("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL");
        filter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS");
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach it.
        LocalBroadcastManager.getInstance(this.mApplication).registerReceiver(this.mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(this.mApplication).unregisterReceiver(this.mBroadcastReceiver);
    }

    /**
     * controlDevice chooses how server data is merged: true uses setServerData2, false uses
     * setServerData; the only caller shown passes true.
     */
    private void getDeviceData(boolean controlDevice) {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(reqParams).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<CTW3Record>(mErrorHandler) {
            public void onSuccess(CTW3Record info) {
                // If the view is already gone the result is dropped before the record is changed
                // or saved.
                if (mRootView == null) {
                    return;
                }
                if (controlDevice) {//控制后获取的数据
                    ctw3Record.setServerData2(info);
                } else {
                    ctw3Record.setServerData(info);
                }
                ctw3Record.save();
                ((CTW3PowerManagementContract.View) mRootView).setupViews(ctw3Record);
            }

            public void _onError(ErrorInfor errorInfor) {
                TordaviaLog.d(errorInfor.getMsg());
                // Errors are shown as a toast rather than through the view, so they still appear
                // if the view is gone.
                TordaviaToast.showToast(errorInfor.getMsg());
            }
        });
    }

    public void closeBleDevice() {
        // Without a scan result the connection is closed by MAC and type 24; otherwise the scanned
        // device is closed directly.
        if (this.deviceScanResult == null) {
            this.tordaviaBleDeviceManager.close(this.ctw3Record.getMac(), 24);
        } else {
            this.tordaviaBleDeviceManager.close(this.deviceScanResult.getDevice());
        }
    }
}
