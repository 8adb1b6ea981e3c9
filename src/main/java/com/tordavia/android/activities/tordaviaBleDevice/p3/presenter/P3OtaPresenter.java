/*
 * Runs a firmware update for one P3 Bluetooth device as a state machine kept in mOtaState, driven
 * by server replies, device scan results and Bluetooth callbacks. startOta asks the server for an
 * update. When a file is offered, the flow finds or reuses the connection, sends the start
 * command, waits for the link to drop, downloads the binary to the cache and hands it to the
 * device manager, reconnecting after timed delays when needed. When the manager reports the
 * transfer finished, the result is reported to the server, and after 10 s the new version is saved
 * and a refresh event is posted. initParams must run before startOta because it loads p3Record and
 * the manager singleton that every step uses, and most Bluetooth callbacks post their work to the
 * main handler before touching the shared state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.P3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshOtaEvent;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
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
 * Acts as the Bluetooth listener for the device it connects, so connection, message and transfer
 * callbacks all come back to this instance.
 */
@ActivityScope
public class P3OtaPresenter extends BasePresenter<P3OtaContract.Model, P3OtaContract.View> implements TordaviaBleClient.BleClientListener{

    public long deviceId;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Locally stored record for deviceId, whose MAC, hardware and firmware are read at every step;
     * initParams closes the screen when it is null.
     */
    public P3Record p3Record;
    /**
     * Set either from the manager's existing connection in STEP_1_SYNC_DATA or from a matching
     * scan result, and reused for later reconnects.
     */
    public BluetoothDevice mDevice;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp; //检测更新获取到的信息
    public OTA_STATE mOtaState = OTA_STATE.IDLE;
    /**
     * Last transfer progress reported by the manager; a value of 100 makes a later disconnect or
     * error count as success instead of failure.
     */
    public int mProgress = 0;
    public String filePath;
    /**
     * Set before the HTTP request starts so that entering STEP_2_DOWNLOAD a second time, from both
     * the error and disconnect paths, does not start another download.
     */
    public boolean isDownload = false;
    /**
     * The pending delayed connect; it is disposed before a new one is scheduled so at most one is
     * waiting.
     */
    public Disposable timerDisposable;
    /**
     * Counts connect attempts scheduled in STEP_3_OTA against maxRetryTimes; it is written from
     * callbacks, hence volatile.
     */
    public volatile int retryTimes = 0;
    public int maxRetryTimes = 15;
    public int delayTime = 1000; //重试间隔
    /**
     * Used only to timestamp log lines for delayed connects.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * False while a scan is looking for the device; the first matching scan result sets it back to
     * true so only one connect is started.
     */
    public boolean hasDevice=true;
    public long lastUpdateProgressTime=0; //记录ota最后一次刷新进度时间

    /**
     * Bluetooth callbacks post state changes here so they run on the main thread; onDestroy clears
     * its queue.
     */
    public final Handler mMainHandler;
    public Activity mActivity;


