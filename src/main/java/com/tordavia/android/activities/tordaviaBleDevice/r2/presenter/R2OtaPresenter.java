/*
 * Runs a firmware update for one device record as a state machine. First it asks the server
 * whether a newer build exists, then connects over BLE (scanning first if the device is not
 * already connected) and sends a start-OTA command. When the device drops the link or answers, it
 * downloads the binary, reconnects and streams the file, then reports the result to the server.
 * Every step goes through changeToState, which sets mOtaState and runs runByOtaState. The BLE
 * callbacks, the scan results and the HTTP callbacks drive the next transition through the shared
 * mOtaState, mDevice, retryTimes, mProgress and filePath. initParams must run before startOta so
 * that r2Record and the device manager are set.
 */
package com.tordavia.android.activities.tordaviaBleDevice.r2.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.R2DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.r2.contract.R2OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.r2.mode.R2Record;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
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

/**
 * Scoped to one activity; it also registers itself as the BLE client listener so connection,
 * message and OTA events come back here.
 */
@ActivityScope
public class R2OtaPresenter extends BasePresenter<R2OtaContract.Model, R2OtaContract.View> implements TordaviaBleClient.BleClientListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public Activity mActivity;
    /**
     * Handler on the main looper; the BLE callbacks post their state changes through it so
     * transitions and view updates run on the UI thread.
     */
    public Handler mMainHandler;
    public long deviceId;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public R2Record r2Record;

    /**
     * Steps of the update in the order the code moves through them: IDLE, STEP_1_SYNC_DATA,
     * WAIT_RESTART, STEP_2_DOWNLOAD, STEP_3_OTA and COMPLETE.
     */
    public enum OTA_STATE {
        IDLE,//未开始
        STEP_1_SYNC_DATA,//同步数据
        WAIT_RESTART,//等待重启
        STEP_2_DOWNLOAD,//下载bin文件
        STEP_3_OTA,//升级过程
        COMPLETE;
    }

    /**
     * Current step, read by every callback to decide what a connect, disconnect or error means.
     */
    public OTA_STATE mOtaState = OTA_STATE.IDLE;
    /**
     * Server answer from upgradeCheck, holding the file URL, the version and the hardware id;
     * download and COMPLETE both need it set.
     */
    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp;
    /**
     * Device handle, taken either from the manager's open connection or from a matching scan
     * result.
     */
    public BluetoothDevice mDevice;
    /**
     * Last progress from onOtaStateChanged; a value of 100 makes a disconnect during STEP_3_OTA
     * count as success.
     */
    public int mProgress = 0;
    /**
     * Set when a download starts, so re-entering STEP_2_DOWNLOAD does not fetch the file twice.
     */
    public boolean isDownload = false;

    /**
     * Local path of the downloaded binary; it is set in download's onSuccess before STEP_3_OTA is
     * entered.
     */
    public String filePath;
    public volatile int retryTimes = 0;//重试次数
    /**
     * Reconnect budget: connection attempts run while retryTimes <= maxRetryTimes, so from 0 up to
     * 16 timers can be scheduled.
     */
    public int maxRetryTimes = 15;//最大重试次数
    public int delayTime = 1000;//1s后连接
    /**
     * Pending delayed-connect timer; it is disposed before a new one starts and again in
     * onDestroy.
     */
    public Disposable timerDisposable;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * Builds the main-thread handler once here; the device-specific state waits for initParams.
     */
    @Inject
    public R2OtaPresenter(R2OtaContract.Model model, R2OtaContract.View rootView, RxErrorHandler handler,
                          Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Loads the record for deviceId and resets the step and the retry count; with no record it
     * closes the view, because most steps read r2Record.getMac().
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        // The root view is cast to Activity, so the view passed in must be an Activity.
        mActivity = (Activity) mRootView;
        r2Record = R2Utils.getR2RecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if (r2Record == null) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
        }
    }


    /**
     * Stops any scan and detaches the listener. It drops pending main-thread posts and the connect
     * timer so no callback runs after teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mApplication = null;
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tordaviaBleDeviceManager.removeListener(mDevice, this);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // The BLE link is closed only once an update has begun; an IDLE presenter leaves any
        // existing connection alone.
        if (mOtaState != OTA_STATE.IDLE) {
            tordaviaBleDeviceManager.close(r2Record.getMac(), 18);
        }
    }

    /**
     * The same action button starts, finishes or cancels: from IDLE it starts the server check,
     * from COMPLETE it closes the screen, and in any other step it asks the view to cancel.
     */
    public void startOta() {
        if (mOtaState == OTA_STATE.IDLE) {
            upgradeCheck();
            if (mRootView != null) {
                mRootView.resetProgressView();
            }
        } else if (mOtaState == OTA_STATE.COMPLETE) {
            mRootView.killMyself();
        } else {
            mRootView.cancelOta();
        }
    }

    /**
     * Returns to IDLE and clears the download flag, the progress and the retry count, so the next
     * startOta starts over.
     */
    private void resetOta() {
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * Single entry point for moving between steps; the work of the new step runs at once and in
     * the same call.
     */
    public final void changeToState(OTA_STATE state) {
        mOtaState = state;
        runByOtaState();
    }


    /**
     * Starts the work for the current step. Some branches call changeToState again, so one call
     * can go through several steps; for example STEP_1_SYNC_DATA with a live connection moves
     * straight on to WAIT_RESTART.
     */
    private void runByOtaState() {
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState) {
            case IDLE:
                break;
            case STEP_3_OTA://进行固件升级
                // When no connection is open for this MAC, the code reconnects to the known device
                // with a delay, or scans for it when no device handle is known yet.
                if (!tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac(), 18)) {
                    if (mDevice != null) {
                        //已扫描到设备
                        LogcatStorageHelper.addLog("STEP_3_OTA connectR2");
                        TordaviaLog.d("STEP_3_OTA connectR2");
                        if (mRootView != null) {
                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                        }
                        // Reconnects through the retry timer rather than at once, giving the
                        // device delayTime to come back up.
                        delayToConnectOta();
                    } else {
                        LogcatStorageHelper.addLog("STEP_3_OTA startScan");
                        TordaviaLog.d("STEP_3_OTA startScan");
                        // Clearing hasDevice lets receiveBLEScanResult act on the first matching
                        // scan result.
                        hasDevice = false;
                        // Scans for up to 15 000 ms for R2-type devices; a match or a timeout
                        // comes back through receiveBLEScanResult.
                        DeviceScanManager.getInstance().startScan(15 * 1000, DeviceScanManager.DeviceType.R2);
                        if (mRootView != null) {
                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                        }
                    }
                } else {
                    TordaviaLog.d("STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("STEP_3_OTA startOta");
                    // Setting retryTimes to the maximum leaves one more reconnect after a drop
                    // during the transfer, because the failure check uses maxRetryTimes >=
                    // retryTimes.
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case STEP_1_SYNC_DATA:
                // Without a live connection the code scans and connects from the scan result;
                // onStateChanged then finishes the sync. With a connection it takes the device,
                // listens to it and moves on.
                if (!tordaviaBleDeviceManager.checkDeviceState(r2Record.getMac(), 18)) {
                    hasDevice = false;
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                    DeviceScanManager.getInstance().startScan(15 * 1000, DeviceScanManager.DeviceType.R2);
                } else {
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(r2Record.getMac(), 18);
                    tordaviaBleDeviceManager.addListener(mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }
                break;
            case WAIT_RESTART:
                // Sends the start-OTA custom command. The step then waits for a disconnect, an
                // error or message command 83, each of which moves on to STEP_2_DOWNLOAD.
                tordaviaBleDeviceManager.postCustomData(mDevice, R2DataConvertor.startOTA());
                if (mRootView != null) {
                    mRootView.updateProgress(mOtaState, 100, null);
                }
                break;
            case STEP_2_DOWNLOAD:
                // A repeat entry into this step, for example from two callbacks, is only logged
                // while a download is already running.
                if (!isDownload) {
                    download();
                } else {
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }

                break;
            case COMPLETE:
                // Saves the new version locally and clears the pending-update flag for the device
                // before telling the view.
                r2Record.setFirmware(mCheckUpdateRsp.getVersion());
                r2Record.save();
                DeviceCenterUtils.deleteR2OtaDevicesFlag(deviceId);
                if (mRootView != null) {
                    tordaviaBleDeviceManager.close(r2Record.getMac(), 18);
                    mRootView.otaSuccess();
                }
                break;
        }
    }

    /**
     * Schedules one connect attempt after delayTime ms on the main thread, while the retry budget
     * allows it, and counts the attempt.
     */
    private void delayToConnectOta() {
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        // Example: with maxRetryTimes 15 and retryTimes 15 the attempt still runs and the count
        // becomes 16; the next call with 16 does nothing.
        if (maxRetryTimes >= retryTimes) {
            // Only one timer may be pending at a time, so a new request replaces an older one.
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long tick) throws Exception {
                            TordaviaLog.d("delayToConnectOta connectR2 time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            LogcatStorageHelper.addLog("delayToConnectOta connectR2 time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            // Bluetooth is checked when the timer fires, not when it is set,
                            // because the adapter can be switched off during the delay.
                            if (checkBlueTooth()) {
                                // The third argument is true here, the same value the scan path
                                // passes while in STEP_3_OTA.
                                tordaviaBleDeviceManager.connectDevice(mActivity, 18, true, mDevice, R2OtaPresenter.this);
                            } else {
                                //没有打开蓝牙
                                if (null != mRootView) {
                                    mRootView.otaFailed(((Context) mRootView).getString(R.string.Mate_bluetooth_not_open));
                                    resetOta();
                                }
                            }
                        }
                    });
            retryTimes++;
        }
    }


    /**
     * Guard that lets a scan produce at most one connect; it is cleared when a scan starts and set
     * on the first result matching deviceId.
     */
    public boolean hasDevice = true;
    /**
     * Time of the last download progress shown, used to limit view updates to about one per
     * second.
     */
    public long lastUpdateProgressTime = 0;

    /**
     * Reacts to scan events: on a result matching deviceId it connects, and on a scan timeout it
     * fails the update.
     */
    public void receiveBLEScanResult(DeviceScanResult scanResult) {

        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                if (!hasDevice) {
                    if (scanResult.getDeviceInfo() != null && deviceId == scanResult.getDeviceInfo().getDeviceId()) {
                        hasDevice = true;
                        TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState + " receiveBLEScanResult:" + scanResult.toString());
                        LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState + " receiveBLEScanResult:" + scanResult.toString());
                        mDevice = scanResult.getDevice();
                        // The third argument is true only in STEP_3_OTA, so a reconnect for
                        // flashing and the first sync connect are told apart.
                        tordaviaBleDeviceManager.connectDevice(mActivity, 18, mOtaState == OTA_STATE.STEP_3_OTA,
                                mDevice, R2OtaPresenter.this);
                        // The scan is stopped once the target is found, so no later results are
                        // handled.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                    }
                }
                break;
            // A scan that ends without a match ends the update and returns to IDLE.
            case SCAN_FINISH:
                if (null != mRootView) {
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Downloads the binary from the URL in the check result, saves it to the cache directory and
     * moves to STEP_3_OTA. A failure ends the update.
     */
    private void download() {
        // With no check result there is no URL, so the step does nothing and isDownload stays
        // false.
        if (mCheckUpdateRsp == null) {
            return;
        }
        isDownload = true;
        String url = mCheckUpdateRsp.getFile().getUrl();
        // Plain HTTP URLs are converted with CommonUtils.getHttpsString before the request.
        if (url.startsWith("http://")) {
            url = CommonUtils.getHttpsString(url);
        }
        AsyncHttpUtil.get(url, new AsyncHttpRespHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                super.onProgress(bytesWritten, totalSize);
                // Percentage done in whole numbers; for example 512 000 of 2 048 000 bytes gives
                // 25.
                long uploadProgress = bytesWritten * 100 / totalSize;
                TordaviaLog.d("download ota file progress: " + uploadProgress);
                LogcatStorageHelper.addLog("download ota file progress: " + uploadProgress);
                long currentTimeMillis = System.currentTimeMillis();
                // Progress reaches the view at most about once per second, however often the HTTP
                // client reports.
                if (currentTimeMillis - lastUpdateProgressTime > 1000) {
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, (int) uploadProgress, null);
                    }
                    lastUpdateProgressTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                // Each download gets a new file named with the current time in milliseconds, so
                // earlier binaries are not overwritten.
                filePath = FileUtils.getAppCacheImageDirPath() + new Date().getTime() + ".bin";
                // The cache directory is created when needed before writing.
                File file = new File(FileUtils.getAppCacheImageDirPath());
                if (!file.exists()) {
                    file.mkdirs();
                }
                FileUtils.writeStringToFile(filePath, binaryData);
                if (mRootView != null) {
                    mRootView.updateProgress(mOtaState, 100, null);
                }
                // Flashing starts only after the file is written, since STEP_3_OTA hands filePath
                // to startOta.
                changeToState(OTA_STATE.STEP_3_OTA);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                super.onFailure(statusCode, headers, binaryData, error);
                LogcatStorageHelper.addLog("download new version fail");
                // A null mApplication means onDestroy has already run, so a late failure returns
                // without touching the view.
                if (mApplication == null) {
                    return;
                }
                LogcatStorageHelper.addLog(mApplication.getString(R.string.Hint_network_failed) + responseResult);
                if (mRootView != null) {
                    mRootView.showMessage(mApplication.getString(R.string.Hint_network_failed));
                    mRootView.otaFailed(mApplication.getString(R.string.Hint_network_failed));
                }
                resetOta();
            }
        });
    }

    @Override
    public void onStreamDataProgress(float v) {

    }

    /**
     * Handles connection changes. On connect it either syncs the record in STEP_1_SYNC_DATA or
     * starts flashing in STEP_3_OTA. On a drop or a failed connect it picks the next step from
     * mOtaState.
     */
    @Override
    public void onStateChanged(TordaviaBleClient bleClient, TordaviaBLEConsts.ConnectState connectState) {
        switch (connectState) {
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                if (mOtaState == OTA_STATE.STEP_1_SYNC_DATA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED R2Record:" + r2Record);
                    // Starts the session with the stored record; the device's answer arrives in
                    // receiveBleResult, where command 211 moves on to WAIT_RESTART.
                    tordaviaBleDeviceManager.startConnectDevice(mDevice, r2Record);
                } else if (mOtaState == OTA_STATE.STEP_3_OTA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                // Posted to the main handler so the view update runs on the UI thread.
                mMainHandler.post(() -> {
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                    }
                });
                break;
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("R2OtaPresenter " + mOtaState + " mProgress:" + mProgress);
                LogcatStorageHelper.addLog("R2OtaPresenter " + mOtaState + " mProgress:" + mProgress);
                // Closing the link and removing the listener comes first, so each later step opens
                // a new connection.
                mMainHandler.post(() -> {
                    tordaviaBleDeviceManager.close(r2Record.getMac(), 18);
                    tordaviaBleDeviceManager.removeListener(r2Record.getMac(), 18, this);
                    // A drop after the start-OTA command is expected and leads on to the download.
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                        changeToState(OTA_STATE.COMPLETE);
                    } else if (mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD) {
                        TordaviaLog.d("R2OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        LogcatStorageHelper.addLog("R2OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        // Only the flashing step reconnects, and only while the budget allows.
                        // Re-entering STEP_3_OTA goes through delayToConnectOta, which adds one to
                        // retryTimes.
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
            default:
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor errorInfor) {

    }

    /**
     * Uses the same decision table as a disconnect in onStateChanged: close the link, then go on,
     * finish, retry or fail according to mOtaState.
     */
    @Override
    public void onError(TordaviaBleClient bleClient, int errorCode) {
        TordaviaLog.d("onError:" + errorCode);
        LogcatStorageHelper.addLog("onError:" + errorCode);
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(r2Record.getMac(), 18);
            tordaviaBleDeviceManager.removeListener(r2Record.getMac(), 18, this);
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
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    /**
     * Acts on device messages by command number: 211 moves to WAIT_RESTART, and 83 moves on to the
     * download only while in WAIT_RESTART.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceInfos) {
        switch (tordaviaBleMsg.getCmd()) {
            case 211:
                changeToState(OTA_STATE.WAIT_RESTART);
                break;
            case 83:
                // Checks the step on the main thread, so a late 83 outside WAIT_RESTART does not
                // start a download.
                mMainHandler.post(() -> {
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        // The link is closed after the step change, so the disconnect callback
                        // finds STEP_2_DOWNLOAD and ignores the drop.
                        tordaviaBleDeviceManager.close(deviceInfos.getMac(), 18);
                    }
                });
                break;
        }
    }

    /**
     * State 1 reports the update to the server, clears the device flag, closes the link and enters
     * COMPLETE after 10 seconds. State 2 records the progress and shows it.
     */
    @Override
    public void onOtaStateChanged(int state, int progress) {
        switch (state) {
            case 1:
                upgradeReport();
                DeviceCenterUtils.deleteR2OtaDevicesFlag(r2Record.getDeviceId());
                tordaviaBleDeviceManager.close(r2Record.getMac(), 18);
                mMainHandler.postDelayed(() -> {
                    changeToState(OTA_STATE.COMPLETE);
                }, 10 * 1000);


                break;
            case 2:
                // Stored so a later disconnect can tell whether the transfer reached 100.
                mProgress = progress;
                mRootView.updateProgress(mOtaState, progress, null);
                break;
        }
    }

    /**
     * 检查固件升级
     */
    public void upgradeCheck() {
        // Sends the device id and the record's current hardware and firmware so the server can
        // decide whether an update exists.
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", r2Record.getHardware() + "");
        params.put("firmware", r2Record.getFirmware() + "");
        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult rsp) {
                        // Only an answer that carries a file starts the update; otherwise the view
                        // is told no update is needed.
                        if (rsp != null && rsp.getFile() != null) {
                            mCheckUpdateRsp = rsp;
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        } else {
                            if (mRootView != null) {
                                mRootView.notNeedUpdate();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failed check leaves the presenter in IDLE through resetOta, so the
                        // button can try again.
                        mRootView.otaFailed(error.getMsg());
                        LogcatStorageHelper.addLog(error.getMsg());
                        resetOta();
                    }
                });
    }

    /**
     * ota完成上报
     */
    public void upgradeReport() {
        // Reports the old and new firmware for the device; oldFirmware is read from r2Record
        // before onSuccess overwrites it.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("hardware", String.valueOf(mCheckUpdateRsp.getHardware().getId()));
        params.put("firmware", String.valueOf(mCheckUpdateRsp.getVersion()));
        params.put("oldFirmware", String.valueOf(r2Record.getFirmware()));
        params.put("success", "true");
        if (mModel != null) {
            mModel.upgradeReport(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String rsp) {
                            LogcatStorageHelper.addLog("tordavia R2 update success, notify service hardware: " +
                                    mCheckUpdateRsp.getHardware().getId() + " version: " + mCheckUpdateRsp.getVersion());
                            // The local record takes the server's hardware id and version only
                            // after the report succeeds.
                            r2Record.setHardware(mCheckUpdateRsp.getHardware().getId());
                            r2Record.setFirmware(mCheckUpdateRsp.getVersion());
                            r2Record.save();
                        }


                        @Override
                        public void _onError(ErrorInfor error) {
                            // On error the report is sent again after one second, and again for
                            // each failure, on the main handler that onDestroy clears.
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
     * Reports whether Bluetooth is usable for this activity, checked before each delayed connect.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(mActivity);
    }


}
