/*
 * Runs a firmware update for one paired BLE device as a state machine kept in mOtaState. startOta
 * asks the model whether newer firmware exists. If a file is offered, the presenter connects to
 * the device, or scans for it, and sends command 83. It then waits for the device to restart,
 * shown by a disconnect or an 83 reply, before downloading the firmware over HTTP into the app
 * cache. STEP_3_OTA reconnects with limited timed retries and hands the file to the device
 * manager, whose progress and finish callbacks drive COMPLETE and a report to the server. BLE
 * callbacks are mostly moved onto the main thread through mMainHandler, and initParams must run
 * before startOta.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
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

@ActivityScope
public class Aq1sOtaPresenter extends BasePresenter<Aq1sOtaContract.Model, Aq1sOtaContract.View> implements TordaviaBleClient.BleClientListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Activity mActivity;
    public AqRecord aqRecord;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp;
    public BluetoothDevice mDevice;

    /**
     * Only changeToState runs the action tied to a state; resetOta and initParams set IDLE
     * directly without running anything.
     */
    public OTA_STATE mOtaState = OTA_STATE.IDLE;

    /**
     * Declared in the order the flow moves through: IDLE, sync, restart wait, download, transfer,
     * complete.
     */
    public static enum OTA_STATE {
        IDLE,
        STEP_1_SYNC_DATA,//同步记录
        WAIT_RESTART,//断开设备,等待重连
        STEP_2_DOWNLOAD,//下载ota文件
        STEP_3_OTA,// 传输ota文件升级
        COMPLETE;//完成
    }


    /**
     * Last transfer percent from onOtaStateChanged type 2; a disconnect during STEP_3_OTA with
     * this at 100 is treated as success.
     */
    public int mProgress = 0;
    /**
     * Set when a download begins and cleared only by resetOta, so entering STEP_2_DOWNLOAD again
     * does not start a second download.
     */
    public boolean isDownload = false;
    /**
     * Set only by a successful download and read by every startOta call in STEP_3_OTA.
     */
    public String filePath;

    /**
     * Bound to the main looper so posted work runs on the UI thread; onDestroy drops everything
     * still queued.
     */
    public final Handler mMainHandler;
    /**
     * The single pending delayed reconnect; it is disposed before a new one is scheduled and again
     * in onDestroy.
     */
    public Disposable timerDisposable;
    /**
     * Reconnect attempts in STEP_3_OTA. Starting from 0, attempts run at values 0 through 15,
     * which is 16 tries, before a failure ends the update.
     */
    public volatile int retryTimes = 0;
    public int maxRetryTimes = 15;
    /**
     * Wait in milliseconds before each reconnect attempt.
     */
    public int delayTime = 1 * 1000;
    /**
     * Only used to timestamp log lines.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * Time of the last handled failure or disconnect; another such event within 50 ms is ignored,
     * so a pair arriving together is handled once.
     */
    public long connectFailTs;

    /**
     * The handler is created here so that posts always reach the main thread, whatever thread the
     * BLE layer calls from.
     */
    @Inject
    public Aq1sOtaPresenter(Aq1sOtaContract.Model model, Aq1sOtaContract.View rootView,
                            RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * False while a scan is looking for the device. The scan callback only acts while it is false
     * and sets it true on the first match, so later results are ignored.
     */
    public boolean hasDevice = true;
    /**
     * While true, BLE_STATE_CONNECTED events are skipped; WAIT_RESTART clears it.
     */
    public boolean readyToOta = false;
    /**
     * Zero counts as unset: scan matching requires a non-zero id.
     */
    public long deviceId;

    /**
     * Loads the stored record for the id and resets state and retry count; when no record exists,
     * the view is asked to close itself.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.mActivity = activity;
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if (aqRecord == null) {
            mRootView.killMyself();
        }
    }


    /**
     * Stops any scan, unregisters from the device, drops queued posts and the reconnect timer, and
     * closes the connection when an update was under way. mApplication becomes null here, which
     * makes a later download failure callback return early.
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
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        }
    }

    /**
     * ota入口
     */
    public void startOta() {
        // Only from IDLE does the button start a new check; from COMPLETE it closes the screen,
        // and in any middle state it asks the view to cancel.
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
     * 重置ota到初始状态
     */
    private void resetOta() {
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * 切换状态
     */
    public final void changeToState(OTA_STATE mProgressType) {
        mOtaState = mProgressType;
        runByOtaState();
    }

    /**
     * 根据状态属性进行操作
     */
    private void runByOtaState() {
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState) {
            /*同步数据*/
            case STEP_1_SYNC_DATA:
                // When the manager's status check fails, the device object is looked up by MAC;
                // otherwise the device is used as it is and the flow jumps straight to
                // WAIT_RESTART.
                if (!tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqRecord.getMac(), 10)) {
                    this.mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
                    if (mDevice != null) {
                        TordaviaLog.d("STEP_1_SYNC_DATA connectAq");
                        hasDevice = true;
                        readyToOta = true;
                        tordaviaBleDeviceManager.addListener(mDevice, this);
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                    } else {
                        TordaviaLog.d("STEP_1_SYNC_DATA startScan");
                        hasDevice = false;
                        // Scans for 15000 ms; a match is handled in receiveBLEScanResult, and
                        // SCAN_FINISH fails the update.
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.AQ);
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                } else {
                    hasDevice = true;
                    this.mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
                    tordaviaBleDeviceManager.addListener(this.mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }


                break;
            /*通知设备重启,等待回复*/
            case WAIT_RESTART:
                // Cleared so that later CONNECTED events are handled again.
                readyToOta = false;
                // Sends command 83 with an empty payload. Either the device's 83 reply or a
                // disconnect moves the flow on to STEP_2_DOWNLOAD.
                tordaviaBleDeviceManager.postCustomData(mDevice, 83, new byte[0]);
                mRootView.updateProgress(mOtaState, 100, null);
                break;
            /*下载新版本升级包*/
            case STEP_2_DOWNLOAD:
                // Both the 83 reply and a disconnect can lead here, so this flag keeps only the
                // first one downloading.
                if (!isDownload) {
                    download();
                } else {
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
                break;
            /*同步数据移送给单片机进行ota升级*/
            case STEP_3_OTA:
                // When the manager reports the device as not connected, it reconnects after a
                // delay if the device object is known, or scans otherwise; in the other case the
                // transfer starts at once.
                if (!tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
                    if (mDevice != null) {
                        LogcatStorageHelper.addLog("STEP_3_OTA connectAq");
                        TordaviaLog.d("STEP_3_OTA connectAq");
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                        delayToConnectOta();
                    } else {
                        LogcatStorageHelper.addLog("STEP_3_OTA startScan");
                        TordaviaLog.d("STEP_3_OTA startScan");
                        hasDevice = false;
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.AQ);
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                } else {
                    TordaviaLog.d("STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("STEP_3_OTA startOta");
                    // Setting the counter to the maximum leaves exactly one more reconnect after
                    // the transfer has begun: 15 >= 15 allows one retry, which raises it to 16,
                    // and the next failure then ends the update.
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            /*ota更新成功*/
            case COMPLETE:
                // The view may already be gone if this runs from the delayed post in
                // onOtaStateChanged.
                if (mRootView != null) {
                    mRootView.otaSuccess();
                }
                break;
            default:
                break;
        }

    }


    /**
     * Gives up silently once retryTimes exceeds maxRetryTimes; the caller in the disconnect
     * handler checks the same bound before calling in.
     */
    private void delayToConnectOta() {
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        if (maxRetryTimes >= retryTimes) {
            // Keeps at most one pending connect, so two quick failures cannot start two
            // connections.
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        TordaviaLog.d("delayToConnectOta connectAq time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                        LogcatStorageHelper.addLog("delayToConnectOta connectAq time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                        // Passes true, the same flag the scan path uses when in STEP_3_OTA.
                        tordaviaBleDeviceManager.connectDevice(mActivity, 10, true, mDevice, Aq1sOtaPresenter.this);
                    });
            // Counted when the attempt is scheduled, not when it fails.
            retryTimes++;
        }
    }


    /*---------------------------EventBus事件监听----------------------------------------------------*/

    /**
     * 蓝牙扫描获取结果
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        // Results arrive for every scan of this device type, so a hit is matched by the device id
        // reported in the scan info.
        switch (result.getResultType()) {
            /*发现目标设备，进行连接*/
            case DEVICE_DATA:
                if (!hasDevice) {
                    if (result.getDeviceInfo() != null && deviceId != 0 && deviceId == result.getDeviceInfo().getDeviceId()) {
                        hasDevice = true;
                        TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState + " receiveBLEScanResult:" + result.toString());
                        LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState + " receiveBLEScanResult:" + result.toString());
                        mDevice = result.getDevice();
                        // The connect flag is true only during STEP_3_OTA, which matches the
                        // reconnect timer; the scan is stopped once the device is found.
                        tordaviaBleDeviceManager.connectDevice(mActivity, 10, mOtaState == OTA_STATE.STEP_3_OTA ? true : false, mDevice, this);
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                    }
                }
                break;
            /*扫描结束*/
            case SCAN_FINISH:
                if (mRootView != null) {
                    // A finished scan is shown as a scan timeout and returns the flow to IDLE.
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
            default:
                break;
        }
    }

    /*----------------service操作----------------------*/

    /**
     * 获取新版本固件
     */
    private void download() {

        // Without a stored check result nothing happens and the state stays STEP_2_DOWNLOAD.
        if (mCheckUpdateRsp != null) {
            isDownload = true;
            String url = mCheckUpdateRsp.getFile().getUrl();
            // Plain http URLs are rewritten through CommonUtils.getHttpsString before the request.
            if (url.startsWith("http://")) {
                url = CommonUtils.getHttpsString(url);
            }
            AsyncHttpUtil.get(url, new AsyncHttpRespHandler() {

                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Multiplies before dividing so integer maths keeps the percent: 512000 of
                    // 2048000 bytes gives 51200000 / 2048000 = 25.
                    long progress = bytesWritten * 100L / totalSize;
                    TordaviaLog.d("download ota file progress: " + progress);
                    LogcatStorageHelper.addLog("download ota file progress: " + progress);
                    if (mRootView != null) {
                        mRootView.updateProgress(mOtaState, (int) progress, null);
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (mRootView == null) {
                        return;
                    }
                    // The name is the cache directory plus the current milliseconds and ".bin", so
                    // each download gets a new file; the directory is created first if missing.
                    filePath = FileUtils.getAppCacheImageDirPath() + new Date().getTime() + ".bin";
                    String path = FileUtils.getAppCacheImageDirPath();
                    File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, responseBody);
                    mRootView.updateProgress(mOtaState, 100, null);
                    // The whole body is written before the transfer step starts, so startOta
                    // always gets a complete file.
                    changeToState(OTA_STATE.STEP_3_OTA);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    LogcatStorageHelper.addLog("download new version fail");
                    // Both are null after onDestroy, so a failure that arrives after leaving the
                    // screen is only logged.
                    if (mApplication == null || mRootView == null) {
                        return;
                    }
                    LogcatStorageHelper.addLog(mApplication.getString(R.string.Hint_network_failed) + responseResult);
                    mRootView.showMessage(mApplication.getString(R.string.Hint_network_failed));
                    mRootView.otaFailed(mApplication.getString(R.string.Hint_network_failed));
                    resetOta();
                }
            });
        }
    }


    /*----------------蓝牙回调接口----------------------*/
    @Override
    public void onConnectSuccess(DeviceInfos infos) {

    }

    /**
     * CONNECTED is handled on the calling thread, while the connecting and failure branches post
     * their work to the main handler.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTED:
                if (readyToOta) {
                    break;
                }
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // In the sync step the manager starts its device session with the stored record;
                // command 212 in receiveBleResult then moves the flow on to WAIT_RESTART.
                if (mOtaState == OTA_STATE.STEP_1_SYNC_DATA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED aqRecord:" + aqRecord);
                    tordaviaBleDeviceManager.startConnectDevice(mDevice, aqRecord);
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

                // The view update is posted because this callback may arrive off the main thread.
                mMainHandler.post(() -> {
                    mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                });
                break;

            case BLE_STATE_CONNECT_FAILED:
            case BLE_STATE_DISCONNECTED:
                // Failure and disconnect share this branch; the 50 ms window keeps a back-to-back
                // pair from running it twice.
                if (System.currentTimeMillis() - connectFailTs < 50) {
                    break;
                }
                connectFailTs = System.currentTimeMillis();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState + "   progress" + mProgress);
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                mMainHandler.post(() -> {
                    // The old connection and listener are removed before the next state runs, so a
                    // reconnect starts from a closed link.
                    tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
                    tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, this);
                    // A disconnect while waiting for the restart is taken as the device rebooting.
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                        changeToState(OTA_STATE.COMPLETE);
                    } else if (mOtaState == OTA_STATE.COMPLETE || mOtaState == OTA_STATE.STEP_2_DOWNLOAD) {
                        // 已完成或正在下载时不处理
                    } else {
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        // Only the transfer step retries, using the same bound as
                        // delayToConnectOta; every other failure, or running out of retries, ends
                        // the update.
                        if (mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes) {
                            changeToState(OTA_STATE.STEP_3_OTA);
                        } else if (mRootView != null) {
                            mRootView.otaFailed(mApplication.getString(R.string.Mate_ota_fail));
                            resetOta();
                        }

                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(TordaviaBleClient client, int errorCode) {
        TordaviaLog.d("onError:" + errorCode);
        LogcatStorageHelper.addLog("onError:" + errorCode);
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
            tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, this);
        });
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos infos) {
        switch (msg.getCmd()) {
            // Handled on the calling thread, unlike command 83, which is posted.
            case 212:
                changeToState(OTA_STATE.WAIT_RESTART);
                break;
            case 83:
                mMainHandler.post(() -> {
                    // Whichever comes first, this reply or a disconnect, moves the flow to
                    // STEP_2_DOWNLOAD; the later one then finds a different state and does
                    // nothing.
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        tordaviaBleDeviceManager.close(infos.getMac(), 10);
                    }
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onOtaStateChanged(int type, int progress) {
        // Type 1 is taken as transfer finished and type 2 as a progress update carrying a percent.
        switch (type) {
            case 1:
                // Reports the new version, clears the stored update flag for this device and
                // closes the link; COMPLETE is entered 10 s later on the main handler.
                upgradeReport();

                DeviceCenterUtils.deleteAqOtaDevicesFlag(aqRecord.getDeviceId());
                tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
                mMainHandler.postDelayed(() -> {
                    changeToState(OTA_STATE.COMPLETE);
                }, 10000L);

                break;
            case 2:
                // Kept so the disconnect handler can tell a finished transfer (100) from a dropped
                // one.
                mProgress = progress;
                mRootView.updateProgress(mOtaState, progress, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    /*---------------------------判断设备相关操作----------------------------------------------------*/

    public void upgradeCheck() {
        // Sends the device id and the record's hardware and firmware as strings. A result without
        // a file means no update is needed; otherwise it is stored for download and the report,
        // and the sync step starts.
        HashMap maps = new HashMap();
        maps.put("id", String.valueOf(deviceId));
        maps.put("hardware", aqRecord.getHardware() + "");
        maps.put("firmware", aqRecord.getFirmware() + "");

        mModel.upgradeCheck(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {

                        if (result == null || result.getFile() == null) {
                            if (mRootView != null) {
                                mRootView.notNeedUpdate();
                            }
                        } else {
                            mCheckUpdateRsp = result;
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // Any check error fails the update and returns the flow to IDLE.
                        mRootView.otaFailed(infor.getMsg());
                        LogcatStorageHelper.addLog(infor.getMsg());
                        resetOta();
                    }
                });
    }


    /**
     * 版本更新完成给服务器上报现有版本
     */
    public void upgradeReport() {
        // Sends the old firmware from the record and the new hardware id and version from the
        // check result, always with success set to "true".
        HashMap<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(deviceId));
        maps.put("hardware", String.valueOf(mCheckUpdateRsp.getHardware().getId()));
        maps.put("firmware", String.valueOf(mCheckUpdateRsp.getVersion()));
        maps.put("oldFirmware", String.valueOf(aqRecord.getFirmware()));
        maps.put("success", "true");
        if (mModel != null) {
            mModel.upgradeReport(maps).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String response) {
                            LogcatStorageHelper.addLog("tordavia aq update success, notify service " + "hardware: " + mCheckUpdateRsp.getHardware().getId() + " version: " + mCheckUpdateRsp.getVersion());
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {
                            // Each failure schedules another attempt one second later; onDestroy's
                            // removeCallbacksAndMessages drops an attempt still pending.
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
     * 检查蓝牙是否打开
     */
    public boolean checkBlueTooth() {
        // Casts the view to Activity, so the view must be an Activity for this call to work.
        return CommonUtils.checkBlueTooth((Activity) mRootView);
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor infor) {
        
    }
}
