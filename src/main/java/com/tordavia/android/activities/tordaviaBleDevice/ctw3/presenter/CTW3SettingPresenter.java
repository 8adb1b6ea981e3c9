/*
 * Presenter for a BLE device's settings screen that keeps one cached device record in step with
 * both the server and the device itself. A user change (power, lamp ring, quiet hours) is applied
 * to the in-memory record first. postBleMsg then sends it over BLE, either straight away, through
 * a helper singleton, or after a scan and reconnect. Only when the device answers with a success
 * result is the record saved and pushed to the server by update(). initParams must run before
 * anything else, because it sets deviceId, the record, the manager and the broadcast receiver, and
 * onDestroy releases the handler, timer, listener and receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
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
import com.jess.arms.utils.DataHelper;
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
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.RefreshCTW3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Many fields are public and shared across async callbacks. key, params, power, mode and pause
 * remember the last requested change so that a reconnect or a 216 message can replay it, and the
 * success branch can write it back after the record has been reloaded.
 */
@ActivityScope
public class CTW3SettingPresenter extends BasePresenter<CTW3SettingContract.Model, CTW3SettingContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener, CTW3BleViewListener, CTW3ControlBleListener {
    /**
     * Set in initParams by casting the view; it is the Context for permission checks, preferences,
     * toasts and connectDevice, so it is null until initParams runs.
     */
    public BaseActivity activity;
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    /**
     * Used both as the server "id" parameter and as the lookup key whenever the record is reloaded
     * from the local cache.
     */
    public long deviceId;
    /**
     * Becomes false when updateDeviceSettings sends a change and true again only on a 221 success.
     * While it is false, a 216 message replays the same key and params. It starts true, so nothing
     * is replayed before the first setting.
     */
    public boolean isManualSetHandled = true;
    /**
     * Working copy of the device. Several paths reassign it from the cache (updateDeviceSettings,
     * scan finish, disconnect, connect failure, control failure), which drops any in-memory edits
     * that have not been saved.
     */
    public CTW3Record ctw3Record;
    /**
     * Names the last requested change. Empty means none, so update() returns early and
     * onConnectSuccess sends nothing. No code here sets it back to empty once it has a value.
     */
    public String key = "";
    public String tag;

    /**
     * startTime/endTime hold the quiet-hours pair from updateDeviceSettings, and update() reads
     * the same two fields for its "lampRingTime" case.
     */
    public int startTime;
    public int endTime;
    public boolean isChecked;
    /**
     * Raw varargs of the last updateDeviceSettings call, kept so the 216 branch can call it again
     * with identical arguments.
     */
    public int[] params;
    /**
     * Brightness from a "lightLevel" change, sent to the server by update() after the device
     * confirms it.
     */
    public int resultParam;

