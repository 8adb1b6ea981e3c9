/*
 * Runs a firmware update for one K3 device as a state machine: a server check, a BLE sync step
 * that asks the device to restart, a download of the firmware file, and a BLE transfer of that
 * file. changeToState sets mOtaState and calls runByOtaState, which does the work for the new
 * state. BLE callbacks, scan results and HTTP callbacks then move the flow on by calling
 * changeToState again. Lost connections during the transfer are retried through a timer counted by
 * retryTimes. initParams must run before startOta, because every step uses the record, manager and
 * activity it sets.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.K3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3OtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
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
 * Receives connection, error, message and transfer-progress events from the BLE client of the
 * device being updated; it is registered in the sync step and each time connectDevice is called.
 */
@ActivityScope
public class K3OtaPresenter extends BasePresenter<K3OtaContract.Model, K3OtaContract.View> implements TordaviaBleClient.BleClientListener {

    /**
     * States in the order the update runs; every failure path calls resetOta, which returns the
     * flow to IDLE so it can be started again.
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
     * Read by every callback to decide what an event means, so the same disconnect can be expected
     * in one state and a failure in another.
     */
    public OTA_STATE mOtaState = OTA_STATE.IDLE;
    public long deviceId;
    public Activity mActivity;
    public RxErrorHandler mErrorHandler;
    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public BluetoothDevice mDevice;
    /**
     * Last transfer progress from onOtaStateChanged; a disconnect or error in STEP_3_OTA counts as
     * success only when this equals 100.
     */
    public int mProgress = 0;
    public K3Record k3Record;
    /**
     * Set as soon as the download starts, so entering STEP_2_DOWNLOAD a second time does not start
     * another request.
     */
    public boolean isDownload = false;
    public Application mApplication;
    public String filePath;
    /**
     * Counts timed reconnects scheduled by delayToConnectOta; it is compared with maxRetryTimes by
     * the disconnect and error handlers.
     */
    public volatile int retryTimes = 0;
    /**
     * With retryTimes starting at 0, reconnects are scheduled for counts 0 through 15, which
     * allows up to 16 timed connection attempts before the update fails.
     */
    public int maxRetryTimes = 15;
    public Handler mMainHandler;
    /**
     * Milliseconds the reconnect timer waits before each connection attempt.
     */
    public int delayTime = 1000;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * False while a scan is waiting for this device; receiveBLEScanResult acts only while it is
     * false and sets it back to true on the first match, so later results are ignored.
     */
    public boolean hasDevice = true;
    /**
     * Time of the last download progress update sent to the view, used to send at most one update
     * per second.
     */
    public long lastUpdateProgressTime = 0;
    /**
     * Pending reconnect timer; it is disposed before a new one starts and in onDestroy.
     */
    public Disposable timerDisposable;

