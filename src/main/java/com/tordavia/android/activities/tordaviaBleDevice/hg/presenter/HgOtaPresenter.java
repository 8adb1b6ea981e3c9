/*
 * Runs a firmware over-the-air update for one HG device as a state machine held in mOtaState.
 * startOta asks the server through upgradeCheck whether newer firmware exists, and a positive
 * answer moves the flow through these steps: find or connect the device (STEP_1_SYNC_DATA), send
 * the start command and wait for the device to drop or answer (WAIT_RESTART), fetch the image
 * (STEP_2_DOWNLOAD), reconnect and stream it (STEP_3_OTA), then save the new version (COMPLETE).
 * The BLE manager's listener callbacks, scan results and reconnect timers all read and change the
 * shared fields mOtaState, retryTimes, mProgress and mDevice. Most disconnect and error callbacks
 * post their work to mMainHandler before changing state. initParams must be called before
 * startOta, and onDestroy releases the listener, timers and connection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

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
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.HgDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.hg.HgHomeActivity;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshOtaEvent;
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

@ActivityScope
public class HgOtaPresenter extends BasePresenter<HgOtaContract.Model, HgOtaContract.View> implements TordaviaBleClient.BleClientListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;

    /**
     * Current step of the update; IDLE means nothing is under way, and onDestroy uses this to
     * decide whether a connection must be closed.
     */
    public OTA_STATE mOtaState = OTA_STATE.IDLE;

    /**
     * Last percentage the device reported during the transfer; a disconnect or error in STEP_3_OTA
     * while this equals 100 counts as success, not failure.
     */
    public int mProgress = 0;

    /**
     * Server answer from upgradeCheck: its file URL feeds download, and its version and hardware
     * id are saved at COMPLETE and sent by upgradeReport.
     */
    public FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult mCheckUpdateRsp;
    public Activity mActivity;
    /**
     * Device being updated, taken from the manager by MAC or from a scan result; while it is null,
     * STEP_3_OTA scans instead of scheduling a reconnect.
     */
    public BluetoothDevice mDevice;
    public HgRecord hgRecord;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    /**
     * Set when a download starts and cleared only by resetOta, so entering STEP_2_DOWNLOAD a
     * second time (a command-83 reply and a disconnect both arriving) does not fetch twice.
     */
    public boolean isDownload = false;
    /**
     * Cache file written by a finished download and handed to the manager's startOta.
     */
    public String filePath;
    /**
     * Counts reconnects scheduled in STEP_3_OTA; it is volatile because BLE callbacks and timer
     * callbacks both read it. Starting from 0, values 0 through 15 pass the check maxRetryTimes >=
     * retryTimes, so up to 16 reconnects are scheduled.
     */
    public volatile int retryTimes = 0;//重连情况下使用
    public int maxRetryTimes = 15;//每次重试时延时进行重连，最大重试次数
    public int delayTime = 1000;//重连间隔时间
    /**
     * Pending reconnect timer; it is disposed before a new one is created and again in onDestroy,
     * so at most one is pending.
     */
    public Disposable timerDisposable;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss.SSS");
    /**
     * False while a scan is looking for the device; receiveBLEScanResult acts only on the first
     * matching result and then sets it true, so duplicate results are ignored.
     */
    public boolean hasDevice = true;
    /**
     * When the update completes, true makes startOta open HgHomeActivity before closing this
     * screen.
     */
    public boolean isBind;

    /**
     * Time of the last download progress push, used to limit view updates to one per second.
     */
    public long lastUpdateProgressTime = 0;

    /**
     * Steps are entered in declaration order; IDLE is both the start state and the state resetOta
     * returns to after a failure.
     */
    public enum OTA_STATE {
        IDLE, STEP_1_SYNC_DATA, WAIT_RESTART, STEP_2_DOWNLOAD, STEP_3_OTA, COMPLETE
    }

    /**
     * Bound to the main looper so BLE callbacks from other threads can run state changes and view
     * calls on the UI thread.
     */
    public final Handler mMainHandler;
    @Inject
    public HgOtaPresenter(HgOtaContract.Model model, HgOtaContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Must run before any other call. The manager is fetched before the null check, so onDestroy
     * can still call it when the record is missing; since the state is then IDLE, onDestroy never
     * reads the null hgRecord.
     */
    public void initParams(long deviceId, Activity activity, boolean isBind) {
        this.deviceId = deviceId;
        this.isBind = isBind;
        this.mActivity = activity;
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        mOtaState = OTA_STATE.IDLE;
        retryTimes = 0;
        if (hgRecord == null) {
            mRootView.killMyself();
            return;
        }
    }
    /**
     * 绑定监听的生命周期
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        // Stops any scan still running for this screen.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        tordaviaBleDeviceManager.removeListener(mDevice, this);
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // The connection is closed only when an update was under way; in IDLE it is left alone.
        if (mOtaState != OTA_STATE.IDLE) {
            tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
        }
    }

    /**
     * One action with three outcomes: IDLE starts a server check, COMPLETE leaves the screen
     * (opening the device home first when bound), and any step in between asks the view to cancel.
     */
    public void startOta() {
        if (mOtaState == OTA_STATE.IDLE) {
            upgradeCheck();
            if (mRootView != null) {
                mRootView.resetProgressView();
            }
        } else if (mOtaState == OTA_STATE.COMPLETE) {
            if (isBind) {
                mRootView.launchActivity(HgHomeActivity.newIntent(mActivity, deviceId, true));
            }
            mRootView.killMyself();
        } else {
            mRootView.cancelOta();
        }
    }

    //重置设备OTA状态
    private void resetOta() {
        mOtaState = OTA_STATE.IDLE;
        isDownload = false;
        mProgress = 0;
        retryTimes = 0;
    }

    /**
     * Runs the new state's work synchronously, so a call from inside runByOtaState nests; for
     * example, STEP_1_SYNC_DATA enters WAIT_RESTART before it returns.
     */
    public final void changeToState(OTA_STATE state) {
        mOtaState = state;
        runByOtaState();
    }

    private void runByOtaState() {
        TordaviaLog.d("mOtaState: " +  mOtaState);
        LogcatStorageHelper.addLog("mOtaState: " +  mOtaState);
        switch (mOtaState) {
            case IDLE:
                break;
            case STEP_1_SYNC_DATA:
                // When no usable connection exists for the record's MAC, a 15 000 ms scan starts.
                // A match goes through receiveBLEScanResult, which connects; BLE_STATE_CONNECTED
                // then calls startConnectDevice, and onConnectSuccess moves on to WAIT_RESTART.
                if (!tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac(), 22)) {
                    hasDevice = false;
                    mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.HG);
                } else {
                    hasDevice = true;
                    mDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(hgRecord.getMac(), 22);
                    tordaviaBleDeviceManager.addListener(mDevice, this);
                    changeToState(OTA_STATE.WAIT_RESTART);
                }
                break;
            case WAIT_RESTART:
                // Sends the start-OTA command and then waits. A later disconnect or error, or a
                // reply with command 83, moves the flow to STEP_2_DOWNLOAD.
                tordaviaBleDeviceManager.postCustomData(mDevice, HgDataConvertor.startOTA());
                mRootView.updateProgress(mOtaState, 100, null);
                break;
            case STEP_2_DOWNLOAD:
                if (!isDownload) {
                    download();
                } else {
                    TordaviaLog.d("ota is download");
                    LogcatStorageHelper.addLog("ota is download");
                }
                break;
            case STEP_3_OTA:
                // With a live connection the transfer starts at once. Otherwise a known device is
                // reconnected by timer, and an unknown one is looked for by a new 15 000 ms scan.
                if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac(), 22)) {
                    TordaviaLog.d("STEP_3_OTA startOta");
                    LogcatStorageHelper.addLog("STEP_3_OTA startOta");
                    // With the counter at the cap, a drop after the transfer begins gets one more
                    // reconnect: 15 >= 15 passes, delayToConnectOta raises it to 16, and the next
                    // failure is reported. A successful reconnect sets it back to 15.
                    retryTimes = maxRetryTimes;
                    tordaviaBleDeviceManager.startOta(mDevice, filePath);
                } else {
                    if (mDevice != null) {
                        LogcatStorageHelper.addLog("STEP_3_OTA connectHg");
                        TordaviaLog.d("STEP_3_OTA connectHg");
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                        delayToConnectOta();
                    } else {
                        LogcatStorageHelper.addLog("STEP_3_OTA startScan");
                        TordaviaLog.d("STEP_3_OTA startScan");
                        hasDevice = false;
                        DeviceScanManager.getInstance().startScan(15000, DeviceScanManager.DeviceType.HG);
                        mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_scanning));
                    }
                }
                break;
            case COMPLETE:
                // Saves the version the server offered as the record's firmware, clears the
                // pending-update flag for the device and posts RefreshOtaEvent so other screens
                // can refresh.
                hgRecord.setFirmware(mCheckUpdateRsp.getVersion());
                hgRecord.save();
                DeviceCenterUtils.deleteHgOtaDevicesFlag(deviceId);
                EventBus.getDefault().post(new RefreshOtaEvent(deviceId));
                if (mRootView != null) {
                    mRootView.otaSuccess();
                }
                break;
        }
    }

    /**
     * Schedules a single connect attempt after delayTime ms, delivered on the main thread. The
     * counter rises when the attempt is scheduled, not when it fails. Once retryTimes is above
     * maxRetryTimes, nothing is scheduled here.
     */
    private void delayToConnectOta() {
        TordaviaLog.d("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        LogcatStorageHelper.addLog("delayToConnectOta:retryTimes:" + retryTimes + " delayTime:" + delayTime);
        if (maxRetryTimes >= retryTimes) {
            if (timerDisposable != null && !timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = Observable.timer(delayTime, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            TordaviaLog.d("delayToConnectOta connectHg time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            LogcatStorageHelper.addLog("delayToConnectOta connectHg time:" + dateFormat.format(new Date(System.currentTimeMillis())));
                            tordaviaBleDeviceManager.connectDevice(mActivity, 22, true, mDevice, HgOtaPresenter.this);
                        }
                    });
            retryTimes ++;
        }
    }

    /**
     * Handles results from the HG device scan. A result counts only when its device id equals the
     * stored non-zero deviceId, so with deviceId 0 no result ever matches.
     */
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                if (!hasDevice && result.getDeviceInfo() != null && deviceId != 0l && deviceId == result.getDeviceInfo().getDeviceId()) {
                    hasDevice = true;
                    TordaviaLog.e("receiveBLEScanResult", "mOtaState:" + mOtaState +" receiveBLEScanResult:" + result.toString());
                    LogcatStorageHelper.addLog("receiveBLEScanResult:mOtaState:" + mOtaState +" receiveBLEScanResult:" + result.toString());
                    mDevice = result.getDevice();
                    // The third argument is true only when the scan was started from STEP_3_OTA;
                    // either way this presenter receives the connection callbacks.
                    tordaviaBleDeviceManager.connectDevice(mActivity, 22,
                            mOtaState == OTA_STATE.STEP_3_OTA, mDevice, this);
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                }
                break;
            // A finished scan is shown as a scan timeout and the flow resets. This happens only
            // while the view is still attached.
            case SCAN_FINISH:
                if (mRootView != null) {
                    mRootView.otaFailed(mApplication.getString(R.string.BLEUI_scan_timeout));
                    resetOta();
                }
                break;
        }
    }

    private void download() {
        if (mCheckUpdateRsp != null) {
            isDownload = true;
            String url = mCheckUpdateRsp.getFile().getUrl();
            if (url.startsWith("http://")) {
                url = CommonUtils.getHttpsString(url);
            }
            AsyncHttpUtil.get(url, new AsyncHttpRespHandler() {
                @Override
                public void onProgress(long bytesWritten, long totalSize) {
                    super.onProgress(bytesWritten, totalSize);

                    // Integer percentage; for example, 512000 of 1024000 bytes gives 50. An
                    // unknown or zero total gives 0, which avoids dividing by zero.
                    long progress = totalSize > 0 ? bytesWritten * 100 / totalSize : 0;
                    TordaviaLog.d("download ota file progress: " + progress);
                    LogcatStorageHelper.addLog("download ota file progress: " + progress);
                    if (mRootView != null && System.currentTimeMillis() - lastUpdateProgressTime > 1000) {
                        mRootView.updateProgress(mOtaState, (int) progress, null);
                        lastUpdateProgressTime = System.currentTimeMillis();
                    }
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    // File name is the current time in milliseconds plus ".bin" inside the app
                    // image cache directory; the directory is created first if it is missing.
                    filePath = FileUtils.getAppCacheImageDirPath() + new Date().getTime() + ".bin";
                    File dirFile = new File(FileUtils.getAppCacheImageDirPath());
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    FileUtils.writeStringToFile(filePath, responseBody);
                    mRootView.updateProgress(mOtaState, 100, null);
                    // The transfer step starts as soon as the bytes are written.
                    changeToState(OTA_STATE.STEP_3_OTA);

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    super.onFailure(statusCode, headers, responseBody, error);
                    LogcatStorageHelper.addLog("download new version fail");
                    // The screen may already be gone; in that case the failure is only logged.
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
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECT_FAILED:
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("HgOtaPresenter " + state);
                LogcatStorageHelper.addLog("HgOtaPresenter " + state);
                // Closes the connection and drops this listener before checking the state, so
                // every path below starts from a closed link.
                mMainHandler.post(() -> {
                            tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
                            tordaviaBleDeviceManager.removeListener(hgRecord.getMac(), 22, this);
                            // While waiting for the restart, a drop is the expected result of the
                            // start command and leads to the download.
                            if (mOtaState == OTA_STATE.WAIT_RESTART) {
                                changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                                return;
                            } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                                changeToState(OTA_STATE.COMPLETE);
                                return;
                            } else if (mOtaState == OTA_STATE.COMPLETE || mOtaState == OTA_STATE.STEP_2_DOWNLOAD) {
                                return;
                            }
                            TordaviaLog.d("HgOtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                            LogcatStorageHelper.addLog("HgOtaPresenter BLE_STATE_CONNECT_FAILED mOtaState:" + mOtaState);
                            // Only STEP_3_OTA is retried, and only while the retry count allows
                            // it. A drop in any other step (for example STEP_1_SYNC_DATA) ends the
                            // update as failed.
                            if (mOtaState == OTA_STATE.STEP_3_OTA && maxRetryTimes >= retryTimes) {
                                changeToState(OTA_STATE.STEP_3_OTA);
                            } else {
                                if (mRootView != null) {
                                    mRootView.otaFailed(mApplication.getString(R.string.Mate_ota_fail));
                                    resetOta();
                                }
                            }
                        }
                );
                break;
            // This branch runs on the callback's own thread, not through mMainHandler. In
            // STEP_1_SYNC_DATA the link is handed to startConnectDevice, whose success arrives in
            // onConnectSuccess.
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                if (mOtaState == OTA_STATE.STEP_1_SYNC_DATA) {
                    TordaviaLog.d("BLE_STATE_CONNECTED HgRecord:" + hgRecord);
                    tordaviaBleDeviceManager.startConnectDevice(mDevice, hgRecord);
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
                mMainHandler.post(() -> {
                    mRootView.updateProgress(mOtaState, 0, mActivity.getString(R.string.BLEUI_connecting));
                });
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }


    /**
     * Handles errors in the same way as disconnects: close, remove the listener, then advance,
     * ignore, retry or fail depending on the step.
     */
    @Override
    public void onError(TordaviaBleClient client, int errorCode) {
        TordaviaLog.d("onError:" + errorCode);
        LogcatStorageHelper.addLog("onError:" + errorCode);
        mMainHandler.post(() -> {
            tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
            tordaviaBleDeviceManager.removeListener(hgRecord.getMac(), 22, this);
            if (mOtaState == OTA_STATE.WAIT_RESTART) {
                changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                return;
            } else if (mOtaState == OTA_STATE.STEP_3_OTA && mProgress == 100) {
                changeToState(OTA_STATE.COMPLETE);
                return;
            } else if (mOtaState == OTA_STATE.COMPLETE || mOtaState == OTA_STATE.STEP_2_DOWNLOAD) {
                return;
            }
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
        });
    }



    @Override
    public void onStreamDataProgress(float progress) {

    }

    /**
     * A reply carrying command 83 while waiting for the restart moves to the download like a drop
     * does. The connection is closed afterwards, and the disconnect that follows then finds
     * STEP_2_DOWNLOAD and returns.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg result, DeviceInfos deviceInfos) {
        if (result.getCmd() == 83) {
            mMainHandler.post(() -> {
                if (mOtaState == OTA_STATE.WAIT_RESTART) {
                    changeToState(OTA_STATE.STEP_2_DOWNLOAD);
                    tordaviaBleDeviceManager.close(deviceInfos.getMac(), 22);
                }
            });
        }
    }

    /**
     * State 1 ends the transfer: the result is reported to the server, the pending flag is
     * cleared, the link is closed, and COMPLETE is entered after 10 000 ms. State 2 stores and
     * shows progress and is called without posting to the main thread.
     */
    @Override
    public void onOtaStateChanged(int state, int progress) {
        switch (state) {
            case 1:
                upgradeReport();
                DeviceCenterUtils.deleteHgOtaDevicesFlag(hgRecord.getDeviceId());
                tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
                mMainHandler.postDelayed(() -> changeToState(OTA_STATE.COMPLETE), 10000);
                break;
            case 2:
                mProgress = progress;
                mRootView.updateProgress(mOtaState, progress, null);
                break;
        }
    }

    /**
     * Called after startConnectDevice finishes in STEP_1_SYNC_DATA, which moves the flow on to
     * sending the start command.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        changeToState(OTA_STATE.WAIT_RESTART);
    }

    /**
     * Sends the device id and the record's current hardware and firmware values. A null result or
     * one without a file means the view is told that no update is needed; otherwise the answer is
     * kept and the device step begins.
     */
    public void upgradeCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("hardware", hgRecord.getHardware() + "");
        params.put("firmware", hgRecord.getFirmware() + "");
        mModel.upgradeCheck(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        if (result == null || result.getFile() == null) {
                            if (mRootView != null) {
                                mRootView.notNeedUpdate();
                            }
                            return;
                        }
                        mCheckUpdateRsp = result;
                        changeToState(OTA_STATE.STEP_1_SYNC_DATA);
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
     * Runs from onOtaStateChanged state 1, before COMPLETE writes the new version into hgRecord,
     * so on the first send oldFirmware still holds the version that was running before the update.
     */
    public void upgradeReport() {
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("hardware", String.valueOf(mCheckUpdateRsp.getHardware().getId()));
        params.put("firmware", String.valueOf(mCheckUpdateRsp.getVersion()));
        params.put("oldFirmware", String.valueOf(hgRecord.getFirmware()));
        params.put("success", "true");
        if (mModel != null) {
            mModel.upgradeReport(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String s) {
                            LogcatStorageHelper.addLog("tordavia Hg update success, notify service hardware: " + mCheckUpdateRsp.getHardware().getId() + " version: " + mCheckUpdateRsp.getVersion());
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // retry the report after a short delay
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
     * Delegates to CommonUtils.checkBlueTooth with the activity given to initParams.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(mActivity);
    }

}
