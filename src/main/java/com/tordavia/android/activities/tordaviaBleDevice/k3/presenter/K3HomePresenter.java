/*
 * Runs the home screen for one BLE device identified by a device id. It loads the locally stored
 * record and shows it, then starts three server requests: device detail, statistics and related
 * products. After a short delay it scans for the record's MAC address. A matching scan result,
 * delivered over the event bus, starts a connection. Connection-state callbacks are moved onto the
 * main thread through MainHandler and drive the view, and command replies from the device update
 * the record, save it and upload it. These paths share mutable state: the current record, the
 * chosen scan result, the spray count and several one-shot flags. initParams must run before
 * onResume or any other entry point, because it sets the record, activity, handler and manager
 * those methods use.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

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
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.K3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3BarChartData;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3ConfigRsp;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3DeodorantRecord;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.RefreshK3DataEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.RefreshK3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.K3AssociateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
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
 * Serves as its own listener for BLE client callbacks and for upload results; among those
 * callbacks only onStateChanged, receiveBleResult and uploadServerFinish contain code.
 */
@ActivityScope
public class K3HomePresenter extends BasePresenter<K3HomeContract.Model, K3HomeContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public K3Record k3Record;
    /**
     * Stays true until the first onResume completes, so that onResume skips the scan and listener
     * work that initParams has already started.
     */
    public boolean isFirstInto = true;
    public BaseActivity activity;
    public Disposable disposable;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public String tag;
    public Map<String, List<K3StatisticInfo>> statisticsMap;
    public MainHandler mainHandler;
    /**
     * Formats the end date of a statistics request as eight digits: year, month, day.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
    public Date endDate;
    public List<K3StatisticInfo> k3StatisticInfos;
    public long deviceId;
    /**
     * Holds the scan result that is being connected or is connected. While it is non-null,
     * receiveBLEScanResult ignores further matches, and SCAN_FINISH does not report the device as
     * missing. It is cleared on disconnect or connect failure.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * One-shot flag: once the config request has been sent, deviceHasConnected does nothing more
     * for this presenter.
     */
    public boolean configDevice = false;
    /**
     * Set by refreshK3Data so that the next uploadServerFinish fetches device detail again and
     * then clears it.
     */
    public boolean refreshView = false;
    /**
     * Becomes true on the first onResume and is not reset anywhere in this class;
     * deviceHasConnected does nothing until it is true.
     */
    public boolean onResume = false;
    /**
     * The day whose deodorant records are listed. It starts as the current date, and only a type-2
     * statistic event replaces it.
     */
    public String recordDate;
    /**
     * The last spray count taken from the server. Records that arrive from the device get this
     * value copied onto them.
     */
    public int sprayTimes = 0;
    public Disposable connectDisposable;
    /**
     * The last mode sent through immediateControl. When the device replies with command 220, this
     * value decides which local field changes.
     */
    public int immediateControlMode;
    public Disposable dataSaveDisposable;

    @Inject
    public K3HomePresenter(K3HomeContract.Model model, K3HomeContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must be the first call. It loads the stored record and stops the screen if there is none; in
     * that case the handler, activity and manager fields are never set.
     */
    public void initParams(long deviceId, String tag) {
        this.deviceId = deviceId;
        k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
        statisticsMap = new HashMap<>();
        // The map is created before this check, but every later step runs only when a local record
        // exists.
        if (k3Record == null) {
            mRootView.killMyself();
            return;
        }
        // Casting the view to BaseActivity assumes the view is always an activity.
        activity = (BaseActivity) mRootView;
        mainHandler = new MainHandler(activity);
        this.tag = tag;
        recordDate = K3Utils.getCurrentDate();
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // The view first shows the cached record, so the screen has content before any request or
        // scan returns.
        mRootView.setupView(k3Record);
        // The scan starts after a 300 ms delay, on the main thread. The timer is tied to the view
        // lifecycle, and onDestroy also disposes it.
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
        getDeviceData();
        getStatisticInfo(K3Utils.getCurrentDate(), true);
        mRootView.showT4BindK3Dialog(this.k3Record);
        getRelatedProductsInfor();
    }

    /**
     * Requests related products for device type "K3" and the current user id. The result is passed
     * to the view, and an error message is shown on failure.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> map = new HashMap<>();
        map.put("deviceType", "K3");
        map.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor data) {
                        if (null != mRootView) {
                            mRootView.passRelatedProductsInfor(data);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (null != mRootView) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Reloads the record from local storage by its own id and tells the view it is connected. The
     * flag is false here; the fresh device reply in receiveBleResult passes true.
     */
    public final void updateK3Record() {
        k3Record = K3Utils.getK3RecordByDeviceId(k3Record.getDeviceId());
        if (null != mRootView) {
            mRootView.connectSuccess(k3Record, false);
        }
    }

    /**
     * On later resumes, re-registers as listener for a live connection or scans again if there is
     * none. On every resume, including the first, it asks for config when connected.
     */
    public void onResume() {
        onResume = true;
        if (!isFirstInto && tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
            tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
            updateK3Record();
        }
        // Scans only on later resumes; the first scan is left to the delayed timer in initParams.
        if (!tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
            if (!isFirstInto) {
                startScan();
            }
        }
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
            deviceHasConnected();
        }
        isFirstInto = false;
    }

    /**
     * If the device is already connected, this only registers the presenter as listener. Otherwise
     * it scans for 30000 ms for devices of the K3 scan type, but only when all needed permissions
     * are granted and location and Bluetooth are on. From Android 12 (API S) the permissions
     * include scan, connect and advertise. If a condition fails, nothing happens; clickWarnTip is
     * the path that prompts the user.
     */
    private void startScan() {
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
            tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.K3);
                    }
                }
            } else {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity)) {
                        mRootView.refreshBluetoothState(TordaviaBLEConsts.ConnectState.BLE_STATE_SCAN);
                        DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.K3);
                    }
                }
            }
        }
    }

    /**
     * Fetches statistics up to endDate and stores them locally under that date. The chart is
     * rebuilt from them, and changeBar decides whether the bar chart is redrawn as well.
     */
    public void getStatisticInfo(String endDate, boolean changeBar) {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(deviceId));
        map.put("date", endDate);
        mModel.getStatisticInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<List<K3StatisticInfo>>(mErrorHandler) {
                    @Override
                    public void onSuccess(List<K3StatisticInfo> data) {
                        // The list is reversed in place, so both the stored copy and the chart use
                        // the reversed order.
                        Collections.reverse(data);
                        K3Utils.storeStatisticInfo(k3Record.getDeviceId(), data, endDate);
                        refreshChart(changeBar, data);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Sends the device id, hardware and firmware values to the update check. The reply decides
     * between a forced update, a recommended update or none.
     */
    public void upgradeCheck() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        map.put("hardware", k3Record.getHardware() + "");
        map.put("firmware", k3Record.getFirmware() + "");
        mModel.upgradeCheck(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        // Reloads the record first, so the firmware compared below is the latest
                        // saved value and not the one from when the request started.
                        k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
                        // A forced update is shown only when the minimum version is non-empty and
                        // greater than the firmware. For example, firmware 5 with minimum "7"
                        // forces an update. Firmware 7 with minimum "7" falls through to the file
                        // check.
                        if (!TextUtils.isEmpty(result.getMiniVersion()) && k3Record.getFirmware() < Integer.parseInt(result.getMiniVersion())) {
                            if (mRootView != null) {
                                mRootView.showForceUpgradeWindow();
                            }
                        } else {
                            if (result.getFile() != null) {
                                //推荐升级
                                if (mRootView != null) {
                                    mRootView.showRecommendUpgradeWindow(result);
                                }
                            } else {
                                if (mRootView != null) {
                                    mRootView.noUpgrade();
                                }
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        LogcatStorageHelper.addLog(error.getMsg());
                    }
                });
    }


    /**
     * Does nothing once the view is gone. It keeps a copy of the data, so later changes to the
     * passed list do not affect it.
     */
    public final void refreshChart(boolean changeBar, List<K3StatisticInfo> data) {
        if (mRootView == null) {
            return;
        }
        k3StatisticInfos = new ArrayList<>(data);
        if (changeBar) {
            List<K3BarChartData> groupK3Records = K3Utils.changeK3BarData(data);
            mRootView.refreshBarChart(groupK3Records);
        }
        // The deodorant list is always rebuilt, filtered by recordDate; only the bar chart depends
        // on changeBar.
        List<K3DeodorantRecord> groupRecords = K3Utils.changeK3DeodorantRecord(data, recordDate);
        mRootView.refreshDeodorantRecord(groupRecords);
    }

    /**
     * Fetches server detail, merges it into the existing local record through setServerData, saves
     * it and shows it. It also keeps the server spray count for later device replies.
     */
    private void getDeviceData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<K3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(K3Record newK3Record) {
                        sprayTimes = newK3Record.getSprayTimes();
                        k3Record.setServerData(newK3Record);
                        k3Record.save();
                        if (mRootView != null) {
                            mRootView.setupView(k3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Fetches the stored config for the device and writes it to the device. Only after that does
     * it request the statistics data stream.
     */
    public final void getK3Config() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.getK3Config(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<K3ConfigRsp>(mErrorHandler) {
                    @Override
                    public void onSuccess(K3ConfigRsp data) {
                        setK3Config(data.getConfig());
                        sendDataStreamRequest();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The stream is requested even when the config fetch fails, so data still
                        // flows from a connected device.
                        sendDataStreamRequest();
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Needs both a live connection and a resumed screen. It is called from onResume and from the
     * connection reply, so whichever comes second triggers the one config request.
     */
    public final void deviceHasConnected() {
        if (!configDevice && onResume) {
            getK3Config();
            configDevice = true;
        }
    }

    /**
     * The mode is recorded before sending, because the device's 220 reply carries no mode and is
     * interpreted using this field.
     */
    public void immediateControl(int mode) {
        immediateControlMode = mode;
        tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, K3DataConvertor.immediateControl(mode));
    }

    /**
     * Sends only when the device is connected with type code 16; otherwise the request is dropped
     * without any notice.
     */
    public void sendDataStreamRequest() {
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
            tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, K3DataConvertor.getStatisticInfo());
        }
    }

    public void setK3Config(K3ConfigRsp.K3Config config) {
        if (tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
            tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16, K3DataConvertor.setConfigInfo(config));
        }
    }


    /**
     * Stores the scan result first. This marks a connection as in progress, and the 2 s callback
     * in onStateChanged reads it.
     */
    public void connectDevice(DeviceScanResult deviceScanResult) {
        this.deviceScanResult = deviceScanResult;
        if (tordaviaBleDeviceManager != null) {
            // The view is told the state is connecting before the manager starts. The update goes
            // through the handler, so it is shown on the main thread.
            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
            tordaviaBleDeviceManager.connectDevice(activity, 16, false, this.deviceScanResult.getDevice(), this);
        }
    }

    /**
     * If no scan result is held, the connection is closed by the stored MAC and type code;
     * otherwise it is closed through the scanned device.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Called when the user taps the warning on a disconnected device. It walks the missing
     * preconditions in order: permissions, location, Bluetooth, then scanning. It stops at the
     * first one that is missing and shows the matching prompt.
     */
    public void clickWarnTip() {
        if (!tordaviaBleDeviceManager.checkDeviceStateWithStatus(k3Record.getMac(), 16)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT) &&
                        CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                    if (!CommonUtils.checkGPSIsOpened(activity)) {
                        mRootView.showGpsPermissionDialog();
                        return;
                    }
                    if (!CommonUtils.checkBlueTooth(activity)) {
                        mRootView.showBlueTooth();
                        return;
                    }
                    // Every prompt has passed here, so if the manager reports no state for the
                    // MAC, a new scan is started.
                    if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(k3Record.getMac())) {
                        startScan();
                        return;
                    }
                } else {
                    // If any one of the four permissions is missing, all four are requested
                    // together through the permission dialog, tagged with this screen's tag.
                    mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE
                    ));
                }
            } else {
                // Before Android 12 (API S) only fine location is required.
                if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    mRootView.launchActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION));
                    return;
                }

                if (!CommonUtils.checkGPSIsOpened(activity)) {
                    mRootView.showGpsPermissionDialog();
                    return;
                }
                if (!CommonUtils.checkBlueTooth(activity)) {
                    mRootView.showBlueTooth();
                    return;
                }
                if (!TordaviaBleDeviceManager.getInstance().checkDeviceState(k3Record.getMac())) {
                    startScan();
                    return;
                }
            }
        }
    }

    /**
     * Any associate event closes this screen; the event is not checked against this device.
     */
    @Subscriber
    public void k3AssociateEvent(K3AssociateEvent k3AssociateEvent) {
        if (null != mRootView) {
            mRootView.killMyself();
        }
    }

    /**
     * Type 1 moves the statistics window and redraws the bars. Type 2 also picks a new record day
     * and leaves the bars as they are. The end date is now plus the interval in weeks: an interval
     * of -1 gives a point 604,800,000 ms, or seven days, earlier.
     */
    @Subscriber
    public void k3StatisticEvent(K3StatisticEvent record) {
        if (record.getType() == 1) {
            endDate = new Date(Calendar.getInstance().getTime().getTime() + record.getInterval() * 7 * 24 * 3600 * 1000L);
            getStatisticInfo(dateFormat.format(endDate), true);
        } else if (record.getType() == 2) {
            endDate = new Date(Calendar.getInstance().getTime().getTime() + record.getInterval() * 7 * 24 * 3600 * 1000L);
            recordDate = record.getRecordDate();
            getStatisticInfo(dateFormat.format(endDate), false);
        }
    }

    /**
     * Only events for this device id apply. The record and spray count are replaced, and
     * statistics are fetched again for today with bar redraw.
     */
    @Subscriber
    public void refreshK3Record(RefreshK3Record record) {
        if (record.getK3Record().getDeviceId() == k3Record.getDeviceId()) {
            k3Record = record.getK3Record();
            sprayTimes = record.getK3Record().getSprayTimes();
            if (mRootView != null) {
                mRootView.setupView(k3Record);
            }
            getStatisticInfo(K3Utils.getCurrentDate(), true);
        }
    }

    /**
     * Reloads the record for this device and shows it. It also uploads the record and marks the
     * view for a detail refresh once the upload finishes.
     */
    @Subscriber
    public void refreshK3Data(RefreshK3DataEvent record) {
        if (record.getDeviceId() != deviceId) {
            return;
        }
        k3Record = K3Utils.getK3RecordByDeviceId(record.getDeviceId());
        if (mRootView != null) {
            mRootView.setupView(k3Record);
        }
        // The data stream is requested only when neither refreshing nor lighting is 1.
        if (k3Record.getRefreshing() != 1 && k3Record.getLighting() != 1) {
            sendDataStreamRequest();
        }
        refreshView = true;
        update(activity, 16, deviceId, k3Record, this);
    }

    /**
     * Uploads the record as JSON under the key "kv". The listener's uploadServerFinish runs on
     * both success and failure, so the follow-up steps happen whatever the outcome.
     */
    public void update(BaseActivity activity, int type, long id, DeviceInfos deviceInfors, DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        // The cast assumes every caller passes a K3Record.
        K3Record k3 = (K3Record) deviceInfors;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(id));
        map.put("kv", new Gson().toJson(new K3UpdateParam(k3)));
        WebModelRepository.getInstance().k3Update(activity, map, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String data) {
                TordaviaLog.d("k3 update success");
                LogcatStorageHelper.addLog("k3 update success");
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("k3 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("k3 update fail " + error.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }

    /**
     * Handles scan results from the event bus. It connects to the first result that matches all of
     * these: type 16, the activity in the foreground, no connection already chosen, and the same
     * MAC. The match ignores case and uses BleDeviceUtils formatting.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                if (deviceScanResult.getDeviceType() == 16) {
                    if (CommonUtil.isForeground(activity) && this.deviceScanResult == null) {
                        if (deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(k3Record.getMac()))) {
                            // Stops scanning before connecting, so no further matches arrive while
                            // the connection is set up.
                            EventBus.getDefault().post(new StopDeviceScanMsg());
                            TordaviaLog.d("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                            connectDevice(deviceScanResult);
                        }
                    }
                }
                break;
            // At the end of a scan, the device is reported not found only when no connection was
            // chosen in the meantime.
            case SCAN_FINISH:
                if (this.deviceScanResult == null) {
                    mRootView.setDeviceNotFound(true);
                    mRootView.setupView(k3Record);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    /**
     * Runs on whatever thread the manager uses and moves the work to the main looper. If
     * mainHandler is null, before initParams or after onDestroy, the state change is dropped.
     */
    @Override
    public void onStateChanged(final TordaviaBleClient client, final TordaviaBLEConsts.ConnectState state) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            if (mRootView != null) {
                                mRootView.refreshBluetoothState(state);
                            }
                            break;
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // After the connected state, the next connection step starts after
                            // 2000 ms. The delay is tied to the lifecycle and disposed in
                            // onDestroy.
                            connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            // The scan result is checked again when the timer
                                            // fires, because a disconnect during the wait clears
                                            // it.
                                            if (null != deviceScanResult) {
                                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), k3Record);
                                            }
                                        }
                                    });
                            break;
                        // Closes the link and shows the saved record again. It clears the chosen
                        // scan result so the next matching scan can connect, and it hides any
                        // loading indicator.
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            closeBleDevice();
                            if (mRootView != null) {
                                k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
                                mRootView.setupView(k3Record);
                                mRootView.refreshBluetoothState(state);
                            }
                            if (deviceScanResult != null) {
                                deviceScanResult = null;
                            }
                            hideLoading();
                            break;
                        // Same as a disconnect, except the loading indicator is left as it is.
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            closeBleDevice();
                            if (mRootView != null) {
                                k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
                                mRootView.setupView(k3Record);
                                mRootView.refreshBluetoothState(state);
                            }
                            if (deviceScanResult != null) {
                                deviceScanResult = null;
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onError(TordaviaBleClient client, int errorCode) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }

    /**
     * Handles device replies. Command 211 carries the device's record after connecting, and
     * command 220 answers immediateControl. Every other command is ignored.
     */
    @Override
    public void receiveBleResult(final TordaviaBleClient client, final TordaviaBleMsg msg, DeviceInfos deviceInfors) {
        switch (msg.getCmd()) {
            case 211:
                // The record is uploaded and the presenter becomes the current record's owner.
                // Stored scan results are then cleared so later scans start empty.
                update(activity, 16, deviceId, deviceInfors, this);
                DeviceScanManager.getInstance().clearResultList();
                k3Record = (K3Record) deviceInfors;
                // The device-supplied record gets the spray count last read from the server.
                k3Record.setSprayTimes(sprayTimes);
                if (mRootView != null) {
                    mRootView.connectSuccess(k3Record, true);
                }
                deviceHasConnected();
                break;
            case 220:
                // Applies the last sent mode locally. Mode 2 toggles lighting, for example 1
                // becomes 0. Mode 1 sets refreshing to 1, and mode 3 sets liquid to 100. Any other
                // mode changes nothing, but the record is still saved and uploaded.
                if (immediateControlMode == 2) {
                    k3Record.setLighting(k3Record.getLighting() == 1 ? 0 : 1);
                } else if (immediateControlMode == 1) {
                    k3Record.setRefreshing(1);
                } else if (immediateControlMode == 3) {
                    k3Record.setLiquid(100);
                }
                k3Record.save();
                if (mRootView != null) {
                    mRootView.setupView(k3Record);
                }
                update(activity, 16, deviceId, k3Record, this);
                break;
            default:
                break;
        }
    }

    private void showLoading() {
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    /**
     * Checks for a view first, so callbacks that arrive after the view is gone do nothing.
     */
    private void hideLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    private void showMessage(String message) {
        if (mRootView != null) {
            mRootView.showMessage(message);
        }
    }

    @Override
    public void signupSuccess(DeviceInfos k3Record) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void bindSuccess(DeviceInfos k3Record) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    /**
     * Runs after every upload, whether it succeeded or failed. It posts a state update for this
     * device and, when refreshK3Data asked for it, fetches detail once and clears the flag.
     */
    @Override
    public void uploadServerFinish() {
        EventBus.getDefault().post(new DeviceStateUpdateEvent(16, k3Record.getDeviceId()));
        if (refreshView) {
            getDeviceData();
            refreshView = false;
        }
    }

    @Override
    public void onOtaStateChanged(int type, int state) {
    }

    /**
     * The order matters. Timers are disposed and pending handler work is removed first, then the
     * handler is nulled so late BLE callbacks are dropped. The connection is closed before the
     * base class tears down.
     */
    @Override
    public void onDestroy() {
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (tordaviaBleDeviceManager != null && k3Record != null) {
            tordaviaBleDeviceManager.close(k3Record.getMac(), 16);
        }
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Bound to the main looper, so posted runnables always run on the UI thread whichever thread
     * calls post. The context is held weakly so the handler does not keep the activity alive.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }
}
