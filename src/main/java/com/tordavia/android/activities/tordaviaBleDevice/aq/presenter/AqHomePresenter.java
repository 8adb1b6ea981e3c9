/*
 * Presents one stored AQ device record on screen and relays the user's changes to the device over
 * BLE and to the server. initParams loads the record, then either starts a delayed scan or
 * reattaches to a link the manager already holds, and fetches related products; connectDevice and
 * the BleClientListener callbacks track the link. Each setting change edits the record and sends
 * it in a 220 write; receiveBleResult saves the record once the device replies with 1 and then
 * pushes it to the server with updateAll. Turning chasing light on with no stored rise times first
 * fetches location and rise times and sends them in a 222 write, whose reply chains the 220 write.
 * The fields key, value, isUp and isChangeSpotLight hold the last request so the reply can be
 * handled.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.UpdateAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqBleDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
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
import com.tordavia.android.utils.LocationUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

@ActivityScope
public class AqHomePresenter extends BasePresenter<AqHomeContract.Model, AqHomeContract.View> implements TordaviaBleClient.BleClientListener {

    /**
     * Both are set by the injected constructor and nulled in onDestroy, so server calls made after
     * destroy get a null error handler.
     */
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Activity activity;

    /**
     * Storage key for the record. Every write path reads the record again through
     * AqUtils.getAqRecordByDeviceId(deviceId).
     */
    public long deviceId;
    /**
     * Working copy that writes are built from. It is replaced by the device's record on a 212
     * reply, and by fresh storage reads in both updateDeviceSettings overloads, in updateLocation
     * and in upgradeCheck.
     */
    public AqRecord aqRecord;
    /**
     * Null until connectDevice runs. From then on every write, close and listener removal
     * addresses the device handle instead of the MAC address with 10.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Holds the 300 ms startup timer so onDestroy can cancel a scan that has not started yet.
     */
    public Disposable disposable;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public String tag;
    /**
     * Key of the last setting write. The 220 reply compares it with progressKey to tell slider
     * writes from toggle writes, and update() puts it into its JSON.
     */
    public String key;
    public String progressKey = "progress";
    /**
     * Last requested value. Once the 222 reply arrives, changeSpotLightMode's value is applied as
     * the chasing light setting.
     */
    public int value;
    /**
     * Whether the last slider write came with isUp true. Only then does a 220 reply push the
     * record to the server.
     */
    public boolean isUp;
    /**
     * Set just before the 222 rise-time write and cleared when its reply arrives, so a 222 reply
     * is acted on only once per request.
     */
    public boolean isChangeSpotLight = false;

    @Inject
    public AqHomePresenter(AqHomeContract.Model model, AqHomeContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run before onResume, startScan and the write methods, because they dereference aqRecord
     * and tordaviaBleDeviceManager, and both are assigned only here.
     */
    public void initParams(long deviceId, String tag, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.tag = tag;
        // Only a stored record lets the screen open. aqRecord and tordaviaBleDeviceManager are set
        // only past this check.
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        if (aqRecord == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(aqRecord);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Delays startScan by 300 ms. The timer is bound to the view lifecycle and kept in
        // disposable so onDestroy can dispose it.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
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
     * Asks the server for related products of device type "AQ" for the current user. The result or
     * the error message goes to the view only while it is attached.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "AQ");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor list) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(list);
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
     * Registers this presenter again as listener when the manager already reports the MAC as
     * connected. A device that is not connected is left to startScan.
     */
    public void onResume() {
        if (tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            tordaviaBleDeviceManager.addListener(aqRecord.getMac(), 10, this);
        }
    }

    /**
     * If the manager already holds this MAC, only the listener is added. Otherwise a 10000 ms AQ
     * scan starts, but only when fine location permission is granted, GPS is on and Bluetooth is
     * on; if any check fails nothing happens and the view state is unchanged.
     */
    public void startScan() {
        if (!tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
            if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION") && CommonUtils.checkGPSIsOpened(mApplication) && checkBlueTooth()) {
                mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                DeviceScanManager.getInstance().startScan(10000, DeviceScanManager.DeviceType.AQ);
            }

        } else {
            tordaviaBleDeviceManager.addListener(aqRecord.getMac(), 10, this);
        }
    }

    /**
     * Called with a scan hit. It stores the hit first, because onStateChanged and later writes
     * choose the device handle over the MAC address once it is non-null. It then reports
     * CONNECTING through onStateChanged with a null client so the view shows it before connectAq
     * starts.
     */
    public void connectDevice(DeviceScanResult deviceScanResult) {
        this.deviceScanResult = deviceScanResult;
        if (tordaviaBleDeviceManager != null) {
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectAq(activity, false, this.deviceScanResult.getDevice(), this);
        }
    }

    /**
     * Removes the listener the same way it was addressed: by MAC address and 10 when no scan hit
     * was stored, otherwise by device handle. It then cancels the startup timer and posts a
     * StopDeviceScanMsg on the event bus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tordaviaBleDeviceManager != null) {
            if (deviceScanResult == null) {
                tordaviaBleDeviceManager.removeListener(aqRecord.getMac(),
                        10, this);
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

    @Override
    public void onConnectSuccess(DeviceInfos device) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    /**
     * Logs each state and forwards every state, including unlisted ones, to refreshBluetoothState
     * after the switch. Disconnect and connect failure both close the device and redraw the view
     * from the record.
     */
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
                // After CONNECTED, waits 2000 ms on the main looper and then runs
                // startConnectDevice. It does this only when the link came from connectDevice,
                // because a reattached link has no scan hit.
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqRecord);
                    }
                }, 2000);
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                closeBleDevice();
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                closeBleDevice();
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            default:
                break;
        }
        if (mRootView != null) {
            mRootView.refreshBluetoothState(state);
        }
    }

    /**
     * Any client error hides loading, closes the link and shows DISCONNECTED directly, without
     * going through onStateChanged.
     */
    @Override
    public void onError(TordaviaBleClient client, int code) {
        hideLoading();
        TordaviaLog.d(this.getClass().getSimpleName(), "errCode:" + code);
        closeBleDevice();
        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED);
    }

    /**
     * Dispatches device replies by command number; other commands are ignored. The first data byte
     * of a 220 or 222 reply must be 1 for the write to count as accepted.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos infos) {
        hideLoading();
        int cmd = msg.getCmd();
        switch (cmd) {
            case 212:
                // A 212 reply carries the device's record, which replaces the working copy before
                // startCheckConfig is called with the matching addressing.
                aqRecord = (AqRecord) infos;
                if (deviceScanResult == null) {
                    tordaviaBleDeviceManager.startCheckConfig(aqRecord.getMac(), 10, aqRecord);
                } else {
                    tordaviaBleDeviceManager.startCheckConfig(deviceScanResult.getDevice(), aqRecord);
                }
                if (mRootView != null) {
                    mRootView.updateConnectSuccessPrompt();
                }
                break;
            case 220:
                // On an accepted 220 write the record is saved. A slider write with isUp false
                // only refreshes the title, so dragging sends writes without server traffic.
                // Slider release and every keyed write redraw the view and push the whole record
                // with updateAll.
                if (1 == ByteUtil.toInt(msg.getData()[0])) {
                    aqRecord.save();
                    if (progressKey.equals(key)) {
                        if (isUp) {
                            if (mRootView != null) {
                                mRootView.setupViews(aqRecord);
                            }
                            updateAll();
                        } else if (mRootView != null) {
                            mRootView.refreshTitleState(aqRecord);
                        }
                    } else {
                        if (mRootView != null) {
                            mRootView.setupViews(aqRecord);
                        }
                        updateAll();
                    }
                } else {
                    hideLoading();
                }
                break;
            case 222:
                // Handles the reply to getRiseTime's 222 write. After it is accepted, the chasing
                // light value requested in changeSpotLightMode is applied. Turning it off while
                // power is off in mode 1 with light above 0 also resets the three lights to 100
                // and the colour temperature from duty cycles 50 and 50.
                if (1 == ByteUtil.toInt(msg.getData()[0]) && isChangeSpotLight) {
                    isChangeSpotLight = false;
                    if (value == 0 && aqRecord.getMode() == 1 && aqRecord.getSettings().getWhiteMode().getChasingLight() == 1 && aqRecord.getSettings().getWhiteMode().getLight() > 0) {
                        aqRecord.getSettings().getWhiteMode().setLight(100);
                        aqRecord.getSettings().getColorfulMode().setLight(100);
                        aqRecord.getSettings().getStreamerMode().setLight(100);
                        aqRecord.getSettings().getWhiteMode().setColorTemp(AqUtils.aqDutyCycle2ColorTemperatureAndLight(50, 50
                                , aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp()));
                    }
                    aqRecord.getSettings().getWhiteMode().setChasingLight(value);

                    // Setting a non-progress key makes the chained 220 reply take the branch that
                    // redraws and calls updateAll.
                    key = "whiteMode.chasingLight";
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), 220, AqBleDataUtils.splicingData(220, aqRecord));
                    } else {
                        tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, 220, AqBleDataUtils.splicingData(220, aqRecord));
                    }
                }
                break;
        }
    }

    /**
     * Driven by the two-axis touch control. It starts from the stored record, so unsaved edits
     * from an unacknowledged write are discarded. Mode 1 maps the horizontal value to colour
     * temperature within the config's max and min and the vertical value to white and colourful
     * light. Mode 2 maps the horizontal value over maxProgress to an RGB colour. Mode 3 sets only
     * streamer speed. Any other mode sends the record unchanged. Float values are truncated, so
     * 57.9 is sent as light 57.
     */
    public void updateDeviceSettings(float horizontalProgress, float verticalProgress, float maxProgress, boolean isUp) {
        TordaviaLog.d("onTouchOrientation", "horizontalProgress:" + horizontalProgress + " verticalProgress:" + verticalProgress + " maxProgress:" + maxProgress);
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        // Marks this as a slider write so the 220 reply checks isUp before calling updateAll.
        key = progressKey;
        this.isUp = isUp;
        switch (aqRecord.getMode()) {
            case 1:
                aqRecord.getSettings().getWhiteMode().setColorTemp((int)  AqUtils.aqColorProgress2ColorTemp(horizontalProgress
                        , aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp()));
                aqRecord.getSettings().getWhiteMode().setLight((int) verticalProgress);
                aqRecord.getSettings().getColorfulMode().setLight((int) verticalProgress);
                break;
            case 2:
                Log.e("RgbColor", "updateDeviceSettings RgbColor:" + AqUtils.getAqColorsByProgress(horizontalProgress, maxProgress).toString());
                LogcatStorageHelper.addLog("send 220 RgbColor:" + AqUtils.getAqColorsByProgress(horizontalProgress, maxProgress).toString());
                aqRecord.getSettings().getColorfulMode().setRgbColor(AqUtils.getAqColorsByProgress(horizontalProgress, maxProgress));
                aqRecord.getSettings().getColorfulMode().setLight((int) verticalProgress);
                aqRecord.getSettings().getWhiteMode().setLight((int) verticalProgress);
                break;
            case 3:
                aqRecord.getSettings().getStreamerMode().setSpeed((int) horizontalProgress);
                break;
        }
        if (deviceScanResult != null) {
            tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), 220, AqBleDataUtils.splicingData(220, aqRecord));
        } else {
            tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, 220, AqBleDataUtils.splicingData(220, aqRecord));
        }
    }

    /**
     * Does nothing but toast and redraw when the device is not connected; the redraw resets the
     * view to the record. Turning on (value 1) with no stored rise times takes the path permission
     * check, GPS check, location fix, updateLocation, getRiseTime, 222 write, then 220 write.
     * Every other request goes straight to a 220 write.
     */
    public void changeSpotLightMode(int value) {
        this.value = value;

        if (TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
            if (aqRecord.checkRiseTimeIsEmpty() && value == 1) {

                if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
                    if (!CommonUtils.checkGPSIsOpened(mApplication)) {
                        // Without GPS the request stops and the view is redrawn from the unchanged
                        // record.
                        mRootView.showGpsPermissionDialog();
                        mRootView.setupViews(aqRecord);
                    } else {
                        showLoading();
                        LocationUtil util = new LocationUtil();
                        util.startGetLocation(activity, new LocationUtil.ILocationListener() {
                            @Override
                            public void onReceiveLocation(Location location) {
                                // A null fix only hides loading, so the request ends with no
                                // write. A failed fix goes to getRiseTime, which uses whatever
                                // location the server already holds for the id.
                                if (location != null) {
                                    updateLocation(location.getLongitude(), location.getLatitude());
                                } else {
                                    hideLoading();
                                }
                            }

                            @Override
                            public void onReceiveLocationFail() {
                                getRiseTime();
                            }
                        });
                    }
                } else {
                    // Without location permission the permission screen is opened with this
                    // screen's tag, and the request is not retried here.
                    mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, "android.permission.ACCESS_FINE_LOCATION"));
                }

            } else {
                showLoading();
                updateDeviceSettings("whiteMode.chasingLight", value);
            }
        } else {
            TordaviaToast.showToast(activity.getResources().getString(R.string.Ble_connect_tip));
            mRootView.setupViews(aqRecord);
        }

    }

    /**
     * Writes one keyed setting into a freshly read record and sends the whole record as a 220
     * write. Unknown keys send the record unchanged. Because key is not progressKey, the 220 reply
     * redraws the view and calls updateAll.
     */
    public void updateDeviceSettings(String key, int value) {
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        this.key = key;
        this.value = value;
        switch (key) {
            case "power":
                // Example: power set to 0 in mode 1 with chasing light 1 and white light 40 turns
                // chasing light off, sets all three lights to 100 and sets colour temperature from
                // duty cycles 50 and 50 between the config limits before power becomes 0.
                if (value == 0 && aqRecord.getMode() == 1 && aqRecord.getSettings().getWhiteMode().getChasingLight() == 1 && aqRecord.getSettings().getWhiteMode().getLight() > 0) {
                    aqRecord.getSettings().getWhiteMode().setChasingLight(0);
                    aqRecord.getSettings().getWhiteMode().setLight(100);
                    aqRecord.getSettings().getColorfulMode().setLight(100);
                    aqRecord.getSettings().getStreamerMode().setLight(100);
                    aqRecord.getSettings().getWhiteMode().setColorTemp(AqUtils.aqDutyCycle2ColorTemperatureAndLight(50, 50
                            , aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp()));
                }
                aqRecord.setPower(value);
                break;
            case "mode":
                aqRecord.setMode(value);
                break;
            case "whiteMode.chasingLight":
                // Turning chasing light off always restores the lights to 100 and resets colour
                // temperature, whatever the power state.
                if (value == 0) {
                    aqRecord.getSettings().getWhiteMode().setLight(100);
                    aqRecord.getSettings().getColorfulMode().setLight(100);
                    aqRecord.getSettings().getStreamerMode().setLight(100);
                    aqRecord.getSettings().getWhiteMode().setColorTemp(AqUtils.aqDutyCycle2ColorTemperatureAndLight(50, 50
                            , aqRecord.getConfig().getConfig().getMaxColorTemp(), aqRecord.getConfig().getConfig().getMinColorTemp()));
                }
                aqRecord.getSettings().getWhiteMode().setChasingLight(value);
                break;
        }
        if (deviceScanResult != null) {
            tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), 220, AqBleDataUtils.splicingData(220, aqRecord));
        } else {
            tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, 220, AqBleDataUtils.splicingData(220, aqRecord));
        }
    }

    /**
     * Sends the whole record as JSON built by AqUpdateParam under "kv", keyed by the record's own
     * device id. Loading is hidden on both outcomes, and only the reply "success" posts a
     * DeviceStateUpdateEvent. Nothing happens when the model is null.
     */
    public final void updateAll() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(aqRecord.getDeviceId()));
        params.put("kv", new Gson().toJson(new AqUpdateParam(aqRecord)));
        if (mModel != null) {
            mModel.aqUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String str) {
                            hideLoading();
                            if ("success".equals(str)) {
                                EventBus.getDefault().post(new DeviceStateUpdateEvent(10, aqRecord.getDeviceId()));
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
     * Sends only the last key and value as a one-entry JSON object, built by string concatenation.
     * For example, key "mode" and value 2 give {"mode": 2}. The value is written unquoted.
     */
    private void update() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("kv", "{\"" + key + "\"" + ": " + value + "}");
        if (mModel != null) {
            mModel.aqUpdate(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String str) {
                            hideLoading();
                            if ("success".equals(str)) {
                                EventBus.getDefault().post(new DeviceStateUpdateEvent(10, deviceId));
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
     * Loads the record from the server and saves and shows it only when the device is not
     * connected. Its error handler calls the view without a null check, unlike the other
     * callbacks.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.aqDeviceData(params).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<AqRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(AqRecord record) {
                        // a connected device reports its own state, so the server copy is only used offline
                        if (record != null && !TordaviaBleDeviceManager.getInstance().checkDeviceState(record.getMac())) {
                            record.save();
                            if (mRootView != null) {
                                mRootView.setupViews(record);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });

    }

    /**
     * Both loading helpers check for a null view, so server and BLE callbacks can call them after
     * the view is gone.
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

    @Override
    public void onStreamDataProgress(float ratio) {

    }

    @Override
    public void onOtaStateChanged(int otaState, int otaProgress) {

    }

    /**
     * Sends the location with the default zone's raw offset in hours. The offset ignores daylight
     * saving because getRawOffset is used. For example, 28800000 ms divided by 3600000 gives
     * "8.0", and -12600000 ms gives "-3.5".
     */
    public void updateLocation(double longitude, double latitude) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        TimeZone tz = TimeZone.getDefault();
        final String timezone = String.valueOf((long) tz.getRawOffset() / 3600000f);
        params.put("timezone", timezone);
        if (mModel != null) {
            mModel.aqUpdateLocation(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String str) {

                            // Re-reads the record before storing longitude, latitude, timezone and
                            // the server's reply string as location. It saves the record and then
                            // calls getRiseTime, which writes the rise times into this same saved
                            // record.
                            aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                            aqRecord.setLongitude(longitude);
                            aqRecord.setLatitude(latitude);
                            try {
                                // The timezone string was made by String.valueOf on a float, so it
                                // parses back; the catch only logs.
                                aqRecord.setTimezone(Float.valueOf(timezone));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            aqRecord.setLocation(str);
                            aqRecord.save();
                            getRiseTime();
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // On failure the view is redrawn from the record and the error is
                            // shown, which leaves the chasing light toggle in its stored state.
                            if (mRootView != null) {
                                mRootView.setupViews(aqRecord);
                                mRootView.showMessage(error.getMsg());
                            }
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Rise times are stored and then sent with a 222 write. isChangeSpotLight is set first so the
     * reply is handled. On error the view is redrawn from the record and loading is hidden.
     */
    public void getRiseTime() {
        final HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            mModel.getRiseTime(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<List<List<Integer>>>(mErrorHandler) {
                        @Override
                        public void onSuccess(List<List<Integer>> list) {
                            // Stores the server's rise times into the current working record, not
                            // a fresh storage read.
                            aqRecord.setRiseTime(list);
                            aqRecord.save();
                            isChangeSpotLight = true;
                            if (deviceScanResult != null) {
                                tordaviaBleDeviceManager.postCustomData(deviceScanResult.getDevice(), 222, AqBleDataUtils.splicingData(222, aqRecord));
                            } else {
                                tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, 222, AqBleDataUtils.splicingData(222, aqRecord));
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.setupViews(aqRecord);
                            }
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Delegates to CommonUtils with the screen's activity; startScan uses it as its last
     * precondition.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Closes with the same addressing as the writes: MAC address and 10 before connectDevice, the
     * device handle after.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Sends hardware and firmware numbers to the firmware check. A returned file marks the device
     * for OTA; otherwise the flag is cleared. The icon is then refreshed from the record held
     * before the storage re-read.
     */
    public void upgradeCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", aqRecord.getHardware() + "");
        params.put("firmware", aqRecord.getFirmware() + "");
        mModel.upgradeCheck(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        if (result != null && result.getFile() != null) {
                            DeviceCenterUtils.addAqOtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteAqOtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupUpdateIcon(aqRecord);
                        }
                        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                        // A numeric miniVersion above the stored firmware forces the upgrade
                        // window. For example, miniVersion "5" with firmware 3 forces it. With
                        // firmware 6 and a file present the recommend window is shown instead, and
                        // with no file the view is told there is no upgrade. A non-numeric
                        // miniVersion makes parseInt throw.
                        if (result != null && !TextUtils.isEmpty(result.getMiniVersion()) && aqRecord.getFirmware()
                                < Integer.parseInt(result.getMiniVersion())) {
                            if (mRootView != null) {
                                mRootView.showForceUpgradeWindow();
                            }
                        } else {
                            if (result != null && result.getFile() != null) {
                                if (mRootView != null) {
                                    mRootView.showRecommendUpgradeWindow(result);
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

    /**
     * Receives any UpdateAqMsg posted on the event bus and forwards its params unchanged to the
     * server. The params must hold a numeric "id", which is parsed to post the
     * DeviceStateUpdateEvent after any successful reply, not only "success". Errors are only
     * logged.
     */
    @Subscriber
    public void updateAqMsg(UpdateAqMsg msg) {
        mModel.aqUpdate(msg.getParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("aq update:" + s);
                        LogcatStorageHelper.addLog("aq update:" + s);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(10, Long.parseLong(msg.getParams().get("id"))));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d("aq update error:" + error.getMsg());
                        LogcatStorageHelper.addLog("aq update error:" + error.getMsg());
                    }
                });
    }
}
