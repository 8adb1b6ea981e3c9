/*
 * Runs a firmware update for one stored device over BLE as a state machine: a server check for
 * newer firmware, a connection that asks the device to restart into OTA mode, a download of the
 * image, then an upload over BLE. Every transition goes through changeToState, which sets
 * mOtaState and runs that state's step in runByOtaState. BLE listener callbacks and EventBus scan
 * results move the machine forward. initParams must run before startOta, because every step uses
 * the record and device manager it loads. mDevice, hasDevice, readyToOta, retryTimes and mProgress
 * carry connection and upload state between callbacks.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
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

@ActivityScope
public class AqrOtaPresenter extends BasePresenter<AqrOtaContract.Model, AqrOtaContract.View>
        implements TordaviaBleClient.BleClientListener {

    public Application mApplication;

    public RxErrorHandler mErrorHandler;

    /**
     * Bound to the main looper in the constructor; BLE callbacks post onto it so that state
     * changes, connection closes and view updates run on the main thread.
     */
    public final Handler mMainHandler;

    public Activity mActivity;

    public long deviceId;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    public AqrRecord aqrRecord;

    public BluetoothDevice mDevice;

    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp;

    /**
     * Starts at IDLE; startOta reads it to choose between starting an update, closing the screen
     * after COMPLETE, or cancelling one in progress.
     */
    public OTA_STATE mOtaState = OTA_STATE.IDLE;

    /**
     * Set when the downloaded image is written in download(), then passed to startOta on the
     * device manager in STEP_3_OTA.
     */
    public String filePath;

    public Disposable timerDisposable;

    /**
     * Last upload percentage reported by onOtaStateChanged; onStateChanged treats a disconnect in
     * STEP_3_OTA with this at 100 as a finished update.
     */
    public int mProgress = 0;

    /**
     * Set as soon as a download starts; both the reply to command 83 and the following disconnect
     * can enter STEP_2_DOWNLOAD, and this flag keeps the second entry from starting another
     * download.
     */
    public boolean isDownload = false;

    /**
     * Counts reconnect timers scheduled in STEP_3_OTA. With maxRetryTimes 15, timers are scheduled
     * while it is 0 through 15, so at most 16 before the limit check fails.
     */
    public volatile int retryTimes = 0 ;

    public int maxRetryTimes = 15;

    /**
     * Milliseconds that delayToConnectOta waits before each reconnect attempt.
     */
    public int delayTime = 1000;

    /**
     * Time of the last handled disconnect or connect failure; events that arrive within 50 ms of
     * it are dropped, so one dropped link is handled once.
     */
    public long connectFailTs;

    /**
     * Used only to timestamp reconnect log lines.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");

    @Inject
    public AqrOtaPresenter(AqrOtaContract.Model model, AqrOtaContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Loads the stored record for the id and resets state to IDLE with no retries, so a reused
     * presenter starts fresh. A missing record closes the view.
     */
    public void initParams(long deviceId,Activity activity){
        this.deviceId = deviceId;
        this.mActivity = activity;
        this.aqrRecord = AqrUtils.getAqrRecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if(aqrRecord == null){
            mRootView.killMyself();
        }
    }

    /**
     * Serves one control with three meanings: IDLE starts the server check and clears the progress
     * view, COMPLETE closes the screen, and any other state asks the view to cancel.
     */
    public void startOta(){
        if(mOtaState == OTA_STATE.IDLE){
            upgradeCheck();
            if(mRootView != null){
                mRootView.resetProgressView();
            }
        }else if(mOtaState == OTA_STATE.COMPLETE){
            mRootView.killMyself();
        }else {
            mRootView.cancelOta();
        }
    }

    /**
     * Returns to IDLE with no download flag, progress or retries; each failure path calls it so
     * that startOta can begin again.
     */
    private void resetOta(){
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * The step for the new state runs synchronously inside this call, so a step that changes state
     * again (STEP_1_SYNC_DATA to WAIT_RESTART) recurses through here.
     */
    public final void changeToState(OTA_STATE otaState){
        mOtaState = otaState;
        runByOtaState();
    }

    private void runByOtaState(){
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState){
            case STEP_1_SYNC_DATA:
                // If the device is not already in the checked state, look it up; with no known
                // device, scan for 15 s and let receiveBLEScanResult connect; otherwise just
                // register as listener.
                if(!tordaviaBleDeviceManager.checkDeviceStateWithStatus(aqrRecord.getMac(), 17)){
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqrRecord.getMac(), 17);
                    if (mDevice == null) {
                        TordaviaLog.d("STEP_1_SYNC_DATA startScan");
                        // Lets receiveBLEScanResult accept the first scan result whose device id
                        // matches.
                        hasDevice = false;
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.AQR);
                        mRootView.updateProgress(mOtaState,0,mActivity.getString(R.string.BLEUI_scanning));
                    } else {
                        TordaviaLog.d("STEP_1_SYNC_DATA connectAqr");
                        hasDevice = true;
                        // Makes onStateChanged ignore the next connected event, so
                        // startConnectDevice is not sent on this path.
                        readyToOta = true;
                        tordaviaBleDeviceManager.addListener(mDevice, this);
                        mRootView.updateProgress(mOtaState,0,mActivity.getString(R.string.BLEUI_connecting));
                    }
                }else{
                    // Device already in the checked state: register and go straight to asking it
                    // to restart.
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqrRecord.getMac(), 17);
                    tordaviaBleDeviceManager.addListener(mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }
                break;
            case WAIT_RESTART:
                // Cleared so that later connected events in STEP_3_OTA can start the upload.
                readyToOta = false;
                // ask the device to enter OTA mode
                tordaviaBleDeviceManager.postCustomData(mDevice,83,new byte[0]);
                // Shows the first step as done in the view.
                mRootView.updateProgress(mOtaState,100,null);
                break;
            case STEP_2_DOWNLOAD:
                if(!isDownload){
                    download();
                }else{
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
                break;
            case STEP_3_OTA:
                // Not connected: scan if no device is known, otherwise reconnect after a delay.
                // Connected: upload at once.
                if(!tordaviaBleDeviceManager.checkDeviceState(aqrRecord.getMac())){
                    if (mDevice == null) {
                        TordaviaLog.d("STEP_3_OTA startScan");
                        LogcatStorageHelper.addLog("STEP_3_OTA startScan");
                        hasDevice = false;
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.AQR);
                        mRootView.updateProgress(mOtaState,0,mActivity.getString(R.string.BLEUI_scanning));
                    } else {
                        TordaviaLog.d("STEP_3_OTA connectAqr");
                        LogcatStorageHelper.addLog("STEP_3_OTA connectAqr");
                        mRootView.updateProgress(mOtaState,0,mActivity.getString(R.string.BLEUI_connecting));
                        delayToConnectOta();
                    }
                }else{
                    TordaviaLog.d("STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("STEP_3_OTA startOta");
                    // Raising the count to the limit leaves exactly one more reconnect allowed by
                    // the check maxRetryTimes >= retryTimes if this upload's link drops.
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice,filePath);
                }
                break;
            case COMPLETE:
                // Stores the version from the server check in the record and saves it before the
                // view is told; mCheckUpdateRsp was set by upgradeCheck before STEP_1_SYNC_DATA.
                aqrRecord.setFirmware(mCheckUpdateRsp.getVersion());
                aqrRecord.save();
                if(mRootView != null){
                    mRootView.otaSuccess();
                }
                break;
        }
    }

    private void download(){
        // Runs only after a successful server check. An http URL is turned into https by
        // CommonUtils.getHttpsString before the request.
        if(mCheckUpdateRsp != null) {
            isDownload = true;
            String url = mCheckUpdateRsp.getFile().getUrl();
            if(url.startsWith("http://")){
                url = CommonUtils.getHttpsString(url);
            }
            AsyncHttpUtil.get(url, new AsyncHttpRespHandler() {
                @Override
                public void onProgress(long currentBytes, long totalBytes) {
                    super.onProgress(currentBytes, totalBytes);
                    // Multiplying before dividing keeps the fraction: 512000 of 1024000 bytes
                    // gives 51200000 / 1024000 = 50, whereas dividing first would give 0.
                    long progress = (currentBytes * 100) / totalBytes;
                    TordaviaLog.d("download ota file progress: " + progress);
                    LogcatStorageHelper.addLog("download ota file progress: " + progress);
                    mRootView.updateProgress(mOtaState, (int)progress, null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // Names the image after the current time in milliseconds with a .bin suffix
                    // and creates the cache directory if needed before writing.
                    filePath = FileUtils.getAppCacheImageDirPath() + new Date().getTime() + ".bin";
                    File file = new File(FileUtils.getAppCacheImageDirPath());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, responseBody);
                    mRootView.updateProgress(mOtaState, 100,null);
                    changeToState(OTA_STATE.STEP_3_OTA);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    // A failed download ends the update: the view shows the network error and
                    // state goes back to IDLE.
                    super.onFailure(statusCode, headers, errorResponse, e);
                    LogcatStorageHelper.addLog("download new version fail");
                    LogcatStorageHelper.addLog(mApplication.getString(R.string.Hint_network_failed) + responseResult);
                    mRootView.showMessage(mApplication.getString(R.string.Hint_network_failed));
                    mRootView.otaFailed(mApplication.getString(R.string.Hint_network_failed));
                    resetOta();
                }
            });
        }
    }

    /**
     * Cancels any pending timer so only one reconnect is waiting, then connects after delayTime on
     * the main thread. Example: retryTimes 3 passes the check, a 1000 ms timer is set, and
     * retryTimes becomes 4.
     */
    private void delayToConnectOta(){
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        if( maxRetryTimes >= retryTimes){
            if(timerDisposable != null && !timerDisposable.isDisposed()){
                timerDisposable.dispose();
            }
            timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            TordaviaLog.d("delayToConnectOta connectAqr time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            LogcatStorageHelper.addLog("delayToConnectOta connectAqr time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            tordaviaBleDeviceManager.connectDevice(mActivity, 17, true,
                                    mDevice, AqrOtaPresenter.this);
                        }
                    });
            retryTimes++;
        }
    }

    /**
     * Sends the device id and the record's hardware and firmware to the server. A result with a
     * file is kept and starts STEP_1_SYNC_DATA; any other result means no update is needed; an
     * error fails and resets.
     */
    public void upgradeCheck(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", "" + aqrRecord.getHardware());
        params.put("firmware", "" + aqrRecord.getFirmware());
        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        if(result != null && result.getFile() != null){
                            mCheckUpdateRsp = result;
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        }else {
                            if(mRootView != null)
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
     * Reports the finished update. On the path from onOtaStateChanged it runs before COMPLETE
     * writes the new version to the record, so oldFirmware is still the previous one.
     */
    public void upgradeReport(){
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("hardware", String.valueOf(mCheckUpdateRsp.getHardware().getId()));
        params.put("firmware", String.valueOf(mCheckUpdateRsp.getVersion()));
        params.put("oldFirmware", String.valueOf(aqrRecord.getFirmware()));
        params.put("success", "true");
        if(mModel != null)
            mModel.upgradeReport(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String response) {
                            LogcatStorageHelper.addLog("tordavia aqr update success, notify service hardware: "
                                    + mCheckUpdateRsp.getHardware().getId() + " version: " + mCheckUpdateRsp.getVersion());
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                           // On error it tries again after 1 s with no limit; onDestroy drops
                           // these pending retries by clearing the main handler.
                           mMainHandler.postDelayed(new Runnable() {
                               @Override
                               public void run() {
                                   upgradeReport();
                               }
                           },1000);

                        }
                    });
    }


    /**
     * Delegates to CommonUtils to check the phone's Bluetooth for the current activity.
     */
    public boolean checkBlueTooth(){
        return CommonUtils.checkBlueTooth(mActivity);
    }


    /**
     * False while a scan is waiting for the device; set true on the first match so later scan
     * results are ignored.
     */
    public boolean hasDevice = true;
    /**
     * True between finding a known device in STEP_1_SYNC_DATA and the WAIT_RESTART step; while
     * set, connected events are ignored.
     */
    public boolean readyToOta = false;
    /**
     * EventBus subscriber for scan results. A result whose device id matches the nonzero deviceId
     * connects to it and stops the scan. The third connect argument is true only in STEP_3_OTA, as
     * in delayToConnectOta. A finished scan fails the update and resets it.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult){
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                if(!hasDevice){
                    if(scanResult.getDeviceInfo() != null && deviceId != 0
                            && deviceId == scanResult.getDeviceInfo().getDeviceId()){
                        hasDevice = true;
                        TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState + " receiveBLEScanResult:" + scanResult.toString());
                        LogcatStorageHelper.addLog("receiveBLEScanResult:" + "mOtaState:" + mOtaState + " receiveBLEScanResult:" + scanResult.toString());
                        mDevice = scanResult.getDevice();
                        tordaviaBleDeviceManager.connectDevice(mActivity, 17, mOtaState == OTA_STATE.STEP_3_OTA, mDevice, this);
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                    }
                }
                break;
            case SCAN_FINISH:
                if(mRootView != null){
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    /**
     * Disconnects and connect failures close and unregister the link on the main thread, then move
     * state. In WAIT_RESTART the drop means the device restarted, so download. In STEP_3_OTA at
     * 100% it means completion. Drops in STEP_2_DOWNLOAD or COMPLETE are expected and ignored.
     * Otherwise STEP_3_OTA retries while under the limit and any other state fails.
     */
    @Override
    public void onStateChanged(TordaviaBleClient bleClient, TordaviaBLEConsts.ConnectState state) {
        switch (state){
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                if(System.currentTimeMillis() - connectFailTs < 50){
                    return;
                }
                connectFailTs = System.currentTimeMillis();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED mOtaState:" +mOtaState + "   progress" + mProgress);
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                mMainHandler.post(() -> {
                    tordaviaBleDeviceManager.close(aqrRecord.getMac(),17);
                    tordaviaBleDeviceManager.removeListener(aqrRecord.getMac(),17,this);
                    if(mOtaState == OTA_STATE.WAIT_RESTART){
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    }else if(mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100){
                        changeToState(OTA_STATE.COMPLETE);
                    }else if(mOtaState != OTA_STATE.COMPLETE && mOtaState != OTA_STATE.STEP_2_DOWNLOAD){
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED mOtaState:" +mOtaState);
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED mOtaState:" +mOtaState);
                        if(mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes){
                            changeToState(OTA_STATE.STEP_3_OTA);
                        }else {
                            if(mRootView != null){
                                mRootView.otaFailed(mApplication.getString(R.string.Mate_ota_fail));
                                resetOta();
                            }
                        }
                    }
                });
                break;
            case BLE_STATE_CONNECTED:
                // Connected events start the next action: the sync in STEP_1_SYNC_DATA, or the
                // upload in STEP_3_OTA with retries set to the limit as in runByOtaState.
                if(readyToOta){
                    return;
                }
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                if(mOtaState == OTA_STATE.STEP_1_SYNC_DATA){
                    TordaviaLog.d("BLE_STATE_CONNECTED aqrRecord:" + aqrRecord);
                    tordaviaBleDeviceManager.startConnectDevice(mDevice,aqrRecord);
                }else if(mOtaState == OTA_STATE.STEP_3_OTA){
                    TordaviaLog.d("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice,filePath);
                }
                break;
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                // Posted because this callback may come off the main thread and it touches the
                // view.
                mMainHandler.post(() ->
                        mRootView.updateProgress(mOtaState,0,mActivity.getString(R.string.BLEUI_connecting)));
                break;
            default:
                break;
        }
    }

    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg bleMsg, DeviceInfos deviceInfos) {
        switch (bleMsg.getCmd()){
            // device acknowledged the OTA enter command
            case 83:
                // Acts only in WAIT_RESTART, so a repeated reply cannot start a second transition;
                // the link is closed after moving to download.
                mMainHandler.post(() -> {
                    if(mOtaState == OTA_STATE.WAIT_RESTART){
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        tordaviaBleDeviceManager.close(deviceInfos.getMac(),17);
                    }
                });
                break;
            case 212:
                // Runs synchronously in this callback, not through mMainHandler like the 83 reply.
                changeToState(OTA_STATE.WAIT_RESTART);
                break;
        }
    }

    /**
     * Closes and unregisters the link on the main thread; mOtaState is left unchanged here.
     */
    @Override
    public void onError(TordaviaBleClient bleClient, int errCode) {
        TordaviaLog.d("onError:" + errCode);
        LogcatStorageHelper.addLog("onError:" + errCode);
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(aqrRecord.getMac(),17);
            tordaviaBleDeviceManager.removeListener(aqrRecord.getMac(),17,this);
        });
    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor error) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    /**
     * State 1 reports success, clears the device's OTA flag, closes the link and forces COMPLETE
     * after 10 s unless the disconnect path already reached it. State 2 records and shows upload
     * progress.
     */
    @Override
    public void onOtaStateChanged(int state, int progress) {
        switch (state) {
            // OTA finished
            case 1:
                upgradeReport();
                DeviceCenterUtils.deleteAqrOtaDevicesFlag(aqrRecord.getDeviceId());
                tordaviaBleDeviceManager.close(aqrRecord.getMac(),17);
                mMainHandler.postDelayed(() -> {
                    if(mOtaState != OTA_STATE.COMPLETE){
                        changeToState(OTA_STATE.COMPLETE);
                    }
                },10 * 1000);
                break;
            // OTA in progress
            case 2:
                mProgress = progress;
                mRootView.updateProgress(mOtaState, progress,null);
                break;
        }
    }

    /**
     * Stops any scan, unregisters, drops pending main-thread work (report retries, the delayed
     * COMPLETE) and the reconnect timer. The connection is closed only if an update had left IDLE.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tordaviaBleDeviceManager.removeListener(mDevice,this);
        if(mMainHandler != null){
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if(timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }

        if(mOtaState != OTA_STATE.IDLE){
            tordaviaBleDeviceManager.close(aqrRecord.getMac(),17);
        }
    }


    /**
     * Steps run in the declared order: check result, sync, restart into OTA mode, download,
     * upload, done; IDLE is both the start and the state after any failure.
     */
    public enum OTA_STATE {
        IDLE,STEP_1_SYNC_DATA,WAIT_RESTART,STEP_2_DOWNLOAD,STEP_3_OTA,COMPLETE;
    }
}
