/*
 * Drives firmware upgrades for one device record, over Bluetooth LE and over the network, as the
 * presenter behind an upgrade screen. initParams loads the record and asks the server which
 * upgrades are pending. The BLE path walks OTA_STATE from STEP_1_SYNC_DATA (scan or reuse a link,
 * send the start payload) through WAIT_RESTART and STEP_2_DOWNLOAD (fetch the image to a cache
 * file) to STEP_3_OTA (reconnect and push the file) and COMPLETE. BLE callbacks, EventBus scan
 * results, timers and HTTP responses all feed back into changeToState, so mOtaState, mDevice,
 * filePath, retryTimes and the two Disposables are shared between them, with view work posted to
 * the main looper. The network path starts an upgrade on the server and polls its status every
 * second until it settles.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.D4shDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaWithBleContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.FileUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import cz.msebera.android.httpclient.Header;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Also acts as the BLE client listener, registered through the manager's addListener and
 * connectDevice calls, so connection, message and transfer events from the manager arrive in the
 * overridden callbacks below.
 */
@ActivityScope
public class D4shOtaWithBlePresenter extends BasePresenter<D4shOtaWithBleContract.Model, D4shOtaWithBleContract.View> implements TordaviaBleClient.BleClientListener {
    /**
     * OTA_UPGRADING labels the progress case in onOtaStateChanged and OTA_UPGRADE_WAITING labels
     * server status 5 in checkOtaStatus; the other three constants are not referenced in this
     * class.
     */
    public static final int OTA_READY = 1;
    public static final int OTA_UPGRADING = 2;
    public static final int OTA_UPGRADE_SUCCEED = 3;
    public static final int OTA_UPGRADE_FAILED = 4;
    public static final int OTA_UPGRADE_WAITING = 5;

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    public Activity mActivity;
    /**
     * Bluetooth manager taken from getInstance in initParams; every connect, send, close and
     * listener call in this class goes through it.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Last transfer progress reported by onOtaStateChanged; a disconnect or error during
     * STEP_3_OTA counts as success only when this is exactly 100.
     */
    public int mProgress = 0;
    /**
     * Set as soon as a download starts and cleared only by resetOta, so re-entering
     * STEP_2_DOWNLOAD before a reset does not fetch the file again.
     */
    public boolean isDownload = false;

    /**
     * Reconnect attempts made in STEP_3_OTA, raised by delayToConnectOta and compared with
     * maxRetryTimes; it is written from BLE callbacks as well as from main-thread timers.
     */
    public volatile int retryTimes = 0;
    /**
     * Retry budget. delayToConnectOta schedules while retryTimes is at most 15, so a fresh
     * STEP_3_OTA gets up to 16 connect attempts, with retryTimes 0 through 15.
     */
    public int maxRetryTimes = 15;
    /**
     * Milliseconds delayToConnectOta waits before each connect attempt, on top of the 3000 ms wait
     * in the STEP_3_OTA branch of runByOtaState.
     */
    public int delayTime = 3000;
    /**
     * 0 selects the otaCheck, otaStatus, otaStart, otaReset and otaComplete endpoints and BLE type
     * code 25; any other value selects the D4h variants and type code 26.
     */
    public int typeCode;
    /**
     * Path of the downloaded image, set in download's onSuccess and handed to startOta in
     * STEP_3_OTA.
     */
    public String filePath;
    /**
     * Only used to stamp log lines with the time of day.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    public BluetoothDevice mDevice;
    public D4shRecord d4shRecord;
    public long deviceId;
    /**
     * False while a scan started by this presenter is waiting for the device; receiveBLEScanResult
     * ignores device data unless it is false, and sets it back to true on the first match so later
     * results are dropped.
     */
    public boolean hasDevice = true;
    /**
     * Wall-clock time of the last download progress pushed to the view, used to limit updates to
     * about one per second.
     */
    public long lastUpdateProgressTime = 0;
    /**
     * Posts BLE callback work onto the main thread; clearing it in startOta or onDestroy also
     * drops the delayed COMPLETE queued by onOtaStateChanged.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Single slot for the STEP_3_OTA timers (the 3 s wait, delayToConnectOta and the post-connect
     * start); each writer disposes the previous one first, so at most one is pending.
     */
    public Disposable timerDisposable;
    /**
     * Pending one-second status poll; replaced on each poll so only one request chain runs.
     */
    public Disposable otaStatusDisposable;

