/*
 * Drives a firmware update of one stored device record over BLE as a step machine held in
 * mOtaState, moving from IDLE through data sync, wait for restart, download and flashing to
 * COMPLETE. startOta asks the server for an update, and a usable answer enters STEP_1_SYNC_DATA.
 * From there, connection callbacks, device replies, event-bus scan results and HTTP callbacks
 * advance the flow through changeToState, which stores the next step and runs its entry action in
 * runByOtaState. initParams must run before startOta, because the steps read the record and device
 * manager it sets. Failures report to the view and resetOta returns to IDLE; onDestroy stops
 * scans, timers and queued handler work.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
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
public class AqOtaPresenter extends BasePresenter<AqOtaContract.Model, AqOtaContract.View> implements TordaviaBleClient.BleClientListener{
    /**
     * Steps in the order the code walks them; WAIT_RESTART sits between the data sync and the
     * firmware download.
     */
    public enum OTA_STATE {
        IDLE, STEP_1_SYNC_DATA, WAIT_RESTART, STEP_2_DOWNLOAD, STEP_3_OTA, COMPLETE
    }

    /**
     * Current step, read by every callback to decide what an event means: a disconnect in
     * WAIT_RESTART advances the flow, while one in STEP_1_SYNC_DATA fails it.
     */
    public OTA_STATE mOtaState = OTA_STATE.IDLE;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public Activity mActivity;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public BluetoothDevice mDevice;
    public AqRecord aqRecord;
    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp;
    /**
     * Last flashing progress reported by the device; a disconnect in STEP_3_OTA counts as success
     * only when this has reached 100.
     */
    public int mProgress = 0;

    /**
     * Keeps re-entering STEP_2_DOWNLOAD from starting a second download; cleared by resetOta.
     */
    public boolean isDownload = false;
    /**
     * Path of the downloaded firmware, set in the download success callback and handed to the
     * device manager when flashing starts.
     */
    public String filePath;

    /**
     * Counts reconnect attempts in STEP_3_OTA; compared with maxRetryTimes both in
     * delayToConnectOta and in the disconnect handler.
     */
    public volatile int retryTimes = 0;
    public int maxRetryTimes = 15;
    /**
     * Wait in milliseconds before each reconnect attempt.
     */
    public int delayTime = 1000;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * Main-thread handler that BLE callbacks post their work onto; it also runs the 10 s
     * completion delay and the report retries.
     */
    public final Handler mMainHandler;

    /**
     * Pending reconnect timer, replaced on each attempt and disposed in onDestroy.
     */
    public Disposable timerDisposable;

    public long deviceId;
    /**
     * False only while a scan started here waits for the device; scan results are ignored while it
     * is true.
     */
    public boolean hasDevice = true;

    @Inject
    public AqOtaPresenter(AqOtaContract.Model model, AqOtaContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Loads the stored record for deviceId and resets the step and retry count; with no record the
     * view is asked to close itself.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        mActivity = activity;
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if (aqRecord == null) {
            mRootView.killMyself();
        }
    }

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
     * Single entry for the start action: from IDLE it starts the server check, after COMPLETE it
     * closes the view, and in any other step it hands over to the view's cancelOta.
     */
    public void startOta(){
        if (mOtaState == OTA_STATE.IDLE) {
            upgradeCheck();
            if ( mRootView != null) {
                mRootView.resetProgressView();
            }
        } else if(mOtaState == OTA_STATE.COMPLETE){
            mRootView.killMyself();
        } else {
            mRootView.cancelOta();
        }
    }

    /**
     * Returns to IDLE so startOta can begin again, and clears the download flag so the next run
     * downloads afresh.
     */
    public final void resetOta() {
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * Every step change goes through here so the new step's entry action always runs; entry
     * actions may call it again, as STEP_1_SYNC_DATA does when the device is already connected.
     */
    public final void changeToState(OTA_STATE nextState) {
        mOtaState = nextState;
        runByOtaState();
    }

    public final void runByOtaState() {
        TordaviaLog.d("mOtaState: " + mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " + mOtaState);
        switch (mOtaState) {
            // Not connected: a 15 s scan starts and the flow continues in receiveBLEScanResult.
            // Connected: the sync is skipped and the flow goes straight to WAIT_RESTART.
            case STEP_1_SYNC_DATA:
                if (!tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
                    hasDevice = false;
                    mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.AQ);
                } else {
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
                    tordaviaBleDeviceManager.addListener(mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }
                break;
            case WAIT_RESTART:
                // Sends command 0x53 with an empty payload; the flow moves on when the device
                // answers with 0x53 or disconnects while still in WAIT_RESTART.
                tordaviaBleDeviceManager.postCustomData(mDevice, (byte)0x53, new byte[0]);
                mRootView.updateProgress(mOtaState, 100, null);
                break;
            case STEP_2_DOWNLOAD:
                // download sets isDownload, so a second entry into this step during a download
                // does not start another.
                if (!isDownload) {
                    download();
                } else {
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
                break;
            case STEP_3_OTA:
                // When not connected, reconnect after a delay to the known device, or scan for it
                // if none is known yet; when connected, flash at once.
                if(!tordaviaBleDeviceManager.checkDeviceState(aqRecord.getMac())) {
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
                    // Setting the count to the limit leaves room for exactly one more reconnect:
                    // with both at 15, a drop lets delayToConnectOta run once and raise it to 16,
                    // and the next failure then reports the update as failed.
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case COMPLETE:
                // The new version is written into the local record only here, after the device has
                // finished.
                aqRecord.setFirmware(mCheckUpdateRsp.getVersion());
                aqRecord.save();

                if (mRootView != null) {
                    mRootView.otaSuccess();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 延迟delayTime毫秒后重新连接设备，重试次数超过maxRetryTimes后不再重连
     */
    public final void delayToConnectOta() {
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        // Attempts run while retryTimes is at most maxRetryTimes, so counting from 0 with a limit
        // of 15 up to 16 timers are scheduled; past the limit nothing is scheduled.
        if(maxRetryTimes >= retryTimes){
            // Disposing the previous timer keeps at most one pending connect.
            if(timerDisposable != null && !timerDisposable.isDisposed()){
                timerDisposable.dispose();
            }
            timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            TordaviaLog.d( "delayToConnectOta connectAq time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            LogcatStorageHelper.addLog( "delayToConnectOta connectAq time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            // The second argument is true here, the same value
                            // receiveBLEScanResult passes when the step is STEP_3_OTA.
                            tordaviaBleDeviceManager.connectAq(mActivity, true, mDevice, AqOtaPresenter.this);
                        }
                    });
            // Counted when the timer is scheduled, not when the connect runs or fails.
            retryTimes ++;
        }
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                // Acts only on a result whose device id matches a nonzero deviceId while a scan
                // started here is pending; setting hasDevice at once makes later results ignored.
                if (!hasDevice && result.getDeviceInfo() != null && deviceId != 0 && deviceId ==  result.getDeviceInfo().getDeviceId()) {
                    hasDevice = true;
                    TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState + " receiveBLEScanResult:" + result.toString());
                    LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState + " receiveBLEScanResult:" + result.toString());
                    mDevice = result.getDevice();
                    // The connected callback then starts the sync in STEP_1_SYNC_DATA or the
                    // flashing in STEP_3_OTA.
                    tordaviaBleDeviceManager.connectAq(mActivity, mOtaState == OTA_STATE.STEP_3_OTA, result.getDevice(), this);
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                }
                break;
            case SCAN_FINISH:
                // A finished scan reports a timeout and resets the flow.
                if (mRootView != null) {
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
            default:
                break;
        }
    }

    public final void download() {
        // Does nothing when no update result is stored.
        if (mCheckUpdateRsp != null) {
            isDownload = true;
            String url = mCheckUpdateRsp.getFile().getUrl();
            // Plain http links are rewritten by CommonUtils.getHttpsString before the request.
            if (url.startsWith("http://")) {
                url = CommonUtils.getHttpsString(url);
            }
            //开始下载ota文件
            AsyncHttpUtil.get(url, new AsyncHttpRespHandler() {
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);
                    // Whole percent, e.g. 512000 of 2048000 bytes gives 25.
                    long progress = bytesWritten * 100 / totalSize;
                    TordaviaLog.d("download ota file progress: " + progress);
                    LogcatStorageHelper.addLog("download ota file progress: " + progress);
                    if (mRootView == null) {
                        return;
                    }
                    mRootView.updateProgress(mOtaState, (int)progress, null);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
                    if (mRootView == null) {
                        return;
                    }
                    // The file name is the current epoch milliseconds plus .bin in the app cache
                    // image directory, which is created first if missing.
                    filePath = FileUtils.getAppCacheImageDirPath() + new Date().getTime() + ".bin";
                    File file = new File(FileUtils.getAppCacheImageDirPath());
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, binaryData);
                    mRootView.updateProgress(mOtaState, 100, null);
                    //开始OTA
                    changeToState(OTA_STATE.STEP_3_OTA);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] binaryData, Throwable error) {
                    super.onFailure(statusCode, headers, binaryData, error);
                    LogcatStorageHelper.addLog("download new version fail");
                    // mApplication is nulled in onDestroy, so both are checked before strings are
                    // read from it.
                    if (mRootView == null || mApplication == null) {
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

    @Override
    public void onStateChanged(final TordaviaBleClient client, final TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                mMainHandler.post(() -> mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting)));
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // Connecting in STEP_1_SYNC_DATA starts the sync, whose end arrives as command
                // 0xd4 in receiveBleResult.
                if(mOtaState == OTA_STATE.STEP_1_SYNC_DATA){
                    TordaviaLog.d( "BLE_STATE_CONNECTED aqRecord:" +aqRecord);
                    tordaviaBleDeviceManager.startSync(mDevice, aqRecord);
                } else if (mOtaState == OTA_STATE.STEP_3_OTA){
                    TordaviaLog.d( "BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("BLE_STATE_CONNECTED STEP_3_OTA startOta");
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                }
                break;
            case BLE_STATE_DISCONNECTED:
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d( "BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // Disconnect and connect failure share one path: the connection and listener are
                // always dropped first, then the step decides whether the flow advances, ignores
                // the drop, retries or fails.
                mMainHandler.post(() -> {
                    tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
                    tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, AqOtaPresenter.this);
                    //同步数据后断开连接
                    if(mOtaState == OTA_STATE.WAIT_RESTART){
                        // A drop while waiting for the restart is taken as the restart itself and
                        // moves on to download.
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    } else if(mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100){
                        changeToState(OTA_STATE.COMPLETE);
                    } else if(mOtaState == OTA_STATE.COMPLETE || mOtaState == OTA_STATE.STEP_2_DOWNLOAD){
                        // During download or after completion a drop is expected and ignored.
                        return;
                    } else {
                        TordaviaLog.d( "BLE_STATE_CONNECT_FAILED mOtaState:" +mOtaState);
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED mOtaState:" +mOtaState);
                        // In STEP_3_OTA under the limit, re-entering the step reconnects through
                        // delayToConnectOta; in any other step, such as a drop during
                        // STEP_1_SYNC_DATA, the update fails.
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
    public void onError(TordaviaBleClient client, int error) {
        TordaviaLog.d( "onError:" +error);
        LogcatStorageHelper.addLog("onError:" +error);
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
            tordaviaBleDeviceManager.removeListener(aqRecord.getMac(), 10, AqOtaPresenter.this);
        });
    }

    @Override
    public void onStreamDataProgress(final float progress) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos infos) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        switch (msg.getCmd()) {
            case 0x53:
                // The device's reply in WAIT_RESTART moves to download and closes the connection;
                // the disconnect that follows finds STEP_2_DOWNLOAD and is ignored.
                mMainHandler.post(() -> {
                    if (mOtaState == OTA_STATE.WAIT_RESTART) {
                        changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                        tordaviaBleDeviceManager.close(deviceInfos.getMac(), 10);
                    }
                });
                break;
            case 0xd4:
                // Command 0xd4 ends the sync and enters WAIT_RESTART, which sends command 0x53.
                changeToState(OTA_STATE.WAIT_RESTART);
                break;
            default:
                break;
        }

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onOtaStateChanged(int state, int progress) {
        switch (state) {
            case 0x02:      // upgrade
                // Stored so a later disconnect can tell a finished flash from an interrupted one.
                this.mProgress = progress;
                mRootView.updateProgress(mOtaState, progress, null);
                break;
            case 0x01:
                // update success
                upgradeReport();
                // After success: report to the server, clear the device's flag through
                // DeviceCenterUtils, and close the connection before the delayed move to COMPLETE.
                DeviceCenterUtils.deleteAqOtaDevicesFlag(aqRecord.getDeviceId());
                tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);

                //延迟10s
                mMainHandler.postDelayed(() -> changeToState(OTA_STATE.COMPLETE), 10000);
                break;
            default:
                break;
        }

    }

    /**
     * Sends device id, hardware and current firmware; a result with a file starts
     * STEP_1_SYNC_DATA, otherwise the view is told no update is needed.
     */
    public void upgradeCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", aqRecord.getHardware() + "");
        params.put("firmware", aqRecord.getFirmware() + "");
        mModel.upgradeCheck(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler){
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult firmwareChectUpdateRsp) {
                        if (firmwareChectUpdateRsp != null && firmwareChectUpdateRsp.getFile() != null) {
                            mCheckUpdateRsp = firmwareChectUpdateRsp;
                            changeToState(OTA_STATE.STEP_1_SYNC_DATA);
                        } else {
                            if (null != mRootView) {
                                mRootView.notNeedUpdate();
                            }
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
     * Runs before COMPLETE updates the record, so oldFirmware still holds the version being
     * replaced.
     */
    public void upgradeReport() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("hardware", String.valueOf(mCheckUpdateRsp.getHardware().getId()));
        map.put("firmware", String.valueOf(mCheckUpdateRsp.getVersion()));
        map.put("oldFirmware", String.valueOf(aqRecord.getFirmware()));
        map.put("success", "true");
        if(mModel != null){
            mModel.upgradeReport(map).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String pkRsp) {
                            LogcatStorageHelper.addLog("tordavia aq update success, notify service hardware: " + mCheckUpdateRsp.getHardware().getId() + " version: "
                                    + mCheckUpdateRsp.getVersion());
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // Each error retries after 1000 ms with no limit; pending retries are
                            // dropped when onDestroy clears the handler.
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

    public boolean checkBlueTooth() {
        // The cast requires the view to be an Activity.
        return CommonUtils.checkBlueTooth(((Activity) mRootView));
    }
}