    @Inject
    public K3OtaPresenter(K3OtaContract.Model model, K3OtaContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // Bound to the main looper so that work posted from BLE callbacks changes state and
        // touches the view on the UI thread.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Loads the stored record for the id and clears the state; if no record matches, it closes the
     * screen at once.
     */
    public void initParams(long deviceId){
        this.deviceId = deviceId;
        // Assumes the view is an Activity; the activity is used for strings, the Bluetooth check
        // and connecting.
        mActivity = (Activity) mRootView;
        k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if(k3Record == null){
            if(mRootView != null){
                mRootView.killMyself();
            }
        }
    }

    @Override
    public void onDestroy(){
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
        // The connection is closed only when the update had left IDLE, because before that this
        // presenter opened no connection.
        if(mOtaState != OTA_STATE.IDLE){
            TordaviaBleDeviceManager.getInstance().close(k3Record.getMac(), 16);
        }
    }

    /**
     * The single entry point for the view's action: IDLE starts the server check, COMPLETE closes
     * the screen, and any middle state is handed to the view's cancelOta.
     */
    public void startOta(){
        if(mOtaState == OTA_STATE.IDLE){
            //开始更新
            upgradeCheck();
            if(mRootView != null){
                mRootView.resetProgressView();
            }
        }else if(mOtaState == OTA_STATE.COMPLETE){
            mRootView.killMyself();
        }else{
            mRootView.cancelOta();
        }
    }

    /**
     * Clears only the flow flags; mCheckUpdateRsp, filePath and mDevice keep their values until
     * the next run replaces them.
     */
    private void resetOta(){
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * Runs the new state's work synchronously on the caller's thread, so a transition made inside
     * runByOtaState (STEP_1_SYNC_DATA to WAIT_RESTART) nests a second call.
     */
    public final void changeToState(OTA_STATE state){
        this.mOtaState = state;
        runByOtaState();
    }

    private void runByOtaState(){
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState){
            case IDLE:

                break;

            case STEP_1_SYNC_DATA:{
                // When the manager reports the device for this MAC, its BluetoothDevice is taken
                // from the manager, this presenter is registered and the flow goes straight on;
                // otherwise a scan starts and receiveBLEScanResult connects once the device is
                // seen.
                if(tordaviaBleDeviceManager.checkDeviceState(k3Record.getMac(), 16)){
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(k3Record.getMac(), 16);
                    tordaviaBleDeviceManager.addListener(mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }else{
                    hasDevice = false;
                    if(mRootView != null){
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                    // Scans for 15000 ms; if the device is not seen, the SCAN_FINISH result fails
                    // the update.
                    DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.K3);
                }
            }
            break;
            case WAIT_RESTART: {
                // Sends the start-OTA packet, then waits: command 83, a disconnect or an error
                // each move the flow to STEP_2_DOWNLOAD.
                tordaviaBleDeviceManager.postCustomData(mDevice, K3DataConvertor.startOTA());
                if(mRootView != null){
                    mRootView.updateProgress(mOtaState, 100, null);
                }
            }
            break;
            case STEP_2_DOWNLOAD:{
                // Guards against a second download when this state is entered again.
                if(!isDownload){
                    download();
                }else{
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
            }
            break;
            case STEP_3_OTA:{
                //1.本地是否有这个 再次扫描  有就连接
                if(tordaviaBleDeviceManager.checkDeviceState(k3Record.getMac(), 16)){
                    TordaviaLog.d("STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("STEP_3_OTA startOta");
                    // Setting the count to the maximum leaves one more reconnect once the transfer
                    // has begun: a failure sees 15 >= 15 and retries, delayToConnectOta raises the
                    // count to 16, and the next failure sees 15 >= 16 and fails.
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }else{
                    //有mDevice 即成功断开连接过
                    if(mDevice != null){
                        LogcatStorageHelper.addLog("STEP_3_OTA connectK3");
                        TordaviaLog.d("STEP_3_OTA connectK3");
                        if(mRootView != null){
                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                        }
                        delayToConnectOta();
                    }else{
                        LogcatStorageHelper.addLog("STEP_3_OTA startScan");
                        TordaviaLog.d("STEP_3_OTA startScan");
                        hasDevice = false;
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.K3);
                        if(mRootView != null){
                            mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                        }
                    }
                }
            }
            break;
            case COMPLETE:
                // Stores the new version in the local record and clears the device's pending-OTA
                // flag; the connection is closed and the view told only while the view exists.
                k3Record.setFirmware(mCheckUpdateRsp.getVersion());
                k3Record.save();
                DeviceCenterUtils.deleteK3OtaDevicesFlag(deviceId);
                if(mRootView != null){
                    tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
                    mRootView.otaSuccess();
                }
                break;
        }
    }

    private void delayToConnectOta(){
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        // Stops scheduling once retryTimes has passed maxRetryTimes.
        if(maxRetryTimes < retryTimes){
            return;
        }
        // Drops an earlier timer so that only one reconnect is ever pending.
        if(timerDisposable != null && !timerDisposable.isDisposed()){
            timerDisposable.dispose();
        }
        // Waits delayTime off the main thread and delivers the tick on the main thread, where the
        // connection is started.
        timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        TordaviaLog.d("delayToConnectOta connectK3 time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                        LogcatStorageHelper.addLog("delayToConnectOta connectK3 time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                        // If Bluetooth is off when the timer fires, the update fails and resets
                        // instead of trying to connect.
                        if(checkBlueTooth()){
                            // Passes true for the same flag that receiveBLEScanResult sets only in
                            // STEP_3_OTA.
                            tordaviaBleDeviceManager.connectDevice(mActivity, 16, true, mDevice, K3OtaPresenter.this);
                        }else{
                            if(mRootView != null){
                                mRootView.otaFailed(((Context) mRootView).getString(R.string.Mate_bluetooth_not_open));
                                resetOta();
                            }
                        }
                    }
                });
        // Counted when the attempt is scheduled, not when it fires, so a pending attempt already
        // counts.
        retryTimes++;
    }

    /**
     * Handles scan events for both STEP_1_SYNC_DATA and STEP_3_OTA. A SCAN_FINISH result fails and
     * resets the update whenever the view still exists, whatever hasDevice holds.
     */
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()){
            case SCAN_FINISH:
                if(mRootView != null){
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
            case DEVICE_DATA:
                // Acts only while waiting for a device, and only for results carrying this
                // update's device id.
                if(!hasDevice && scanResult.getDeviceInfo() != null){
                    long id = scanResult.getDeviceInfo().getDeviceId();
                    if(deviceId != id){
                        return;
                    }
                    hasDevice = true;
                    TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState + " receiveBLEScanResult:" + scanResult.toString());
                    LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState + " receiveBLEScanResult:" + scanResult.toString());
                    mDevice = scanResult.getDevice();
                    // The third argument is true only in the transfer step. After connecting, the
                    // scan is stopped, and the outcome arrives through onStateChanged.
                    tordaviaBleDeviceManager.connectDevice(mActivity, 16, mOtaState == OTA_STATE.STEP_3_OTA, mDevice, this);
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                }
                break;
        }
    }

    /**
     * Does nothing until upgradeCheck has stored a response with a file.
     */
    private void download(){
        if(mCheckUpdateRsp != null){
            isDownload = true;
            String url = mCheckUpdateRsp.getFile().getUrl();
            // Plain http URLs are rewritten through CommonUtils before the request.
            if(url.startsWith("http://")){
                url = CommonUtils.getHttpsString(url);
            }
            AsyncHttpUtil.get(url,new AsyncHttpRespHandler(){
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Whole percent, for example 512000 of 2048000 bytes gives 25.
                    long progress = (bytesWritten * 100 / totalSize);
                    TordaviaLog.d("download ota file progress: "+progress);
                    LogcatStorageHelper.addLog("download ota file progress: "+progress);
                    long currentTime = System.currentTimeMillis();
                    // Throttles view updates to about one per second, while every value is still
                    // logged.
                    if(currentTime-lastUpdateProgressTime>1000){
                        if(mRootView != null){
                            mRootView.updateProgress(mOtaState, (int) progress, null);
                        }
                        lastUpdateProgressTime = System.currentTimeMillis();
                    }
                }
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    // The file name is the current time in milliseconds plus .bin in the app's
                    // image cache folder; filePath is later handed to startOta.
                    filePath = FileUtils.getAppCacheImageDirPath() + new Date().getTime()+".bin";
                    File fileDir = new File(FileUtils.getAppCacheImageDirPath());
                    if(!fileDir.exists()){
                        fileDir.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, bytes);
                    if(mRootView != null){
                        mRootView.updateProgress(mOtaState, 100, null);
                    }
                    // The download finishes before the transfer step looks for the device.
                    changeToState(OTA_STATE.STEP_3_OTA);
                }

                @Override
                public void onFailure(int statusCode, Header[] arg1, byte[] bytes, Throwable arg3) {
                    super.onFailure(statusCode, arg1, bytes, arg3);
                    LogcatStorageHelper.addLog("download new version fail");
                    if(mApplication != null){
                        LogcatStorageHelper.addLog(mApplication.getString(R.string.Hint_network_failed)+this.responseResult);
                    }
                    if(mRootView != null){
                        mRootView.showMessage(mApplication.getString(R.string.Hint_network_failed));
                        mRootView.otaFailed(mApplication.getString(R.string.Hint_network_failed));
                    }
                    // Resets even when the view is gone, so a later startOta can begin again from
                    // IDLE.
                    resetOta();
                }
            });
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                mMainHandler.post(() -> {
                    if(mRootView != null){
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                    }
                });
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // In the sync step, connecting starts the device handshake with the stored record;
                // in the transfer step, it starts sending the file and sets up the same single
                // last retry as the direct start.
                if(mOtaState == OTA_STATE.STEP_1_SYNC_DATA){
                    TordaviaLog.d("BLE_STATE_CONNECTED K3Record:" + k3Record);
                    tordaviaBleDeviceManager.startConnectDevice(mDevice, k3Record);
                }else if(mOtaState == OTA_STATE.STEP_3_OTA){
                    TordaviaLog.d("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("K3OtaPresenter " + mOtaState + " mProgress:" + mProgress);
                LogcatStorageHelper.addLog("K3OtaPresenter " + mOtaState + " mProgress:" + mProgress);
                // Outcomes: in WAIT_RESTART the drop is the expected restart and leads to
                // download; in STEP_3_OTA at 100 percent it means success; in COMPLETE or
                // STEP_2_DOWNLOAD it is ignored; otherwise STEP_3_OTA retries while the count
                // allows and any other case fails.
                mMainHandler.post(() -> {
                    // Closes the connection and detaches first, so a retry starts from a closed
                    // connection and registers again through connectDevice.
                    tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
                    tordaviaBleDeviceManager.removeListener(k3Record.getMac(), 16, this);
                    if(mOtaState == OTA_STATE.WAIT_RESTART){
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    }else if(mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100){
                        changeToState(OTA_STATE.COMPLETE);
                    }else if(mOtaState == OTA_STATE.COMPLETE || mOtaState == OTA_STATE.STEP_2_DOWNLOAD){

                    }else{
                        TordaviaLog.d("K3OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        LogcatStorageHelper.addLog("K3OtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                        // Re-entering STEP_3_OTA either starts the transfer at once or schedules a
                        // timed reconnect.
                        if(mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes){
                            changeToState(mOtaState);
                        }else{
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
    public void onOtaStateChanged(int current, int all) {
        switch (current) {
            case 0:
                break;
            case 1:
                //ota完成 10s后进入完成状态
                upgradeReport();
                DeviceCenterUtils.deleteK3OtaDevicesFlag(k3Record.getDeviceId());
                TordaviaBleDeviceManager.getInstance().close(k3Record.getMac(), 16);
                mMainHandler.postDelayed(() -> changeToState(OTA_STATE.COMPLETE), 10000);
                break;
            case 2:
                // all is used directly as a percent; the 100 check in the disconnect and error
                // handlers depends on it.
                mProgress = all;
                mRootView.updateProgress(mOtaState, mProgress, null);
                break;
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onError(TordaviaBleClient client, int i) {
        TordaviaLog.d("onError:" + i);
        LogcatStorageHelper.addLog("onError:" + i);
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
            tordaviaBleDeviceManager.removeListener(k3Record.getMac(), 16, this);
            if(mOtaState == OTA_STATE.WAIT_RESTART){
                changeToState(OTA_STATE.STEP_2_DOWNLOAD);
            }else if(mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100){
                changeToState(OTA_STATE.COMPLETE);
            }else if(mOtaState == OTA_STATE.COMPLETE || mOtaState == OTA_STATE.STEP_2_DOWNLOAD){
            }else{
                TordaviaLog.d("mOtaState onError:" + mOtaState);
                LogcatStorageHelper.addLog("onError mOtaState:" + mOtaState);
                if(mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes){
                    changeToState(mOtaState);
                }else{
                    if(mRootView != null){
                        mRootView.otaFailed(mApplication.getString(R.string.Mate_ota_fail));
                        resetOta();
                    }
                }
            }
        });
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        switch (msg.getCmd()){
            case 83:
                mMainHandler.post(() -> {
                    if(mOtaState == OTA_STATE.WAIT_RESTART){
                        // The state changes before the connection closes, so the disconnect that
                        // follows lands in STEP_2_DOWNLOAD and is ignored.
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        TordaviaBleDeviceManager.getInstance().close(deviceInfos.getMac(), 16);
                    }
                });
                break;
            case 211:

                changeToState(OTA_STATE.WAIT_RESTART);
                break;
        }
    }

    @Override
    public void onStreamDataProgress(float v) {

    }

    /**
     * Sends the device id and the record's hardware and firmware. A response with a file is stored
     * and starts the sync step, a response without a file tells the view no update is needed, and
     * an error fails and resets the update.
     */
    public void upgradeCheck() {
        HashMap<String, String> map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        map.put("hardware", "" + k3Record.getHardware());
        map.put("firmware", "" + k3Record.getFirmware());
        mModel.upgradeCheck(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(this.mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult rsp) {
                        if(rsp != null && rsp.getFile() != null){
                            mCheckUpdateRsp = rsp;
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        }else{
                            if(mRootView != null){
                                ((K3OtaContract.View) mRootView).notNeedUpdate();
                            }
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

    /**
     * Posts the result to the server. On error it retries every second until a request succeeds;
     * the retries are posted on the main handler, so onDestroy cancels a pending one.
     */
    public void upgradeReport() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("hardware", String.valueOf(mCheckUpdateRsp.getHardware().getId()));
        map.put("firmware", String.valueOf(mCheckUpdateRsp.getVersion()));
        // The record's firmware is still the old one here, because it is replaced only when
        // COMPLETE runs 10 seconds later.
        map.put("oldFirmware", String.valueOf(k3Record.getFirmware()));
        map.put("success", "true");
        if(mModel != null){
            mModel.upgradeReport(map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(this.mErrorHandler) {
                        @Override
                        public void onSuccess(String json) {
                            LogcatStorageHelper.addLog("tordavia K3 update success, notify service hardware: " + mCheckUpdateRsp.getHardware().getId() + " version: " + mCheckUpdateRsp.getVersion());
                            // Keeps the hardware id returned by the update check in the local
                            // record.
                            k3Record.setHardware(mCheckUpdateRsp.getHardware().getId());
                            k3Record.setFirmware(k3Record.getFirmware());
                            k3Record.save();
                        }

                        @Override
                        public void _onError(ErrorInfor errorInfor) {
                            //上传升级结果失败 1秒后重试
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
     * Delegates to CommonUtils with the activity; delayToConnectOta uses it to fail instead of
     * connecting while Bluetooth is off.
     */
    public boolean checkBlueTooth(){
        return CommonUtils.checkBlueTooth(mActivity);
    }
}
