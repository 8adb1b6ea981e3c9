package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.BlufiBLEData;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/*
 * Presenter of the bind progress screen: sets up the binding, polls the
 * device state and signup status, and sends custom BLE data to the device.
 */
@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {
    /**
     * Updated from BLE callbacks; read on every polling tick to choose between sending over BLE
     * and asking the server.
     */
    public boolean isConnected = false;
    public Disposable mDisposable;
    public TordaviaBLEManager tordaviaBLEManager;
    public final Handler mMainHandler;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    public static final int FINISH_TIME = 1000;
    public CountDownTimer fastCountDownTimer;
    public final int FAST_TIMER_INTERVAL = 100;
    public final int POLLING_BLE_INTERVAL = 3 * 1000;
    public final int POLLING_SERVER_INTERVAL = 5 * 1000;
    public final int TIMER_INTERVAL = 1000;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public float progress = 0f;

    public CountDownTimer countDownTimer;
    public int deviceType;
    public boolean isExit = false;
    public long mDeviceId;
    public int deviceState = 0;
    public DeviceScanResult deviceScanResult;
    public BaseActivity activity;
    public BluetoothDevice mDevice;
    public String mMac;
    public String ssid;
    public String password;
    public String bssid;
    public int currentType;
    public DeviceInfos deviceInfos;
    public String errorMsg;
    public boolean isBack;
    public boolean isSendMessage = false;
    public boolean isBindSuccess = false;
    public boolean isReceiveWifiStatus = false;
    public boolean isReceiveDeviceStatus = false;
    public int errorCode = -1;

    @Inject
    public BleDeviceBindProgressPresenter(BleDeviceBindProgressContract.Model model, BleDeviceBindProgressContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        // Bound to the main looper, so anything posted through it runs on the UI thread whatever
        // thread posts it.
        this.mMainHandler = new Handler(Looper.getMainLooper());
    }

    public boolean isBinded = false;
    public boolean isBindDevice = false;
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
        // A MAC that already contains ':' is kept as is; any other value is passed to
        // deviceMacFormat. An explicit mac wins over the scan result's address.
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
        // A null scan result always ends the screen, even when binding an already known device,
        // because connectBle below needs its BluetoothDevice.
        if ((!this.isBindDevice && TextUtils.isEmpty(this.mMac)) || deviceScanResult == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBLEManager = TordaviaBLEManager.getInstance();
        // The listener is registered before connectBle so that no early callback from the
        // connection is missed.
        tordaviaBLEManager.setBleListener(this);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Starts in state 2; polling only switches to getDeviceState once currentType becomes 6.
        currentType = 2;
        connectBle(deviceScanResult.getDevice());
        runProgressTimerTask();
    }

    public void pollingPostMessage() {
        stopPolling();
        // The period is fixed when subscribing (3000 ms if connected, 5000 ms otherwise). onNext
        // re-reads isConnected on each tick, so a later change switches the action but not the
        // period.
        Observable.interval(isConnected ? POLLING_BLE_INTERVAL : POLLING_SERVER_INTERVAL,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Kept so the polling can be disposed before it is started again or when
                        // the screen leaves.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (isConnected) {
                            // While connected, the device is asked over BLE with operation 112
                            // instead of querying the server.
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


    /***
    * Description
    *            检查设备连网状态，有些设备没法通过BLE获取设备的连网状态（刷数据开关），需要检查设备连网状态
     */
    public Disposable deviceStateDisposable;
    public void pollingDeviceState() {
        stopDeviceStatePolling();
        // No subscribeOn, so the interval ticks on RxJava's computation scheduler and only the
        // results are moved to the main thread.
        Observable.interval(POLLING_SERVER_INTERVAL,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // Stored separately from mDisposable so this polling can run and be
                        // stopped independently of pollingPostMessage.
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
        // Special Wi-Fi BLE devices are reached through their own client, looked up by MAC and
        // type. If no client is found, nothing is sent and nothing is logged.
        if (DeviceUtils.specialWifiBleDevice(deviceType)) {
            if (tordaviaBleDeviceManager != null) {
                TordaviaBleClient client = tordaviaBleDeviceManager.getBleClientByMacAndType(mMac, deviceType);
                if (client != null) {
                    // The JSON is turned into bytes with the platform default charset.
                    // postCustomDataAutoSplitPackets handles messages longer than one BLE packet.
                    TordaviaBleMsg msg = new TordaviaBleMsg(true, new Gson().toJson(new BlufiBLEData(operation)).getBytes());
                    client.postCustomDataAutoSplitPackets(msg);
                    TordaviaLog.d(TAG, "postCustomData:" + new Gson().toJson(new BlufiBLEData(operation)));
                    LogcatStorageHelper.addLog("postCustomData:" + new Gson().toJson(new BlufiBLEData(operation)));
                }
            }
        } else {
            if (tordaviaBLEManager != null) {
                // Other devices take the JSON string through the shared manager.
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
        // payload must not be null on either path.
        if (DeviceUtils.specialWifiBleDevice(deviceType)) {
            if (tordaviaBleDeviceManager != null) {
                // This clears the server field on the caller's own payload object and only on this
                // path. The other path sends the server value unchanged.
                payload.setServer(null);
                BlufiBLEData data = new BlufiBLEData(operation, payload);
                byte[] dataBuffer = new Gson().toJson(data).getBytes();
                TordaviaBleMsg msg = new TordaviaBleMsg(true, dataBuffer);
                TordaviaBleClient client = tordaviaBleDeviceManager.getBleClientByMacAndType(mMac, deviceType);
                client.postCustomDataAutoSplitPackets(msg);
                TordaviaLog.d(TAG, "postCustomData:" + new Gson().toJson(data));
                LogcatStorageHelper.addLog("postCustomData:" + new Gson().toJson(data));
            }
        } else {
            if (tordaviaBLEManager != null) {
                BlufiBLEData data = new BlufiBLEData(operation, payload);
                tordaviaBLEManager.postCustomData(new Gson().toJson(data));
                LogcatStorageHelper.addLog("postCustomData:" + new Gson().toJson(data));
            }
        }
    }
}