    @Inject
    public CTW3SettingPresenter(CTW3SettingContract.Model model, CTW3SettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Plain server refresh; passes false so the reply is merged with setServerData rather than
     * setServerData2.
     */
    private void getDeviceData() {
        getDeviceData(false);
    }

    /**
     * Fetches server detail for deviceId and merges it into the existing record, not a new one.
     * The merge uses setServerData2 when isUpdate2 is true, which only the BLE-control-success
     * broadcast passes. The record is then saved and the view redrawn. Failures are logged and
     * toasted.
     */
    private void getDeviceData(boolean isUpdate2) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CTW3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(CTW3Record deviceRecord) {
                        // The view is gone, so the result is dropped without merging or saving.
                        if (mRootView == null) {
                            return;
                        }
                        if (isUpdate2) {
                            ctw3Record.setServerData2(deviceRecord);
                        } else {
                            ctw3Record.setServerData(deviceRecord);
                        }
                        ctw3Record.save();
                        mRootView.setupViews(ctw3Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Target power status (1 on, 0 off) captured when the change is requested and written back to
     * the record when a 220 success arrives.
     */
    public int power;

    /**
     * Sets the new power in the record before building the message, because the convertor reads it
     * from there. Mode and pause are snapshotted so the 220 handler can restore them. Example:
     * on=true gives power=1, and the message is built from (1, current mode, current suspend
     * status).
     */
    public void powerSwitch(boolean on) {
        key = "powerStatus";
        power = on ? 1 : 0;
        mode = ctw3Record.getMode();
        pause=ctw3Record.getStatus().getSuspendStatus();
        ctw3Record.getStatus().setPowerStatus(power);
        postBleMsg(CTW3DataConvertor.turnOnOff(ctw3Record.getStatus().getPowerStatus(),ctw3Record.getMode(),ctw3Record.getStatus().getSuspendStatus()));
    }

    /**
     * Entry point after the view exists. If the cache has no record for the id, the screen closes
     * and nothing else is set up. Otherwise the presenter registers as a listener on an
     * already-known BLE device with this MAC, if there is one, and draws the cached state. It
     * fetches server detail only when the relation or its userId is missing, and always checks for
     * a firmware update.
     */
    public void initParams(long deviceId, String tag) {
        this.deviceId = deviceId;
        this.tag = tag;
        activity = (BaseActivity) mRootView;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        if (ctw3Record == null) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // 24 is the device type value this class passes to the manager and the server for this
        // device everywhere.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(ctw3Record.getMac(), 24);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
        if (ctw3Record.getRelation() == null || ctw3Record.getRelation().getUserId() == null) {
            getDeviceData();
        }
        upgradeCheck();
    }

    /**
     * Writes the reset command directly through the three-argument postCustomData. Unlike
     * postBleMsg, it does no connection check, scan or loading indicator.
     */
    public void resetFilterElement() {
        tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, CTW3DataConvertor.getCTW3ResetFilterElement());
    }

    /**
     * Sends the stored hardware and firmware values. A result carrying a file marks the device in
     * the OTA list; an empty or fileless result clears that mark. Either way the view is redrawn
     * from the current record.
     */
    public void upgradeCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", ctw3Record.getHardware() + "");
        params.put("firmware", ctw3Record.getFirmware() + "");
        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        if (result != null && result.getFile() != null) {
                            DeviceCenterUtils.addCTW3OtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteCTW3OtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(ctw3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        } else {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Server unlink with a loading indicator shown on subscribe and hidden after termination,
     * bound to the view's lifecycle. Local teardown only runs when the view is still alive: BLE
     * close, cache removal, OTA flag removal, system-map entry, delete broadcast and a jump to
     * home. bleUpdate and the preference reset run regardless.
     */
    public void unlink(long deviceId) {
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
                    public void onSuccess(String t) {
                        CTW3BleUtils2.getInstance().bleUpdate(ctw3Record);
                        if (mRootView != null) {
                            TordaviaBleDeviceManager.getInstance().close(ctw3Record.getMac(), 24);
                            CTW3Utils.removeCTW3Device(deviceId);
                            DeviceCenterUtils.deleteCTW3OtaDevicesFlag(deviceId);
                            // The entry key joins the record's device id and MAC with an
                            // underscore, e.g. id 42 and MAC "AA:BB" give "42_AA:BB".
                            CommonUtils.removeSysMap(mApplication, ctw3Record.getDeviceId() + "_" + ctw3Record.getMac());
                            Intent intent = new Intent("BROADCAST_CTW3_DELETE");
                            // Receivers of BROADCAST_CTW3_DELETE read the id from this extra, the
                            // same extra name the receiver in this class reads.
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent intent2 = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(intent2);
                        }
                        // Clears the per-device preference "BLE_CONNECT_GUID" + deviceId, e.g.
                        // "BLE_CONNECT_GUID42", even if the view has already gone.
                        DataHelper.setBooleanSF(activity, "BLE_CONNECT_GUID" + deviceId, false);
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
     * Suspend status snapshot taken with power; restored on a 220 success.
     */
    public int pause;

    /**
     * Only reacts to events for this deviceId, and copies only the filter percentage from the
     * cache, so other unsaved in-memory edits survive the refresh.
     */
    @Subscriber
    public void refreshCTW3Data(RefreshCTW3DataEvent event) {
        if (event.getDeviceId() == deviceId) {
            CTW3Record record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            if (record != null) {
                ctw3Record.setFilterPercent(record.getFilterPercent());
            }
            if (mRootView != null) {
                mRootView.setupViews(ctw3Record);
            }
        }
    }


    /**
     * Server first: the name is set and saved locally only after success. The view then resizes
     * its label, and a DeviceStateUpdateEvent with type 24 lets other subscribers refresh.
     */
    public void updateDeviceName(String newName) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(ctw3Record.getDeviceId()));
        map.put("deviceType", String.valueOf(24));
        map.put("name", newName);
        mModel.updateDeviceName(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        ctw3Record.setName(newName);
                        ctw3Record.save();
                        if (mRootView != null) {
                            mRootView.resizeTvWidth(newName);
                            mRootView.setupViews(ctw3Record);
                        }
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(24, ctw3Record.getDeviceId()));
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
     * Mode snapshot taken alongside power and restored on a 220 success.
     */
    public int mode;
    /**
     * Reloads the record from cache so the edit starts from saved state, then applies one setting
     * by key. It always sends the full configuration built from the whole record, so an unknown
     * key resends the current config unchanged. Example: ("notDisturbTime", 1320, 420) stores
     * start 1320 and end 420 before the config message is built.
     */
    public void updateDeviceSettings(String key, int... params) {
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        this.key = key;
        this.params = params;
        // Reset to true only by a successful 221 result; until then each 216 message repeats this
        // call.
        isManualSetHandled = false;
        switch (key) {
            case "lightLevel":
                resultParam = params[0];
                ctw3Record.getSettings().setLampRingBrightness(resultParam);
                break;
            case "lampSwitch":
                // Any value other than 1 is treated as off.
                isChecked = params[0] == 1;
                ctw3Record.getSettings().setLampRingSwitch(isChecked ? 1 : 0);
                break;
            case "notDisturbTime":
                startTime = params[0];
                endTime = params[1];
                ctw3Record.getSettings().setNoDisturbingStartTime(startTime);
                ctw3Record.getSettings().setNoDisturbingEndTime(endTime);
                break;
            default:
                break;
        }
        postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
    }

    /**
     * Server-only setting with no BLE message. The "kv" JSON carries just the distribution flag.
     * The record is changed and saved only when the reply body equals "success"; any other reply
     * or an error leaves it as it was and is only logged.
     */
    public void distributionSwitch(boolean isOn) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        CTW3UpdateParam updateParam = new CTW3UpdateParam();
        updateParam.setDistributionDiagram(isOn ? 1 : 0);
        params.put("kv", new Gson().toJson(updateParam));
        mModel.updateDeviceSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        if ("success".equals(info)) {
                            ctw3Record.getSettings().setDistributionDiagram(isOn ? 1 : 0);
                            ctw3Record.save();
                            TordaviaLog.d("ctw3 distributionSwitch  success");
                            LogcatStorageHelper.addLog("ctw3 update distributionSwitch success");
                        } else {
                            TordaviaLog.d("ctw3 distributionSwitch  " + info);
                            LogcatStorageHelper.addLog("ctw3 update distributionSwitch " + info);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("ctw3 update distributionSwitch fail " + error.getMsg());
                        LogcatStorageHelper.addLog("ctw3 update distributionSwitch fail " + error.getMsg());
                        // Goes through the null-checked helper because the view may be gone by the
                        // time the reply arrives.
                        showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Pushes the change the device just confirmed to the server, choosing one field by key. An
     * empty key sends nothing. For a key with no case here, such as "notDisturbTime", the JSON
     * holds only a freshly constructed CTW3UpdateParam. Success is only logged; failure is logged
     * and shown, and the local record is not rolled back.
     */
    private void update() {
        if (key.isEmpty()) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        CTW3UpdateParam updateParam = new CTW3UpdateParam();
        switch (key) {
            case "powerStatus":
                updateParam.setPowerStatus(ctw3Record.getStatus().getPowerStatus());
                break;
            case "lightLevel":
                updateParam.setLampRingBrightness(resultParam);
                break;
            case "lampSwitch":
                updateParam.setLampRingSwitch(isChecked ? 1 : 0);
                break;
            case "lampRingTime":
                updateParam.setLampRingLightUpTime(startTime);
                updateParam.setLampRingGoOutTime(endTime);
                break;
            default:
                break;
        }
        params.put("kv", new Gson().toJson(updateParam));
        mModel.updateDeviceSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String info) {
                        TordaviaLog.d("ctw3 update success");
                        LogcatStorageHelper.addLog("ctw3 update success");
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("ctw3 update fail " + error.getMsg());
                        LogcatStorageHelper.addLog("ctw3 update fail " + error.getMsg());
                        showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Singleton manager assigned in initParams; null before it, which onDestroy checks for.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    /**
     * Scan results arrive on the event bus. DEVICE_DATA is accepted only for type 24, only while
     * the activity is in the foreground, and only for the first device whose address matches the
     * record's formatted MAC. SCAN_FINISH ends the loading state, reports a timeout if nothing
     * matched, and redraws from the cache.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                if (result.getDeviceType() == 24 && CommonUtil.isForeground(activity)) {
                    // The deviceScanResult null check makes later matches from the same scan be
                    // ignored while a connection started by this one is in progress.
                    if (deviceScanResult == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(ctw3Record.getMac()))) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + result.toString());
                        // A non-null value marks a device found by scanning. closeBleDevice and
                        // onDestroy then address it by device object instead of MAC, and state
                        // callbacks clear it on disconnect or failure.
                        deviceScanResult = result;
                        tordaviaBleDeviceManager.connectDevice(activity, 24, false, result.getDevice(), this);
                    }
                }
                break;
            case SCAN_FINISH:
                hideLoading();
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }
                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters the receiver, removes pending handler posts and disposes the connect timer, so
     * no queued work reaches the view after destruction. The listener is removed by device object
     * when a scan found one, otherwise by MAC.
     */
    @Override
    public void onDestroy() {
        unregisterBroadcastReceiver();
        super.onDestroy();
        mErrorHandler = null;
        mApplication = null;
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            // With the handler null, later onStateChanged calls post nothing.
            mainHandler = null;
        }
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        if (tordaviaBleDeviceManager != null) {
            if (deviceScanResult == null) {
                if (ctw3Record != null) {
                    tordaviaBleDeviceManager.removeListener(ctw3Record.getMac(), 24, this);
                }
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
            }
        }
    }

    @Override
    public void closeLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    private void showMessage(String message) {
        if (mRootView != null) {
            mRootView.showMessage(message);
        }
    }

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
     * Device the manager already knew at initParams time, or null; only used there to register
     * this presenter as its listener.
     */
    public BluetoothDevice bluetoothDevice;
    public DeviceScanResult deviceScanResult;
    /**
     * Bound to the main looper so each state change is handled on the main thread, whatever thread
     * reports it.
     */
    public MainHandler mainHandler = new MainHandler(activity);
    /**
     * Timer for the delayed startConnectDevice call; disposed in onDestroy.
     */
    public Disposable connectDisposable;

    /**
     * On CONNECTED it waits 900 ms, then starts the device handshake with the scanned device and
     * the record, but only if the scan result is still set. DISCONNECTED and CONNECT_FAILED both
     * close the link, clear the scan result and redraw from the cache; only DISCONNECTED also
     * hides the loading indicator.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, final TordaviaBLEConsts.ConnectState state) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            break;
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            connectDisposable = Observable.timer(900, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long tick) throws Exception {
                                            if (tordaviaBleDeviceManager != null && deviceScanResult != null) {
                                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), ctw3Record);
                                            }
                                        }
                                    });
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // Must run before deviceScanResult is cleared, because closeBleDevice
                            // uses it to choose between closing by device and closing by MAC.
                            closeBleDevice();
                            deviceScanResult = null;
                            hideLoading();
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            closeBleDevice();
                            deviceScanResult = null;
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Closes by device object when the link came from a scan, otherwise by the record's MAC and
     * type 24.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onError(TordaviaBleClient client, int error) {
        hideLoading();
    }

    /**
     * Dispatches on the command byte. The 220 and 221 branches read data[0] as the result, where 1
     * means success. On success the record is saved, the view redrawn and update() sends the
     * change to the server.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceRecord) {
        switch (msg.getCmd()) {
            case 216:
                // re-send a pending manual setting that has not been confirmed yet
                DeviceScanManager.getInstance().clearResultList();
                if (!isManualSetHandled && !TextUtils.isEmpty(key)) {
                    updateDeviceSettings(key, params);
                }
                break;
            case 220:
                // power switch result
                hideLoading();
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {//success
                    ctw3Record.setDeviceId(deviceId);
                    // The record may have been reloaded from the cache since powerSwitch, so
                    // power, mode and pause are restored from the snapshot fields before saving.
                    ctw3Record.getStatus().setPowerStatus(power);
                    ctw3Record.setMode(mode);
                    ctw3Record.getStatus().setSuspendStatus(pause);
                    ctw3Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }
                    update();
                } else {
                    if (mRootView != null) {
                        // On failure the view's power toggle is reset, and nothing is saved or
                        // sent to the server.
                        mRootView.resetPowerState();
                    }
                }
                break;
            case 221:
                // settings result
                hideLoading();
                // A failed 221 leaves isManualSetHandled false, so the next 216 message retries
                // the same setting.
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {//success
                    ctw3Record.setDeviceId(deviceId);
                    ctw3Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }
                    isManualSetHandled = true;
                    update();
                }
                break;
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceRecord) {
        hideLoading();
        if (!TextUtils.isEmpty(key)) {
            showLoading();
            if ("powerStatus".equals(key)) {
                power = ctw3Record.getStatus().getPowerStatus();
                mode = ctw3Record.getMode();
                pause = ctw3Record.getStatus().getSuspendStatus();
                postBleMsg(CTW3DataConvertor.turnOnOff(ctw3Record.getStatus().getPowerStatus(),ctw3Record.getMode(),ctw3Record.getStatus().getSuspendStatus()));
            } else {
                postBleMsg(CTW3DataConvertor.setConfigInfo(ctw3Record));
            }
        }
    }

    /**
     * Registration and binding results are not used by this screen; these overrides only satisfy
     * the listener interface.
     */
    @Override
    public void signupSuccess(DeviceInfos deviceRecord) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceRecord) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    @Override
    public void uploadServerFinish() {

    }

    /**
     * OTA progress and state callbacks are ignored here.
     */
    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int otaUpgradeState, int progress) {

    }

    /**
     * The presenter's own status callback does nothing; postBleMsg handles status through its own
     * anonymous listener.
     */
    @Override
    public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {

    }

    /**
     * True only on API 18 or later when the system Bluetooth manager and adapter both exist, the
     * adapter is enabled and no discovery is running.
     */
    public boolean checkBlueTooth() {
        if (CommonUtils.getAndroidSDKVersion() < 18) {
            return false;
        } else {
            BluetoothManager manager = (BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE);
            if (manager == null) {
                return false;
            } else {
                BluetoothAdapter bluetoothAdapter = manager.getAdapter();
                if (bluetoothAdapter == null) {
                    return false;
                }
                return bluetoothAdapter.isEnabled() && !bluetoothAdapter.isDiscovering();
            }
        }
    }

    /**
     * Starts a 30 000 ms scan filtered by the record's type code. Codes 1, 2 and 4 each scan one
     * type, code 3 scans two types together, and any other code starts no scan.
     */
    private void startScan() {
        if (ctw3Record.getTypeCode() == 1) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW3_2);
        } else if (ctw3Record.getTypeCode() == 2) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW3_100);
        } else if (ctw3Record.getTypeCode() == 3) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW3_UV, DeviceScanManager.DeviceType.CTW3);
        } else if (ctw3Record.getTypeCode() == 4) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW3_UV_100);
        }
    }

    /**
     * Static, so it holds no implicit reference to the presenter; the context is held weakly.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Shows loading, then sends directly if the manager reports the link is up. Otherwise it asks
     * the BLE helper for the remote status. connect_success routes the command through
     * controlDevice, with results arriving at onControlSend or onControlFailed. Any other status
     * falls back to scanning when permission, GPS and Bluetooth are all available; if not, it ends
     * loading, resets the power toggle and tells the user why.
     */
    private void postBleMsg(TordaviaBleData msg) {
        showLoading();
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, ctw3Record, msg);
        } else {
            CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                @Override
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                    if (status == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        CTW3BleUtils2.getInstance().controlDevice(ctw3Record, msg, CTW3SettingPresenter.this);
                    } else {
                        if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                            startScan();
                        } else {
                            CTW3SettingPresenter.this.closeLoading();
                            if (mRootView != null) {
                                mRootView.resetPowerState();
                            }
                            // The checks run in a fixed order, location permission, then GPS, then
                            // Bluetooth, and only the first failing one is toasted.
                            if (!CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                            } else if (!CommonUtils.checkBlueTooth(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                            }
                        }
                    }
                }

                @Override
                public void onApiFailed(String error) {
                    CTW3SettingPresenter.this.closeLoading();
                    if (mRootView != null) {
                        mRootView.showMessage(error);
                    }
                }
            });
        }
    }

    @Override
    public void onApiFailed(String error) {
        if (mRootView != null) {
            mRootView.showMessage(error);
        }
    }

    @Override
    public void onControlFailed(String error) {
        if (mRootView != null && !TextUtils.isEmpty(error))
            mRootView.showMessage(error);
        hideLoading();
        if (mRootView != null) {
            ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            mRootView.setupViews(ctw3Record);
        }
    }

    @Override
    public void onControlSend() {
        ctw3Record.save();
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
    }

    /**
     * Assigned in registerBroadcastReceiver and passed to unregister in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Registers for three local actions, but only BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS has a
     * case; it refetches server detail and merges it with setServerData2. The other two actions
     * reach the switch and do nothing.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                switch (intent.getAction()) {
                    case "BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS":
                        getDeviceData(true);
                        break;
                }
            }
        };
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_SUCCESS");
        mIntentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL");
        mIntentFilter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, mIntentFilter);
    }

    private void unregisterBroadcastReceiver() {
        // Uses the same application-scoped LocalBroadcastManager instance that was used to
        // register the receiver.
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }
}
