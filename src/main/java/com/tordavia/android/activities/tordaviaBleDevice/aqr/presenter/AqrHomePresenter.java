/*
 * Runs the home screen for one AQR device, linking its stored record, the BLE connection and the
 * server. initParams loads the record, draws it and schedules a BLE scan after 300 ms. A scan
 * result handed to connectDevice opens the link, and the device manager then calls onStateChanged,
 * onConnectSuccess and receiveBleResult on this presenter. Setting changes are written into
 * aqrRecord and sent over BLE through AqrDataConvertor.modifyMode; only when the device
 * acknowledges command 220 is the record saved and pushed to the server, which then posts a
 * DeviceStateUpdateEvent. key, value and isUp carry the pending change from the update methods to
 * that reply, and deviceScanResult decides whether BLE calls address the scanned device or the MAC
 * with type 17.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.UpdateAqrMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.AqrBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.AqrDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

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

/**
 * Activity-scoped presenter that is also the BLE client listener and device-bind listener handed
 * to the device manager.
 */
@ActivityScope
public class AqrHomePresenter extends BasePresenter<AqrHomeContract.Model, AqrHomeContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public Activity activity;

    /**
     * Identifies the device when reloading aqrRecord from AqrUtils, and is the "id" sent by
     * update() and upgradeCheck().
     */
    public long deviceId;

    /**
     * Edited in place before each BLE send; it is replaced by reloads in the update methods and
     * upgradeCheck, and by the manager's record in onConnectSuccess.
     */
    public AqrRecord aqrRecord;
    /**
     * Holds the delayed-scan timer from initParams so onDestroy can cancel it.
     */
    public Disposable disposable;

    /**
     * Marker stored in key by the touch variant of updateDeviceSettings, so receiveBleResult can
     * tell slider changes from mode or power changes.
     */
    public String progressKey = "progress";
    /**
     * Null until connectDevice runs; once set, closing, removing the listener and touch updates
     * address this scanned device instead of the MAC with type 17.
     */
    public DeviceScanResult deviceScanResult;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    /**
     * isUp, value and key hold the last change requested by an update method and are read when the
     * device's 220 reply arrives; isUp true makes an acknowledged slider change sync the whole
     * record to the server.
     */
    public boolean isUp;
    public int value;
    public String key;

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfors) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfo) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfors) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfo) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }


    @Override
    public void onOtaStateChanged(int deviceType, int state) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfo) {

    }

    /**
     * Lets the first onResume skip scanning, because initParams has already scheduled a scan; it
     * is cleared on the first resume that is not mid-connect.
     */
    public boolean isFirstInto = true;

    @Inject
    public AqrHomePresenter(AqrHomeContract.Model model, AqrHomeContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Passed to every TordaviaErrorHandleSubscriber and cleared in onDestroy together with
     * mApplication.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Must run before onResume, startScan or either updateDeviceSettings, which all dereference
     * aqrRecord and the manager. The skin cache for the device is cleared and the record rebuilt
     * before anything is drawn.
     */
    public void initParams(long deviceId, String mac, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        AqrUtils.deleteAqrSkinCache(deviceId);
        aqrRecord = AqrUtils.initAqrSkin(activity, deviceId);
        // No record means the view is closed and the method returns before the manager is fetched
        // or a scan is scheduled.
        if (aqrRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(aqrRecord);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Waits 300 ms, then starts the scan on the main thread; the lifecycle binding drops the
        // timer if the view goes away first.
        disposable = Observable.timer(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startScan();
                    }
                });
        getRelatedProductsInfor();

    }

    /**
     * Asks the server for related products of device type "Aqr" for the current user; success goes
     * to the view, and an error shows its message. Both are skipped once the view is gone.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> data = new HashMap<>();
        data.put("deviceType", "Aqr");
        data.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(relatedProductsInfor);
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
     * Re-registers this listener when the manager already tracks the MAC. A connect in progress
     * only redraws the connecting state. Otherwise a later resume with no live type-17 connection
     * rescans, while the first resume just clears isFirstInto.
     */
    public void onResume() {
        // 17 is the AQR device type
        if (tordaviaBleDeviceManager.checkDeviceState(aqrRecord.getMac())) {
            tordaviaBleDeviceManager.addListener(aqrRecord.getMac(), 17, this);
        }
        if (isConnecting) {
            mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else if (!tordaviaBleDeviceManager.checkDeviceState(aqrRecord.getMac(), 17) && !isFirstInto) {
            startScan();
        } else {
            isFirstInto = false;
        }
    }

    /**
     * Without a known device, a 10-second AQR scan starts only when location permission, GPS and
     * Bluetooth are all on; above API 30 the Bluetooth scan, connect and advertise permissions are
     * also needed. If any check fails, nothing is shown or started. A device the manager already
     * tracks just gets this listener attached.
     */
    public void startScan() {
        if (!tordaviaBleDeviceManager.checkDeviceState(aqrRecord.getMac())) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE) &&
                        CommonUtils.checkGPSIsOpened(mApplication) && checkBlueTooth()) {
                    mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                    DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQR);
                }
            } else {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && checkBlueTooth()) {
                    mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                    DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQR);
                }
            }
        } else {
            tordaviaBleDeviceManager.addListener(aqrRecord.getMac(), 17, this);
        }
    }

    /**
     * Reloads the record, applies "mode" or "power", and remembers key and value for update() once
     * the device replies. Any other key changes nothing but is still sent. If the type-17 status
     * check fails, a new scan starts instead, and the change stays only in the in-memory record
     * until it is sent again.
     */
    public void updateDeviceSettings(String key, int value) {
        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        this.key = key;
        this.value = value;
        switch (key) {
            case "mode":
                aqrRecord.setMode(value);
                break;
            case "power":
                aqrRecord.setPower(value);
                break;
        }
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqrRecord.getMac(), 17)) {
            tordaviaBleDeviceManager.postCustomData(aqrRecord.getMac(), 17, aqrRecord, AqrDataConvertor.modifyMode(aqrRecord));
        } else {
            DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQR);
        }
    }

    /**
     * Marks the change as a slider change and applies the floats by the record's mode, truncating
     * them, so 42.9 becomes 42. Mode 1 sets both white and colourful brightness from vertical.
     * Mode 2 maps horizontal to a colour, sets colourful brightness from vertical and snaps white
     * brightness with selectRecentLevel. Mode 3 sets streamer speed from horizontal. Other modes
     * change nothing but still send. No connection check is made before posting.
     */
    public void updateDeviceSettings(float horizontalProgress, float verticalProgress, float maxProgress, boolean isUp) {
        TordaviaLog.d("onTouchOrientation", "horizontalProgress:" + horizontalProgress + " verticalProgress:" + verticalProgress + " maxProgress:" + maxProgress);
        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        this.key = progressKey;
        this.isUp = isUp;
        switch (aqrRecord.getMode()) {
            case 1:
                aqrRecord.getSettings().getWhiteMode().setLight((int) verticalProgress);
                aqrRecord.getSettings().getColorfulMode().setLight((int) verticalProgress);
                break;
            case 2:
                aqrRecord.getSettings().getColorfulMode().setRgbColor(AqrUtils.getAqColorsByProgress(horizontalProgress, maxProgress));
                aqrRecord.getSettings().getColorfulMode().setLight((int) verticalProgress);
                aqrRecord.getSettings().getWhiteMode().setLight(AqrUtils.selectRecentLevel((int) verticalProgress));
                break;
            case 3:
                aqrRecord.getSettings().getStreamerMode().setSpeed((int) horizontalProgress);
                break;
        }
        if (deviceScanResult != null) {
            tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), AqrDataConvertor.modifyMode(aqrRecord));
        } else {
            tordaviaBleDeviceManager.postCustomData(aqrRecord.getMac(), 17, AqrDataConvertor.modifyMode(aqrRecord));
        }
    }

    /**
     * Syncs the whole record: AqrUpdateParam is serialised by Gson into "kv" under the record's
     * own device id. Loading is hidden on both outcomes, and only a "success" reply posts the
     * state event.
     */
    private void updateAll() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(aqrRecord.getDeviceId()));
        Gson gson = new Gson();
        AqrUpdateParam param = new AqrUpdateParam(aqrRecord);
        params.put("kv", gson.toJson(param));
        if (mModel != null) {
            mModel.aqrUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String response) {
                            hideLoading();
                            if ("success".equals(response)) {
                                EventBus.getDefault().post(new DeviceStateUpdateEvent(17, aqrRecord.getDeviceId()));

                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            hideLoading();
                        }
                    });
        }
    }


    /**
     * Syncs only the last single setting: kv is built by hand as a one-key JSON object, so key
     * "mode" with value 2 gives {"mode": 2}. The key is inserted as is, and the id comes from the
     * deviceId field.
     */
    private void update() {
        HashMap params = new HashMap();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", "{\"" + key + "\": " + value + "}");
        if (mModel != null) {
            mModel.aqrUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String response) {
                            hideLoading();
                            if ("success".equals(response)) {
                                EventBus.getDefault().post(new DeviceStateUpdateEvent(17, deviceId));

                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            hideLoading();
                        }
                    });
        }
    }


    /**
     * The CONNECTING state is applied locally first, setting isConnecting and updating the view
     * before the manager starts connecting. If the manager is null, the scan result is still
     * stored but no connection is attempted.
     */
    public void connectDevice(DeviceScanResult device) {
        this.deviceScanResult = device;
        if (tordaviaBleDeviceManager != null) {
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectDevice(activity, 17, false, device.getDevice(), this);
        }
    }


    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Uses the same addressing rule as onDestroy: the MAC with type 17 until a scan result exists,
     * then the scanned device.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(aqrRecord.getMac(), 17);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Any error code is treated as a drop: the link is closed and the view shows disconnected.
     */
    @Override
    public void onError(TordaviaBleClient client, int error) {
        hideLoading();
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + error);
        closeBleDevice();
        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED);
    }

    /**
     * True from CONNECTING until CONNECTED, DISCONNECTED or CONNECT_FAILED; onResume reads it so
     * it does not rescan during a connect.
     */
    public boolean isConnecting = false;

    /**
     * After the switch, the view is told every state, including states without a case.
     * DISCONNECTED and CONNECT_FAILED both close the link and redraw from the stored record.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                isConnecting = true;
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");

                isConnecting = false;
                // Two seconds after CONNECTED, the device session is started with the current
                // record on the main looper. This happens only when the connection came from a
                // scan result; a link reached through the MAC alone skips it.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqrRecord);
                    }

                }, 2000);

                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                closeBleDevice();
                isConnecting = false;
                if (mRootView != null) {
                    mRootView.setupViews(aqrRecord);
                }
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                closeBleDevice();
                isConnecting = false;
                if (mRootView != null) {
                    mRootView.setupViews(aqrRecord);
                }
                break;
        }
        if (mRootView != null) {
            mRootView.refreshBluetoothState(state);
        }
    }

    /**
     * Hides loading for every message, but acts only on command 220. A first data byte of 1 saves
     * the record. A slider change with isUp redraws and syncs the whole record, then returns;
     * other slider moves only refresh the title and reach no server. Mode or power changes redraw
     * and sync the single key. Any other byte leaves the record unsaved.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos infors) {
        hideLoading();
        switch (msg.getCmd()) {
            // reply to the mode change sent with AqrDataConvertor.modifyMode
            case 220:
                if (1 == ByteUtil.toInt(msg.getData()[0])) {
                    aqrRecord.save();
                    if (progressKey.equals(this.key)) {
                        if (isUp) {
                            if (mRootView != null) {
                                mRootView.setupViews(aqrRecord);
                                updateAll();
                                return;
                            }
                        }
                        if (mRootView != null) {
                            mRootView.refreshTitleState(aqrRecord);
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.setupViews(aqrRecord);
                        }
                        update();
                    }
                } else {
                    hideLoading();
                }
                break;
        }
    }

    /**
     * Takes the manager's record as the current one, so a record that is not an AqrRecord fails
     * the cast. It then asks the type-17 client for the device config and shows the connected
     * prompt.
     */
    @Override
    public void onConnectSuccess(DeviceInfos infors) {
        aqrRecord = (AqrRecord) infors;
        AqrBleClient client = (AqrBleClient) tordaviaBleDeviceManager.getBleClientByMacAndType(infors.getMac(), 17);
        client.getAqrConfig();
        if (mRootView != null) {
            mRootView.updateConnectSuccessPrompt(aqrRecord);
        }
    }

    /**
     * Guarded because network and BLE callbacks can run when mRootView is null.
     */
    private void hideLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }


    /**
     * Removes this listener using the same addressing as closeBleDevice but leaves the link open.
     * It cancels the scan timer and posts StopDeviceScanMsg. The manager null check also covers
     * initParams having returned early, when aqrRecord is null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tordaviaBleDeviceManager != null) {
            if (deviceScanResult == null) {
                tordaviaBleDeviceManager.removeListener(aqrRecord.getMac(), 17, this);
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
            }
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        EventBus.getDefault().post(new StopDeviceScanMsg());
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * EventBus handler that forwards the message's params to the server unchanged. On any reply,
     * the state event uses the params' "id" parsed as a long, so a missing or non-numeric id
     * throws there. Errors are only logged.
     */
    @Subscriber
    public void updateAqrMsg(UpdateAqrMsg msg) {
        mModel.aqrUpdate(msg.getParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        TordaviaLog.d("aqr update:" + response);
                        LogcatStorageHelper.addLog("aqr update:" + response);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(17, Long.parseLong(msg.getParams().get("id"))));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("aqr update error:" + error.getMsg());
                        LogcatStorageHelper.addLog("aqr update error:" + error.getMsg());

                    }
                });
    }

    /**
     * Sends the id, hardware and firmware as strings. A returned file sets the device's OTA flag,
     * otherwise the flag is cleared, and the icon is redrawn. The record is then reloaded. A
     * non-empty miniVersion above the current firmware forces an upgrade: firmware 5 with
     * miniVersion "7" forces even when a file exists. Otherwise a file gives the recommend window
     * and no file gives noUpgrade. A non-numeric miniVersion throws in parseInt.
     */
    public void upgradeCheck() {
        HashMap data = new HashMap<>();
        data.put("id", String.valueOf(deviceId));
        data.put("hardware", "" + aqrRecord.getHardware());
        data.put("firmware", "" + aqrRecord.getFirmware());
        mModel.upgradeCheck(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult info) {
                        if (info != null && info.getFile() != null) {
                            DeviceCenterUtils.addAqrOtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteAqrOtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupUpdateIcon(aqrRecord);
                        }
                        aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
                        if (info != null && !TextUtils.isEmpty(info.getMiniVersion()) && aqrRecord.getFirmware() < Integer.parseInt(info.getMiniVersion())) {
                            if (mRootView != null) {
                                mRootView.showForceUpgradeWindow();
                            }
                        } else {
                            if (info != null && info.getFile() != null) {
                                if (mRootView != null) {
                                    mRootView.showRecommendUpgradeWindow(info);
                                }
                            } else {
                                if (mRootView != null) {
                                    mRootView.noUpgrade();
                                }
                            }

                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LogcatStorageHelper.addLog(error.getMsg());
                    }

                });

    }
}
