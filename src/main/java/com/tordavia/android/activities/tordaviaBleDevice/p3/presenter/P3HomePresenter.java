/*
 * Runs the home screen of one P3 Bluetooth device: it loads the locally stored record, fetches
 * server statistics, scans for and connects to the device, and sends sync or find-pet commands to
 * it. initParams must run first because it sets the device id, activity, handler and record that
 * every other method reads. It then schedules a scan, and connection progress comes back through
 * the BLE listener callbacks. When the device reports command 210, the values it read are uploaded
 * to the server, and uploadServerFinish then decides whether to sync. Actions the user asks for
 * while the device is disconnected are held in the isNeedSync flags and run after the connection
 * completes. An app-wide map in BaseApplication marks devices whose sync has already been started.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.home.event.RefreshDeviceListMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.P3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ActivityStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.CalorieStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3SyncDataFlag;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepDetailResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.SleepStatisticResult;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.widget.P3HomeDeviceView;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.DateUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Registered as the BLE client listener, so connection states and device replies arrive here. Also
 * acts as the bind result listener, so the end of a server upload continues the sync flow through
 * uploadServerFinish.
 */
@ActivityScope
public class P3HomePresenter extends BasePresenter<P3HomeContract.Model, P3HomeContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Set only by connectDevice. While non-null, closing and listener removal go through the
     * scanned device instead of the stored MAC.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Set by initParams and sent as the device identifier in every server request.
     */
    public long deviceId;
    /**
     * Cached record, replaced by getDeviceDetail, upgradeCheck and refreshP3Record.
     * receiveBleResult copies the device's latest values into it.
     */
    public P3Record p3Record;
    public BaseActivity activity;
    /**
     * Runs BLE state callbacks on the main looper. It is null after onDestroy.
     */
    public MainHandler mainHandler;
    /**
     * Timer that delays the first scan after initParams.
     */
    public Disposable disposable;
    /**
     * Two-second timer started after the link reports connected.
     */
    public Disposable connectDisposable;
    public String tag;
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * True once the device was found already connected or finished its handshake. onDestroy closes
     * the link only while it is false.
     */
    public boolean isCheckConnected;
    /**
     * Set by controlDevice when a sync is requested while disconnected, and cleared once
     * uploadServerFinish sends the sync.
     */
    public boolean isNeedSyncData = false;
    /**
     * Queued find-pet request, cleared by whichever path finally sends the command.
     */
    public boolean isNeedSyncFindPet = false;
    /**
     * The last chosen statistic types and sleep day are kept so that refreshDeviceData repeats the
     * same queries.
     */
    public int calorieType = 0;
    public int activityType = 0;
    public int sleepType = 0;
    /**
     * Defaults to today as eight digits (year, month, day), matching the "day" parameter of
     * getSleepDetail.
     */
    public String sleepTime = dateFormat.format(Calendar.getInstance().getTime());
    /**
     * True from the CONNECTING state until failure, disconnect, error or command 210. While it is
     * true, onResume shows the connecting state and does not rescan.
     */
    public boolean isConnecting = false;
    /**
     * Makes the first onResume skip scanning, because initParams already scheduled one.
     */
    public boolean isFirstInto = true;
    /**
     * Time of the last progress update shown to the view. Starting at zero lets the first update
     * through.
     */
    public long lastRefreshProgressTime = 0l;

    /**
     * Created by injection; takes the shared BLE device manager singleton.
     */
    @Inject
    public P3HomePresenter(P3HomeContract.Model model, P3HomeContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
    }

    /**
     * Must run before any other method. If no record is stored for the id, the view is closed and
     * the method returns before any scan, request or upgrade check starts.
     */
    public void initParams(long deviceId, String tag, BaseActivity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.tag = tag;
        isFirstInto = true;
        mainHandler = new MainHandler(activity);
        p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        if (p3Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(p3Record);
        // Waits 300 ms, then calls startScan on the main thread. The subscription is tied to the
        // view lifecycle and also disposed in onDestroy.
        disposable = Observable.timer(1 * 300, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).compose(com.tordavia.android.app.utils.RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startScan();
                    }
                });
        refreshDeviceData();
        upgradeCheck();
    }

    /**
     * Starts five independent requests that finish in any order. The statistics reuse the last
     * chosen types and sleep day.
     */
    public void refreshDeviceData() {
        getDeviceDetail();
        getCalorieStatistic(calorieType);
        getActivityStatistic(activityType);
        getSleepStatistic(sleepType);
        getSleepDetail(sleepTime);
    }

    /**
     * Reloads the record from storage before reading its hardware and firmware values. A response
     * with a file marks the device for OTA, and any other response clears that mark. The view is
     * rebuilt in both cases so it reflects the mark.
     */
    public void upgradeCheck() {
        p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        map.put("hardware", p3Record.getHardware() + "");
        map.put("firmware", p3Record.getFirmware() + "");
        mModel.upgradeCheck(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult data) {
                        if (data != null && data.getFile() != null) {
                            DeviceCenterUtils.addP3OtaDevice(deviceId);
                        } else {
                            DeviceCenterUtils.deleteP3OtaDevicesFlag(deviceId);
                        }
                        if (mRootView != null) {
                            mRootView.setupViews(p3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * Stores the day first, so that refreshDeviceData asks for the same day again.
     */
    public void getSleepDetail(String day) {
        sleepTime = day;
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("day", day);
        mModel.sleepDetail(map).subscribeOn(Schedulers.io())
                .compose(com.tordavia.android.app.utils.RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<SleepDetailResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(SleepDetailResult sleepDetailResult) {
                        if (mRootView != null) {
                            mRootView.sleepDetailResult(sleepDetailResult);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * The sleep, activity and calorie queries share one pattern: remember the type, send deviceId
     * and type, and hand the list to the view.
     */
    public void getSleepStatistic(int type) {
        sleepType = type;
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("type", String.valueOf(type));
        mModel.sleepStatistic(map).subscribeOn(Schedulers.io())
                .compose(com.tordavia.android.app.utils.RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<SleepStatisticResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<SleepStatisticResult> sleepStatisticResults) {
                        mRootView.sleepStatisticResult(sleepStatisticResults);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    public void getActivityStatistic(int type) {
        activityType = type;
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("type", String.valueOf(type));
        mModel.activityStatistic(map).subscribeOn(Schedulers.io())
                .compose(com.tordavia.android.app.utils.RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<ActivityStatisticResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<ActivityStatisticResult> activityStatisticResults) {
                        mRootView.activityStatisticResult(activityStatisticResults);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    public void getCalorieStatistic(int type) {
        calorieType = type;
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("type", String.valueOf(type));
        mModel.calorieStatistic(map).subscribeOn(Schedulers.io())
                .compose(com.tordavia.android.app.utils.RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<CalorieStatisticResult>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<CalorieStatisticResult> calorieStatisticResults) {
                        mRootView.calorieStatisticResult(calorieStatisticResults);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * The server's record replaces the cache and is saved before the view is rebuilt. Later
     * storage lookups in upgradeCheck and refreshP3Record therefore see the new values.
     */
    private void getDeviceDetail() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(map).subscribeOn(Schedulers.io())
                .compose(com.tordavia.android.app.utils.RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<P3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(P3Record record) {
                        p3Record = record;
                        p3Record.save();
                        mRootView.setupViews(p3Record);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });
    }

    /**
     * If the device is still connected, this presenter is attached to it again as listener. Trace:
     * on the first resume after initParams, isFirstInto is true, so it only becomes false and the
     * timer does the scan. On a later resume with the device disconnected and no connection in
     * progress, a new scan starts.
     */
    public void onResume() {
        if (tordaviaBleDeviceManager.checkDeviceState(p3Record.getMac(), 12)) {
            tordaviaBleDeviceManager.addListener(p3Record.getMac(), 12, this);
        }
        if (isConnecting) {
            mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else {
            if (!tordaviaBleDeviceManager.checkDeviceState(p3Record.getMac(), 12) && !isFirstInto) {
                startScan();
            } else {
                isFirstInto = false;
            }
        }
    }

    /**
     * When disconnected, scanning needs permissions, GPS and Bluetooth. If any check fails,
     * nothing beyond resetting isCheckConnected happens. When already connected, the presenter
     * attaches and may start an auto sync.
     */
    public void startScan() {
        if (!tordaviaBleDeviceManager.checkDeviceState(p3Record.getMac(), 12)) {
            isCheckConnected = false;
            // Android 12 and later need location plus the three Bluetooth runtime permissions.
            // Older versions need only fine location.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (CommonUtils.checkGPSIsOpened(mApplication) && checkBlueTooth()) {
                        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        // Passes 1000 * 50, that is 50,000, as the scan length and limits the scan
                        // to P3 devices.
                        DeviceScanManager.getInstance().startScan(1000 * 50, DeviceScanManager.DeviceType.P3);
                    }
                }
            } else {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (CommonUtils.checkGPSIsOpened(mApplication) && checkBlueTooth()) {
                        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        DeviceScanManager.getInstance().startScan(1000 * 50, DeviceScanManager.DeviceType.P3);
                    }
                }
            }
        } else {
            // Marking the device connected here keeps onDestroy from closing a link this screen
            // did not open.
            isCheckConnected = true;
            tordaviaBleDeviceManager.addListener(p3Record.getMac(), 12, this);
            // Auto sync is skipped if the app-wide map already holds a flag for this device id, so
            // it is not repeated on each visit.
            if (!((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId()))) {
                checkAutoSyncData();
            }
        }
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Tears down in order. It closes the link unless it was confirmed connected, then posts a
     * device list refresh. It detaches the listener the same way it was reached, by scan result or
     * by MAC. Finally it clears pending handler work and both timers, and posts a message to stop
     * scanning.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!isCheckConnected) {
            if (p3Record != null) {
                tordaviaBleDeviceManager.close(p3Record.getMac(), 12);
                EventBus.getDefault().post(new RefreshDeviceListMsg(12, p3Record.getDeviceId()));
            }
            isCheckConnected = false;
        }
        if (tordaviaBleDeviceManager != null) {
            if (deviceScanResult == null) {
                if (p3Record != null) {
                    tordaviaBleDeviceManager.removeListener(p3Record.getMac(), 12, this);
                }
            } else {
                tordaviaBleDeviceManager.removeListener(deviceScanResult.getDevice(), this);
            }
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
            connectDisposable = null;
        }
        EventBus.getDefault().post(new StopDeviceScanMsg());
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * May be called off the main thread, and connectDevice calls it directly with a null client.
     * Every case is therefore posted to the main handler before it touches state or the view.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState connectState) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (connectState) {
                    case BLE_STATE_CONNECTED:
                        TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                        // Waits 2000 ms after the link is up, then starts the device session with
                        // the cached record. This happens only when the connection came from a
                        // scan result.
                        connectDisposable = Observable.timer(1 * 2000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).compose(com.tordavia.android.app.utils.RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (deviceScanResult != null) {
                                            tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), p3Record);
                                        }
                                    }
                                });
                        break;
                    // A failed connection and a disconnect are handled the same way: clear both
                    // flags, close the link, rebuild the view and show the state.
                    case BLE_STATE_CONNECT_FAILED:
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                        isCheckConnected = false;
                        closeBleDevice();
                        isConnecting = false;
                        if (mRootView != null) {
                            mRootView.setupViews(p3Record);
                            mRootView.refreshBluetoothState(connectState);
                        }
                        break;
                    case BLE_STATE_CONNECTING:
                        TordaviaLog.d("BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                        isConnecting = true;
                        if (mRootView != null) {
                            mRootView.refreshBluetoothState(connectState);
                        }
                        break;
                    case BLE_STATE_DISCONNECTED:
                        TordaviaLog.d("BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                        isCheckConnected = false;
                        closeBleDevice();
                        isConnecting = false;
                        if (mRootView != null) {
                            mRootView.setupViews(p3Record);
                            mRootView.refreshBluetoothState(connectState);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Removing the device's sync flag allows the next connection to auto-sync again.
     */
    @Override
    public void onError(TordaviaBleClient client, int errorCode) {
        hideLoading();
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errorCode);
        isConnecting = false;
        ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(new P3SyncDataFlag(p3Record.getDeviceId()));
        closeBleDevice();
        if (mRootView != null) {
            mRootView.setupViews(p3Record);
        }
    }

    @Override
    public void onOtaStateChanged(int state, int errorCode) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfo) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    /**
     * Every reply first copies the device's values into the cached record. Only command 210
     * continues the flow: it uploads the values with this presenter as listener, clears scan
     * results, and marks the device connected.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        p3Record.setP3Record((P3Record) deviceInfos);
        switch (msg.getCmd()) {
            case 210:
                update(activity, 12, deviceId, deviceInfos, this);
                DeviceScanManager.getInstance().clearResultList();
                if (mRootView != null) {
                    mRootView.connectSuccess();
                }
                isConnecting = false;
                isCheckConnected = true;
                break;
        }
    }

    /**
     * Serialises voltage, battery, firmware, hardware and sound id as JSON under "kv". Success and
     * failure both call uploadServerFinish, so the sync step runs whatever the upload result.
     */
    public void update(final BaseActivity activity, int type, final long deviceId, DeviceInfos deviceInfos, final DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        P3Record p3Record = (P3Record) deviceInfos;
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        Gson gson = new Gson();
        P3UpdateParam updateParam = new P3UpdateParam(Integer.valueOf(p3Record.getVoltage()), Integer.valueOf(p3Record.getBattery()), Integer.valueOf(p3Record.getFirmware()),
                Integer.valueOf(p3Record.getHardware()), Integer.valueOf(p3Record.getSoundId()));
        String kv = gson.toJson(updateParam);
        params.put("kv", kv);
        WebModelRepository.getInstance().p3Update(activity, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TordaviaLog.d("p3 update success");
                LogcatStorageHelper.addLog("p3 update success");
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("p3 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("p3 update fail " + error.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    /**
     * Throttles view updates to at most one per second. With a refresh at time 0, a call at 400 ms
     * is dropped and a call at 1200 ms is shown. The value is truncated, so 42.9 shows as 42.
     */
    @Override
    public void onStreamDataProgress(float val) {
        TordaviaLog.d("onStreamDataProgress:" + val);
        LogcatStorageHelper.addLog("onStreamDataProgress:" + val);
        if (mRootView != null) {
            if ((System.currentTimeMillis() - lastRefreshProgressTime) > 1000) {
                mRootView.refreshSyncProgress((int) val);
                lastRefreshProgressTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Stores the scan result first, because the connected timer and closeBleDevice depend on it.
     * It reports CONNECTING to the view before asking the manager to connect.
     */
    public void connectDevice(DeviceScanResult result) {
        deviceScanResult = result;
        if (tordaviaBleDeviceManager != null) {
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectDevice(activity, 12, false, deviceScanResult.getDevice(), this);
        }
    }

    /**
     * Closes by scanned device when one exists, otherwise by the stored MAC.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(p3Record.getMac(), 12);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }

    }

    private void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    private void hideLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    /**
     * Reached after every device upload. A sync the user asked for while disconnected is sent now
     * and flagged with the current time. Otherwise the auto sync rules decide.
     */
    @Override
    public void uploadServerFinish() {
        if (isNeedSyncData) {
            mRootView.startSyncAni();
            tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.syncData());
            P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), p3Record.getDeviceId());
            ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);
            isNeedSyncData = false;
        } else {
            checkAutoSyncData();
        }
    }

    /**
     * Only applies when auto sync is 1. A missing sync time, or one older than 3600 * 1000 ms,
     * sends a sync. Trace: a last sync 90 minutes ago gives 5,400,000 > 3,600,000, so it syncs. A
     * last sync 30 minutes ago gives 1,800,000, so it sends only a queued find-pet. If parsing the
     * time fails, it is treated like a recent sync.
     */
    public final void checkAutoSyncData() {
        TordaviaLog.d("checkAutoSyncData", "checkAutoSyncData autoSync:" + p3Record.getAutoSync());
        LogcatStorageHelper.addLog("checkAutoSyncData autoSync:" + p3Record.getAutoSync());
        if (p3Record != null && mRootView != null && p3Record.getAutoSync() == 1) {
            if (TextUtils.isEmpty(p3Record.getSyncTime())) {
                TordaviaLog.d("checkAutoSyncData SyncTime:" + p3Record.getSyncTime());
                LogcatStorageHelper.addLog("checkAutoSyncData SyncTime:" + p3Record.getSyncTime());
                mRootView.startSyncAni();
                tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.syncData());
                P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), p3Record.getDeviceId());
                ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);
            } else {
                try {
                    Date date = DateUtil.parseISO8601Date(p3Record.getSyncTime());
                    TordaviaLog.d("checkAutoSyncData", "checkAutoSyncData lastTime:" + p3Record.getSyncTime() + " " + (System.currentTimeMillis() - date.getTime()));
                    LogcatStorageHelper.addLog("checkAutoSyncData lastTime:" + p3Record.getSyncTime() + " " + (System.currentTimeMillis() - date.getTime()));
                    if ((System.currentTimeMillis() - date.getTime()) > (3600 * 1000)) {
                        // This branch leaves isNeedSyncFindPet set, so refreshP3Record can send
                        // the queued find-pet later.
                        mRootView.startSyncAni();
                        tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.syncData());
                        P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), p3Record.getDeviceId());
                        ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);
                    } else {
                        if (isNeedSyncFindPet) {
                            mRootView.startFindPetAni();
                            tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.findPet());
                            isNeedSyncFindPet = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (isNeedSyncFindPet) {
                        mRootView.startFindPetAni();
                        tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.findPet());
                        isNeedSyncFindPet = false;
                    }
                }
            }
        } else {
            if (isNeedSyncFindPet) {
                if (mRootView != null) {
                    mRootView.startFindPetAni();
                    tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.findPet());
                    isNeedSyncFindPet = false;
                }
            }
        }
    }

    /**
     * Connection is checked through the MAC-only manager overload. When disconnected, the request
     * is remembered and a scan starts; it runs after connecting via uploadServerFinish or
     * checkAutoSyncData. When connected, it is sent at once.
     */
    public void controlDevice(P3HomeDeviceView.MenuType type) {
        if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(p3Record.getMac())) {
            switch (type) {
                case FIND_PET:
                    isNeedSyncFindPet = true;
                    break;
                case SYNC_DATA:
                    isNeedSyncData = true;
                    break;
            }
            startScan();
            return;
        }
        switch (type) {
            case FIND_PET:
                mRootView.startFindPetAni();
                tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.findPet());
                break;
            case SYNC_DATA:
                tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.syncData());
                // Recording the flag keeps startScan from starting a second, automatic sync for
                // this device.
                P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), p3Record.getDeviceId());
                ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);
                mRootView.startSyncAni();
                break;
        }
    }

    /**
     * Acts only on events for this device. It reloads the stored record, repeats all server
     * requests, and then sends any find-pet still queued.
     */
    @Subscriber
    public void refreshP3Record(RefreshP3Record refreshP3Record) {
        if (refreshP3Record.getDeviceId() == p3Record.getDeviceId()) {
            p3Record = P3Utils.getP3RecordByDeviceId(p3Record.getDeviceId());
            if (mRootView != null) {
                mRootView.setupViews(p3Record);
            }
            refreshDeviceData();
            if(isNeedSyncFindPet){
                mRootView.startFindPetAni();
                tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.findPet());
                isNeedSyncFindPet = false;
            }
        }
    }

    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread. The context is
     * held through a WeakReference, which does not keep it from being collected.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);
        }
    }
}
