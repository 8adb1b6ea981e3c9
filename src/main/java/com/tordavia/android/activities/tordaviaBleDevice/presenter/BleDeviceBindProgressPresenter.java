/*
 * Runs Bluetooth network setup for devices chosen by the integer deviceType, and account binding
 * as well when isBindDevice is true. initParams connects over BLE. Connection, scan and reply
 * callbacks come from TordaviaBLEManager, or from the TordaviaBleClient used by special Wi-Fi BLE
 * types, and are reposted to the main thread, where they update shared flags and move currentType
 * forward. Device replies and server calls all write into one shared deviceInfos, which later
 * steps send back to the server. A step succeeds by starting the one-second fast timer; it fails
 * when its slow timer ends while the step's flag is still unset, and the view then opens a failure
 * screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindFailedSpecificActivity;
import com.tordavia.android.activities.tordaviaBleDevice.BleDeviceBindInstallationInstructionsActivity;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Device;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.T6DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Device;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Device;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDevice;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BlufiBLEData;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceServerConfigs;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceStatus;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3BindDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Device;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4SignupStatusResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Device;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Device;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.t7.mode.T7Record;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.FamilyUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDevice;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.mode.W7hRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.JSONUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter of the bind progress screen: sets up the binding, polls the
 * device state and signup status, and sends custom BLE data to the device.
 *
 * Presenter for the bind-progress screen. bindDevice sends the bind request for the current
 * deviceType and passes the stored local record to bindSuccess, or the server error to bindFail.
 *
 * Presenter that drives the Bluetooth bind progress screen: it saves Wi-Fi details
 * and checks the bind status.
 *
 * Besides acting as presenter, this class registers as listener for TordaviaBLEManager, for
 * BleDeviceBindUtils bind results and for TordaviaBleClient. signupStatus is static and uses no
 * presenter state, so other classes can call it without an instance.
 *
 * Runs binding as a step machine in currentType (1 to 7). Each step runs a slow timer whose end
 * calls processTimeout. The fast timer's end calls proceedNextStep.
 *
 * Presenter for the bind-progress screen. The device-state check in getDeviceState() reports
 * through getDeviceStateSuccess() or getDeviceStateFail(). It also implements the BLE and
 * bind-result listener interfaces.
 *
 * Drives the BLE bind and network-setup progress screen from scan and connection-state callbacks.
 */
