/*
 * Runs a firmware over-the-air update for one stored CTW3 device as a state machine in mOtaState,
 * driven by the view, the server, a device scan and BLE callbacks. initParams must run first to
 * load the record, then startOta asks the server for new firmware and, if there is a file, enters
 * STEP_1_SYNC_DATA. There the presenter reuses a live link or scans and connects, then sends the
 * start-OTA command in WAIT_RESTART. A reply with command 83, or a dropped link or error in that
 * state, moves on to downloading the file into the app cache and then streaming it in STEP_3_OTA,
 * with delayed reconnect attempts counted by retryTimes. When the transfer ends, the presenter
 * reports the new version to the server and switches to COMPLETE after 10 seconds.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.RefreshCTW3OtaEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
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
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 升级流程
 * 1. STEP_1_SYNC_DATA  扫描并连接设备
 * 2. WAIT_RESTART  等待设备重启
 * 3. STEP_2_DOWNLOAD 下载ota文件
 * 4. STEP_3_OTA 发送ota文件
 */
@ActivityScope
public class CTW3OtaPresenter extends BasePresenter<CTW3OtaContract.Model, CTW3OtaContract.View> implements TordaviaBleClient.BleClientListener {
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    /**
     * The steps run in declaration order. startOta starts a new run only from IDLE, and resetOta
     * returns here after any failure.
     */
    public enum OTA_STATE {
        IDLE,
        STEP_1_SYNC_DATA,
        WAIT_RESTART,
        STEP_2_DOWNLOAD,
        STEP_3_OTA,
        COMPLETE
    }

    /**
     * Changed only by initParams, resetOta and changeToState, so every step that has side effects
     * goes through runByOtaState.
     */
    public OTA_STATE mOtaState = OTA_STATE.IDLE;
    /**
     * Taken from the device manager when a link already exists in STEP_1_SYNC_DATA, or from the
     * first matching scan result. The listener, start-OTA command and connect calls all use it.
     */
    public BluetoothDevice mDevice;
    /**
     * Last transfer percentage from onOtaStateChanged. A value of 100 makes a disconnect or error
     * in STEP_3_OTA count as completion instead of failure.
     */
    public int mProgress = 0;
    /**
     * Set when the HTTP request starts, so a second entry into STEP_2_DOWNLOAD (for example
     * command 83 followed by a disconnect) starts no second download. Only resetOta clears it.
     */
    public boolean isDownload = false;
    /**
     * Counts scheduled connect attempts in STEP_3_OTA and is compared against maxRetryTimes in
     * delayToConnectOta and in the failure handlers.
     */
    public volatile int retryTimes = 0;
    public int maxRetryTimes = 15;
    /**
     * Wait before each delayed connect attempt in delayToConnectOta.
     */
    public int delayTime = 1000;//连接延时，单位毫秒
    /**
     * Used only to timestamp log lines when a delayed connect fires.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * False while a scan is expected to find the device. receiveBLEScanResult acts only while it
     * is false, so the first matching advertisement is used and later ones are ignored.
     */
    public boolean hasDevice = true;
    /**
     * Time of the last download progress push, used to limit view updates to about one per second.
     */
    public long lastUpdateProgressTime = 0;

    /**
     * The pending delayed connect. It is disposed before a new one is scheduled and on destroy, so
     * at most one is pending.
     */
    public Disposable timerDisposable;
    /**
     * Server answer from upgradeCheck. download reads its file URL, and upgradeReport reads its
     * hardware id and version.
     */
    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp;
    /**
     * BLE callbacks post their state changes here so the state machine and view calls run on the
     * main looper. onDestroy clears it.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cache path of the downloaded firmware. It is set in the download success callback and passed
     * to the manager's startOta.
     */
    public String filePath;
    @Inject
    public RxErrorHandler mErrorHandler;

    /**
     * Stored record for deviceId. It supplies the MAC, type code, hardware and firmware used by
     * every step.
     */
    public CTW3Record ctw3Record;
    public Activity mActivity;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public long deviceId;

