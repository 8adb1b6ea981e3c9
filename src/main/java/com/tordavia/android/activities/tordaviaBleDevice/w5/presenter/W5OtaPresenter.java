/*
 * Drives a firmware upgrade of one stored W5-family Bluetooth device as a state machine held in
 * mOtaState and advanced through changeToState. upgradeCheck asks the model for an update, and a
 * result with a file moves to STEP_1_SYNC_DATA. That step reuses an open link or scans for the
 * device. WAIT_RESTART then sends the start-OTA command and waits for a disconnect, an error or
 * command 83 before STEP_2_DOWNLOAD fetches the image into the cache directory. STEP_3_OTA
 * reconnects with timed retries and hands the file to the device manager, whose onOtaStateChanged
 * callbacks carry progress and completion into COMPLETE.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.RequiresApi;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.RefreshW5OtaEvent;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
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
 * Activity-scoped presenter that is also registered as the BLE client listener for mDevice during
 * the upgrade, so connection, data, error and OTA callbacks from the device manager arrive here.
 */
@ActivityScope
public class W5OtaPresenter extends BasePresenter<W5OtaContract.Model, W5OtaContract.View> implements TordaviaBleClient.BleClientListener {

    /**
     * The constants follow the normal forward path. runByOtaState performs the entry action of
     * each one, and IDLE is the only state with no action.
     */
    public enum OTA_STATE{
        IDLE, //空闲
        STEP_1_SYNC_DATA,  //同步蓝牙
        WAIT_RESTART,      //等待重启
        STEP_2_DOWNLOAD,    //下载文件
        STEP_3_OTA,        //升级
        COMPLETE           //完成
    }

    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    /**
     * Handler on the main looper. Disconnect, failure and error callbacks post their transitions
     * through it. onDestroy clears its queue, which also drops a pending delayed COMPLETE and any
     * queued upgradeReport retry.
     */
    public Handler mMainHandler;

    /**
     * Current step. Changes go through changeToState so the step's entry action runs; resetOta
     * writes IDLE directly because IDLE has no action.
     */
    public OTA_STATE mOtaState = OTA_STATE.IDLE;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Device being upgraded. It is taken from the manager when already connected in
     * STEP_1_SYNC_DATA, or from the first matching scan result, and is reused for reconnects in
     * STEP_3_OTA.
     */
    public BluetoothDevice mDevice;
    public W5Record w5Record;

    public long deviceId;

    /**
     * Last OTA progress reported by onOtaStateChanged. A disconnect or error in STEP_3_OTA while
     * this is 100 counts as success instead of failure.
     */
    public int mProgress = 0;

    /**
     * Update check result, stored only when it carries a file. It is read later for the download
     * URL, the version saved in COMPLETE and the success report.
     */
    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp;

    /**
     * Local path of the downloaded image, set in the download's onSuccess and passed to startOta.
     */
    public String filePath;

    /**
     * Set before the request is sent, so entering STEP_2_DOWNLOAD again while it runs only logs.
     * Cleared by resetOta.
     */
    public boolean isDownload = false;

    public Activity mActivity;

    /**
     * Pending delayed connect from delayToConnectOta. It is disposed before a new one is created
     * and in onDestroy, so at most one delayed connect is waiting.
     */
    public Disposable timerDisposable;

    /**
     * Number of delayed connects scheduled in STEP_3_OTA. It is written from the connected
     * callback as well as from posted main-thread work.
     */
    public volatile int retryTimes = 0;

    /**
     * Retry budget. delayToConnectOta schedules while retryTimes is at most 15, so a run starting
     * at 0 gets up to 16 attempts. Starting the transfer sets retryTimes to 15, which leaves
     * exactly one reconnect after a later drop.
     */
    public int maxRetryTimes = 15;

    /**
     * Wait in milliseconds before each delayed connect attempt.
     */
    public int delayTime = 1000;
    /**
     * Used only to format the timestamps logged when a delayed connect fires.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    /**
     * False while a scan is looking for the device. The first matching scan result sets it back to
     * true, so later results for the same device are ignored.
     */
    public boolean hasDevice = true;

    /**
     * Time of the last download progress pushed to the view, used to limit those updates to about
     * one per second.
     */
    public long lastUpdateProgressTime = 0;

