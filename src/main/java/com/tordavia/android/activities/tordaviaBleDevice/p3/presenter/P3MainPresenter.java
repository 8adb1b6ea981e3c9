/*
 * Drives the screen for one P3 Bluetooth device: it loads the stored P3Record for a device id,
 * scans for the device after a short delay, connects through the shared TordaviaBleDeviceManager,
 * and reacts to its connection-state and message callbacks. A received message with cmd 210
 * uploads device figures to the server, and when that upload ends uploadServerFinish sends either
 * a requested sync or an automatic one. The application-wide P3 sync map marks devices with a sync
 * in flight; it decides whether startScan starts a sync and whether onDestroy closes the link.
 * Find-pet and sync requests made while disconnected are held in flags and sent after the link or
 * a refreshed record allows it. initParams has to run first, since most methods read p3Record,
 * activity and mainHandler.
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
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.P3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.P3DeviceHomeFragment;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3MainContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3SyncDataFlag;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.RefreshP3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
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
import com.tordavia.android.utils.UserInforUtils;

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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as both the BLE client listener and the bind-result listener; of the bind callbacks only
 * uploadServerFinish does any work here, and it continues the sync once the server upload started
 * in receiveBleResult has returned.
 */
@ActivityScope
public class P3MainPresenter extends BasePresenter<P3MainContract.Model, P3MainContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public BaseActivity activity;

    /**
     * Set by initParams; used for record lookups, the firmware check and the server upload.
     */
    public long deviceId;

    /**
     * Cached record for the device: reloaded from storage in upgradeCheck and refreshP3Record, and
     * overwritten in place by every BLE message in receiveBleResult.
     */
    public P3Record p3Record;

    /**
     * True after startScan finds an existing link with status 1 or 2, or after the cmd 210
     * message; false on the scan path and after a disconnect or failed connect.
     */
    public boolean isCheckConnected;

    /**
     * Created in initParams and set to null in onDestroy; onStateChanged drops callbacks while it
     * is null.
     */
    public MainHandler mainHandler;

    public String tag;

    /**
     * Set by connectDevice. When present, closeBleDevice closes by this device instead of by MAC,
     * and the post-connect timer only starts the connection with it.
     */
    public DeviceScanResult deviceScanResult;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    /**
     * Delayed first scan scheduled by initParams; disposed in onDestroy if still pending.
     */
    public Disposable disposable;

    /**
     * Two-second timer started on BLE_STATE_CONNECTED; disposed in onDestroy if still pending.
     */
    public Disposable connectDisposable;

    /**
     * Formats as eight digits, year then month then day, with no separators.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    /**
     * Set when the user asks for a sync while disconnected; uploadServerFinish sends the sync and
     * clears it.
     */
    public boolean isNeedSyncData = false;
    /**
     * Set when the user asks for find-pet while disconnected; refreshP3Record or the parse-failure
     * path of checkAutoSyncData sends the command and clears it.
     */
    public boolean isNeedSyncFindPet = false;

    public int calorieType = 0;
    public int activityType = 0;
    public int sleepType = 0;
    /**
     * Today's date in the format above, taken when the presenter is built.
     */
    public String sleepTime = dateFormat.format(Calendar.getInstance().getTime());
    /**
     * True from the CONNECTING state until disconnect, connect failure, onError or the cmd 210
     * message; while true, onResume shows the connecting state instead of scanning again.
     */
    public boolean isConnecting = false;

    /**
     * Bound to the main looper, so runnables posted from BLE callbacks run on the UI thread; the
     * context is held through a WeakReference so the handler does not keep the activity reachable.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * initParams sets this to true; the first onResume only clears it, because initParams has
     * already scheduled a scan, and later resumes rescan if the device is not connected.
     */
    public boolean isFirstInto = true;

    /**
     * The view may be gone when a BLE error arrives, hence the null check.
     */
    private void hideLoading() {
        if (null != mRootView) {
            ((P3MainContract.View) mRootView).hideLoading();
        }
    }


    /**
     * Takes the manager singleton once; every BLE call in this class goes through it.
     */
    @Inject
    public P3MainPresenter(P3MainContract.Model model, P3MainContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
    }

    /**
     * Must run before onResume and every other method. It stores the arguments, creates the
     * handler, loads the record, then schedules the scan and the related-products request.
     */
    public void initParams(long deviceId, String from, BaseActivity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.tag = from;
        this.isFirstInto = true;
        mainHandler = new MainHandler(activity);

        p3Record = P3Utils.getP3RecordByDeviceId(deviceId);

        // Without a stored record the view is closed and nothing further runs; the return matters
        // because every later step dereferences p3Record.
        if (p3Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(p3Record);


        // Waits 300 ms, switches to the main thread, then calls startScan; the stream is composed
        // with RxUtils.bindToLifecycle on the view.
        disposable = Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        startScan();
                    }
                });
        // Runs right away, in parallel with the delayed scan.
        getRelatedProductsInfor();
    }

    /**
     * Posts deviceType P3 and the current user id; on success the result is passed to the view,
     * and on failure the error message is shown.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> bodyMap = new HashMap<>();
        bodyMap.put("deviceType", "P3");
        bodyMap.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(bodyMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor relatedProductsInfor) {
                        if (null != mRootView) {
                            ((P3MainContract.View) mRootView).passRelatedProductsInfor(relatedProductsInfor);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            ((P3MainContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Re-registers this presenter as listener when the manager reports true for this MAC and type
     * 12, so callbacks reach it again after a pause.
     */
    public void onResume() {
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(p3Record.getMac(), 12)) {
            tordaviaBleDeviceManager.addListener(p3Record.getMac(), 12, this);
        }
        // Order matters: a connection in progress wins, then a rescan if the state check is false
        // and this is not the first resume, else the first-resume flag is cleared.
        if (isConnecting) {
            ((P3MainContract.View) mRootView).refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
        } else if (!tordaviaBleDeviceManager.checkDeviceStateWithStatus(p3Record.getMac(), 12) && !isFirstInto) {
            startScan();
        } else {
            isFirstInto = false;
        }
    }

    /**
     * 未连接时开始扫描设备，已连接或连接中时注册监听。
     */
    public void startScan() {
        // The client for this MAC and type 12 is looked up again in each condition. A missing
        // client or status 0 leads to scanning; status 1 only registers the listener; status 2
        // also may start a sync. Any other status does nothing.
        if (

                null == tordaviaBleDeviceManager.getBleClientByMacAndType(p3Record.getMac(), 12)
                        || tordaviaBleDeviceManager.getBleClientByMacAndType(p3Record.getMac(), 12).getBluetoothLinkStatus() == 0
        ) {
            isCheckConnected = false;

            // From API 31 on, scanning needs fine location, BLUETOOTH_SCAN, BLUETOOTH_CONNECT and
            // BLUETOOTH_ADVERTISE plus GPS on; below that, only fine location and GPS. If a check
            // fails, or Bluetooth is off, no scan starts and the view state is left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                        && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)
                        && CommonUtils.checkGPSIsOpened(mApplication)) {
                    if (checkBlueTooth()) {
                        ((P3MainContract.View) mRootView).refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        //设备扫描
                        DeviceScanManager.getInstance().startScan(50000, DeviceScanManager.DeviceType.P3);
                    }
                }
            } else {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication)) {
                    if (checkBlueTooth()) {
                        ((P3MainContract.View) mRootView).refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        //设备扫描
                        DeviceScanManager.getInstance().startScan(50000, DeviceScanManager.DeviceType.P3);
                    }
                }
            }

        } else if (tordaviaBleDeviceManager.getBleClientByMacAndType(p3Record.getMac(), 12).getBluetoothLinkStatus() == 1) {
            isCheckConnected = true;
            tordaviaBleDeviceManager.addListener(p3Record.getMac(), 12, this);
        } else if (tordaviaBleDeviceManager.getBleClientByMacAndType(p3Record.getMac(), 12).getBluetoothLinkStatus() == 2) {
            isCheckConnected = true;
            tordaviaBleDeviceManager.addListener(p3Record.getMac(), 12, this);
            // A sync starts only when the app-wide map has no entry for this device; the lookup
            // key is a flag built from the device id alone, so a sync already in flight is not
            // sent twice.
            if (!((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId()))) {
                checkAutoSyncData();
            }

        }
    }

    /**
     * Sends id, hardware and firmware. On success it sets or clears the OTA flag for the device,
     * reloads the record, and then picks one of three outcomes.
     */
    public void upgradeCheck() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(deviceId));
        paramsMap.put("hardware", p3Record.getHardware() + "");
        paramsMap.put("firmware", p3Record.getFirmware() + "");
        mModel.upgradeCheck(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult firmwareCheckUpdateResult) {
                        if (firmwareCheckUpdateResult != null && firmwareCheckUpdateResult.getFile() != null) {
                            DeviceCenterUtils.addP3OtaDevice(deviceId);
                            if (null != mRootView) {
                                ((P3MainContract.View) mRootView).setupViews(p3Record);
                            }
                        } else {
                            DeviceCenterUtils.deleteP3OtaDevicesFlag(deviceId);
                        }
                        // The record is reloaded after the flag change so the firmware compared
                        // below is the stored value.
                        p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
                        // A minimum version beats a recommended file: with firmware 5 and
                        // miniVersion "7" the forced window is shown even when a file is also
                        // offered; with firmware 7 and a file it is a recommendation; otherwise
                        // noUpgrade.
                        if (firmwareCheckUpdateResult != null && !android.text.TextUtils.isEmpty(firmwareCheckUpdateResult.getMiniVersion()) && p3Record.getFirmware() < Integer.parseInt(firmwareCheckUpdateResult.getMiniVersion())) {
                            //强制更新
                            if (null != mRootView) {
                                ((P3MainContract.View) mRootView).showForceUpgradeWindow();
                            }
                        } else if (firmwareCheckUpdateResult != null && firmwareCheckUpdateResult.getFile() != null) {
                            //推荐更新
                            if (null != mRootView) {
                                ((P3MainContract.View) mRootView).showRecommendUpgradeWindow(firmwareCheckUpdateResult);
                            }
                        } else {
                            //无更新
                            if (null != mRootView) {
                                ((P3MainContract.View) mRootView).noUpgrade();
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            ((P3MainContract.View) mRootView).showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Stores the scan result for closeBleDevice and the post-connect timer, then reports
     * CONNECTING itself with a null client so the view and isConnecting change before the manager
     * starts.
     */
    public void connectDevice(final DeviceScanResult scanResult) {

        this.deviceScanResult = scanResult;

        if (tordaviaBleDeviceManager != null) {
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectDevice(activity, 12, false, this.deviceScanResult.getDevice(), this);
        }
    }

    /**
     * Closes by MAC and type 12 when no scan result was stored, otherwise by the scanned device.
     */
    public void closeBleDevice() {
        if (this.deviceScanResult == null) {
            tordaviaBleDeviceManager.close(p3Record.getMac(), 12);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }

    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Time of the last progress update sent to the view; onStreamDataProgress uses it to throttle.
     */
    public long lastRefreshProgressTime = 0;

    /**
     * 检测是否有自动同步
     */
    private void checkAutoSyncData() {
        TordaviaLog.d("checkAutoSyncData", "checkAutoSyncData autoSync:" + p3Record.getAutoSync());
        LogcatStorageHelper.addLog("checkAutoSyncData autoSync:" + p3Record.getAutoSync());
        if (TextUtils.isEmpty(p3Record.getSyncTime())) {
            TordaviaLog.d("checkAutoSyncData SyncTime:" + p3Record.getSyncTime());
            LogcatStorageHelper.addLog("checkAutoSyncData SyncTime:" + p3Record.getSyncTime());
            ((P3MainContract.View) mRootView).startSyncAni();
            tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.syncData());
            // The flag is stored under itself as key, so containsKey in startScan and onDestroy
            // sees this device as syncing until onError removes it.
            P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), p3Record.getDeviceId());
            ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);

            return;
        }
        Date date = null;
        try {
            date = DateUtil.parseISO8601Date(p3Record.getSyncTime());
            TordaviaLog.d("checkAutoSyncData", "checkAutoSyncData lastTime:" + p3Record.getSyncTime() + " " + (System.currentTimeMillis() - date.getTime()));
            LogcatStorageHelper.addLog("checkAutoSyncData lastTime:" + p3Record.getSyncTime() + " " + (System.currentTimeMillis() - date.getTime()));
            ((P3MainContract.View) mRootView).startSyncAni();
            tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.syncData());
            P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), p3Record.getDeviceId());
            ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);


        } catch (Exception e) {
            e.printStackTrace();
            if (isNeedSyncFindPet) {
                ((P3MainContract.View) mRootView).startFindPetAni();
                tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.findPet());
                isNeedSyncFindPet = false;
            }
        }
    }

    /**
     * BLE callbacks may arrive off the main thread, so handling is posted to mainHandler;
     * connectDevice calls this directly with a null client.
     */
    @Override
    public void onStateChanged(TordaviaBleClient bleClient, final TordaviaBLEConsts.ConnectState state) {
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                switch (state) {
                    case BLE_STATE_CONNECTING:
                        TordaviaLog.d("BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                        isConnecting = true;
                        if (null != mRootView) {
                            ((P3MainContract.View) mRootView).refreshBluetoothState(state);
                        }
                        break;
                    case BLE_STATE_CONNECTED:
                        TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                        // After CONNECTED the presenter waits 2000 ms and then asks the manager to
                        // start the connection with the scanned device and record; without a
                        // stored scan result the timer fires and does nothing.
                        connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .compose(RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (deviceScanResult != null)
                                            tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), p3Record);
                                    }
                                });
                        break;
                    case BLE_STATE_DISCONNECTED:
                        TordaviaLog.d("BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                        // Disconnect and connect failure run the same cleanup: clear both flags,
                        // close the link, then redraw the view from the cached record.
                        isCheckConnected = false;
                        closeBleDevice();
                        isConnecting = false;
                        if (mRootView != null) {
                            ((P3MainContract.View) mRootView).setupViews(p3Record);
                            ((P3MainContract.View) mRootView).refreshBluetoothState(state);
                        }
                        break;
                    case BLE_STATE_CONNECT_FAILED:
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");

                        isCheckConnected = false;
                        closeBleDevice();
                        isConnecting = false;
                        if (mRootView != null) {
                            ((P3MainContract.View) mRootView).setupViews(p3Record);
                            ((P3MainContract.View) mRootView).refreshBluetoothState(state);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor error) {

    }

    /**
     * Besides clearing the connecting state and closing the link, the sync flag is removed so a
     * later startScan on a status-2 link can sync again and onDestroy will close the link.
     */
    @Override
    public void onError(TordaviaBleClient bleClient, int errCode) {
        // 指令错误停止loading
        hideLoading();
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errCode);

        isConnecting = false;
        ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().remove(new P3SyncDataFlag(p3Record.getDeviceId()));
        closeBleDevice();
        if (mRootView != null) {
            ((P3MainContract.View) mRootView).setupViews(p3Record);
        }
    }

    @Override
    public void onOtaStateChanged(int i, int i1) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
    }

    /**
     * Every message first copies its device info into the cached record; the cast assumes the
     * device info is a P3Record and throws otherwise.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg msg, DeviceInfos deviceInfo) {
        p3Record.setP3Record((P3Record) deviceInfo);

        //当cmd==210时，视为连接成功。
        if (msg.getCmd() == 210) {
            // Passing this as listener makes uploadServerFinish run after the upload, which sends
            // the next sync.
            update(activity, 12, deviceId, deviceInfo, this);
            //清空扫描结果
            DeviceScanManager.getInstance().clearResultList();
            if (mRootView != null) {
                ((P3MainContract.View) mRootView).connectSuccess();
            }
            isConnecting = false;
            isCheckConnected = true;
        }
    }

    /**
     * The kv parameter is the JSON of voltage, battery, firmware, hardware and sound id from the
     * device info. The listener is called on success and on failure alike, so the sync step after
     * it runs even when the upload fails.
     */
    public void update(BaseActivity mImmersionBar, int deviceType, long deviceId, DeviceInfos deviceInfos, DeviceBindUtils.DeviceBindResultListener listener) {
        P3Record p3Record = (P3Record) deviceInfos;
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        P3UpdateParam p4UpdateParam = new P3UpdateParam(p3Record.getVoltage()
                , p3Record.getBattery()
                , p3Record.getFirmware()
                , p3Record.getHardware()
                , p3Record.getSoundId());
        Gson gson = new Gson();
        String kv = gson.toJson(p4UpdateParam);
        params.put("kv", kv);
        WebModelRepository.getInstance().p3Update(mImmersionBar, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TordaviaLog.d("p3 update success");
                LogcatStorageHelper.addLog("p3 update success");
                if (listener != null) {
                    listener.uploadServerFinish();
                }

            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("p3 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("p3 update fail " + error.getMsg());
                if (listener != null) {
                    listener.uploadServerFinish();
                }
            }
        });
    }

    /**
     * Every call is logged, but the view is updated at most once per second; the value is cut to
     * an int, so 42.9 shows as 42.
     */
    @Override
    public void onStreamDataProgress(float v) {
        TordaviaLog.d("onStreamDataProgress:" + v);
        LogcatStorageHelper.addLog("onStreamDataProgress:" + v);
        if (mRootView != null && (System.currentTimeMillis() - lastRefreshProgressTime) > 1000) {
            ((P3MainContract.View) mRootView).refreshSyncProgress((int) v);
            lastRefreshProgressTime = System.currentTimeMillis();
        }
    }


    @Override
    public void signupSuccess(DeviceInfos deviceInfo) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfo) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    /**
     * A sync the user asked for while disconnected is sent here and its flag cleared; otherwise
     * checkAutoSyncData decides.
     */
    @Override
    public void uploadServerFinish() {
        //同步数据
        if (isNeedSyncData) {
            ((P3MainContract.View) mRootView).startSyncAni();
            tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.syncData());
            P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), p3Record.getDeviceId());
            ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);
            isNeedSyncData = false;
        } else {
            checkAutoSyncData();
        }
    }

    /**
     * Uses the MAC-only state check. If it is false, the request is remembered and a scan is
     * started for any menu type; if true, find-pet or sync is sent at once and other menu types do
     * nothing.
     */
    public void controlDevice(P3DeviceHomeFragment.MenuType menuType) {
        if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(p3Record.getMac())) {
            switch (menuType) {
                case FIND_PET:
                    isNeedSyncFindPet = true;
                    break;
                case SYNC_DATA:
                    isNeedSyncData = true;
                    break;
            }
            startScan();
        } else {
            switch (menuType) {
                case FIND_PET:
                    ((P3MainContract.View) mRootView).startFindPetAni();
                    tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.findPet());
                    break;
                case SYNC_DATA:
                    tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.syncData());
                    P3SyncDataFlag p3SyncDataFlag = new P3SyncDataFlag(System.currentTimeMillis(), p3Record.getDeviceId());
                    ((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().put(p3SyncDataFlag, p3SyncDataFlag);
                    ((P3MainContract.View) mRootView).startSyncAni();
                    break;
            }


        }
    }

    /**
     * Only events for this device id are handled; the record is reloaded and redrawn, and a
     * pending find-pet is sent then.
     */
    @Subscriber
    public void refreshP3Record(RefreshP3Record refreshP3Record) {
        if (refreshP3Record.getDeviceId() == p3Record.getDeviceId()) {
            p3Record = P3Utils.getP3RecordByDeviceId(p3Record.getDeviceId());
            if (mRootView != null) {
                ((P3MainContract.View) mRootView).setupViews(p3Record);
            }
            if (isNeedSyncFindPet) {
                ((P3MainContract.View) mRootView).startFindPetAni();
                tordaviaBleDeviceManager.postCustomData(p3Record.getMac(), 12, P3DataConvertor.findPet());
                isNeedSyncFindPet = false;
            }
        }
    }

    /**
     * The link is left open while a sync for this device is in flight; otherwise it is closed. The
     * handler is cleared so late state callbacks are dropped, pending timers are disposed, and a
     * StopDeviceScanMsg is posted on the EventBus.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p3Record != null)
            if (!((BaseApplication) CommonUtils.getAppContext()).getP3SyncDevice().containsKey(new P3SyncDataFlag(p3Record.getDeviceId()))) {
                if (tordaviaBleDeviceManager != null && p3Record != null)
                    tordaviaBleDeviceManager.close(p3Record.getMac(), 12);
            }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
                disposable = null;
            }
        }

        if (connectDisposable != null) {
            if (!connectDisposable.isDisposed()) {
                connectDisposable.dispose();
                connectDisposable = null;
            }
        }
        EventBus.getDefault().post(new StopDeviceScanMsg());

        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