@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {
    /**
     * Set by both connection-state listeners. pollingPostMessage reads it twice: once to pick its
     * period, and again on every tick to choose between asking the device over BLE and asking the
     * server.
     */
    public boolean isConnected = false;
    /**
     * Handle of the running pollingPostMessage interval. stopPolling disposes it, and every
     * pollingPostMessage call disposes the old handle before subscribing, so only the newest
     * interval keeps ticking.
     */
    public Disposable mDisposable;
    public TordaviaBLEManager tordaviaBLEManager;
    /**
     * Main-looper handler. BLE callbacks arrive on other threads and are reposted here, so step
     * changes, timers and view calls run on the UI thread. It is built in the constructor, which
     * is why it is final and never null. onDestroy clears its queue, and that also drops any
     * pending bindDevice retry.
     */
    public final Handler mMainHandler;
    /**
     * Used only for the device types that DeviceUtils.specialWifiBleDevice selects. Those types
     * connect, send and close through a client looked up by mMac and deviceType instead of through
     * tordaviaBLEManager.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    public static final int FINISH_TIME = 1000;
    public CountDownTimer fastCountDownTimer;
    public final int FAST_TIMER_INTERVAL = 100;
    /**
     * Period of pollingPostMessage while BLE is connected. Observable.interval emits its first
     * tick after one full period, not at time zero, so the first query goes out 3 s after polling
     * starts.
     */
    public final int POLLING_BLE_INTERVAL = 3 * 1000;
    /**
     * Server polling period. pollingDeviceState uses it, and so does pollingPostMessage when BLE
     * was disconnected at the moment it was called.
     */
    public final int POLLING_SERVER_INTERVAL = 5 * 1000;
    public final int TIMER_INTERVAL = 1000;
    /**
     * Handed to each TordaviaErrorHandleSubscriber used for the model calls (saveWifiInfo,
     * bindStatus, linkStatus). onDestroy sets it to null.
     */
    public RxErrorHandler mErrorHandler;

    /**
     * Context for BLE connects, shared preferences and the language lookup. onDestroy sets it to
     * null, so work that still runs after destroy sees null here.
     */
    public Application mApplication;
    /**
     * Accumulated progress, 0 to 100. Each timer tick adds a fixed increment, computed once from
     * the distance to getCurrentMaxProgress when that timer starts. resendPassword rewinds it to
     * 25.
     */
    public float progress = 0f;//0-100

    /**
     * Slow per-step timer from runProgressTimerTask. Its finish calls processTimeout, so
     * cancelling it, as the wrong-password branch and runFastProgressTimerTask do, keeps the
     * current step from timing out.
     */
    public CountDownTimer countDownTimer;

    /**
     * Device type code set in initParams. It picks the BLE path, the endpoint in bindDevice,
     * signupStatus and getDeviceState, the bind-status rule and the preference keys written on
     * completion.
     */
    public int deviceType;

    /**
     * Set once the flow has finished or failed. While it is false, a BLE disconnect is answered
     * with a reconnect; once it is true, the disconnect handlers stop reconnecting.
     */
    public boolean isExit = false;
    /**
     * Id from initParams, replaced by the id in a key-110 reply when that id is non-empty.
     * linkStatus sends it as the ids parameter.
     */
    public long mDeviceId;

    /**
     * Latest state value from a key-112 reply, 0 until one arrives. processTimeout maps it to a
     * failure screen at step 4, reportMsg sends it, and once it reaches 7 or more a disconnect no
     * longer counts as failure.
     */
    public int deviceState = 0;//配网时轮询过程中的fg状态
    /**
     * Required by initParams. Its BluetoothDevice is the one connected at step 2, and
     * receiveBleResult passes it on to the installation-instructions screen.
     */
    public DeviceScanResult deviceScanResult;

    /**
     * Context for string lookups in view messages and for every WebModelRepository call, so it
     * must be set by initParams before any step runs.
     */
    public BaseActivity activity;
    /**
     * Assigned only in onLeScan when a scan result matches. Both disconnect handlers reconnect
     * only while it is non-null; without a matching scan result, a disconnect takes the exit path.
     */
    public BluetoothDevice mDevice;
    /**
     * MAC in colon form. initParams formats inputs that lack ':' through
     * BleDeviceUtils.deviceMacFormat. onLeScan compares it with scanned addresses, and
     * closeBlufiBLE strips the colons again before closing the client.
     */
    public String mMac;

    /**
     * Entered network name. It goes into the Wi-Fi payload, is compared with the device's reported
     * ssid in setup-only getDeviceState, and serves as the preference key under which the password
     * is stored.
     */
    public String ssid;

    /**
     * Replaced by resendPassword before the payload is sent again.
     */
    public String password;
    /**
     * Only passed to CommonUtil.addWifiInfo after the server accepts saveWifiInfo.
     */
    public String bssid;
    /**
     * initParams, proceedNextStep, bindDevice, resendPassword, processTimeout and the two state-10
     * handlers assign it. getCurrentMaxProgress and getCurrentTime read it, so it must hold the
     * new step before a timer starts.
     */
    public int currentType;//1扫描蓝牙，2连接蓝牙，3输入Wi-Fi信息，4轮询获取Wi-Fi状态，5绑定，6获取设备状态，7完成

    /**
     * Must be set before bindDevice. Its device id is both sent to the server and used to look up
     * the stored record after a successful bind.
     *
     * Must be set before getDeviceState() runs: the request id comes from it, and it is updated
     * and saved on success.
     */
    public DeviceInfos deviceInfos;
    /**
     * Message of the last bind or signup failure, null until one is stored. The step-5 timeout
     * reuses it for the failure screen, and reportMsg sends it.
     */
    public String errorMsg;
    /**
     * Read only by the disconnect handlers. When it is true, a disconnect that would otherwise end
     * in failure opens no failure screen.
     */
    public boolean isBack;

    /**
     * Set when the device's key-110 reply arrives. Step 3 times out only while it is still false,
     * and receiveBleResult uses it to skip repeated 110 replies.
     */
    public boolean isSendMessage = false;

    //是否绑定成功了
    public boolean isBindSuccess = false;

    //是否走到了获得在线信息这一步
    public boolean isReceiveWifiStatus = false;

    //是否走到了获得绑定状态这一步
    public boolean isReceiveDeviceStatus = false;
    /**
     * Code of the last bind or signup failure, -1 until one occurs. processTimeout passes it
     * together with errorMsg when step 5 ends without a bind.
     */
    public int errorCode = -1;

    /**
     * Built by the activity-scoped injector. The main-looper handler is created here so that
     * mMainHandler can stay final and non-null for the presenter's whole life.
     */
    @Inject
    public BleDeviceBindProgressPresenter(BleDeviceBindProgressContract.Model model, BleDeviceBindProgressContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        this.mMainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Passed as isBind to the static signupStatus. signupStatusGoToBind sets it, so later polled
     * checks no longer refill deviceInfos or start another bind; they act only on empty results.
     */
    public boolean isBinded = false;//是否绑定过

    /**
     * True runs signup check, bind and online check after Wi-Fi setup; false goes straight from
     * Wi-Fi setup to server device-state polling. reportMsg only reports in the true case.
     */
    public boolean isBindDevice = false;//是否需要绑定（初次签到）

    /**
     * Stores the screen's inputs and starts the flow at step 2. Scanning is skipped because a scan
     * result is passed in. deviceInfos is loaded from BleDeviceBindUtils before any BLE work,
     * since connectBle and the reply handlers write into it. Call this before any other method
     * that reads these fields.
     */
    @SuppressLint("NewApi")
    public void initParams(BaseActivity activity, long deviceId, String ssid, String password, String bssid, int deviceType, String mac, boolean isBindDevice, DeviceScanResult deviceScanResult) {
        this.activity = activity;
        this.deviceType = deviceType;
        this.mDeviceId = deviceId;
        this.isBindDevice = isBindDevice;
        this.deviceScanResult = deviceScanResult;
        this.ssid = ssid;
        this.password = password;
        this.bssid = bssid;
        this.deviceInfos = BleDeviceBindUtils.getDeviceInfo(deviceType, deviceId);
        // The explicit mac takes priority over the scanned address. An input that already contains
        // ':' is kept unchanged; one without ':' goes through deviceMacFormat, so mMac always ends
        // up in the colon form onLeScan compares against.
        if (!TextUtils.isEmpty(mac)) {
            if (mac.contains(":")) {
                mMac = mac;
            } else {
                mMac = BleDeviceUtils.deviceMacFormat(mac);
            }
        }
        else if (deviceScanResult != null) {
            if(deviceScanResult.getDevice().getAddress().contains(":")){
                mMac = deviceScanResult.getDevice().getAddress();
            } else {
                mMac = BleDeviceUtils.deviceMacFormat(deviceScanResult.getDevice().getAddress());
            }
        }
        TordaviaLog.d("isBindDevice:" + isBindDevice + " mMac:" + mMac);
        LogcatStorageHelper.addLog("isBindDevice:" + isBindDevice + " mMac:" + mMac);
        // A setup-only run needs a MAC to match the device, and both modes need the scan result
        // for connectBle. Either gap closes the screen before any listener is registered or timer
        // started.
        if ((!this.isBindDevice && TextUtils.isEmpty(this.mMac)) || deviceScanResult == null) {
            mRootView.killMyself();
            return;
        }
        // The listener is registered before connectBle runs, so the first connection-state change
        // is not missed.
        tordaviaBLEManager = TordaviaBLEManager.getInstance();
        tordaviaBLEManager.setBleListener(this);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Step 2 gives a 10 s connect window with a progress ceiling of 20. When the timer ends,
        // processTimeout fails the flow only if isConnected is still false by then.
        currentType = 2;
        connectBle(deviceScanResult.getDevice());
        runProgressTimerTask();
    }

    /**
     * Starts the repeating status check that carries steps 4 to 6. When connected, each
     * main-thread tick asks the device for key 112 over BLE. Otherwise it asks the server:
     * getDeviceState at step 6, or a polled signupStatus at any other step. The period is fixed at
     * call time, so a later change in isConnected changes what a tick does but not how often it
     * runs.
     */
    public void pollingPostMessage() {
        // Disposing the previous interval first means a second call replaces the old poll instead
        // of adding a parallel one.
        stopPolling();
        Observable.interval(isConnected ? POLLING_BLE_INTERVAL : POLLING_SERVER_INTERVAL,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (isConnected) {
                            postCustomData(112);
                        } else {
                            if (currentType == 6) {
                                getDeviceState();
                            } else {
                                signupStatus(true);
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Description
     * 检查设备连网状态，有些设备没法通过BLE获取设备的连网状态（刷数据开关），需要检查设备连网状态
     */
    public Disposable deviceStateDisposable;

    /**
     * Polls the server every 5 s through getDeviceState, independent of BLE. With no subscribeOn,
     * Observable.interval ticks on RxJava's computation scheduler, and observeOn moves each tick
     * to the main thread. It has its own disposable, so stopPolling leaves it running;
     * stopDeviceStatePolling, a new call or onDestroy ends it.
     */
    public void pollingDeviceState() {
        stopDeviceStatePolling();
        Observable.interval(POLLING_SERVER_INTERVAL,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        deviceStateDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        getDeviceState();
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /***
     * Description:
     *
     * @param operation 指定operation的inmapData发送出去
     */
    @SuppressLint("NewApi")
    public void postCustomData(int operation) {
        // Serializes BlufiBLEData(operation) to JSON and sends it. Special types send the bytes
        // through the client found by mMac and deviceType, which splits them into packets as
        // needed; other types hand the JSON string to tordaviaBLEManager. If no client or manager
        // exists, nothing is sent and no error is raised.
        if (DeviceUtils.specialWifiBleDevice(deviceType)) {
            if (tordaviaBleDeviceManager != null) {
                TordaviaBleClient client = tordaviaBleDeviceManager.getBleClientByMacAndType(mMac, deviceType);
                if (client != null) {
                    TordaviaBleMsg msg = new TordaviaBleMsg(true, new Gson().toJson(new BlufiBLEData(operation)).getBytes());
                    client.postCustomDataAutoSplitPackets(msg);
                    TordaviaLog.d(TAG, "postCustomData:" + new Gson().toJson(new BlufiBLEData(operation)));
                    LogcatStorageHelper.addLog("postCustomData:" + new Gson().toJson(new BlufiBLEData(operation)));
                }
            }
        } else {
            if (tordaviaBLEManager != null) {
                tordaviaBLEManager.postCustomData(new Gson().toJson(new BlufiBLEData(operation)));
                LogcatStorageHelper.addLog("postCustomData:" + new Gson().toJson(new BlufiBLEData(operation)));
            }
        }
    }

    /***
     * Description:
     *           发送带payload的operation数据
     */
    @SuppressLint("NewApi")
    public void postCustomData(int operation, BlufiBLEData.PayloadBean payload) {
        // Same two paths as postCustomData(int), but with a payload. For special types the payload
        // must be non-null, because its server field is cleared in place, which changes the
        // caller's object.
        if (DeviceUtils.specialWifiBleDevice(deviceType)) {
            if (tordaviaBleDeviceManager != null) {
                // With server cleared, special types receive the remaining fields, including any
                // apiServers and ipServers that step 3 filled in. Non-special types keep the
                // server value.
                payload.setServer(null);
                BlufiBLEData data = new BlufiBLEData(operation, payload);
                byte[] dataBuffer = new Gson().toJson(data).getBytes();
                TordaviaBleMsg msg = new TordaviaBleMsg(true, dataBuffer);
                TordaviaBleClient client = tordaviaBleDeviceManager.getBleClientByMacAndType(mMac, deviceType);
                if (client != null) {
                    client.postCustomDataAutoSplitPackets(msg);
                    TordaviaLog.d(TAG, "postCustomData:" + operation);
                    LogcatStorageHelper.addLog("postCustomData:" + operation);
                }
            }
        } else {
            if (tordaviaBLEManager != null) {
                BlufiBLEData data = new BlufiBLEData(operation, payload);
                tordaviaBLEManager.postCustomData(new Gson().toJson(data));
                LogcatStorageHelper.addLog("postCustomData:" + operation);
            }
        }
    }

    /**
     * Builds the bind request parameters and calls the link endpoint matching the device type,
     * then reports success or failure.
     */
    public void bindDevice() {
        currentType = 5;

        // Every parameter comes from deviceInfos, so the signup check must already have filled in
        // the server's id, mac, secret, hardware, firmware and sn before this runs.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        map.put("mac", deviceInfos.getMac());
        map.put("secret", deviceInfos.getSecret());
        map.put("hardware", String.valueOf(deviceInfos.getHardware()));
        map.put("firmware", deviceInfos.getFirmwareStr());
        // raw offset in hours
        float timeZoneRawOffset = (float) TimeZone.getDefault().getRawOffset() / (1000 * 60 * 60);
        String timezone = String.valueOf(timeZoneRawOffset);
        // The family id comes from FamilyUtils for the current activity and is sent as groupId.
        map.put("groupId", String.valueOf(FamilyUtils.getInstance().getCurrentFamilyId(activity)));
        map.put("timezone", timezone);
        map.put("sn", deviceInfos.getSn());
        // Each case calls that type's link endpoint. On success it stores a local record, reads it
        // back, and hands the record to bindSuccess, which keeps it as the new deviceInfos. A type
        // missing from this switch sends no request, so neither callback runs and step 5 ends
        // through its 7 s timeout.
        switch (deviceType) {
            case 8:
                LogcatStorageHelper.addLog("[K2 BIND] bindDevice");
                WebModelRepository.getInstance().k2Link(activity, map, new TordaviaCallback<K2BindDevice>() {

                    @Override
                    public void onSuccess(K2BindDevice bindDevice) {
                        TordaviaLog.d("k2Link success");
                        LogcatStorageHelper.addLog("k2Link success");
                        if (bindDevice != null)
                            BleDeviceUtils.storeK2RecordFromK2BindDevice(bindDevice);
                        // The record is read back by device id after storing, so bindSuccess
                        // receives whatever is stored for that id, even when the response body was
                        // null and nothing new was stored.
                        K2Record k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(k2Record);

                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("k2Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("k2Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 7:
                LogcatStorageHelper.addLog("[T3 BIND] bindDevice");
                WebModelRepository.getInstance().t3Link(activity, map, new TordaviaCallback<T3BindDevice>() {

                    @Override
                    public void onSuccess(T3BindDevice bindDevice) {
                        TordaviaLog.d("t3Link success");
                        LogcatStorageHelper.addLog("t3Link success");
                        if (bindDevice != null)
                            BleDeviceUtils.storeT3RecordFromT3BindDevice(bindDevice);
                        T3Record t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(t3Record);

                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t3Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t3Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 19:
                LogcatStorageHelper.addLog("[Aqh1 BIND] bindDevice");
                WebModelRepository.getInstance().aqh1Link(activity, map, new TordaviaCallback<Aqh1Device>() {
                    @Override
                    public void onSuccess(Aqh1Device aqh1BindDevice) {
                        TordaviaLog.d("aqh1Link success");
                        LogcatStorageHelper.addLog("aqh1Link success");
                        if (aqh1BindDevice != null)
                            Aqh1Utils.storeAqh1RecordFromAqh1BindDevice(aqh1BindDevice);
                        // In this case the looked-up record is saved again before bindSuccess
                        // receives it.
                        Aqh1Record record = Aqh1Utils.getAqh1RecordByDeviceId(deviceInfos.getDeviceId());
                        record.save();
                        bindSuccess(record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("aqh1Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("aqh1Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 11:
                LogcatStorageHelper.addLog("[D4 BIND] bindDevice");
                WebModelRepository.getInstance().d4Link(activity, map, new TordaviaCallback<D4Device>() {
                    @Override
                    public void onSuccess(D4Device bindDevice) {
                        TordaviaLog.d("d4Link success");
                        LogcatStorageHelper.addLog("d4Link success");
                        if (bindDevice != null)
                            D4Utils.storeD4RecordFromD4Device(bindDevice);
                        D4Record d4Record = D4Utils.getD4RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(d4Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d4Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 20:
                LogcatStorageHelper.addLog("[D4S BIND] bindDevice");
                WebModelRepository.getInstance().d4sLink(activity, map, new TordaviaCallback<D4sDevice>() {

                    @Override
                    public void onSuccess(D4sDevice result) {
                        TordaviaLog.d("d4sLink success");
                        LogcatStorageHelper.addLog("d4sLink success");
                        if (result != null) {
                            D4sUtils.storeD4sRecord(result);
                        }
                        D4sRecord d4sRecord = D4sUtils.getD4sRecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(d4sRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d4sLink error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4sLink error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 25:
                LogcatStorageHelper.addLog("[D4SH BIND] bindDevice");
                WebModelRepository.getInstance().d4shLink(activity, map, new TordaviaCallback<D4shDevice>() {

                    @Override
                    public void onSuccess(D4shDevice result) {
                        // Types 25 and 26 share D4shDevice and D4shRecord. typeCode tells them
                        // apart: 0 is set here for type 25 and 1 for type 26, and the same code is
                        // passed to getD4shRecordByDeviceId for the lookup.
                        result.setTypeCode(0);
                        TordaviaLog.d("d4shLink success");
                        LogcatStorageHelper.addLog("d4shLink success");
                        D4shUtils.storeD4shRecord(result);
                        // Resets a per-device tip flag to false. The key is a fixed prefix,
                        // followed by the type code and the device id.
                        String storeKey = "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_25_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        D4shRecord d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceInfos.getDeviceId(), 0);
                        bindSuccess(d4shRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d4shLink error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4shLink error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 26:
                LogcatStorageHelper.addLog("[D4H BIND] bindDevice");
                WebModelRepository.getInstance().d4hLink(activity, map, new TordaviaCallback<D4shDevice>() {

                    @Override
                    public void onSuccess(D4shDevice result) {
                        result.setTypeCode(1);
                        TordaviaLog.d("d4hLink success");
                        LogcatStorageHelper.addLog("d4hLink success");
                        D4shUtils.storeD4shRecord(result);
                        String storeKey = "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_26_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        D4shRecord d4hRecord = D4shUtils.getD4shRecordByDeviceId(deviceInfos.getDeviceId(), 1);
                        bindSuccess(d4hRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d4hLink error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4hLink error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 21:
                LogcatStorageHelper.addLog("[T5 BIND] bindDevice");
                WebModelRepository.getInstance().t5Link(activity, map, new TordaviaCallback<T6Device>() {

                    @Override
                    public void onSuccess(T6Device result) {
                        TordaviaLog.d("t6Link success");
                        LogcatStorageHelper.addLog("t6Link success");
                        if (result != null) {
                            T6Utils.storeT5RecordFromT5BindDevice(result);
                        }
                        String storeKey = "com.tordavia.android.T5_DEVICE_HOME_FREE_TRIAL_TIP_21_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        // Types 21 and 27 share T6Record. Type 21 is stored through the T5 helper
                        // and read back with index 1, while type 27 uses the T6 helper and index
                        // 0.
                        T6Record t5Record = T6Utils.getT6RecordByDeviceId(deviceInfos.getDeviceId(), 1);
                        bindSuccess(t5Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t6Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t6Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 27:
                LogcatStorageHelper.addLog("[T6 BIND] bindDevice");
                WebModelRepository.getInstance().t6Link(activity, map, new TordaviaCallback<T6Device>() {

                    @Override
                    public void onSuccess(T6Device result) {
                        TordaviaLog.d("t6Link success");
                        LogcatStorageHelper.addLog("t6Link success");
                        if (result != null) {
                            T6Utils.storeT6RecordFromT6BindDevice(result);
                        }
                        // The key for type 27 uses the same prefix as types 25 and 26, followed by
                        // 27 and the device id.
                        String storeKey = "com.tordavia.android.D4H_D4SH_DEVICE_HOME_FREE_TRIAL_TIP_27_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        T6Record t6Record = T6Utils.getT6RecordByDeviceId(deviceInfos.getDeviceId(), 0);
                        bindSuccess(t6Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t6Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t6Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 28:
                LogcatStorageHelper.addLog("[T7 BIND] bindDevice");
                WebModelRepository.getInstance().t7Link(activity, map, new TordaviaCallback<T7Device>() {

                    @Override
                    public void onSuccess(T7Device result) {
                        TordaviaLog.d("t7Link success");
                        LogcatStorageHelper.addLog("t7Link success");

                        // For types 28 and 31 the store helper returns the record itself, so no
                        // separate lookup by id is needed.
                        T7Record t7Record = T7DataUtils.getInstance().storeT7RecordFromBindDevice(result);
                        bindSuccess(t7Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t7Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t7Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 29:
                LogcatStorageHelper.addLog("[W7H BIND] bindDevice");
                WebModelRepository.getInstance().w7hLink(activity, map, new TordaviaCallback<W7hDevice>() {

                    @Override
                    public void onSuccess(W7hDevice result) {
                        TordaviaLog.d("w7hLink success");
                        LogcatStorageHelper.addLog("w7hLink success");

                        if (result != null) {
                            W7hDataUtils.getInstance().storeW7hRecordFromW7hBindDevice(result);
                        }
                        String storeKey = "com.tordavia.android.W7H_DEVICE_HOME_FREE_TRIAL_TIP_29_" + deviceInfos.getDeviceId();
                        DataHelper.setBooleanSF(mApplication, storeKey, false);
                        W7hRecord w7hRecord = W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(w7hRecord);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("w7hLink error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("w7hLink error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 9:
                LogcatStorageHelper.addLog("[D3 BIND] bindDevice");
                WebModelRepository.getInstance().d3Link(activity, map, new TordaviaCallback<D3Device>() {
                    @Override
                    public void onSuccess(D3Device bindDevice) {
                        TordaviaLog.d("d3Link success");
                        LogcatStorageHelper.addLog("d3Link success");
                        if (bindDevice != null)
                            D3Utils.storeD3RecordFromD3Device(bindDevice);
                        D3Record d3Record = D3Utils.getD3RecordByDeviceId(deviceInfos.getDeviceId());
                        bindSuccess(d3Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("d3Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d3Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 15:
                LogcatStorageHelper.addLog("[T4 BIND] bindDevice");
                WebModelRepository.getInstance().t4Link(activity, map, new TordaviaCallback<T4Device>() {
                    @Override
                    public void onSuccess(T4Device bindDevice) {
                        TordaviaLog.d("t4Link success");
                        LogcatStorageHelper.addLog("d4Link success");
                        if (bindDevice != null)
                            T4Utils.storeT4RecordFromT4BindDevice(bindDevice);
                        T4Record t4Record = T4Utils.getT4RecordByDeviceId(deviceInfos.getDeviceId());
                        // Before the record is reported, two display flags are set and the record
                        // is saved, so the values are stored by the time bindSuccess runs.
                        t4Record.setShowBindK3Dialog(1);
                        t4Record.setShowT4Tips(0);
                        t4Record.save();
                        bindSuccess(t4Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t4Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t4Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
            case 31:
                LogcatStorageHelper.addLog("[T7Lite BIND] bindDevice");
                WebModelRepository.getInstance().t7LiteLink(activity, map, new TordaviaCallback<T7Device>() {

                    @Override
                    public void onSuccess(T7Device result) {
                        TordaviaLog.d("T7Lite Link success");
                        LogcatStorageHelper.addLog("T7Lite Link success");

                        T7Record t7Record = T7LiteDataUtils.getInstance().storeRecordFromBindDevice(result);
                        bindSuccess(t7Record);
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("T7Lite Link error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("T7Lite Link error:" + error.getCode() + error.getMsg());
                        bindFail(error);
                    }
                });
                break;
        }
    }

    /**
     * Sends ssid and password to the server. Only after the server accepts them are they also kept
     * locally: the password is stored in preferences under the ssid as key, and the trio is added
     * through CommonUtil. A failure is only logged and does not affect the bind flow.
     */
    private void saveWifiInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ssid", ssid);
        params.put("password", password);
        mModel.saveWifiInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                DataHelper.setStringSF(mApplication, ssid, password);
                CommonUtil.addWifiInfo(mApplication, ssid, bssid, password);
                TordaviaLog.d("saveWifiInfo success");
            }

            @Override
            public void _onError(ErrorInfor error) {
                TordaviaLog.d("saveWifiInfo error:" + error.getCode() + error.getMsg());
                LogcatStorageHelper.addLog("saveWifiInfo error:" + error.getCode() + error.getMsg());
            }
        });
    }

    /**
     * Runs instead of plain polling once the device accepts the Wi-Fi payload (key 151) for the
     * types isNeedAskBindStatus lists. On success it starts pollingPostMessage. On any error it
     * stops polling and timers, closes BLE, marks the flow finished, and shows the server's
     * message and code.
     */
    public final void bindStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceInfos.getDeviceId()));
        params.put("sn", deviceInfos.getSn());

        mModel.bindStatus(deviceType, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                pollingPostMessage();
            }

            @Override
            public void _onError(ErrorInfor error) {
                stopPolling();
                cancelAllCountDownTimer();
                closeBlufiBLE();
                isExit = true;
                if (mRootView != null) {
                    mRootView.goToFailedSpecificActivity(error.getMsg(), error.getCode());
                    reportMsg();
                }
            }
        });
    }

    /**
     * Looks the device up on the server by the mac and sn in deviceInfos and reports through the
     * listener. Id above 0 with a user means another owner, reported only on a first check that is
     * not polled. Id above 0 with no user fills deviceInfos in place and asks to bind, unless
     * isBind is set. An empty result is queried again when isPolling, otherwise reported. Types
     * without a case send nothing.
     */
    public static void signupStatus(BaseActivity activity, boolean isBind, boolean isPolling, int type, DeviceInfos deviceInfos, BleDeviceBindUtils.BleDeviceBindResultListener bleDeviceBindResultListener){
        HashMap<String, String> params = new HashMap<>();
        params.put("mac", deviceInfos.getMac());
        params.put("sn", deviceInfos.getSn());
        switch (type) {
            case 9: // D3
                WebModelRepository.getInstance().signupD3Status(activity, params, new TordaviaCallback<D3SignupStatusResult>() {
                    @Override
                    public void onSuccess(D3SignupStatusResult result) {
                        // A result counts as found only when it exists and its id is positive;
                        // anything else, including id 0, takes the empty-result branch.
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // While polling, an empty result sends the query again straight from
                            // the callback, with no delay. The queries therefore repeat back to
                            // back until the server returns an id or an error.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("signupStatus  result null");
                                LogcatStorageHelper.addLog("signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("signupStatus error:" + error.getCode() + error.getMsg());
                        // A request error only reaches the listener. This presenter stores the
                        // message and code and lets the step timer decide the failure screen.
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 11: // D4
                WebModelRepository.getInstance().signupD4Status(activity, params, new TordaviaCallback<D4SignupStatusResult>() {
                    @Override
                    public void onSuccess(D4SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("signupStatus  result null");
                                LogcatStorageHelper.addLog("signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 8: // K2
                WebModelRepository.getInstance().signupK2Status(activity, params, new TordaviaCallback<K2SignupStatusResult>() {
                    @Override
                    public void onSuccess(K2SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            // Type 8 differs from the other cases here: a non-polled empty result
                            // calls signupStatusResultEmpty, which the presenter turns into config
                            // failure 9 with a report, not signupStatusnullFail.
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("signupStatusResult is null:" + (result == null));
                                LogcatStorageHelper.addLog("signupStatusResult is null:" + (result == null));
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusResultEmpty();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 20: // D4s
                // Types 20, 21, 25 to 29 and 31 all use the shared SignupStatusResult; their
                // branching is the same as for the type-specific results.
                WebModelRepository.getInstance().signupD4sStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("d4s signupStatus  result null");
                                LogcatStorageHelper.addLog("d4s signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t4 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t4 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 7: // T3
                WebModelRepository.getInstance().signupT3Status(activity, params, new TordaviaCallback<T3SignupStatusResult>() {
                    @Override
                    public void onSuccess(T3SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("signupStatus  result null");
                                LogcatStorageHelper.addLog("signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 15: // T4
                WebModelRepository.getInstance().signupT4Status(activity, params, new TordaviaCallback<T4SignupStatusResult>() {
                    @Override
                    public void onSuccess(T4SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t4 signupStatus  result null");
                                LogcatStorageHelper.addLog("t4 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t4 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t4 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 21: // T5
                WebModelRepository.getInstance().signupT5Status(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t5 signupStatus  result null");
                                LogcatStorageHelper.addLog("t5 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t5 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t5 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 26: // D4h
                WebModelRepository.getInstance().signupD4hStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }


                            }
                        }else{
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("d4h signupStatus  result null");
                                LogcatStorageHelper.addLog("d4h signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("d4h signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4h signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 25: // D4sh
                WebModelRepository.getInstance().signupD4shStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling){
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("d4sh signupStatus  result null");
                                LogcatStorageHelper.addLog("d4sh signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("d4sh signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("d4sh signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 28: // T7
                WebModelRepository.getInstance().signupT7Status(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t7 signupStatus  result null");
                                LogcatStorageHelper.addLog("t7 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t7 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t7 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 31: // T7 lite
                WebModelRepository.getInstance().signupT7LiteStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t7lite signupStatus  result null");
                                LogcatStorageHelper.addLog("t7lite signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t7lite signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t7lite signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 19: // AQH1
                WebModelRepository.getInstance().signupAqh1Status(activity, params, new TordaviaCallback<Aqh1SignupStatusResult>() {
                    @Override
                    public void onSuccess(Aqh1SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("aqh1 signupStatus  result null");
                                LogcatStorageHelper.addLog("aqh1 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("aqh1 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("aqh1 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 27: // T6
                WebModelRepository.getInstance().signupT6Status(activity,params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        if(result != null && result.getId() >0){
                            if(result.getUser() != null){
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if(!isBind && !isPolling && bleDeviceBindResultListener != null){
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            }else{
                                if(!isBind){
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        }else{
                            if(isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, true, type, deviceInfos, bleDeviceBindResultListener);
                            }else{
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("t6 signupStatus  result  null");
                                LogcatStorageHelper.addLog("t6 signupStatus result null");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusnullFail();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("t6 signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t6 signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;
            case 29: // W7h
                WebModelRepository.getInstance().signupW7hStatus(activity, params, new TordaviaCallback<SignupStatusResult>() {
                    @Override
                    public void onSuccess(SignupStatusResult result) {
                        if (result != null && result.getId() > 0) {
                            if (result.getUser() != null) {
                                //被他人绑定了
                                String tip = activity.getString(R.string.Cozy_BLEUI_Bind_invalid_device_format, result.getUser().getNick());
                                if (!isBind && !isPolling && bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusGoToFailedSpecificActivity(tip);
                                }
                            } else {
                                if (!isBind) {
                                    //未被他人绑定，填充设备信息后去绑定
                                    deviceInfos.setCreatedAt(result.getCreatedAt());
                                    deviceInfos.setHardware(result.getHardware());
                                    deviceInfos.setDeviceId(result.getId());
                                    deviceInfos.setMac(result.getMac());
                                    deviceInfos.setSecret(result.getSecret());
                                    deviceInfos.setSn(result.getSn());
                                    deviceInfos.setFirmware(result.getFirmware());
                                    deviceInfos.setTimezone(result.getTimezone());
                                    if (bleDeviceBindResultListener != null) {
                                        bleDeviceBindResultListener.signupStatusGoToBind(deviceInfos);
                                    }
                                }
                            }
                        } else {
                            // Type 29 reports a non-polled empty result through signupStatusFail
                            // with code 0. In this presenter that only stores the message and code
                            // for a later failure screen.
                            if (isPolling) {
                                //重新查询
                                signupStatus(activity, isBind, isPolling, type, deviceInfos, bleDeviceBindResultListener);
                            } else {
                                //  请求查询设备在服务器的状态 result为空
                                TordaviaLog.d("w7h signupStatus  result error");
                                LogcatStorageHelper.addLog("w7h signupStatus result error");
                                if (bleDeviceBindResultListener != null) {
                                    bleDeviceBindResultListener.signupStatusFail(new ErrorInfor(0, "signupStatus  result error"));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        //  请求查询设备在服务器的状态 返回错误
                        TordaviaLog.d("w7h signupStatus error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("w7h signupStatus error:" + error.getCode() + error.getMsg());
                        if (bleDeviceBindResultListener != null) {
                            bleDeviceBindResultListener.signupStatusFail(error);
                        }
                    }
                });
                break;

            default:
                break;

        }

    }

    /**
     * Runs the static check with this presenter's fields and itself as listener. isBinded becomes
     * isBind, so once a bind has started, a found device triggers no callback and only empty
     * results are acted on.
     */
    public void signupStatus(boolean needPolling) {
        signupStatus(activity, isBinded, needPolling, deviceType, deviceInfos, this);
    }

    public void stopScan() {
        if (tordaviaBLEManager != null) {
            tordaviaBLEManager.stopScan();
        }
    }

    /**
     * Asks the server about mDeviceId and reads only the first entry. Status 1 stops polling and
     * timers, closes BLE, ends the flow and reports the owner with code 102. An empty list or any
     * other status does nothing. A request error ends the flow with the server's message.
     */
    public void linkStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ids", String.valueOf(mDeviceId));
        mModel.linkStatus(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<DeviceStatus>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<DeviceStatus> deviceStatusList) {
                        // The response can arrive after the screen has gone; returning early keeps
                        // the presenter from closing BLE or changing state for a view that no
                        // longer exists.
                        if (mRootView == null) {
                            return;
                        }
                        if (deviceStatusList != null && deviceStatusList.size() > 0) {
                            DeviceStatus deviceStatus = deviceStatusList.get(0);
                            if (deviceStatus.getStatus() == 1) {//设备被其他人激活
                                stopPolling();
                                cancelAllCountDownTimer();
                                closeBlufiBLE();
                                isExit = true;
                                mRootView.linkStatusError(deviceStatus.getOwner(),102);
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        stopPolling();
                        cancelAllCountDownTimer();
                        closeBlufiBLE();
                        isExit = true;
                        if (mRootView != null) {
                            mRootView.goToFailedSpecificActivity(error.getMsg(),error.getCode());
                            reportMsg();
                        }
                    }
                });
    }

    public void stopPolling() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    public void stopDeviceStatePolling() {
        if (deviceStateDisposable != null && !deviceStateDisposable.isDisposed()) {
            deviceStateDisposable.dispose();
        }
    }

    /**
      * 当前进度在1s内快速增至最大值，然后进入下一步
      */
    public void runFastProgressTimerTask() {
        // The slow timer is cancelled first, so its processTimeout cannot fire for a step this
        // method is about to finish.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        long allTime = 1000;
        long cellTime = 100;
        float currentProgress = progress;
        // Ten 100 ms ticks cover the gap to the ceiling. For example, progress 12 with ceiling 20
        // adds (20 - 12) / 10 = 0.8 per tick, and the view shows the rounded value.
        float increment = (getCurrentMaxProgress() - currentProgress) * 1.0f / (allTime / cellTime);//进度条步长
        // A fast timer that is still running is replaced. Overlapping success events therefore
        // lead to a single onFinish and advance the step once.
        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
        }
        fastCountDownTimer = new CountDownTimer(allTime, cellTime) {

            @Override
            public void onTick(long millisUtilFinished) {
                progress = progress + increment;
                if (mRootView != null) {
                    mRootView.updateProgress(Math.round(progress));
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.updateProgress((int) getCurrentMaxProgress());
                }
                // proceedNextStep is called only from here, so every success path reaches the next
                // step through this timer.
                proceedNextStep();
            }
        };
        fastCountDownTimer.start();
    }

    /**
     * Advances from the step that just ended, named by currentType, to the next one, and starts
     * that step's work and a fresh slow timer. Calling it with a stale currentType would repeat or
     * skip a step.
     */
    public final void proceedNextStep() {
        LogcatStorageHelper.addLog("proceedNextStep currentType:" + currentType);
        TordaviaLog.d("proceedNextStep currentType:" + currentType);
        switch (currentType) {
            case 1://扫描蓝牙结束
                // The end of the scan step connects to the device that onLeScan stored, and gives
                // step 2 its own 10 s window.
                currentType = 2;
                runProgressTimerTask();
                connectBle(mDevice);
                break;
            case 2://连接蓝牙结束
                // 连接成功后至少延迟800ms再发送消息
                if (mRootView != null) {
                    // The boolean pairs follow one pattern across the class: false,true after a
                    // success message, true,false for the step now running, and false,false for a
                    // failure. The final int tags the step the message belongs to.
                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connecting) + activity.getString(R.string.Device_connect_success), false, true, currentType);
                }
                // currentType becomes 3 before the 800 ms delay, so callbacks arriving in that gap
                // already see step 3. The key-110 request and the 20 s timer start only after the
                // delay.
                currentType = 3;
                Observable.just("")
                                .delay(800, TimeUnit.MILLISECONDS)
                                .subscribeOn(AndroidSchedulers.mainThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(s -> {
                                    postCustomData(110);
                                    runProgressTimerTask();
                                });
                if (mRootView != null) {
                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg), true, false, currentType);
                }
                break;
            case 3://获取设备服务器信息结束
                currentType = 4;
                // getOffset includes daylight saving for the current instant, unlike the raw
                // offset bindDevice sends. For UTC+1 during summer time it is 7,200,000 /
                // 3,600,000 = 2.0, sent as "2.0".
                float timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000f);
                String timezoneStr = String.valueOf(timezone);
                BlufiBLEData.PayloadBean payloadBean = new BlufiBLEData.PayloadBean();
                payloadBean.setSsid(ssid);
                payloadBean.setPwd(password);
                payloadBean.setHide(1);
                // For special Wi-Fi BLE types, postCustomData clears this server value again, so
                // those devices get only the server lists set below.
                payloadBean.setServer(ApiTools.getDeviceApiHTTPUri(8));
                payloadBean.setTimezone(timezoneStr);
                payloadBean.setLocale(TimeZone.getDefault().getID());
                DeviceServerConfigs deviceServerConfigs = BleDeviceBindUtils.getDeviceServerConfigsByType(deviceType);
                // If BleDeviceBindUtils has no configs for the type, apiServers and ipServers stay
                // unset in the payload.
                if (deviceServerConfigs != null){
                    payloadBean.setApiServers(deviceServerConfigs.getApiServers());
                    payloadBean.setIpServers(deviceServerConfigs.getIpServers());
                }
                postCustomData(151, payloadBean);
                runProgressTimerTask();
                break;
            case 4://Wi-Fi配网结束
                // Binding moves to step 5 with a single signup check that is not polled.
                // Setup-only skips to step 6, stops BLE polling and starts server device-state
                // polling instead.
                if (isBindDevice) {
                    //绑定设备
                    currentType = 5;
                    signupStatus(false);
                    runProgressTimerTask();
                } else {
                    currentType = 6;
                    stopPolling();
                    pollingDeviceState();
                    runProgressTimerTask();
                }
                break;
            case 5://绑定结束
                // At step 6, pollingPostMessage asks the device over BLE when connected and falls
                // back to getDeviceState when not.
                currentType = 6;
                runProgressTimerTask();
                pollingPostMessage();
                break;
            case 6://轮询获取设备状态结束
                if (mRootView != null) {
                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state) + activity.getString(R.string.Device_online_state_success), false, true, currentType);
                }
                // Completion: it shows 100, opens the complete screen, sets prompt flags for types
                // 25 to 29 when binding, creates free-trial records for 25 and 26 when binding,
                // then closes BLE. mRootView is cast to Activity for DataHelper, so the view must
                // be an Activity.
                currentType = 7;
                // 完成
                if (mRootView != null) {
                    mRootView.updateProgress(100);
                    mRootView.goToCompleteActivity(deviceInfos.getDeviceId());
                    if (deviceType == 29) {
                        if (isBindDevice) {
                            DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.W7H_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                        }
                    }
                    if (deviceType == 25) {
                        if (isBindDevice) {
                            DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                        }
                    }
                    if (deviceType == 26) {
                        if (isBindDevice) {
                            DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                        }
                    }
                    if (deviceType == 27) {
                        if (isBindDevice) {
                            DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T6_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                        }
                    }
                    if (deviceType == 28) {
                        if (isBindDevice) {
                            DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T7_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                        }
                    }

                    // 免费试用逻辑
                    if ((deviceType == 25 || deviceType == 26) && isBindDevice) {
                        D4shUtils.createFreeTrialRecord(deviceInfos.getDeviceId(), deviceType);
                    }
                }
                closeBlufiBLE();
                break;

        }

    }

    /**
     * Starts the slow timer for the current step, taking its length from getCurrentTime and its
     * ceiling from getCurrentMaxProgress. Each one-second tick adds an equal share: at step 4 with
     * progress 30 and ceiling 55 over 60 s, that is (55 - 30) / 60 ≈ 0.42 per tick. The view shows
     * the truncated value.
     */
    public void runProgressTimerTask() {
        int currentMillis = getCurrentTime();
        float increment = (getCurrentMaxProgress() - progress) / (currentMillis / 1000);//进度条步长
        countDownTimer = new CountDownTimer(currentMillis, 1000) {

            @Override
            public void onTick(long millisUtilFinished) {

                progress = progress + increment;
                if (mRootView != null) {
                    mRootView.updateProgress((int) progress);
                }
            }

            @Override
            public void onFinish() {
                if (mRootView != null) {
                    mRootView.updateProgress((int) getCurrentMaxProgress());
                }
                // The step's success event did not arrive in time. processTimeout checks that
                // step's flag to decide whether this is a failure.
                processTimeout();
            }
        };
        countDownTimer.start();

    }

    /**
     * Each step checks the flag its success path sets and ends the flow only if that flag is still
     * unset. A step that already succeeded passes through silently, and step 7 has no case.
     */
    public void processTimeout() {
        switch (currentType) {
            case 1://扫描蓝牙超时 连接失败
                // Step 1 uses mDevice as its flag because onLeScan sets it on a match.
                if (mDevice == null) {
                    TordaviaLog.d("蓝牙扫描超时");
                    LogcatStorageHelper.addLog("蓝牙扫描超时");
                    isExit = true;
                    if (mRootView != null) {
                        mRootView.goToFailActivity(1);
                        reportMsg();
                    }
                }
                break;
            case 2://连接蓝牙超时 连接失败
                if (!isConnected) {
                    TordaviaLog.d("蓝牙连接超时");
                    LogcatStorageHelper.addLog("蓝牙连接超时");
                    isExit = true;
                    if (mRootView != null) {
                        mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_fail), false, false, currentType);
                        mRootView.goToFailActivity(2);
                        reportMsg();
                    }
                }
                break;
            case 3://发送消息超时
                if (!isSendMessage) {
                    TordaviaLog.d("信息交互超时");
                    LogcatStorageHelper.addLog("信息交互超时");
                    isExit = true;
                    if (mRootView != null) {
                        mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg_fail), false, false, currentType);
                        mRootView.goToFailActivity(3);
                        reportMsg();
                    }
                }
                break;
            case 4://Wi-Fi状态超时
                if (!isReceiveWifiStatus) {
                    TordaviaLog.d("轮询获取Wi-Fi状态超时");
                    LogcatStorageHelper.addLog("轮询获取Wi-Fi状态超时");
                    isExit = true;
                    if (mRootView != null) {
                        mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network_fail), false, false, currentType);
                    }
                    // 按设备上报的配网状态进入对应的失败页面
                    switch (deviceState) {
                        case 1:
                        case 2:
                        case 4:
                            if (mRootView != null) {
                                mRootView.goToConfigFailedActivity(4);
                            }
                            break;

                        case 5:
                            if (mRootView != null) {
                                mRootView.goToConfigFailedActivity(8);
                            }
                            break;
                        case 6:
                        case 8:
                            if (mRootView != null) {
                                mRootView.goToConfigFailedActivity(9);
                            }
                            break;
                        default:
                            if (mRootView != null) {
                                TordaviaLog.d("deviceState:" + deviceState);
                                mRootView.goToFailActivity(deviceType);//未知错误,失败页面
                            }
                            break;
                    }
                    reportMsg();
                }
                break;
            case 5://绑定超时
                // The stored bind or signup error is shown. If none was ever stored, the message
                // is null and the code is -1.
                if (!isBindSuccess) {
                    TordaviaLog.d("绑定失败超时");
                    LogcatStorageHelper.addLog("绑定失败超时");
                    isExit = true;
                    if (mRootView != null) {
                        mRootView.goToFailedSpecificActivity(errorMsg,errorCode);
                        reportMsg();
                    }
                }
                break;
            case 6://设备状态超时
                if (!isReceiveDeviceStatus) {
                    TordaviaLog.d("获取设备状态超时");
                    LogcatStorageHelper.addLog("获取设备状态超时");
                    isExit = true;
                    // Moving to 7 ends step 6 on both branches; getCurrentMaxProgress now reads
                    // 100.
                    currentType = 7;
                    // This branch writes prompt flags for types 21, 25 to 29 and free-trial
                    // records for 25 and 26; type 21 uses the T6 prompt key prefix.
                    if (isBindDevice && isBindSuccess) {//绑定时，若无法获取设备状态则认为绑定成功
                        if (mRootView != null) {
                            mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state_fail), false, false, currentType);
                            mRootView.updateProgress(100);
                            if (deviceType == 25) {
                                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.D4SH_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                            }
                            if (deviceType == 26) {
                                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.D4H_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                            }
                            if (deviceType == 28) {
                                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T7_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                            }
                            if (deviceType == 27) {
                                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T6_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                            }
                            if (deviceType == 21) {
                                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.T6_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                            }
                            if (deviceType == 29) {
                                DataHelper.setBooleanSF(((Activity) mRootView), "com.tordavia.android.W7H_BIND_SERVICE_PROMPT_" + deviceInfos.getDeviceId(), true);
                            }

                            // 免费试用逻辑
                            if ((deviceType == 25 || deviceType == 26)) {
                                D4shUtils.createFreeTrialRecord(deviceInfos.getDeviceId(), deviceType);
                            }
                            mRootView.goToCompleteActivity(deviceInfos.getDeviceId());
                        }
                    } else {
                        // A setup-only run, or a bind that never succeeded, fails with code 101.
                        // Server device-state polling is stopped before the failure screen opens.
                        stopDeviceStatePolling();
                        if (mRootView != null) {
                            mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state_fail), false, false, currentType);
                            mRootView.goToFailedSpecificActivity(activity.getString(R.string.Mate_setting_failed_title),101);
                            reportMsg();
                        }

                    }

                }
                break;


        }
    }

    /**
     * Progress ceiling per step: 15, 20, 30, 55, 62, 99 and 100 for steps 1 to 7, and 0 for
     * anything else. Each timer animates from the current progress toward this value.
     */
    public final float getCurrentMaxProgress() {
        switch (currentType) {
            case 1:
                return 15;
            case 2:
                return 20;
            case 3:
                return 30;
            case 4:
                return 55;
            case 5:
                return 62;
            case 6:
                return 99;
            case 7:
                return 100;
            default:
                return 0;
        }
    }

    /**
     * Slow-timer length per step: 15, 10, 20, 60, 7 and 40 s for steps 1 to 6. Step 7 and unknown
     * values give 0, which runProgressTimerTask divides by after /1000, so only start that timer
     * for steps 1 to 6.
     */
    public final int getCurrentTime() {
        switch (currentType) {
            case 1:
                return 1000 * 15;
            case 2:
                return 1000 * 10;
            case 3:
                return 1000 * 20;
            case 4:
                return 1000 * 60;
            case 5:
                return 1000 * 7;
            case 6:
                return 1000 * 40;
            default:
                return 0;
        }
    }

    /**
      * 重传Wi-Fi密码后轮询获取Wi-Fi连接状态
      *
      * @param pwd
      */
    public void resendPassword(String pwd) {
        // The state-3 reply cancels the slow timer and polling; this method restarts both with the
        // new password. It rewinds progress to 25 and the step to 4, and clears
        // isReceiveWifiStatus so a later state 7 counts again. The payload takes its server from
        // ApiTools.getApiHTTPSUri and carries no server lists.
        this.password = pwd;
        progress = 25;
        currentType = 4;
        isReceiveWifiStatus = false;
        float timezone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / (60 * 60 * 1000f);
        String timezoneStr = String.valueOf(timezone);
        BlufiBLEData.PayloadBean payloadBean = new BlufiBLEData.PayloadBean();
        payloadBean.setSsid(ssid);
        payloadBean.setPwd(password);
        payloadBean.setHide(1);
        payloadBean.setServer(ApiTools.getApiHTTPSUri());
        payloadBean.setTimezone(timezoneStr);
        payloadBean.setLocale(TimeZone.getDefault().getID());
        postCustomData(151, payloadBean);
        pollingPostMessage();
        runProgressTimerTask();
    }

    /**
     * Asks the server for the device's online state by id. A response counts as online when pim is
     * 1, or 1 or 2 for types 25 and 26. When binding, that is enough. In setup-only mode the
     * reported Wi-Fi ssid must also equal the entered one; then the Wi-Fi fields are saved. Other
     * responses do nothing, so polling continues until the step timer ends. Types without a case
     * send nothing.
     */
    public final void getDeviceState() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        switch (deviceType) {
            case 8: // K2
                WebModelRepository.getInstance().getK2DeviceState(activity, map, new TordaviaCallback<K2DeviceStateRsp>() {
                    @Override
                    public void onSuccess(K2DeviceStateRsp rsp) {
                        TordaviaLog.d("getDeviceState success");
                        LogcatStorageHelper.addLog("getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if (isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                // equals is called on the entered ssid. A different reported
                                // network therefore leaves the step waiting rather than failing
                                // it.
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    // The password is stored under the ssid as key, the same way
                                    // saveWifiInfo does after a server success.
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("getDeviceState error:" + error.getCode() + error.getMsg());
                        // A request error is passed to the view through getDeviceStateFail. The
                        // polling interval is not stopped, so the next tick asks again.
                        getDeviceStateFail();
                    }
                });
                break;
            case 7: // T3
                WebModelRepository.getInstance().getT3DeviceState(activity, map, new TordaviaCallback<T3DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T3DeviceStateRsp rsp) {
                        TordaviaLog.d("getDeviceState success");
                        LogcatStorageHelper.addLog("getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 9: // D3
                WebModelRepository.getInstance().getD3DeviceState(activity, map, new TordaviaCallback<D3DeviceStateRsp>() {
                    @Override
                    public void onSuccess(D3DeviceStateRsp rsp) {
                        TordaviaLog.d("getDeviceState success");
                        LogcatStorageHelper.addLog("getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 11: // D4
                WebModelRepository.getInstance().getD4DeviceState(activity, map, new TordaviaCallback<D4DeviceStateRsp>() {
                    @Override
                    public void onSuccess(D4DeviceStateRsp rsp) {
                        TordaviaLog.d("getDeviceState success");
                        LogcatStorageHelper.addLog("getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 15: // T4
                WebModelRepository.getInstance().getT4DeviceState(activity, map, new TordaviaCallback<T4DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T4DeviceStateRsp rsp) {
                        TordaviaLog.d("t4 getDeviceState success");
                        LogcatStorageHelper.addLog("t4 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                // Here the wifi object is checked for null before the ssid
                                // comparison.
                                if (rsp.getWifi() != null) {
                                    if ((ssid).equals(rsp.getWifi().getSsid())) {
                                        deviceInfos.setSsid(rsp.getWifi().getSsid());
                                        deviceInfos.setBssid(rsp.getWifi().getBssid());
                                        deviceInfos.setRsq(rsp.getWifi().getRsq());
                                        deviceInfos.save();
                                        DataHelper.setStringSF(activity, ssid, password);
                                        getDeviceStateSuccess(deviceInfos);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t4 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t4 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 25: // D4sh
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getD4shDeviceState(activity, map, new TordaviaCallback<D4shDeviceStateRsp>() {
                    @Override
                    public void onSuccess(D4shDeviceStateRsp rsp) {
                        TordaviaLog.d("D4sh getDeviceState success");
                        LogcatStorageHelper.addLog("D4sh getDeviceState success");
                        // Types 25 and 26 also accept pim 2 as online; the other types require 1.
                        if (rsp != null && (rsp.getPim() == 1 || rsp.getPim() == 2)) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("D4sh getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("D4sh getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 27: // T6
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getT6DeviceState(activity, map, new TordaviaCallback<T6DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T6DeviceStateRsp rsp) {
                        TordaviaLog.d("T6 getDeviceState success");
                        LogcatStorageHelper.addLog("T6 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("T6 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("T6 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 26: // D4h
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getD4hDeviceState(activity, map, new TordaviaCallback<D4shDeviceStateRsp>() {
                    @Override
                    public void onSuccess(D4shDeviceStateRsp rsp) {
                        TordaviaLog.d("D4h getDeviceState success");
                        LogcatStorageHelper.addLog("D4h getDeviceState success");
                        if (rsp != null && (rsp.getPim() == 1 || rsp.getPim() == 2)) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("D4h getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("D4h getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 28: // T7
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getT7DeviceState(activity, map, new TordaviaCallback<T7DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T7DeviceStateRsp rsp) {
                        TordaviaLog.d("T6 getDeviceState success");
                        LogcatStorageHelper.addLog("T6 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("T6 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("T6 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 31: // T7 lite
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getT7LiteDeviceState(activity, map, new TordaviaCallback<T7DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T7DeviceStateRsp rsp) {
                        TordaviaLog.d("t7 lite getDeviceState success");
                        LogcatStorageHelper.addLog("t7 lite getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("t7 lite getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("t7 lite getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 21: // T5
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getT5DeviceState(activity, map, new TordaviaCallback<T6DeviceStateRsp>() {
                    @Override
                    public void onSuccess(T6DeviceStateRsp rsp) {
                        TordaviaLog.d("T5 getDeviceState success");
                        LogcatStorageHelper.addLog("T5 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("T5 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("T5 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 29: // W7h
                TordaviaLog.d(getClass().getSimpleName(), "getDeviceState, deviceId:" + deviceInfos.getDeviceId());
                WebModelRepository.getInstance().getW7hDeviceState(activity, map, new TordaviaCallback<W7hDeviceStateRsp>() {
                    @Override
                    public void onSuccess(W7hDeviceStateRsp rsp) {
                        TordaviaLog.d("W7h getDeviceState success");
                        LogcatStorageHelper.addLog("W7h getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("W7h getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("W7h getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 19: // Aqh1
                WebModelRepository.getInstance().getAqh1DeviceState(activity, map, new TordaviaCallback<Aqh1DeviceStateRsp>() {
                    @Override
                    public void onSuccess(Aqh1DeviceStateRsp rsp) {
                        TordaviaLog.d("aqh1 getDeviceState success");
                        LogcatStorageHelper.addLog("aqh1 getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if (isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if (ssid.equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("aqh1 getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("aqh1 getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
                break;
            case 20: // D4s
                WebModelRepository.getInstance().getD4sDeviceState(activity, map, new TordaviaCallback<D4sDeviceStateRsp>() {
                    @Override
                    public void onSuccess(D4sDeviceStateRsp rsp) {
                        TordaviaLog.d("D4s getDeviceState success");
                        LogcatStorageHelper.addLog("D4s getDeviceState success");
                        if (rsp != null && rsp.getPim() == 1) {
                            if(isBindDevice) {
                                getDeviceStateSuccess(deviceInfos);
                            } else {
                                if ((ssid).equals(rsp.getWifi().getSsid())) {
                                    deviceInfos.setSsid(rsp.getWifi().getSsid());
                                    deviceInfos.setBssid(rsp.getWifi().getBssid());
                                    deviceInfos.setRsq(rsp.getWifi().getRsq());
                                    deviceInfos.save();
                                    DataHelper.setStringSF(activity, ssid, password);
                                    getDeviceStateSuccess(deviceInfos);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor error) {
                        TordaviaLog.d("D4s getDeviceState error:" + error.getCode() + error.getMsg());
                        LogcatStorageHelper.addLog("D4s getDeviceState error:" + error.getCode() + error.getMsg());
                        getDeviceStateFail();
                    }
                });
        }
    }

    /**
     * Cancels both progress timers, so neither processTimeout nor proceedNextStep fires afterwards
     * until a new timer is started.
     */
    public void cancelAllCountDownTimer() {


        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (fastCountDownTimer != null) {
            fastCountDownTimer.cancel();
        }
    }

    /**
     * Releases the presenter's hooks. Both BLE listeners are detached and queued main-thread work,
     * including a pending bindDevice retry, is removed; then timers and both polls stop and
     * closeBlufiBLE sends operation 101 and closes the link.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
        if (tordaviaBLEManager != null) {
            tordaviaBLEManager.setBleListener(null);
        }
        if (tordaviaBleDeviceManager != null) {

            // Removes this presenter as client listener, using the same mMac and deviceType that
            // connectBle used.
            tordaviaBleDeviceManager.removeListener(mMac, deviceType, this);
        }
        mMainHandler.removeCallbacksAndMessages(null);
        cancelAllCountDownTimer();
        stopPolling();
        stopDeviceStatePolling();
        closeBlufiBLE();
    }

    /**
     * Both paths send operation 101 before closing. Special types close the client by mMac without
     * colons, so "12:34:56:78:9A:BC" becomes "123456789ABC"; this needs mMac set. Other types
     * close tordaviaBLEManager on a new thread, checking the field again inside it.
     */
    public void closeBlufiBLE() {
        TordaviaLog.d("isBindDevice:" + isBindDevice + " closeBlufiBLE mMac:" + mMac);
        if (DeviceUtils.specialWifiBleDevice(deviceType) && tordaviaBleDeviceManager != null) {
            postCustomData(101);
            String macStr = mMac.replace(":", "");
            tordaviaBleDeviceManager.close(macStr, deviceType);
        } else {
            postCustomData(101);
            if (tordaviaBLEManager != null) {
                // Close the BLE manager off the calling thread
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (tordaviaBLEManager != null) {
                            tordaviaBLEManager.close();
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Listener for tordaviaBLEManager, which serves the non-special types; each state is reposted
     * to the main thread. A connect during step 2 finishes that step through the fast timer. A
     * connect at any later step is treated as a reconnect and restarts pollingPostMessage.
     */
    @Override
    public void onStateChanged(final TordaviaBLEConsts.ConnectState state) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case BLE_STATE_CONNECTING:
                        TordaviaLog.d("BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                        break;
                    case BLE_STATE_CONNECTED:
                        TordaviaLog.d("BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                        isConnected = true;
                        if (currentType == 2) {
                            runFastProgressTimerTask();
                            TordaviaLog.d("BLE_STATE_SERVICE_DISCOVERED_SUCCESS runFastProgress");
                        } else {
                            TordaviaLog.d("异常断开后重连");
                            LogcatStorageHelper.addLog(" BLE_STATE_SERVICE_DISCOVERED_SUCCESS reconnection");
                            pollingPostMessage();
                        }

                        break;
                    // A disconnect stops BLE polling. If the flow is over, the manager is gone or
                    // no scanned device is kept, it ends in failure unless the device already
                    // reported state 7 or higher. Otherwise it reconnects and resumes polling,
                    // which asks the server while isConnected is false.
                    case BLE_STATE_DISCONNECTED:
                        TordaviaLog.d(TAG, "BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                        isConnected = false;
                        stopPolling();
                        TordaviaLog.d(TAG, "蓝牙断开 mDevice:" + mDevice + " isExit:" + isExit);

                        if (tordaviaBLEManager == null || mDevice == null || isExit) {

                            // Even when no failure screen opens because isBack is true, isExit is
                            // still set, so no later disconnect reconnects.
                            if (deviceState < 7) {
                                TordaviaLog.d(TAG, "BLE_STATE_DISCONNECTED:exit");
                                isExit = true;
                                if (mRootView != null) {

                                    if (!isBack) {
                                        mRootView.goToFailActivity(2);
                                        reportMsg();
                                    }
                                }
                            }

                        } else {
                            TordaviaLog.d(TAG, "BLE_STATE_DISCONNECTED:重新连接");
                            connectBle(mDevice);
                            pollingPostMessage();
                        }
                        break;
                    // A failed connect ends the flow only during step 2; at later steps it is only
                    // logged.
                    case BLE_STATE_CONNECT_FAILED:
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                        if (currentType == 2 && mRootView != null) {
                            mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_fail), false, false, currentType);
                            isExit = true;
                            mRootView.goToFailActivity(2);
                            reportMsg();

                        }
                        break;
                    default:
                        break;
                }
            }


        });
    }

    /**
     * Takes the first matching scan result, stops scanning and finishes the scan step through the
     * fast timer. Binding accepts any device of deviceType. Setup-only also requires the address
     * to equal mMac in its colon form. The mDevice check ignores results after the first match.
     */
    @Override
    public void onLeScan(final BluetoothDevice device, final DeviceInfo deviceInfo) {
        TordaviaLog.d("onLeScan", "scan device:" + deviceInfo.toString());
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (isBindDevice) {
                    if (mDevice == null && deviceInfo != null) {
                        if (deviceInfo.getType() == deviceType) {

                            TordaviaLog.d(TAG, "绑定 scan  device:" + deviceInfo.toString());
                            LogcatStorageHelper.addLog("绑定 scan  device:" + deviceInfo.toString());
                            tordaviaBLEManager.stopScan();
                            mDevice = device;
                            runFastProgressTimerTask();
                        }
                    }
                } else {
                    if (mDevice == null && deviceInfo != null) {
                        if (deviceInfo.getType() == deviceType && mMac.equals(deviceInfo.getAddress())) {
                            TordaviaLog.d(TAG, "配网 scan  device:" + deviceInfo.toString());
                            LogcatStorageHelper.addLog("配网 scan  device:" + deviceInfo.toString());
                            tordaviaBLEManager.stopScan();
                            mDevice = device;
                            runFastProgressTimerTask();
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles JSON replies from tordaviaBLEManager by key, on the main thread. The data string is
     * parsed once into a PayloadBean, which every key then reads.
     */
    @Override
    public void onReceiveCustomData(int key, String data) {
        TordaviaLog.d(TAG, "key:" + key + ",onReceiveCustomData:" + data);
        LogcatStorageHelper.addLog("key:" + key + ",onReceiveCustomData:" + data);

        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                BlufiBLEData.PayloadBean bean =  gson.fromJson(data,BlufiBLEData.PayloadBean.class);
                switch (key) {
                    // Reply to the Wi-Fi payload. State 1 moves on to bindStatus or
                    // pollingPostMessage; any other state ends in failure 3. With no break, the
                    // 111 branch runs as well and copies the reply's network fields into
                    // deviceInfos.
                    case 151:
                        TordaviaLog.d("151step812:" + bean.getState());
                        if (bean.getState() == 1) {
                            //发送成功
                            if (mRootView != null) {
                                // Step 3 is marked done with a fixed index of 3, because
                                // proceedNextStep has already moved currentType to 4 before
                                // sending the payload.
                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg) + activity.getString(R.string.Device_send_msg_success), false, true, 3);
                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network), true, false, currentType);

                            }
                            if (isNeedAskBindStatus()) {
                                bindStatus();
                            } else{
                                pollingPostMessage();
                            }
                        } else {
                            isExit = true;
                            //发送失败
                            if (mRootView != null) {
                               mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg_fail), false, false, 3);
                                mRootView.goToFailActivity(3);
                                reportMsg();
                            }
                        }
                        // 继续更新设备网络信息
                    case 111:
                        // Copies ip, bssid, ssid and rsq into deviceInfos, using 0 when rsq is
                        // missing. At state 6 this deviceInfos goes to checkDeviceNetInfo.
                        if (bean != null) {
                            deviceInfos.setIp(bean.getIp());
                            deviceInfos.setBssid(bean.getBssid());
                            deviceInfos.setSsid(bean.getSsid());
                            deviceInfos.setRsq(bean.getRsq() == null ? 0 : bean.getRsq());
                        }
                        LogcatStorageHelper.addLog("receive device net info:" + data);
                        break;
                    case 114:
                        LogcatStorageHelper.addLog("receive device language:" + data);
                        TordaviaLog.d("receive device language:" + data);
                        break;
                    case 110:
                        // Identity reply. It records id, hardware, sn, mac and BLE mac, then
                        // finishes step 3 through the fast timer. This handler has no
                        // isSendMessage guard, so every 110 reply repeats this work.
                        isSendMessage = true;
                        LogcatStorageHelper.addLog("BROADCAST_BLUFI_BLE_RECEIVE_MESSAGE 110: " + bean.toString());
                        if (!TextUtils.isEmpty(bean.getId())) {
                            mDeviceId = Long.parseLong(bean.getId());
                        }
                        if (!TextUtils.isEmpty(bean.getId())) {
                            deviceInfos.setDeviceId(Long.parseLong(bean.getId()));
                        }
                        if (!TextUtils.isEmpty(bean.getHardware())) {
                            deviceInfos.setHardware(Integer.parseInt(bean.getHardware()));
                        }
                        deviceInfos.setSn(bean.getSn());
                        deviceInfos.setMac(bean.getMac());
                        deviceInfos.setBtMac(bean.getBlemac());
                        runFastProgressTimerTask();

                        Map<String, String> map = new HashMap<String, String>();
                        map.put("deviceTypeId", String.valueOf(deviceType));
                        map.put("sn", String.valueOf(bean.getSn()));
                        // disableJudge sends the sn with the type. On success, a bind for a type
                        // that needs it also sends the phone's language with key 114. Error code
                        // 712 opens the failure screen with the server's message; other errors are
                        // ignored.
                        WebModelRepository.getInstance().disableJudge(map, new TordaviaCallback<String>() {

                            @Override
                            public void onSuccess(String s) {
                                if (BleDeviceBindUtils.isNeedInitLanguage(deviceType)) {
                                    if (isBindDevice) {
                                        BlufiBLEData.PayloadBean bean = new BlufiBLEData.PayloadBean();
                                        bean.setLanguage(UserInforUtils.getLanguageLocaleString(mApplication));
                                        postCustomData(114, bean);
                                    }
                                }
                            }

                            @Override
                            public void onFailure(ErrorInfor infor) {
                               if (infor.getCode() == 712 && mRootView != null) {
                                   mRootView.goToFailedSpecificActivity(infor.getMsg(), infor.getCode());
                               }
                            }
                        });
                        break;
                    case 112:
                        // deviceState is stored before branching, so processTimeout and reportMsg
                        // see the latest value even for states that have no branch here.
                        deviceState = bean.getState();
                        switch (bean.getState()) {
                            case 1:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：正在查找Wi-Fi");
                                break;
                            case 2:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi连接中");
                                break;
                            case 3:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi密码错误");
                                // Stopping the slow timer and polling keeps step 4 from timing out
                                // while the password dialog is shown; resendPassword restarts
                                // both.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                stopPolling();
                                if (mRootView != null) {
                                    mRootView.showPasswordErrorWindow();
                                }
                                break;
                            case 4:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：找不到Wi-Fi");
                                if (mRootView != null) {
                                    mRootView.goToFailActivity(4);
                                }
                                break;
                            case 5:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi连接失败");
                                if (mRootView != null) {
                                    mRootView.goToFailActivity(4);
                                }
                                break;
                            case 6:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi已连接正在连接服务器");
                                // Asks for network details with key 111 only when
                                // checkDeviceNetInfo accepts the current deviceInfos.
                                if (BleDeviceBindUtils.checkDeviceNetInfo(deviceInfos)) {
                                    postCustomData(111);
                                }
                                break;
                            case 7:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接成功");
                                if (mRootView != null) {
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                    // The online-state message is tagged 6 directly, since
                                    // currentType is still 4 when this reply ends step 4.
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                }
                                // The flag makes only the first state-7 reply start the fast
                                // timer; repeats only refresh the messages.
                                if (!isReceiveWifiStatus) {
                                    isReceiveWifiStatus = true;
                                    stopPolling();
                                    runFastProgressTimerTask();
                                }

                                break;
                            case 8:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接失败");
                                if (mRootView != null) {
                                    mRootView.goToFailActivity(4);
                                }
                                break;
                            case 9:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：正在连接IOT");
                                break;
                            case 10:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：已在线");
                                // Setup-only starts server device-state polling. Binding without a
                                // bind yet moves to step 5 and runs the signup check. After a
                                // successful bind it marks the device status as received and ends
                                // step 6.
                                if (!isBindDevice) {
                                    pollingDeviceState();
                                } else if (!isBindSuccess) {
                                    currentType = 5;
                                    signupStatus(false);
                                } else {
                                    isReceiveDeviceStatus = true;
                                    runFastProgressTimerTask();
                                }
                                break;
                            default:
                                TordaviaLog.d(TAG, "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS status:" + bean.getState());
                                break;
                        }
                        break;
                    case 200:
                        LogcatStorageHelper.addLog("receive device log:" + data);
                        TordaviaLog.d("receive device log:" + data);
                        break;
                }
            }
        });
    }

    @Override
    public void onError(int errorCode) {
        // BLE errors are only logged here; failure is decided by the step timers and state
        // callbacks.
        TordaviaLog.e(TAG, "ble onError ：" + errorCode);
        LogcatStorageHelper.addLog("ble onError ：" + errorCode);
    }

    /**
     * 将对应的错误上报
     */
    public final void reportMsg() {
        // Reports only in bind mode, sending deviceType, the last deviceState and errorMsg through
        // BleDeviceBindUtils.
        if (isBindDevice) {
            BleDeviceBindUtils.reportMsg(mApplication, deviceType, deviceState, errorMsg);
        }
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {
        this.deviceInfos = deviceInfos;
        if (mRootView == null) {
            return;
        }
        isBindSuccess = true;
        saveWifiInfo();
        runFastProgressTimerTask();
    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {
        errorMsg = errorInfor.getMsg();
        errorCode = errorInfor.getCode();
        if (errorInfor.getCode() == 400 || errorInfor.getCode() == 1) {
            if (mMainHandler != null) {
                mMainHandler.postDelayed(this::bindDevice, 1000);
            }
        } else {
            TordaviaLog.d("绑定失败" + errorInfor.getMsg());
            LogcatStorageHelper.addLog("绑定失败:" + errorInfor.getMsg());
            isExit = true;
            if (mRootView != null) {
                mRootView.goToFailedSpecificActivity(errorMsg, errorCode);
                reportMsg();
            }
        }
    }

    /**
     * 连接蓝牙
     */
    public final void connectBle(BluetoothDevice device) {
        // Special Wi-Fi BLE types connect through tordaviaBleDeviceManager with this presenter as
        // client listener. All others go through tordaviaBLEManager.
        if (DeviceUtils.specialWifiBleDevice(deviceType)) {
            tordaviaBleDeviceManager.connectDevice(mApplication, deviceType, false, device, deviceInfos, this);
        } else {
            tordaviaBLEManager.connect(mApplication, device);
        }
    }

    /**
     * True only when binding and deviceType is 21, 25 to 29 or 31. For those types, a key-151
     * success goes through bindStatus before polling starts.
     */
    public final boolean isNeedAskBindStatus() {
        if (!isBindDevice) {
            return false;
        }

        switch (deviceType) {
            case 21:
            case 25:
            case 26:
            case 27:
            case 28:
            case 29:
            case 31:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void signupStatusGoToFailedSpecificActivity(String s) {
        // Another account holds the device. The flow ends and the failure screen opens with code
        // 1004 and the tip text built from the owner's nickname.
        isExit = true;
        if (mRootView != null) {
            mRootView.launchActivity(BleDeviceBindFailedSpecificActivity.newIntent(activity, deviceType, s, 1004, isBindDevice));
        }
    }

    @Override
    public void signupStatusGoToBind(DeviceInfos deviceInfos) {
        // The signup check found an unowned device. BLE polling stops, isBinded is set so later
        // checks stay passive, and bindDevice sends the refreshed deviceInfos.
        this.deviceInfos = deviceInfos;
        stopPolling();
        isBinded = true;
        bindDevice();
    }

    @Override
    public void signupStatusFail(ErrorInfor infor) {
        // Only stores the error. The step timer or a later bind failure decides what the view
        // shows.
        errorMsg = infor.getMsg();
        errorCode = infor.getCode();
    }

    @Override
    public void signupStatusnullFail() {
        // Opens config failure 8 without setting isExit or sending a report.
        if (mRootView != null) {
            mRootView.goToConfigFailedActivity(8);
        }
    }

    @Override
    public void signupStatusResultEmpty() {
        // Ends the flow, opens config failure 9 and reports; only type 8 reaches this path.
        isExit = true;
        if (mRootView != null) {
            mRootView.goToConfigFailedActivity(9);
            reportMsg();
        }
    }

    @Override
    public void getDeviceStateSuccess(DeviceInfos deviceInfos) {
        // Keeps the updated deviceInfos and ends the current step through the fast timer. Each
        // call restarts the fast timer, so repeated poll successes still advance the step once.
        this.deviceInfos = deviceInfos;

        runFastProgressTimerTask();
    }

    @Override
    public void getDeviceStateFail() {
        if (mRootView != null) {
            mRootView.getDeviceStateFail();
        }
    }

    @Override
    public void verifyLegalityFail(String s) {
        if (mRootView != null) {
            mRootView.verifyLegalityFail(s);
        }
    }

    @Override
    public void verifyLegalitySuccess() {
        // Passes the current device id, which bindSuccess or a key-110 reply may have replaced.
        if (mRootView != null) {
            mRootView.verifyLegalitySuccess(deviceInfos.getDeviceId());
        }
    }

    public void verifyLegality() {
        // Cancels both timers first, so no timeout fires while the check runs. The result comes
        // back through verifyLegalitySuccess or verifyLegalityFail.
        cancelAllCountDownTimer();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("sn", String.valueOf(deviceInfos.getSn()));
        map.put("id", String.valueOf(deviceInfos.getDeviceId()));
        BleDeviceBindUtils.verifyLegality(activity, deviceType, deviceInfos, map, this);
    }

    // Connection state changes are handled on the main thread.
    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, final TordaviaBLEConsts.ConnectState connectState) {
        // Listener for the TordaviaBleClient that special types use; each state is reposted to the
        // main thread. A connect is handled as in the manager listener. A disconnect reconnects
        // only while tordaviaBLEManager and mDevice exist and isExit is false; otherwise, before
        // state 7 and without isBack, it fails with screen 2.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (connectState) {
                    case BLE_STATE_CONNECTED:
                        TordaviaLog.d("BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                        isConnected = true;
                        if(currentType == 2){
                            runFastProgressTimerTask();
                            TordaviaLog.d("BLE_STATE_SERVICE_DISCOVERED_SUCCESS runFastProgress");
                        }else{
                            TordaviaLog.d("异常断开后重连");
                            LogcatStorageHelper.addLog(" BLE_STATE_SERVICE_DISCOVERED_SUCCESS reconnection");
                            pollingPostMessage();
                        }
                        break;
                    case BLE_STATE_CONNECTING:

                        TordaviaLog.d("BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                        break;
                    case BLE_STATE_DISCONNECTED:
                        TordaviaLog.d("BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                        isConnected = false;
                        stopPolling();
                        TordaviaLog.d("蓝牙断开 mDevice:" + mDevice + " isExit:" + isExit);
                        // tordaviaBLEManager is checked even though special types connect through
                        // tordaviaBleDeviceManager; initParams sets both fields before connecting.
                        if (tordaviaBLEManager != null && mDevice != null && !isExit) {
                            TordaviaLog.d("BLE_STATE_DISCONNECTED:重新连接");
                            connectBle(mDevice);
                            pollingPostMessage();
                        } else if (deviceState < 7 && !isBack) {
                            TordaviaLog.d("BLE_STATE_DISCONNECTED:exit");
                            isExit = true;
                            if (mRootView != null) {
                                mRootView.goToFailActivity(2);
                                reportMsg();
                            }
                        }
                        break;
                    case BLE_STATE_CONNECT_FAILED:
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                        if (currentType == 2) {
                            if (mRootView != null) {
                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_fail), false, false, currentType);
                                isExit = true;
                                mRootView.goToFailActivity(2);
                                reportMsg();
                            }
                        }

                        break;
                }
            }
        });
    }

    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int errorCode) {
        // Client errors are only logged; the step timers decide failure.
        TordaviaLog.e(TAG, "ble onError ：" + errorCode);
        LogcatStorageHelper.addLog("ble onError ：" + errorCode);
    }

    /**
     * Entry point for data from the special-type client. Command 230 from types 27 and 28 is
     * handled first: when the parse returns false, the installation-instructions screen opens.
     * Everything else is raw JSON carrying a key and an optional payload, which is handled on the
     * main thread.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg tordaviaBleMsg, DeviceInfos infos) {
        // camera status message of device types 27 and 28
        if ((deviceType == 27 || deviceType == 28)
                && tordaviaBleMsg.getCmd() == 230 && mRootView != null) {
            if (!T6DataConvertor.parseBleCameraStatusMsgData(tordaviaBleMsg)) {
                mRootView.launchActivity(BleDeviceBindInstallationInstructionsActivity.newIntent(activity, 0L, deviceType,
                        "", true, 0, 2, deviceScanResult, true));
            }
            return;
        }
        try {
            // The raw bytes are decoded with the platform charset. A message without a key is
            // dropped. A missing payload becomes an empty string, for which Gson returns a null
            // payloadBean.
            JSONObject jsonObject = JSONUtils.getJSONObject(new String(tordaviaBleMsg.getRawData()));
            if (jsonObject == null || jsonObject.isNull("key")) {
                return;
            }
            final int key = jsonObject.getInt("key");
            final String data = jsonObject.isNull("payload") ? "" : jsonObject.getJSONObject("payload").toString();
            TordaviaLog.d(TAG, "onReceiveCustomData:" + jsonObject);
            LogcatStorageHelper.addLog("onReceiveCustomData:" + jsonObject);
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BlufiBLEData.PayloadBean payloadBean = new Gson().fromJson(data, BlufiBLEData.PayloadBean.class);
                    // Most keys return from the switch. Only 111 and 151 break and reach the
                    // shared block below, which copies the network fields.
                    switch (key) {
                        case 110:
                            // Once the first 110 reply has been handled, repeats are ignored, so
                            // the identity fields and the fast timer are applied only once.
                            if (isSendMessage)
                                return;

                            isSendMessage = true;
                            LogcatStorageHelper.addLog("BROADCAST_BLUFI_BLE_RECEIVE_MESSAGE 110: " + payloadBean.toString());

                            if (!TextUtils.isEmpty(payloadBean.getId())) {
                                mDeviceId = Long.parseLong(payloadBean.getId());
                            }
                            if (!TextUtils.isEmpty(payloadBean.getId())) {
                                deviceInfos.setDeviceId(Long.parseLong(payloadBean.getId()));
                            }
                            if (!TextUtils.isEmpty(payloadBean.getHardware())) {
                                deviceInfos.setHardware(Integer.parseInt(payloadBean.getHardware()));
                            }
                            deviceInfos.setSn(payloadBean.getSn());
                            deviceInfos.setMac(payloadBean.getMac());
                            deviceInfos.setBtMac(payloadBean.getBlemac());

                            runFastProgressTimerTask();
                            //disable judge
                            Map<String, String> params = new HashMap<>();
                            params.put("deviceTypeId", String.valueOf(deviceType));
                            params.put("sn", String.valueOf(payloadBean.getSn()));
                            WebModelRepository.getInstance().disableJudge(params, new TordaviaCallback<String>() {

                                @Override
                                public void onSuccess(String data) {
                                    //需要初始化语言的设备，下发系统语言
                                    if (BleDeviceBindUtils.isNeedInitLanguage(deviceType) && isBindDevice) {
                                        BlufiBLEData.PayloadBean bean = new BlufiBLEData.PayloadBean();
                                        // The language comes from the activity here, while the
                                        // manager path uses mApplication.
                                        bean.setLanguage(UserInforUtils.getLanguageLocaleString(activity));
                                        postCustomData(114, bean);
                                    }
                                }

                                @Override
                                public void onFailure(ErrorInfor error) {
                                    if (error.getCode() == 712 && mRootView != null) {
                                        mRootView.goToFailedSpecificActivity(error.getMsg(), error.getCode());
                                    }
                                }
                            });
                            return;
                        case 111:
                            break;
                        case 112:
                            deviceState = payloadBean.getState();
                            String message = "";
                            switch (payloadBean.getState()) {
                                case 1:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：正在查找Wi-Fi";
                                    TordaviaLog.d(TAG, message);
                                    break;
                                case 2:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi连接中";
                                    TordaviaLog.d(TAG, message);
                                    break;
                                case 3:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi密码错误";
                                    TordaviaLog.d(TAG, message);
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                    }
                                    stopPolling();

                                    if (mRootView != null) {
                                        mRootView.showPasswordErrorWindow();
                                    }
                                    break;
                                case 4:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：找不到Wi-Fi";
                                    TordaviaLog.d(TAG, message);
                                    if (mRootView != null) {
                                        mRootView.goToFailActivity(4);
                                    }
                                    break;
                                case 5:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi连接失败";
                                    TordaviaLog.d(TAG, message);
                                    if (mRootView != null) {
                                        mRootView.goToFailActivity(4);
                                    }
                                    break;
                                case 6:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：Wi-Fi已连接正在连接服务器";
                                    TordaviaLog.d(TAG, message);
                                    if (BleDeviceBindUtils.checkDeviceNetInfo(deviceInfos)) {
                                        postCustomData(111);
                                    }
                                    break;
                                case 7:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接成功";
                                    TordaviaLog.d(TAG, message);
                                    if (mRootView != null) {
                                        mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                        mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                    }
                                    if (!isReceiveWifiStatus) {
                                        isReceiveWifiStatus = true;
                                        stopPolling();
                                        runFastProgressTimerTask();
                                    }
                                    break;
                                case 8:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接失败";
                                    TordaviaLog.d(TAG, message);
                                    if (mRootView != null) {
                                        mRootView.goToFailActivity(4);
                                    }
                                    break;
                                case 9:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：正在连接IOT";
                                    TordaviaLog.d(TAG, message);
                                    break;
                                case 10:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：已在线";
                                    TordaviaLog.d(TAG, message);
                                    // State 10 can arrive without a prior state 7. In that case it
                                    // first does the state-7 work (messages, isReceiveWifiStatus,
                                    // fast timer) and then applies the bind or setup handling.
                                    if (!isBindDevice) {
                                        if (!isReceiveWifiStatus) {
                                            message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS：服务器连接成功";
                                            TordaviaLog.d(TAG, message);
                                            if (mRootView != null) {
                                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                                mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                            }
                                            isReceiveWifiStatus = true;
                                            stopPolling();
                                            runFastProgressTimerTask();
                                        } else {
                                            pollingDeviceState();
                                        }
                                    } else {
                                        //判断绑定状态
                                        if (!isBindSuccess) {
                                            if (!isReceiveWifiStatus) {
                                                if (mRootView != null) {
                                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                                }
                                                isReceiveWifiStatus = true;
                                            }
                                            // When binding without a successful bind, state 10
                                            // moves to step 5 and runs the signup check that is
                                            // not polled, which can lead to bindDevice.
                                            currentType = 5;
                                            signupStatus(false);
                                        } else {
                                            if (!isReceiveWifiStatus) {
                                                if (mRootView != null) {
                                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network) + activity.getString(R.string.Device_connect_network_success), false, true, currentType);
                                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_online_state), true, false, 6);
                                                }
                                                isReceiveWifiStatus = true;
                                            }
                                            runFastProgressTimerTask();
                                        }
                                    }
                                    break;
                                default:
                                    message = "MSG_BLUFI_BLE_GET_DEVICE_NET_STATUS status:" + payloadBean.getState();
                                    TordaviaLog.d(TAG, message);
                                    break;
                            }
                            return;
                        case 114:
                            LogcatStorageHelper.addLog("receive device language:" + data);
                            TordaviaLog.d("receive device language:" + data);
                            return;
                        case 151:
                            TordaviaLog.d("151step81233:" + payloadBean.getState());
                            // Same outcome rules as the key-151 branch in onReceiveCustomData.
                            // Here, though, the network-field copy runs through the break and the
                            // shared block below.
                            if (payloadBean.getState() == 1) {//成功
                                if (mRootView != null) {
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg) + activity.getString(R.string.Device_send_msg_success), false, true, 3);
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_connect_network), true, false, currentType);
                                }
                                if (isNeedAskBindStatus()) {//需要先查询绑定状态
                                    bindStatus();
                                } else {
                                    pollingPostMessage();
                                }
                            } else {
                                isExit = true;
                                if (mRootView != null) {
                                    mRootView.changeMentionMessage(activity.getString(R.string.Close_to_device), activity.getString(R.string.Device_send_msg_fail), false, false, 3);
                                    mRootView.goToFailActivity(3);
                                    reportMsg();
                                }
                            }
                            break;
                        case 200:
                            LogcatStorageHelper.addLog("receive device log:" + data);
                            TordaviaLog.d("receive device log:" + data);
                            return;
                        default:
                            return;

                    }
                    // Reached only from keys 111 and 151. It copies the network fields and uses 0
                    // when rsq is missing.
                    if (payloadBean != null) {
                        deviceInfos.setIp(payloadBean.getIp());
                        deviceInfos.setBssid(payloadBean.getBssid());
                        deviceInfos.setSsid(payloadBean.getSsid());
                        deviceInfos.setRsq(payloadBean.getRsq() != null ? payloadBean.getRsq() : 0);
                    }
                    LogcatStorageHelper.addLog("receive device net info:" + data);
                }
            });
        } catch (JSONException e) {
            // Malformed JSON, such as a key that is not a number or a payload that is not an
            // object, is printed and the message dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos dInfos) {

    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {

    }

    @Override
    public void onStreamDataProgress(float v) {

    }

    @Override
    public void onOtaStateChanged(int i, int i1) {

    }
}