    @Inject
    public W5OtaPresenter(W5OtaContract.Model model, W5OtaContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // The main-thread handler is created here rather than in initParams, so it exists as soon
        // as the presenter does.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run before startOta, because every later step reads w5Record and
     * tordaviaBleDeviceManager. If no record exists for the id, the view is closed and nothing
     * else is set up.
     */
    public void initParams(long id) {
        deviceId = id;
        mActivity = (Activity) mRootView;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if (w5Record == null) {
            if (mRootView != null) {
                mRootView.killMyself();
            }
            return;
        }
        // If W5BleUtils2 reports the device as already connected, that link is cancelled. The
        // outcome of the cancel and any API failure are ignored.
        W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
            @Override
            public void onBleStatus(W5BleStateUtils.RemoteBleStatus remoteBleStatus) {
                if (remoteBleStatus == W5BleStateUtils.RemoteBleStatus.connect_success) {
                    W5BleUtils2.getInstance().cancelBle(w5Record, new W5BleViewListener() {
                        @Override
                        public void onBleStatus(W5BleStateUtils.RemoteBleStatus remoteBleStatus) {

                        }

                        @Override
                        public void onApiFailed(String result) {

                        }
                    });
                }
            }

            @Override
            public void onApiFailed(String result) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mApplication = null;
        // Stops any running scan, unregisters from mDevice, drops queued main-thread work and the
        // reconnect timer.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tordaviaBleDeviceManager.removeListener(mDevice, W5OtaPresenter.this);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // The device link is closed only when the upgrade left IDLE and was not reset back to it.
        if (mOtaState != OTA_STATE.IDLE) {
            tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
        }
    }

    /**
     * Single handler for the action button. From IDLE it starts the update check and resets the
     * progress view; after COMPLETE it closes the view; in any running step it asks the view to
     * cancel.
     */
    public void startOta() {
        if (mOtaState == OTA_STATE.IDLE) {
            upgradeCheck();
            if(mRootView != null){
                mRootView.resetProgressView();
            }
        } else if(mOtaState == OTA_STATE.COMPLETE){
            mRootView.killMyself();
        } else {
            mRootView.cancelOta();
        }
    }

    /**
     * Returns to IDLE without running a state action. mCheckUpdateRsp, filePath and mDevice keep
     * their values, and the next start fetches a fresh check.
     */
    private void resetOta() {
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * runByOtaState can call changeToState again before returning, so one call may pass through
     * several steps. For example, STEP_1_SYNC_DATA with an open link goes straight on to
     * WAIT_RESTART and sends the command.
     */
    public final void changeToState(OTA_STATE state) {
        mOtaState = state;
        runByOtaState();
    }

    private void runByOtaState() {
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState) {
            case IDLE:
                break;
            case STEP_1_SYNC_DATA:
                // When a link is already open it is reused, this presenter registers as listener
                // and the flow moves on. Otherwise a 15000 ms scan starts, and
                // receiveBLEScanResult connects; the CONNECTED callback then starts the device
                // session.
                if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(w5Record.getMac(), 14);
                    tordaviaBleDeviceManager.addListener(mDevice, W5OtaPresenter.this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                } else {
                    hasDevice = false;
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                    // Type codes 1 to 6 pick the scan filter, and codes 4 and 5 share the same
                    // filter pair. Any other code starts no scan here.
                    if (w5Record.getTypeCode() == 1) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W5);
                    } else if (w5Record.getTypeCode() == 2) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W5C);
                    }else if (w5Record.getTypeCode() == 3) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W5N);
                    }else if (w5Record.getTypeCode() == 4) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W4X,DeviceScanManager.DeviceType.CTW2);
                    }else if (w5Record.getTypeCode() == 5) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W4X,DeviceScanManager.DeviceType.CTW2);
                    }else if (w5Record.getTypeCode() == 6) {
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W4XUVC);
                    }
                }
                break;
            case WAIT_RESTART:
                // Sends the start-OTA command and shows this step as 100. The step then waits for
                // command 83, a disconnect or an error, each of which moves on to the download.
                tordaviaBleDeviceManager.postCustomData(mDevice, W5DataConvertor.startOTA());
                if (mRootView != null) {
                    mRootView.updateProgress(mOtaState, 100, null);
                }
                break;
            case STEP_2_DOWNLOAD:
                if(!isDownload){
                    download();
                } else {
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
                break;
            case STEP_3_OTA:
                // Without a link, a known device is reconnected after delayTime, and an unknown
                // one is scanned for. With a link, the transfer starts at once and retryTimes is
                // set to 15, so only one reconnect remains if the link drops.
                if (!tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
                    if(mDevice != null) {
                        LogcatStorageHelper.addLog("STEP_3_OTA connectW5");
                        TordaviaLog.d("STEP_3_OTA connectW5");
                        if(mRootView != null) {
                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                        }
                        delayToConnectOta();
                    } else {
                        LogcatStorageHelper.addLog("STEP_3_OTA startScan");
                        TordaviaLog.d("STEP_3_OTA startScan");
                        hasDevice = false;
                        if (w5Record.getTypeCode() == 1) {
                            DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W5);
                        } else if (w5Record.getTypeCode() == 2) {
                            DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W5C);
                        } else if (w5Record.getTypeCode() == 3) {
                            DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W5N);
                        }else if (w5Record.getTypeCode() == 4) {
                            DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W4X,DeviceScanManager.DeviceType.CTW2);
                        }else if (w5Record.getTypeCode() == 5) {
                            DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W4X,DeviceScanManager.DeviceType.CTW2);
                        }else if (w5Record.getTypeCode() == 6) {
                            DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.W4XUVC);
                        }
                        if(mRootView != null) {
                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                        }
                    }
                } else {
                    TordaviaLog.d("STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("STEP_3_OTA startOta");
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case COMPLETE:
                // Saves the new version on the local record and clears the pending-OTA flag before
                // posting the refresh event. Closing the link and otaSuccess happen only while the
                // view is alive.
                w5Record.setFirmware(mCheckUpdateRsp.getVersion());
                w5Record.save();
                DeviceCenterUtils.deleteW5OtaDevicesFlag(deviceId);
                EventBus.getDefault().post(new RefreshW5OtaEvent(deviceId));
                if(mRootView != null){
                    tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
                    mRootView.otaSuccess();
                }
                break;
        }
    }

    /**
     * Worked example: with retryTimes at 0, a connect is scheduled in 1000 ms and the count
     * becomes 1. Each failure in STEP_3_OTA comes back here. The call made with retryTimes at 15
     * is the last that schedules, leaving the count at 16, so the next failure reports otaFailed.
     * Once the count exceeds 15, this method does nothing.
     */
    private void delayToConnectOta() {
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        if(maxRetryTimes >= retryTimes) {
            // An older pending timer is disposed so two connects cannot fire for the same retry.
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @RequiresApi(api = 18)
                        @Override
                        public void accept(Long aLong) throws Exception {
                            TordaviaLog.d("delayToConnectOta connectW5 time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            LogcatStorageHelper.addLog("delayToConnectOta connectW5 time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            // Bluetooth being off ends the upgrade instead of retrying, but the
                            // failure is shown and the state reset only while the view exists.
                            if(checkBlueTooth()) {
                                tordaviaBleDeviceManager.connectDevice(mActivity, 14, true, mDevice, W5OtaPresenter.this);
                            } else {
                                if(mRootView != null){
                                    mRootView.otaFailed(((Context) mRootView).getString(R.string.Mate_bluetooth_not_open));
                                    resetOta();
                                }
                            }
                        }
                    });
            // Incremented when the attempt is scheduled, not when it fails, so the count includes
            // the attempt still waiting.
            retryTimes += 1;
        }
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(mActivity);
    }

    /**
     * 蓝牙连接成功回调
     * @param deviceInfos
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
    }

    /**
     * 发现蓝牙扫描结果
     * @param result
     */
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                // Only the record's device is accepted, and only while a scan is pending. The
                // connect flag is true only in STEP_3_OTA, matching delayToConnectOta, and
                // scanning is stopped once the device is found.
                if(!hasDevice && result.getDeviceInfo() != null && deviceId == result.getDeviceInfo().getDeviceId()) {
                    hasDevice = true;
                    TordaviaLog.e("receiveBLEScanResult","mOtaState:" + mOtaState + " receiveBLEScanResult:" + result.toString());
                    LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState + " receiveBLEScanResult:" + result.toString());
                    mDevice = result.getDevice();
                    tordaviaBleDeviceManager.connectDevice(mActivity, 14, mOtaState == OTA_STATE.STEP_3_OTA, mDevice, W5OtaPresenter.this);
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                }
                break;
            case SCAN_FINISH:
                // The scan timeout is reported and the state reset only while the view exists.
                if(mRootView != null){
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
        }
    }

    private void download() {
        // Downloads only when a check result exists. isDownload is set before the request, and an
        // http URL is converted through CommonUtils.getHttpsString first.
        if(mCheckUpdateRsp != null) {
            isDownload = true;
            String url = mCheckUpdateRsp.getFile().getUrl();
            if(url.startsWith("http://")){
                url = CommonUtils.getHttpsString(url);
            }
            AsyncHttpUtil.get(url, new AsyncHttpRespHandler() {
                @Override
                public void onProgress(long currentCount, long totalCount) {
                    super.onProgress(currentCount, totalCount);
                    // Integer percentage; for example, 512 of 2048 bytes gives 25. The view gets
                    // the value only when more than 1000 ms passed since the last update, so fast
                    // chunks reach only the log.
                    long progress = currentCount * 100 / totalCount;
                    TordaviaLog.d("download ota file progress: " + progress);
                    LogcatStorageHelper.addLog("download ota file progress: " + progress);
                    long currentTime = System.currentTimeMillis();
                    if(currentTime - lastUpdateProgressTime > 1000) {
                        if(mRootView != null) {
                            mRootView.updateProgress(mOtaState, (int) progress, null);
                        }
                        lastUpdateProgressTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    // If the view is gone, the received bytes are dropped and the state does not
                    // change.
                    if (mRootView == null) {
                        return;
                    }
                    // The file name is the current time in milliseconds plus .bin under the app
                    // cache image directory, which is created first if missing. After writing, the
                    // flow moves to STEP_3_OTA.
                    filePath = FileUtils.getAppCacheImageDirPath() + new Date().getTime() + ".bin";
                    File file = new File(FileUtils.getAppCacheImageDirPath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, binaryData);
                    if(mRootView != null) {
                        mRootView.updateProgress(mOtaState, 100, null);
                    }
                    changeToState(OTA_STATE.STEP_3_OTA);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable failure) {
                    super.onFailure(statusCode, headers, response, failure);
                    LogcatStorageHelper.addLog("download new version fail");
                    // Once onDestroy has cleared mApplication, a failure returns here without
                    // showing anything.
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
    }

    /**
     * 蓝牙连接回调
     * @param tordaviaBleClient
     * @param connectState
     */
    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, TordaviaBLEConsts.ConnectState connectState) {
        // CONNECTING updates the view through the main handler. CONNECTED acts directly on the
        // callback thread: in STEP_1_SYNC_DATA it starts the device session with the record; in
        // STEP_3_OTA it starts the transfer and lowers the remaining reconnects to one.
        switch (connectState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                mMainHandler.post(() -> {
                    if(mRootView != null) {
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                    }
                });
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                if (mOtaState == OTA_STATE.STEP_1_SYNC_DATA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED W5Record:" + w5Record);
                    tordaviaBleDeviceManager.startConnectDevice(mDevice, w5Record);
                } else if(mOtaState == OTA_STATE.STEP_3_OTA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("W5OtaPresenter " + connectState);
                LogcatStorageHelper.addLog("W5OtaPresenter " + connectState);
                // Both outcomes close the link and unregister first. In WAIT_RESTART the drop is
                // the expected move to the download, in STEP_3_OTA at 100 percent it means
                // success, and during the download or after COMPLETE it is ignored.
                mMainHandler.post(() -> {
                    tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
                    tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, W5OtaPresenter.this);
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                        changeToState(OTA_STATE.COMPLETE);
                    }else if(mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD) {
                        TordaviaLog.d("W5OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        LogcatStorageHelper.addLog("W5OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        // In STEP_3_OTA with retryTimes at most 15, another delayed connect is
                        // tried. Any other state, such as STEP_1_SYNC_DATA, or a spent budget
                        // fails the upgrade and resets it while the view exists.
                        if(mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes) {
                            changeToState(OTA_STATE.STEP_3_OTA);
                        } else {
                            if(mRootView != null){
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
    public void onError(TordaviaBleClient tordaviaBleClient, int i) {
        TordaviaLog.d("onError:" + i);
        LogcatStorageHelper.addLog("onError:" + i);
        // Runs the same decision as a disconnect in onStateChanged, including the move from
        // WAIT_RESTART to the download and success at 100 percent.
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
            tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, W5OtaPresenter.this);
            if (mOtaState == OTA_STATE.WAIT_RESTART) {
                changeToState(OTA_STATE.STEP_2_DOWNLOAD);
            } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                changeToState(OTA_STATE.COMPLETE);
            }else if(mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD) {
                TordaviaLog.d("mOtaState onError:" + mOtaState);
                LogcatStorageHelper.addLog("onError mOtaState:" + mOtaState);
                if(mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes) {
                    changeToState(OTA_STATE.STEP_3_OTA);
                } else {
                    if(mRootView != null){
                        mRootView.otaFailed(mApplication.getString(R.string.Mate_ota_fail));
                        resetOta();
                    }
                }
            }
        });
    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {

    }

    @Override
    public void onStreamDataProgress(float v) {

    }

    /**
     * 蓝牙收到数据
     * @param tordaviaBleClient
     * @param tordaviaBleMsg
     * @param deviceInfos
     */
    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceInfos) {
        // Command codes are matched as plain numbers. Code 83 acts only in WAIT_RESTART and runs
        // on the main thread; it switches to the download before closing the link, so the later
        // disconnect callback sees STEP_2_DOWNLOAD and ignores it.
        switch (tordaviaBleMsg.getCmd()) {
            case 83:
                mMainHandler.post(() -> {
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        tordaviaBleDeviceManager.close(deviceInfos.getMac(), 14);
                    }
                });
                break;
            case 211:
                // Code 211 enters WAIT_RESTART on the callback thread in any state, and that entry
                // sends the start-OTA command.
                changeToState(OTA_STATE.WAIT_RESTART);
                break;
        }
    }

    @Override
    public void onOtaStateChanged(int state, int progress) {
        // State 1 reports success, clears the flag and closes the link, then enters COMPLETE after
        // 10000 ms on the main thread. State 2 records progress, so a later drop at 100 counts as
        // success. Other states are ignored.
        switch (state) {
            case 1:
                // 升级完成
                upgradeReport();
                DeviceCenterUtils.deleteW5OtaDevicesFlag(w5Record.getDeviceId());
                tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
                mMainHandler.postDelayed(() -> changeToState(OTA_STATE.COMPLETE), 10000);
                break;
            case 2:
                mProgress = progress;
                mRootView.updateProgress(mOtaState, progress, null);
                break;
        }
    }

    /**
     * Sends the device id with the record's current hardware and firmware. A result without a file
     * means no update is available, and any error fails and resets the flow.
     */
    public void upgradeCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", w5Record.getHardware() + "");
        params.put("firmware", w5Record.getFirmware() + "");

        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        if (result != null && result.getFile() != null) {
                            mCheckUpdateRsp = result;
                            //可以升级了
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        } else if(mRootView != null){
                            mRootView.notNeedUpdate();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.otaFailed(error.getMsg());
                        LogcatStorageHelper.addLog(error.getMsg());
                        resetOta();
                    }
                });
    }

    /**
     * Reports the old and new versions with success set to true. On every error it posts itself
     * again after 1000 ms with no limit, stopping only on success or when onDestroy clears the
     * handler queue.
     */
    public void upgradeReport() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("hardware", String.valueOf(mCheckUpdateRsp.getHardware().getId()));
        params.put("firmware", String.valueOf(mCheckUpdateRsp.getVersion()));
        params.put("oldFirmware", String.valueOf(w5Record.getFirmware()));
        params.put("success", "true");
        // Skipped entirely when the model is null, so no report and no retry happen.
        if(mModel != null) {
            ((W5OtaContract.Model)mModel).upgradeReport(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String result) {
                            LogcatStorageHelper.addLog("tordavia W5 update success, notify service hardware: " + mCheckUpdateRsp.getHardware().getId()
                                    + " version: " + mCheckUpdateRsp.getVersion());
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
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

}