    /**
     * Latest check result from the server; its net and ble flags pick the path,
     * getBleDetail().get(0) supplies the download URL and getFirmwareId feeds startWifiOta.
     */
    public OtaResult otaResult;
    /**
     * True while the server reports status 1 or 2; it stops initOtaCheck from starting a second
     * network upgrade and lets onResume restart polling.
     */
    public boolean pollingOtaStatus;
    /**
     * Set when a drop at 100% ends the BLE upgrade; COMPLETE calls startOtaComplete only when it
     * is true.
     */
    public boolean postOtaComplete;

    /**
     * Current BLE upgrade step; set through changeToState or reset to IDLE by resetOta, and read
     * by every BLE callback to choose what happens next.
     */
    public OTA_STATE mOtaState;

    /**
     * BLE upgrade steps in order. WAIT_RESTART waits for a drop, an error or cmd 83 after the
     * start payload; STEP_2_DOWNLOAD fetches the image; STEP_3_OTA reconnects and sends it.
     */
    public enum OTA_STATE {
        IDLE,
        STEP_1_SYNC_DATA,
        WAIT_RESTART,
        STEP_2_DOWNLOAD,
        STEP_3_OTA,
        COMPLETE
    }


    @Inject
    public D4shOtaWithBlePresenter(D4shOtaWithBleContract.Model model, D4shOtaWithBleContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before any other method: it sets mActivity, d4shRecord and the BLE manager, which
     * most other methods dereference. mRootView must be an Activity for the cast to hold. If no
     * record matches deviceId and typeCode, the screen is closed and no check is made.
     */
    public void initParams(long deviceId, int typeCode) {
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        mActivity = (Activity) mRootView;
        this.d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId, typeCode);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if (d4shRecord == null) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
            return;
        }
        // Show the record first, then ask the server which upgrades are pending.
        mRootView.setupsView(d4shRecord);
        otaCheck(deviceId, typeCode);
    }

    /**
     * Initial check when the screen opens. A pending network upgrade (net is 1) goes to
     * initCheckOtaStatus to see whether one is already running; otherwise a pending BLE upgrade
     * with at least one detail goes to initOtaCheck. If neither is pending, nothing further
     * happens here.
     */
    public final void otaCheck(long deviceId, int typeCode) {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<OtaResult>> otaResultObservable = null;
        if (typeCode == 0) {
            otaResultObservable = mModel.otaCheck(jsonMap);
        } else {
            otaResultObservable = mModel.otaD4hCheck(jsonMap);
        }
        otaResultObservable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(OtaResult otaResult) {
                        // Stored before branching so later steps, such as startWifiOta's
                        // firmwareId, can use it.
                        D4shOtaWithBlePresenter.this.otaResult = otaResult;
                        if (otaResult.getNet() == 1) {
                            initCheckOtaStatus();
                        } else if (otaResult.getBle() == 1) {
                            if (otaResult != null && otaResult.getBleDetail() != null && otaResult.getBleDetail().size() > 0) {
                                initOtaCheck();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }


    /**
     * Asks the server for network upgrade status once. Status 1 or 2 shows progress and starts the
     * one-second polling loop; every successful reply then calls initOtaCheck to refresh the
     * upgrade view. A failed request shows the error in the action view.
     */
    public final void initCheckOtaStatus() {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("deviceId", String.valueOf(deviceId));
        if (mModel == null) {
            return;
        }

        Observable<HttpResult<OtaStatusResult>> otaStatusResultObservable = null;
        if (typeCode == 0) {
            otaStatusResultObservable = mModel.otaStatus(valueMap);
        } else {
            otaStatusResultObservable = mModel.otaD4hStatus(valueMap);
        }
        otaStatusResultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaStatusResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaStatusResult otaResult) {
                        if (mRootView == null) {
                            return;
                        }
                        int status = otaResult.getStatus();
                        // 1 and 2: the device is queued for or running a wifi upgrade
                        if (status == 1 || status == 2) {
                            mRootView.refreshActionViewState(1, otaResult.getProgress(), otaResult.getLeftTime(), null);
                            pollingOtaStatus = true;
                            // Polling starts before initOtaCheck, so pollingOtaStatus is already
                            // true there and no second network upgrade is started.
                            checkOtaStatus();
                            initOtaCheck();
                        } else {
                            initOtaCheck();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.refreshActionViewState(3, 0, infor.getMsg());
                    }
                });
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult model) {
        switch (model.getResultType()) {
            case SCAN_FINISH:
                if (mRootView != null) {
                    mRootView.showBleScanTimeOut();
                    resetOta();
                }
                break;
            case DEVICE_DATA:
                // Only react while this presenter's own scan is waiting; the device type must be
                // 25 for typeCode 0 or 26 otherwise, and the MAC must match the record's.
                if (!hasDevice) {
                    if (model.getDeviceInfo() == null || model.getDeviceType() != (typeCode == 0 ? 25 : 26)) {
                        return;
                    }
                    if (BleDeviceUtils.equalsMac(model.getDevice().getAddress(), d4shRecord.getBtMac())) {
                        hasDevice = true;
                        TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState + " receiveBLEScanResult:" + model.toString());
                        LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState + " receiveBLEScanResult:" + model.toString());
                        mDevice = model.getDevice();
                        // OTA mode is requested only when the scan was started from STEP_3_OTA; in
                        // STEP_1_SYNC_DATA the BLE_STATE_CONNECTED callback then starts the record
                        // session instead.
                        tordaviaBleDeviceManager.connectDevice(mActivity, typeCode == 0 ? 25 : 26, mOtaState == OTA_STATE.STEP_3_OTA, mDevice, this);
                        // Stop the scan once the target is found so no further results arrive.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                    }
                }
                break;
        }
    }

    /**
     * Refreshes the upgrade view from a fresh check; shared devices are skipped. A pending BLE
     * upgrade takes precedence and only refreshes and resets the view; otherwise a pending network
     * upgrade is started straight away unless status polling is already running; otherwise the
     * view is told no update is needed.
     */
    public final void initOtaCheck() {
        if (mRootView == null) {
            return;
        }
        if (d4shRecord.getDeviceShared() != null) {
            return;
        }

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<OtaResult>> otaResultObservable = null;
        if (typeCode == 0) {
            otaResultObservable = mModel.otaCheck(jsonMap);
        } else {
            otaResultObservable = mModel.otaD4hCheck(jsonMap);
        }
        otaResultObservable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(OtaResult response) {
                        otaResult = response;
                        if (response != null && response.getBle() == 1 && response.getBleDetail() != null && response.getBleDetail().size() > 0) {
                            mRootView.refreshView(response);
                            mRootView.resetView();
                        } else if (response.getNet() == 1) {
                            mRootView.refreshView(response);
                            if (!pollingOtaStatus) {
                                startWifiOta();
                            }
                        } else if (mRootView != null) {
                            mRootView.notNeedUpdate();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }


    /**
     * One action with three meanings: from IDLE it starts a BLE upgrade, from COMPLETE it closes
     * the screen, and from any step in between it cancels.
     */
    public void startOta() {
        if (mOtaState == OTA_STATE.IDLE) {
            otaCheck();
            if (mRootView != null) {
                mRootView.resetProgressView();
            }
        } else if (mOtaState == OTA_STATE.COMPLETE) {
            mRootView.killMyself();
        } else {
            // Cancelling detaches from BLE events and stops scanning first, then drops posted
            // callbacks and the timer, so none of them can move the step after resetOta returns it
            // to IDLE.
            tordaviaBleDeviceManager.removeListener(d4shRecord.getBtMac(), typeCode == 0 ? 25 : 26, this);
            EventBus.getDefault().post(new StopDeviceScanMsg());
            mMainHandler.removeCallbacksAndMessages(null);
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            // True makes receiveBLEScanResult ignore any scan result still in flight.
            hasDevice = true;
            resetOta();
            closeBle();
            mRootView.cancelOta();
        }
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(mActivity);
    }

    /**
     * User-started BLE check. Unlike initOtaCheck, it stores otaResult and enters STEP_1_SYNC_DATA
     * only when a BLE upgrade with details is pending; a network-only result just reports that no
     * update is needed.
     */
    public void otaCheck() {
        if (mRootView == null) {
            return;
        }
        if (d4shRecord.getDeviceShared() != null) {
            return;
        }

        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("deviceId", String.valueOf(deviceId));
        Observable<HttpResult<OtaResult>> otaResultObservable = null;
        if (typeCode == 0) {
            otaResultObservable = mModel.otaCheck(jsonMap);
        } else {
            otaResultObservable = mModel.otaD4hCheck(jsonMap);
        }
        otaResultObservable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(OtaResult response) {
                        if (response != null && response.getBle() == 1 && response.getBleDetail() != null && response.getBleDetail().size() > 0) {
                            otaResult = response;
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        } else if (mRootView != null) {
                            mRootView.notNeedUpdate();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * The way the BLE step advances. The new step's work runs synchronously, so calls can nest:
     * STEP_1_SYNC_DATA with a live link goes straight on to WAIT_RESTART within the same call.
     */
    public final void changeToState(OTA_STATE otaState) {
        mOtaState = otaState;
        runByOtaState();
    }

    private void runByOtaState() {
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState) {
            case STEP_1_SYNC_DATA:
                // Not connected: scan for up to 15 s for the model matching modelCode 0, 1 or 2
                // and typeCode, and receiveBLEScanResult connects on a match. For any other
                // modelCode no scan starts here.
                if (!tordaviaBleDeviceManager.checkDeviceState(d4shRecord.getBtMac(), typeCode == 0 ? 25 : 26)) {
                    hasDevice = false;
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                    if (d4shRecord != null && d4shRecord.getModelCode() == 0) {
                        DeviceScanManager.getInstance().startScan(15 * 1000, typeCode == 0 ? DeviceScanManager.DeviceType.D4SH : DeviceScanManager.DeviceType.D4H);
                    } else if (d4shRecord != null && d4shRecord.getModelCode() == 1) {
                        DeviceScanManager.getInstance().startScan(15 * 1000, typeCode == 0 ? DeviceScanManager.DeviceType.D4SH_2 : DeviceScanManager.DeviceType.D4H_2);
                    } else if (d4shRecord != null && d4shRecord.getModelCode() == 2) {
                        DeviceScanManager.getInstance().startScan(15 * 1000, typeCode == 0 ? DeviceScanManager.DeviceType.D4SH_3 : DeviceScanManager.DeviceType.D4H_3);
                    }
                } else {
                    // Already connected: reuse the link, listen on it and send the start payload
                    // right away.
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(d4shRecord.getBtMac(), typeCode == 0 ? 25 : 26);
                    tordaviaBleDeviceManager.addListener(mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }
                break;
            case WAIT_RESTART:
                // Sends the payload built by D4shDataConvertor.startOTA; the step moves on when
                // the link drops, the client reports an error or cmd 83 arrives.
                tordaviaBleDeviceManager.postCustomData(mDevice, D4shDataConvertor.startOTA());

                if (mRootView != null) {
                    mRootView.updateProgress(mOtaState, 100, null);
                }
                break;
            case STEP_2_DOWNLOAD:
                // isDownload guards against a second fetch if this step is entered again before a
                // reset.
                if (!isDownload) {
                    download();
                } else {
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
                break;
            case STEP_3_OTA:
                // Not connected: wait 3 s, then reconnect to the known mDevice through
                // delayToConnectOta, or scan if it was never found. Connected: send the file at
                // once.
                if (!tordaviaBleDeviceManager.checkDeviceState(d4shRecord.getBtMac(), typeCode == 0 ? 25 : 26)) {
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                    }
                    timerDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    String d4shLog = "runByOtaState STEP_3_OTA time:" + dateFormat.format(new Date(System.currentTimeMillis()));
                                    TordaviaLog.d(d4shLog);
                                    LogcatStorageHelper.addLog(d4shLog);
                                    if (mDevice != null) {
                                        d4shLog = "STEP_3_OTA connectD4SH";
                                        LogcatStorageHelper.addLog(d4shLog);
                                        TordaviaLog.d(d4shLog);
                                        if (mRootView != null) {
                                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                                        }
                                        delayToConnectOta();
                                    } else {
                                        d4shLog = "STEP_3_OTA startScan";
                                        LogcatStorageHelper.addLog(d4shLog);
                                        TordaviaLog.d(d4shLog);
                                        hasDevice = false;
                                        // Unlike STEP_1_SYNC_DATA, any modelCode other than 1 or 2
                                        // falls back to the first model type here, so a scan
                                        // always starts.
                                        if (d4shRecord.getModelCode() == 1) {
                                            DeviceScanManager.getInstance().startScan(15 * 1000, typeCode == 0 ? DeviceScanManager.DeviceType.D4SH_2 : DeviceScanManager.DeviceType.D4H_2);
                                        } else if (d4shRecord.getModelCode() == 2) {
                                            DeviceScanManager.getInstance().startScan(15 * 1000, typeCode == 0 ? DeviceScanManager.DeviceType.D4SH_3 : DeviceScanManager.DeviceType.D4H_3);
                                        } else {
                                            DeviceScanManager.getInstance().startScan(15 * 1000, typeCode == 0 ? DeviceScanManager.DeviceType.D4SH : DeviceScanManager.DeviceType.D4H);
                                        }
                                        if (mRootView != null) {
                                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                                        }
                                    }
                                }
                            });
                } else {
                    String d4shLog = "STEP_3_OTA startOta";
                    TordaviaLog.d(d4shLog);
                    LogcatStorageHelper.addLog(d4shLog);
                    // Setting retryTimes to maxRetryTimes leaves one reconnect: a later drop
                    // passes 15 >= 15, delayToConnectOta schedules once and raises it to 16, and
                    // the next drop fails the upgrade.
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case IDLE:
                break;
            case COMPLETE:
                // COMPLETE clears the pending-upgrade flag and closes the link before reporting.
                DeviceCenterUtils.deleteD4shOtaDevicesFlag(deviceId);
                if (mRootView != null) {
                    closeBle();
                    if (postOtaComplete) {
                        startOtaComplete();
                    }
                    // When the check also flagged a network upgrade, it starts next; otherwise the
                    // view shows success.
                    if (otaResult.getNet() == 1) {
                        startWifiOta();
                    } else {
                        mRootView.otaSuccess();
                    }
                }
                break;
        }
    }

    /**
     * Polls server-side network upgrade status. Statuses 1 and 2 show progress and schedule
     * another call one second later; 3 resets the server state, records the checked version as the
     * firmware and re-checks; 4 shows the reason; 5 shows a waiting state; every value other than
     * 1 and 2 stops polling.
     */
    public final void checkOtaStatus() {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("deviceId", String.valueOf(deviceId));
        if (mModel == null) {
            return;
        }

        Observable<HttpResult<OtaStatusResult>> otaStatusResultObservable = null;
        if (typeCode == 0) {
            otaStatusResultObservable = mModel.otaStatus(valueMap);
        } else {
            otaStatusResultObservable = mModel.otaD4hStatus(valueMap);
        }
        otaStatusResultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaStatusResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaStatusResult otaResult) {
                        if (mRootView == null) {
                            return;
                        }
                        switch (otaResult.getStatus()) {
                            // Any unlisted status stops polling and re-checks, which may start a
                            // new upgrade through initOtaCheck.
                            default:
                                pollingOtaStatus = false;
                                mRootView.refreshActionViewState(0, 0, null);
                                initOtaCheck();
                                break;
                            case 1:
                                pollingOtaStatus = true;
                                mRootView.refreshActionViewState(1, otaResult.getProgress(), otaResult.getLeftTime(), null);
                                // Dispose the pending poll before scheduling the next so there is
                                // a single chain.
                                if (otaStatusDisposable != null && !otaStatusDisposable.isDisposed()) {
                                    otaStatusDisposable.dispose();
                                }
                                otaStatusDisposable = Observable.just(1).delay(1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> checkOtaStatus());
                                break;
                            case 2:
                                pollingOtaStatus = true;
                                mRootView.refreshActionViewState(1, otaResult.getProgress(), otaResult.getLeftTime(), null);
                                if (otaStatusDisposable != null && !otaStatusDisposable.isDisposed()) {
                                    otaStatusDisposable.dispose();
                                }
                                otaStatusDisposable = Observable.just(1).delay(1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> checkOtaStatus());
                                break;
                            case 3:
                                pollingOtaStatus = false;
                                startOtaReset();
                                DeviceCenterUtils.deleteD4shOtaDevicesFlag(deviceId);
                                d4shRecord.getState().setOta(0);
                                // Uses the presenter's otaResult field, not the status parameter
                                // that shadows its name; getVersion comes from the last check.
                                d4shRecord.setFirmware(D4shOtaWithBlePresenter.this.otaResult.getVersion());
                                d4shRecord.save();
                                // Tells other screens listening for this action that the record
                                // changed.
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                                initOtaCheck();
                                break;
                            case 4:
                                pollingOtaStatus = false;
                                mRootView.refreshActionViewState(3, 0, otaResult.getReason());
                                startOtaReset();
                                break;
                            case OTA_UPGRADE_WAITING:
                                pollingOtaStatus = false;
                                mRootView.refreshActionViewState(2, 0, null);
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.refreshActionViewState(3, 0, infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Restarts polling one second after the screen returns if it was running at pause; onPause
     * only disposes the pending call and leaves pollingOtaStatus set.
     */
    public void onResume() {
        if (pollingOtaStatus) {
            otaStatusDisposable = Observable.just(1).delay(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(integer -> checkOtaStatus());
        }
    }

    public void onPause() {
        if (pollingOtaStatus) {
            if (otaStatusDisposable != null && !otaStatusDisposable.isDisposed()) {
                otaStatusDisposable.dispose();
            }
        }
    }

    /**
     * Tells the server a BLE upgrade is starting (ble = 1), showing the loading view for the
     * request's lifetime and calling startBleOtaSuccess on success.
     */
    public void startBleOta() {
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("deviceId", String.valueOf(deviceId));
        valueMap.put("ble", String.valueOf(1));
        Observable<HttpResult<String>> otaStatusResultObservable = null;
        if (typeCode == 0) {
            otaStatusResultObservable = mModel.otaStart(valueMap);
        } else {
            otaStatusResultObservable = mModel.otaD4hStart(valueMap);
        }
        otaStatusResultObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if (mRootView != null) {
                            mRootView.startBleOtaSuccess();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView != null) {
                            mRootView.showMessage(infor.getMsg());
                        }
                    }
                });
    }

    /**
     * Starts a server-driven network upgrade with the checked firmwareId and ble = 0. On success
     * it marks the record as upgrading, saves and broadcasts it, and begins polling through
     * checkOtaStatus. Without a prior check result it only shows a failure message.
     */
    public void startWifiOta() {
        if (otaResult == null) {
            mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
            return;
        }
        HashMap<String, String> valueMap = new HashMap<>();
        valueMap.put("deviceId", String.valueOf(deviceId));
        valueMap.put("firmwareId", otaResult.getFirmwareId());
        valueMap.put("ble", String.valueOf(0));
        Observable<HttpResult<String>> otaStatusResultObservable = null;
        if (typeCode == 0) {
            otaStatusResultObservable = mModel.otaStart(valueMap);
        } else {
            otaStatusResultObservable = mModel.otaD4hStart(valueMap);
        }
        otaStatusResultObservable.subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        mRootView.refreshActionViewState(1, 0, null);
                        d4shRecord.getState().setOta(1);
                        d4shRecord.save();
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        checkOtaStatus();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }


    /**
     * Reset of the server-side upgrade state; both outcomes are ignored.
     */
    public final void startOtaReset() {
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("deviceId", String.valueOf(deviceId));

        Observable<HttpResult<String>> resultObservable = null;
        if (typeCode == 0) {
            resultObservable = mModel.otaReset(jsonMap);
        } else {
            resultObservable = mModel.otaD4hReset(jsonMap);
        }
        resultObservable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void _onError(ErrorInfor infor) {

                    }
                });
    }

    /**
     * Reports the BLE upgrade result. Each detail's file is set to null in place on the list held
     * by otaResult, then the list is serialized with Gson. The firmware sent is getVersion when
     * net is 0, otherwise getCurrentVersion; in that case COMPLETE goes on to start the network
     * upgrade.
     */
    public final void startOtaComplete() {
        List<OtaResult.BleDetailBean> bleDetailList = otaResult.getBleDetail();
        for (int i = 0; i < bleDetailList.size(); i++) {
            bleDetailList.get(i).setFile(null);
        }
        Map<String, String> jsonMap = new HashMap<>();
        jsonMap.put("deviceId", String.valueOf(deviceId));
        jsonMap.put("hardware", String.valueOf(d4shRecord.getHardware()));
        if (otaResult.getNet() == 0) {
            jsonMap.put("firmware", String.valueOf(otaResult.getVersion()));
        } else {
            jsonMap.put("firmware", String.valueOf(otaResult.getCurrentVersion()));
        }
        jsonMap.put("firmwareDetails", new Gson().toJson(bleDetailList));

        Observable<HttpResult<String>> resultObservable = null;
        if (typeCode == 0) {
            resultObservable = mModel.otaComplete(jsonMap);
        } else {
            resultObservable = mModel.otaD4hComplete(jsonMap);
        }
        resultObservable.subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void _onError(ErrorInfor infor) {

                    }
                });
    }

    /**
     * Schedules one connect attempt in OTA mode after delayTime (3000 ms), and does nothing once
     * retryTimes exceeds maxRetryTimes. If Bluetooth is off when the timer fires, the upgrade
     * fails and the step resets.
     */
    private void delayToConnectOta() {
        String log = "delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime;
        TordaviaLog.d(log);
        LogcatStorageHelper.addLog(log);
        if (maxRetryTimes < retryTimes) {
            return;
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        String d4shLog = "delayToConnectOta connectD4Sh time:" + dateFormat.format(new Date(System.currentTimeMillis()));
                        TordaviaLog.d(d4shLog);
                        LogcatStorageHelper.addLog(d4shLog);
                        if (CommonUtils.checkBlueTooth(mActivity)) {
                            tordaviaBleDeviceManager.connectDevice(mActivity, typeCode == 0 ? 25 : 26, true, mDevice, D4shOtaWithBlePresenter.this);
                        } else {
                            if (mRootView != null) {
                                mRootView.otaFailed(((Context) mRootView).getString(R.string.Mate_bluetooth_not_open));
                                resetOta();
                            }
                        }
                    }
                });

        // Counted when the attempt is scheduled, not when it runs: starting from 0, the first call
        // leaves it at 1 before any connect happens.
        retryTimes++;
    }


    /**
     * Returns the BLE flow to IDLE and clears progress, the download flag and the retry count. It
     * does not close the link, dispose timers or clear otaResult and filePath; callers do the
     * cleanup they need.
     */
    private void resetOta() {
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    @Override
    public void onStateChanged(TordaviaBleClient bleClient, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                mMainHandler.post(() -> {
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                    }
                });
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                if (mOtaState == OTA_STATE.STEP_1_SYNC_DATA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED D4shRecord:" + d4shRecord);
                    // STEP_1_SYNC_DATA: start the record session on the new link; cmd 86 in
                    // receiveBleResult later moves the step to WAIT_RESTART.
                    tordaviaBleDeviceManager.startConnectDevice(mDevice, d4shRecord);
                } else if (mOtaState == OTA_STATE.STEP_3_OTA) {
                    String log = "BLE_STATE_CONNECTED STEP_3_OTA startOta";
                    TordaviaLog.d(log);
                    LogcatStorageHelper.addLog(log);
                    // Connected for the transfer: use up the retry budget (see STEP_3_OTA in
                    // runByOtaState) and send the file after 3 s, replacing any pending timer.
                    retryTimes = maxRetryTimes;
                    if (timerDisposable != null && !timerDisposable.isDisposed()) {
                        timerDisposable.dispose();
                    }
                    timerDisposable = Observable.timer(3000, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    TordaviaLog.d("BLE_STATE_CONNECTED mOtaState == OTA_STATE.STEP_3_OTA");
                                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                                }
                            });
                }
                break;
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                String log = "D4shOtaPresenter " + mOtaState + " mProgress:" + mProgress;
                TordaviaLog.d(log);
                LogcatStorageHelper.addLog(log);
                mMainHandler.post(() -> {
                    // The link is closed and the listener removed on every drop; the step then
                    // decides what follows.
                    closeBle();
                    tordaviaBleDeviceManager.removeListener(d4shRecord.getBtMac(), d4shRecord.getTypeCode() == 0 ? 25 : 26, D4shOtaWithBlePresenter.this);
                    // In WAIT_RESTART a drop moves on to download, as cmd 83 does.
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                        postOtaComplete = true;
                        changeToState(OTA_STATE.COMPLETE);
                    } else if (mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD) {
                        String d4shLog = "D4shOtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState;
                        TordaviaLog.d(d4shLog);
                        LogcatStorageHelper.addLog(d4shLog);
                        // Retry STEP_3_OTA while retryTimes is at most maxRetryTimes; every other
                        // case, including IDLE and STEP_1_SYNC_DATA, shows a failure and resets.
                        if (mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes) {
                            changeToState(OTA_STATE.STEP_3_OTA);
                        } else {
                            if (mRootView != null) {
                                mRootView.otaFailed(mApplication.getString(R.string.Mate_ota_fail));
                                resetOta();
                            }
                        }
                    }
                });
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor error) {

    }

    @Override
    public void onError(TordaviaBleClient bleClient, int codeStep) {
        String log = "onError:" + codeStep;
        TordaviaLog.d(log);
        LogcatStorageHelper.addLog(log);
        mMainHandler.post(() -> {
            closeBle();
            tordaviaBleDeviceManager.removeListener(d4shRecord.getBtMac(), d4shRecord.getTypeCode() == 0 ? 25 : 26, D4shOtaWithBlePresenter.this);
            if (mOtaState == OTA_STATE.WAIT_RESTART) {
                changeToState(OTA_STATE.STEP_2_DOWNLOAD);
            } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                postOtaComplete = true;
                changeToState(OTA_STATE.COMPLETE);
            } else if (mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD) {
                String d4shLog = "mOtaState onError:" + mOtaState;
                TordaviaLog.d(d4shLog);
                LogcatStorageHelper.addLog("onError mOtaState:" + mOtaState);
                if (mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes) {
                    changeToState(OTA_STATE.STEP_3_OTA);
                } else {
                    if (mRootView != null) {
                        mRootView.otaFailed(mApplication.getString(R.string.Mate_ota_fail));
                        resetOta();
                    }
                }
            }
        });
    }

    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        // Device messages by command number. 83 in WAIT_RESTART moves to download on the main
        // thread; 86 moves to WAIT_RESTART directly on the calling thread, which sends the start
        // payload.
        switch (msg.getCmd()) {
            case 83:
                mMainHandler.post(() -> {
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        closeBle();
                    }
                });
                break;
            case 86:
                changeToState(OTA_STATE.WAIT_RESTART);
                break;
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos info) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int otaState, int progress) {
        switch (otaState) {
            // state 1 is reported once the upgrade has finished
            case 1:
                // Finished: close the link and enter COMPLETE 10 s later; postOtaComplete is
                // cleared, so COMPLETE skips startOtaComplete on this path.
                DeviceCenterUtils.deleteD4shOtaDevicesFlag(deviceId);
                closeBle();
                postOtaComplete = false;
                mMainHandler.postDelayed(() -> {
                    changeToState(OTA_STATE.COMPLETE);
                }, 10000);
                break;
            case OTA_UPGRADING:
                mProgress = progress;
                mRootView.updateProgress(mOtaState, progress, null);
                break;
        }
    }

    /**
     * Fetches the first BLE detail's file into the app cache, then moves STEP_2_DOWNLOAD on to
     * STEP_3_OTA. If the check result or its detail list is missing, it does nothing and
     * isDownload stays false.
     */
    private void download() {
        if (otaResult != null && otaResult.getBleDetail() != null) {
            isDownload = true;
            String url = otaResult.getBleDetail().get(0).getFile().getUrl();
            // Plain http URLs are rewritten through CommonUtils.getHttpsString before the request.
            if (url.startsWith("http://")) {
                url = CommonUtils.getHttpsString(url);
            }
            AsyncHttpUtil.get(url, new AsyncHttpRespHandler() {
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Percent done, e.g. 512000 of 2048000 bytes gives 25; the view gets at most
                    // one update per second.
                    long count = (bytesWritten * 100) / totalSize;
                    TordaviaLog.d("download ota file progress: " + count);
                    LogcatStorageHelper.addLog("download ota file progress: " + count);
                    if (System.currentTimeMillis() - lastUpdateProgressTime > 1000) {
                        if (mRootView != null) {
                            mRootView.updateProgress(mOtaState, (int) count, null);
                        }
                        lastUpdateProgressTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Each download gets a new file named by the current time in milliseconds with
                    // a .bin suffix; the directory is created if absent.
                    filePath = FileUtils.getAppCacheImageDirPath() + (new Date()).getTime() + ".bin";
                    File file = new File(FileUtils.getAppCacheImageDirPath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, responseBody);
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, 100, null);
                    }

                    // Advance only if still in STEP_2_DOWNLOAD, so a cancel during the download
                    // does not restart the upgrade.
                    if (mOtaState == OTA_STATE.STEP_2_DOWNLOAD) {
                        changeToState(OTA_STATE.STEP_3_OTA);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    LogcatStorageHelper.addLog("download new version fail");
                    LogcatStorageHelper.addLog(mActivity.getResources().getString(R.string.Hint_network_failed) + responseResult);
                    if (mRootView != null) {
                        mRootView.showMessage(mActivity.getResources().getString(R.string.Hint_network_failed));
                        mRootView.otaFailed(mActivity.getResources().getString(R.string.Hint_network_failed));
                    }
                    // Resetting clears isDownload so a later attempt can fetch again.
                    resetOta();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tordaviaBleDeviceManager.removeListener(mDevice, this);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (mOtaState != OTA_STATE.IDLE) {
            closeBle();
        }
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Closes the record's link. A MAC with colons is passed without them, e.g. AA:BB:CC:DD:EE:FF
     * becomes AABBCCDDEEFF; one without colons is passed as is.
     */
    public final void closeBle() {
        if (d4shRecord.getBtMac() != null && d4shRecord.getBtMac().contains(":")) {
            String macAddress = d4shRecord.getBtMac().replace(":", "");
            tordaviaBleDeviceManager.close(macAddress, typeCode == 0 ? 25 : 26);

        } else {
            tordaviaBleDeviceManager.close(d4shRecord.getBtMac(), typeCode == 0 ? 25 : 26);
        }
    }
}