    @Inject
    public P3OtaPresenter(P3OtaContract.Model model, P3OtaContract.View rootView
        ,RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler=handler;
        this.mApplication=application;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Resets the state machine and retry count for a fresh session.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId=deviceId;
        this.mActivity=activity;
        p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if (p3Record == null) {
            mRootView.killMyself();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mApplication = null;

        // Stops any scan still running for this screen, so late scan results do not arrive after
        // teardown.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        //注销蓝牙监听事件
        tordaviaBleDeviceManager.removeListener(mDevice, this);
        // Dropping queued callbacks also cancels the 10 s switch to COMPLETE and any pending
        // upgradeReport retry.
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        //释放计时器
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Only a session that left IDLE may still hold a connection, so only then is it closed.
        if (mOtaState != OTA_STATE.IDLE) {
            //出现异常需释放蓝牙连接
            tordaviaBleDeviceManager.close(p3Record.getMac(), 12);
        }
    }

    /**
     * The one entry for the start button: IDLE starts a check, COMPLETE closes the screen, and any
     * other state asks the view to confirm cancelling.
     */
    public void startOta(){
        if (mOtaState == OTA_STATE.IDLE){
            upgradeCheck();
            if (mRootView != null){
                mRootView.resetProgressView();
            }
        }else if (mOtaState == OTA_STATE.COMPLETE){
            mRootView.killMyself();
        }else {
            mRootView.cancelOta();
        }
    }

    /**
     * Leaves mCheckUpdateRsp and filePath as they are; the next start repeats the server check and
     * overwrites them.
     */
    private void resetOta(){
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * Can re-enter itself synchronously, for example STEP_1_SYNC_DATA calling it with WAIT_RESTART
     * while a device is already connected.
     */
    public final void changeToState(OTA_STATE state){
        mOtaState = state;
        runByOtaState();
    }


    private void runByOtaState(){
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState){
            case IDLE:

                break;
            case STEP_1_SYNC_DATA:
                // With no live connection the device is found by a 15 s scan, and
                // receiveBLEScanResult carries on from there; otherwise the existing connection is
                // reused and the flow moves straight to WAIT_RESTART.
                if (!tordaviaBleDeviceManager.checkDeviceState(p3Record.getMac(), 12)){
                    hasDevice = false;
                    mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    DeviceScanManager.getInstance().startScan(15 * 1000, DeviceScanManager.DeviceType.P3);
                }else {
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(p3Record.getMac(), 12);
                    tordaviaBleDeviceManager.addListener(mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }
                break;
            case WAIT_RESTART:
                // Sends the start command; the flow moves to STEP_2_DOWNLOAD when the device
                // answers with command 83 or the link drops or errors in this state.
                tordaviaBleDeviceManager.postCustomData(mDevice, P3DataConvertor.startOTA());
                mRootView.updateProgress(mOtaState, 100, null);
                break;
            case STEP_2_DOWNLOAD:
                // Guarded by isDownload because several callbacks can enter this state for the
                // same session.
                if (!isDownload){
                    download();
                }else {
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
                break;
            case STEP_3_OTA:
                // Reconnects after a delay when the device object is known, scans when it is not,
                // or starts the transfer at once if the link is still up.
                if (!tordaviaBleDeviceManager.checkDeviceState(p3Record.getMac(), 12)){
                    if (mDevice != null){
                        LogcatStorageHelper.addLog("STEP_3_OTA connectP3");
                        TordaviaLog.d("STEP_3_OTA connectP3");
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                        delayToConnectOta();
                    }else {
                        LogcatStorageHelper.addLog("STEP_3_OTA startScan");
                        TordaviaLog.d("STEP_3_OTA startScan");
                        hasDevice = false;
                        DeviceScanManager.getInstance().startScan(15 * 1000, DeviceScanManager.DeviceType.P3);
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                    break;
                }else {
                    LogcatStorageHelper.addLog("STEP_3_OTA startOta");
                    TordaviaLog.d("STEP_3_OTA startOta");
                    //如果已经连接，则不走重连流程
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case COMPLETE:
                // Relies on mCheckUpdateRsp from the earlier server check for the version to
                // store.
                p3Record.setFirmware(mCheckUpdateRsp.getVersion());
                p3Record.save();
                DeviceCenterUtils.deleteP3OtaDevicesFlag(deviceId);

                //刷新设备列表
                EventBus.getDefault().post(new RefreshOtaEvent(deviceId));

                if (mRootView != null){
                    mRootView.otaSuccess();
                }
                break;
        }

    }


    /**
     * Schedules one connect attempt delayTime ms later on the main thread and counts it. With
     * maxRetryTimes 15 and a start at 0, calls at counts 0 to 15 each schedule an attempt, which
     * is 16 attempts, and the call at count 16 returns without scheduling.
     */
    private void delayToConnectOta(){
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);

        if (maxRetryTimes < retryTimes){ return;}

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        TordaviaLog.d("delayToConnectOta connectP3 time:" +
                                dateFormat.format(new Date(System.currentTimeMillis())));
                        LogcatStorageHelper.addLog("delayToConnectOta connectP3 time:" +
                                dateFormat.format(new Date(System.currentTimeMillis())));
                        // Connect failures come back through onStateChanged or onError, which call
                        // this method again through STEP_3_OTA while retries remain.
                        tordaviaBleDeviceManager.connectDevice(mActivity, 12, true, mDevice, P3OtaPresenter.this);
                    }
                });
        retryTimes++;
    }



    /**
     * 接收搜索到的设备蓝牙结果
     */
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        // DEVICE_DATA is accepted only while a scan is pending and the scanned device id equals a
        // non-zero deviceId.
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                if (!hasDevice && deviceScanResult.getDeviceInfo() != null && deviceId != 0 && deviceId == deviceScanResult.getDeviceInfo().getDeviceId()) {
                    hasDevice = true;
                    TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState + " receiveBLEScanResult:" + deviceScanResult.toString());
                    LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState + " receiveBLEScanResult:" + deviceScanResult.toString());
                    mDevice = deviceScanResult.getDevice();
                    // The third argument is true only in STEP_3_OTA, the same value
                    // delayToConnectOta passes; the scan is stopped once the match is taken.
                    tordaviaBleDeviceManager.connectDevice(mActivity, 12, mOtaState == OTA_STATE.STEP_3_OTA, mDevice, this);
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                }
                break;
            // A scan that ends without a match fails the session and returns it to IDLE.
            case SCAN_FINISH:
                if (mRootView != null) {
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor errorInfor) {

    }

    @Override
    public void onError(TordaviaBleClient bleClient, int error) {
        TordaviaLog.d("onError:" + error);
        LogcatStorageHelper.addLog("onError:" + error);
        // Same recovery as a disconnect in onStateChanged: the connection and listener are dropped
        // on the main thread, then the current state decides whether this is the expected restart,
        // a finished transfer, a retry or a failure.
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(p3Record.getMac(), 12);
            tordaviaBleDeviceManager.removeListener(p3Record.getMac(), 12, this);

            if (mOtaState == OTA_STATE.WAIT_RESTART) {
                changeToState(OTA_STATE.STEP_2_DOWNLOAD);
            } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                changeToState(OTA_STATE.COMPLETE);
            } else if (mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD) {
                TordaviaLog.d("mOtaState onError:" + mOtaState);
                LogcatStorageHelper.addLog("onError mOtaState:" + mOtaState);
                if (mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes) {
                    changeToState(OTA_STATE.STEP_3_OTA);
                } else if (mRootView != null) {
                    mRootView.otaFailed(mApplication.getString(R.string.Mate_ota_fail));
                    resetOta();
                }
            }
        });
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos infos) {

    }

    @Override
    public void onStateChanged(TordaviaBleClient bleClient,
                               TordaviaBLEConsts.ConnectState connectState) {
        // CONNECTING only updates the view, on the main thread, with the connecting text.
        switch (connectState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                mMainHandler.post(() ->
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting)));

                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // In STEP_1_SYNC_DATA a new link is handed to startConnectDevice with the record;
                // in STEP_3_OTA the transfer starts at once and only one reconnect is left, as in
                // runByOtaState.
                if (mOtaState == OTA_STATE.STEP_1_SYNC_DATA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED p3Record:" + p3Record);
                    tordaviaBleDeviceManager.startConnectDevice(mDevice, p3Record);
                } else if (mOtaState == OTA_STATE.STEP_3_OTA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("P3OtaPresenter " + connectState);
                LogcatStorageHelper.addLog("P3OtaPresenter " + connectState);
                // Drops the connection and this listener first, so a retry in STEP_3_OTA always
                // reconnects through delayToConnectOta.
                mMainHandler.post(() -> {
                    tordaviaBleDeviceManager.close(p3Record.getMac(), 12);
                    tordaviaBleDeviceManager.removeListener(p3Record.getMac(), 12, this);
                    // In WAIT_RESTART the drop is taken as the device leaving after the start
                    // command, so the flow goes on to download.
                    if (mOtaState == OTA_STATE.WAIT_RESTART){
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    }else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100){
                        changeToState(OTA_STATE.COMPLETE);
                    }else if (mOtaState != OTA_STATE.COMPLETE
                        && mOtaState != OTA_STATE.STEP_2_DOWNLOAD){
                        TordaviaLog.d("P3OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" +
                            mOtaState);
                        LogcatStorageHelper.addLog("P3OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" +
                                mOtaState);
                        if (mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes){
                            changeToState(OTA_STATE.STEP_3_OTA);
                        }else if (mRootView != null){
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
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg tordaviaBleMsg,
        DeviceInfos deviceInfos) {
        // Command 210 re-enters WAIT_RESTART and so sends the start command again; command 83 is
        // handled on the main thread and moves on only from WAIT_RESTART.
        switch (tordaviaBleMsg.getCmd()) {
            case 210:
                changeToState(OTA_STATE.WAIT_RESTART);
                break;
            case 83:
                mMainHandler.post(() -> {
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        // The connection is closed after the state change, so the close does not
                        // overlap the new download request.
                        tordaviaBleDeviceManager.close(deviceInfos.getMac(), 12);
                    }
                });
                break;
        }
    }

    @Override
    public void onOtaStateChanged(int state, int progress) {
        // State 1 is handled as the end of the transfer and state 2 as a progress update; other
        // values are ignored.
        switch (state) {
            case 1:
                upgradeReport();
                // Reports first and clears the device's pending update flag before the link is
                // closed.
                DeviceCenterUtils.deleteP3OtaDevicesFlag(p3Record.getDeviceId());
                //ota 成功后 先断开蓝牙
                tordaviaBleDeviceManager.close(p3Record.getMac(), 12);
                //10s后切换到完成状态
                mMainHandler.postDelayed(() -> {
                    changeToState(OTA_STATE.COMPLETE);
                },10000);
                break;
            case 2:
                mProgress = progress;
                // The view receives every progress value here, unthrottled, unlike the download
                // progress.
                mRootView.updateProgress(mOtaState, progress, null);
                break;
        }
    }




    //下载ota文件
    private void download() {
        // Runs only after a successful upgradeCheck has stored the response.
        if (mCheckUpdateRsp != null){
            isDownload = true;
            String fileUrl = mCheckUpdateRsp.getFile().getUrl();
            if (fileUrl.startsWith("http://")) {
                fileUrl = CommonUtils.getHttpsString(fileUrl);
            }
            AsyncHttpUtil.get(fileUrl, new AsyncHttpRespHandler() {
                @Override
                public void onProgress(long bytesRead, long contentLength) {
                    super.onProgress(bytesRead, contentLength);
                    // Whole percent of bytes received, e.g. 512000 of 1024000 gives 50.
                    long progress =  (bytesRead * 100 / contentLength);
                    TordaviaLog.d("download ota file progress: " + progress);
                    LogcatStorageHelper.addLog("download ota file progress: " + progress);
                    // The view is refreshed at most about once per second; every value is still
                    // logged.
                    if (System.currentTimeMillis() - lastUpdateProgressTime > 1000){
                        mRootView.updateProgress(mOtaState, (int)progress, null);
                        lastUpdateProgressTime = System.currentTimeMillis();
                    }

                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // The file name is the current time in milliseconds plus .bin, inside the
                    // app's cache image directory, which is created first if missing.
                    filePath = FileUtils.getAppCacheImageDirPath() + new Date().getTime() + ".bin";
                    File file = new File(FileUtils.getAppCacheImageDirPath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, responseBody);
                    mRootView.updateProgress(mOtaState, 100, null);
                    // filePath is set before this call because STEP_3_OTA passes it to the
                    // manager.
                    changeToState(OTA_STATE.STEP_3_OTA);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    LogcatStorageHelper.addLog("download new version fail");
                    LogcatStorageHelper.addLog(mApplication.getString(R.string.Hint_network_failed) + responseResult);
                    mRootView.showMessage(mApplication.getString(R.string.Hint_network_failed));
                    mRootView.otaFailed(mApplication.getString(R.string.Hint_network_failed));
                    // A failed download ends the session and clears isDownload, so the next start
                    // downloads again.
                    resetOta();
                }
            });
        }
    }

    //检测升级
    public void upgradeCheck() {
        // Values are turned into strings with + "" before they go into the request map.
        HashMap<String,String> params = new HashMap<>();
        params.put("id",String.valueOf(deviceId));
        params.put("hardware",p3Record.getHardware() + "");
        params.put("firmware",p3Record.getFirmware() + "");
        mModel.upgradeCheck(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult model) {
                        // A reply without a file means no update; otherwise the reply is kept for
                        // download, the stored version and the report, and the flow starts.
                        if (model == null || model.getFile() == null){
                            if (mRootView != null){
                                mRootView.notNeedUpdate();
                            }
                        }else {
                            mCheckUpdateRsp = model;
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        }

                    }


                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.otaFailed(errorInfor.getMsg());
                        LogcatStorageHelper.addLog(errorInfor.getMsg());
                        resetOta();
                    }
                });
    }


    //ota结束 上报服务端升级信息
    public void upgradeReport() {
        // Sends the new version, the hardware id from the check reply and the version still stored
        // in p3Record, which COMPLETE overwrites only later.
        HashMap<String,String> params = new HashMap<>();
        params.put("deviceId",String.valueOf(deviceId));
        params.put("hardware",mCheckUpdateRsp.getHardware().getId() + "");
        params.put("firmware",mCheckUpdateRsp.getVersion() + "");
        params.put("oldFirmware",p3Record.getFirmware() + "");
        params.put("success", "true" );

        if(mModel != null){
            mModel.upgradeReport(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String model) {
                            LogcatStorageHelper.addLog("tordavia p3 update success, notify service hardware: "
                                + mCheckUpdateRsp.getHardware().getId() + " version: "
                                + mCheckUpdateRsp.getVersion());
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            // On error the report is sent again after 1000 ms, so it repeats until
                            // the server accepts it or onDestroy clears the handler.
                            mMainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    upgradeReport();
                                }
                            },1000);
                        }
                    });
        }
    }


    /**
     * Delegates the Bluetooth availability check for the hosting activity to CommonUtils.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(mActivity);
    }




    /**
     * States in the order a successful session passes through them; resetOta returns to IDLE from
     * any state.
     */
    public enum OTA_STATE{
        IDLE,
        STEP_1_SYNC_DATA,
        WAIT_RESTART,
        STEP_2_DOWNLOAD,
        STEP_3_OTA,
        COMPLETE,
    }

}