    @Inject
    public CTW3OtaPresenter(CTW3OtaContract.Model model, CTW3OtaContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before startOta. It resolves the record and closes the view when there is none.
     * When CTW3BleUtils2 reports the record as connect_success, it calls cancelBle for it and
     * ignores the outcome and any API failure.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        // Assumes the view is an Activity; its strings are used for progress text.
        mActivity = (Activity) mRootView;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if (ctw3Record == null) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
            return;
        }
        CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
            @Override
            public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus remoteBleStatus) {
                if (remoteBleStatus == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                    CTW3BleUtils2.getInstance().cancelBle(ctw3Record, new CTW3BleViewListener() {
                        @Override
                        public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus remoteBleStatus) {

                        }

                        @Override
                        public void onApiFailed(String s) {

                        }
                    });
                }
            }

            @Override
            public void onApiFailed(String s) {

            }
        });
    }

    /**
     * Stops any scan through the event bus and detaches the listener. It drops pending handler
     * work and the connect timer so no callback reaches the view later, and closes the device link
     * if a run had left IDLE.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tordaviaBleDeviceManager.removeListener(mDevice, this);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (mOtaState != OTA_STATE.IDLE) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
        }
        this.mApplication = null;
    }

    /**
     * One entry point with three meanings: start from IDLE, close the screen after COMPLETE, and
     * otherwise ask the view to cancel.
     */
    public void startOta() {
        if (mOtaState == OTA_STATE.IDLE) {
            upgradeCheck();
            if (mRootView != null) {
                // upgradeCheck is asynchronous, so the progress view resets right away, before the
                // server answers.
                mRootView.resetProgressView();
            }
        } else if (mOtaState == OTA_STATE.COMPLETE) {
            mRootView.killMyself();
        } else {
            mRootView.cancelOta();
        }
    }

    /**
     * Returns to IDLE so startOta can begin again. mDevice, hasDevice and filePath are kept.
     */
    private void resetOta() {
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * Sets the state and runs its step at once on the caller's thread, so a step that changes
     * state again, as STEP_1_SYNC_DATA does, nests inside this call.
     */
    public final void changeToState(OTA_STATE state) {
        mOtaState = state;
        runByOtaState();
    }

    /**
     * 根据状态执行不同的操作
     */
    private void runByOtaState() {
        // Every step change is written to logcat and to the stored log.
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState) {
            case IDLE:
                break;
            case STEP_1_SYNC_DATA:
                // Without a live link, the presenter scans for 15000 ms with the device type
                // picked by type code: 1 CTW3_2, 2 CTW3_100, 3 both CTW3_UV and CTW3, 4
                // CTW3_UV_100. Any other code shows the scanning text but starts no scan.
                if (!tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
                    hasDevice = false;
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                    if (ctw3Record.getTypeCode() == 1) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.CTW3_2);
                    } else if (ctw3Record.getTypeCode() == 2) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.CTW3_100);
                    } else if (ctw3Record.getTypeCode() == 3) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.CTW3_UV,DeviceScanManager.DeviceType.CTW3);
                    } else if (ctw3Record.getTypeCode() == 4) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.CTW3_UV_100);
                    }
                } else {
                    // With a live link, it reuses that device, registers for its callbacks and
                    // goes straight to WAIT_RESTART.
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(ctw3Record.getMac(), 24);
                    tordaviaBleDeviceManager.addListener(mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }
                break;
            case WAIT_RESTART:
                // Sends the start-OTA command and shows full progress. The run leaves this state
                // through command 83, a disconnect or an error.
                tordaviaBleDeviceManager.postCustomData(mDevice, CTW3DataConvertor.startOTA());
                if (mRootView != null) {
                    mRootView.updateProgress(mOtaState, 100, null);
                }
                break;
            case STEP_2_DOWNLOAD:
                // A repeated entry only logs, because the first request is still running or has
                // finished.
                if (!isDownload) {
                    download();
                } else {
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
                break;
            case STEP_3_OTA:
                // Without a link, a known device gets a delayed reconnect. With no device, the
                // presenter scans for the CTW3 type only, whatever the type code.
                if (!tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(), 24)) {
                    if (mDevice != null) {
                        LogcatStorageHelper.addLog("STEP_3_OTA connectCTW3");
                        TordaviaLog.d("STEP_3_OTA connectCTW3");
                        if (mRootView != null) {
                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                        }
                        delayToConnectOta();
                    } else {
                        LogcatStorageHelper.addLog("STEP_3_OTA startScan");
                        TordaviaLog.d("STEP_3_OTA startScan");
                        hasDevice = false;
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.CTW3);
                        if (mRootView != null) {
                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                        }
                    }
                } else {
                    TordaviaLog.d("STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("STEP_3_OTA startOta");
                    // Setting retryTimes to the maximum once the transfer starts leaves exactly
                    // one more reconnect. With maxRetryTimes 15, the next failure passes the 15 >=
                    // 15 check and schedules attempt 16, and any failure after that fails the run.
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case COMPLETE:
                // Clears the device's OTA flag and broadcasts a refresh. The link is closed and
                // success shown only while the view is attached.
                DeviceCenterUtils.deleteCTW3OtaDevicesFlag(deviceId);
                EventBus.getDefault().post(new RefreshCTW3OtaEvent(deviceId));
                if (mRootView != null) {
                    tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
                    mRootView.otaSuccess();
                }
                break;
        }
    }

    /**
     * 延时连接ota
     */
    private void delayToConnectOta() {
        // Schedules one connect attempt after delayTime. Once retryTimes exceeds maxRetryTimes, it
        // does nothing at all.
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        // Starting from 0 with a maximum of 15, attempts are scheduled for counts 0 through 15,
        // which is 16 in total.
        if (maxRetryTimes >= retryTimes) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            // The timer runs on the io scheduler, and the connect runs on the main thread.
            timerDisposable =
                    Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    TordaviaLog.d("delayToConnectOta connectCTW3 time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                                    LogcatStorageHelper.addLog("delayToConnectOta connectCTW3 time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                                    // Connecting requires an enabled adapter that is not
                                    // discovering. Otherwise the run fails with the
                                    // bluetooth-not-open message and resets.
                                    if (checkBlueTooth()) {
                                        tordaviaBleDeviceManager.connectDevice(mActivity, 24, true, mDevice, CTW3OtaPresenter.this);
                                    } else {
                                        if (mRootView != null) {
                                            mRootView.otaFailed(((Context) mRootView).getString(R.string.Mate_bluetooth_not_open));
                                            resetOta();
                                        }

                                    }
                                }
                            });
            // Counted when scheduled, not when the attempt fires or fails.
            retryTimes++;
        }
    }


    /**
     * 收到蓝牙搜索结果
     *
     * @param scanResult
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        // Scan results arrive through the event bus for any device.
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                //成功收到当前设备的广播数据, 立即停止扫描并连接
                if (!hasDevice && scanResult.getDeviceInfo() != null && deviceId == scanResult.getDeviceInfo().getDeviceId()) {
                    // Set before connecting so duplicate advertisements during the same scan are
                    // skipped.
                    hasDevice = true;
                    TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState + " receiveBLEScanResult:" + scanResult.toString());
                    LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState + " receiveBLEScanResult:" + scanResult.toString());
                    mDevice = scanResult.getDevice();
                    // The flag passed to connectDevice is true only in STEP_3_OTA, matching what
                    // delayToConnectOta passes.
                    tordaviaBleDeviceManager.connectDevice(mActivity, 24, mOtaState == OTA_STATE.STEP_3_OTA, mDevice, this);
                    // Scanning stops once the target is found.
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                }
                break;
            // A scan finish ends the run as a scan timeout and resets it to IDLE while the view is
            // attached.
            case SCAN_FINISH:
                if (mRootView != null) {
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
        }
    }

    /**
     * 下载固件
     */
    private void download() {
        // With no server result, nothing happens and the state stays at STEP_2_DOWNLOAD.
        if (mCheckUpdateRsp != null) {
            isDownload = true;
            AsyncHttpUtil.get(mCheckUpdateRsp.getFile().getUrl(), new AsyncHttpRespHandler() {
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Percent from bytes, for example 51200 of 204800 bytes gives 25.
                    long progress = bytesWritten * 100 / totalSize;
                    TordaviaLog.d("download ota file progress: " + progress);
                    LogcatStorageHelper.addLog("download ota file progress: " + progress);
                    long currentTime = System.currentTimeMillis();
                    // Pushes progress only when more than 1000 ms have passed since the last push.
                    if (currentTime - lastUpdateProgressTime > 1000) {
                        if (mRootView != null) {
                            mRootView.updateProgress(mOtaState, (int) progress, null);
                        }
                        lastUpdateProgressTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // If the view is gone, the body is dropped and the state stays at
                    // STEP_2_DOWNLOAD.
                    if (mRootView == null) {
                        return;
                    }
                    // The file is named by the current time in milliseconds with a .bin suffix
                    // inside the app cache directory, which is created if missing.
                    filePath = FileUtils.getAppCacheImageDirPath() + (new Date()).getTime() + ".bin";
                    File file = new File(FileUtils.getAppCacheImageDirPath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, responseBody);
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, 100, null);
                    }
                    // The file must be written before STEP_3_OTA, because that step passes
                    // filePath to the transfer.
                    changeToState(OTA_STATE.STEP_3_OTA);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    super.onFailure(statusCode, headers, errorResponse, e);
                    LogcatStorageHelper.addLog("download new version fail");
                    // mApplication is null after onDestroy, so a late failure is dropped without
                    // resetting.
                    if (mApplication == null) {
                        return;
                    }
                    LogcatStorageHelper.addLog(mApplication.getString(R.string.Hint_network_failed) + responseResult);
                    if (mRootView != null) {
                        mRootView.showMessage(mApplication.getString(R.string.Hint_network_failed));
                        mRootView.otaFailed(mApplication.getString(R.string.Hint_network_failed));
                    }
                    // Resets even without a view, so isDownload is cleared and a later startOta
                    // can download again.
                    resetOta();
                }
            });
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        // Connecting and failure handling are posted to the main looper. BLE_STATE_CONNECTED is
        // handled on the callback's own thread.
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
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("CTW3OtaPresenter " + state);
                LogcatStorageHelper.addLog("CTW3OtaPresenter " + state);
                // Closes the link and detaches the listener, then decides by state. WAIT_RESTART
                // moves to download, and STEP_3_OTA at 100% completes. STEP_2_DOWNLOAD and
                // COMPLETE are ignored, and STEP_3_OTA with retries left runs the step again to
                // reconnect. Any other case, including STEP_1_SYNC_DATA and IDLE, reports failure.
                mMainHandler.post(() -> {
                    tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
                    tordaviaBleDeviceManager.removeListener(ctw3Record.getMac(), 24, this);
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                        changeToState(OTA_STATE.COMPLETE);
                    } else if (mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD) {
                        TordaviaLog.d("CTW3OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        LogcatStorageHelper.addLog("CTW3OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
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
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // In STEP_1_SYNC_DATA, the presenter starts the device session with the record.
                // The device's reply with command 216 then moves the run to WAIT_RESTART.
                if (mOtaState == OTA_STATE.STEP_1_SYNC_DATA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED CTW3Record:" + ctw3Record);
                    tordaviaBleDeviceManager.startConnectDevice(mDevice, ctw3Record);
                } else if (mOtaState == OTA_STATE.STEP_3_OTA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos infos) {

    }

    /**
     * Handles an error code the same way as a disconnect or failed connect, using the same state
     * checks and retry rule.
     */
    @Override
    public void onError(TordaviaBleClient client, int errorCode) {
        TordaviaLog.d("onError:" + errorCode);
        LogcatStorageHelper.addLog("onError:" + errorCode);
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
            tordaviaBleDeviceManager.removeListener(ctw3Record.getMac(), 24, this);
            if (mOtaState == OTA_STATE.WAIT_RESTART) {
                changeToState(OTA_STATE.STEP_2_DOWNLOAD);
            } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                changeToState(OTA_STATE.COMPLETE);
            } else if (mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD) {
                TordaviaLog.d("mOtaState onError:" + mOtaState);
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
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos infos) {
        // Command 216 enters WAIT_RESTART directly, which sends the start-OTA command.
        switch (msg.getCmd()) {
            case 216://切换蓝牙ota模式等待设备重启
                changeToState(OTA_STATE.WAIT_RESTART);
                break;
            case 83://切换蓝牙ota模式等待设备重启
                // Command 83 acts only in WAIT_RESTART. The state switches before the link is
                // closed, so a following disconnect callback finds STEP_2_DOWNLOAD and is ignored.
                mMainHandler.post(() -> {
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        tordaviaBleDeviceManager.close(infos.getMac(), 24);
                    }
                });
                break;
        }
    }

    @Override
    public void onOtaStateChanged(int currentOtaState, int otaProgress) {
        // State 1 is handled as the end of the transfer: report to the server, clear the OTA flag,
        // close the link, then switch to COMPLETE after 10000 ms. State 2 carries progress. Other
        // values are ignored.
        switch (currentOtaState) {
            case 1:
                upgradeReport();
                DeviceCenterUtils.deleteCTW3OtaDevicesFlag(ctw3Record.getDeviceId());
                //ota结束后断开，延时切换到完成状态
                tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
                mMainHandler.postDelayed(() -> changeToState(OTA_STATE.COMPLETE), 10000);
                break;
            case 2:
                // Stored so the disconnect and error handlers can tell a finished transfer from a
                // broken one.
                this.mProgress=otaProgress;
                // Progress goes to the view unthrottled on the callback's thread, without a null
                // check on the view.
                mRootView.updateProgress(mOtaState, otaProgress, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStreamDataProgress(float dataProgress) {

    }

    /**
     * Sends device id, hardware and firmware as strings. A null result or a result without a file
     * means no update, and the state stays IDLE. Otherwise the result is kept and the run enters
     * STEP_1_SYNC_DATA.
     */
    public void upgradeCheck() {
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("id", deviceId + "");
        paramMap.put("hardware", ctw3Record.getHardware() + "");
        paramMap.put("firmware", ctw3Record.getFirmware() + "");
        mModel.upgradeCheck(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        if (result == null || result.getFile() == null) {//已经是最新版本
                            if (mRootView != null) {
                                mRootView.notNeedUpdate();
                            }
                        } else {
                            mCheckUpdateRsp = result;
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A server error fails the run and resets it to IDLE.
                        mRootView.otaFailed(error.getMsg());
                        LogcatStorageHelper.addLog(error.getMsg());
                        resetOta();
                    }
                });
    }

    /**
     * Reports the new version, hardware id and previous firmware with success true. oldFirmware is
     * read from the record, which changes only after the report succeeds, so retries send the same
     * old version.
     */
    public void upgradeReport() {
        HashMap<String, String> params = new HashMap();
        params.put("deviceId", deviceId + "");
        params.put("hardware", mCheckUpdateRsp.getHardware().getId() + "");
        params.put("firmware", mCheckUpdateRsp.getVersion() + "");
        params.put("oldFirmware", ctw3Record.getFirmware() + "");
        params.put("success", "true");
        // The request is skipped when there is no model.
        if (mModel != null) {
            mModel.upgradeReport(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String result) {
                            // The stored record takes the new version only after the server
                            // accepts the report.
                            ctw3Record.setFirmware(mCheckUpdateRsp.getVersion());
                            ctw3Record.save();
                            LogcatStorageHelper.addLog("tordavia CTW3 update success, notify service hardware: "
                                    + mCheckUpdateRsp.getHardware().getId() + " version: " + mCheckUpdateRsp.getVersion());
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // On error, the same report is sent again after 1000 ms, with no limit
                            // on attempts.
                            mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    upgradeReport();
                                }
                            }, 1000);
                        }
                    });
        }
    }

    /**
     * 检测蓝牙是否开启且未在扫描
     */
    public boolean checkBlueTooth() {
        BluetoothAdapter mBluetoothAdapter;
        // Returns true only when the SDK level is at least 18, the Bluetooth service and adapter
        // exist, and the adapter is enabled and not discovering. Any missing piece gives false.
        if (CommonUtils.getAndroidSDKVersion() < 18) {
            return false;
        }
        BluetoothManager mBluetoothManager = (BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE);
        if (mBluetoothManager == null) {
            return false;
        }
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            return false;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            return false;
        }
        if (mBluetoothAdapter.isDiscovering()) {
            return false;
        }
        return true;
    }
}
