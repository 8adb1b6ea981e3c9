/*
 * Drives a screen that shows how much life is left in a BLE water-filter device's filter, lists
 * its purchase and replacement history, and resets the filter counter. initParams must run first,
 * because it loads the locally stored W5Record, sets the activity and device manager, registers
 * this presenter as a BLE listener and registers a local broadcast receiver. A reset either goes
 * straight to an already connected device or takes the longer path: a remote status check, then a
 * permission-gated scan, a connect, and a reset sent from onConnectSuccess. State shared across
 * these callbacks lives in w5Record, deviceScanResult and isManualSet. onDestroy undoes the
 * listener and receiver registrations.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Acts as a BLE client listener for connection state and device replies, and as a W5 control
 * listener for results of remote-path commands; device-scan results arrive as EventBus events.
 */
@ActivityScope
public class W5FilterRemainingPresenter extends BasePresenter<W5FilterRemainingContract.Model, W5FilterRemainingContract.View> implements TordaviaBleClient.BleClientListener, W5ControlBleListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public Activity activity;
    public long deviceId;
    /**
     * Set just before a scan starts so that the connection made from that scan sends the filter
     * reset in onConnectSuccess; cleared when the reset is sent, when the scan finds nothing, or
     * when a 210 reply arrives.
     */
    public boolean isManualSet;
    /**
     * Local copy of the device record that every handler reads and updates; several handlers
     * replace it with a fresh copy from local storage.
     */
    public W5Record w5Record;
    public BluetoothDevice bluetoothDevice;
    /**
     * Used by onStateChanged to move connection-state handling onto the main thread.
     */
    public MainHandler mainHandler;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * First matching scan hit, or null; while it is set, further scan hits are ignored, and
     * closeBleDevice targets its device instead of the MAC.
     */
    public DeviceScanResult deviceScanResult;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Holds the delayed start-connect subscription created once the link is up.
     */
    public Disposable connectDisposable;

    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them; the context is held only weakly.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }

    }

    /**
     * Built by injection at activity scope; the device id and activity arrive later through
     * initParams.
     */
    @Inject
    public W5FilterRemainingPresenter(W5FilterRemainingContract.Model model, W5FilterRemainingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mainHandler = new MainHandler(activity);
    }

    /**
     * Example: for a device id with no stored record the view is closed and the method returns at
     * once, so no BLE listener and no broadcast receiver are registered for it.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        if(w5Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Looks up an already known BluetoothDevice by the record's MAC and type code 14; the
        // listener is added only when one is found, and connections made later through
        // connectDevice pass this presenter directly.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(w5Record.getMac(), 14);
        if(bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }

        // Reached only when a record exists, so the receiver is registered once per successful
        // initParams.
        registerBroadcastReceiver();
    }

    /**
     * Listens for in-process W5 broadcasts. Connect success and control success both reload the
     * device detail from the server with updateConfigure set to true, and connect failure or
     * cancel does nothing here.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);

                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_W5_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS":
                        getDeviceData(true);
                        break;
                    case "BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL":

                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL");
        intentFilter.addAction("BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS");
        // Registered on the application's LocalBroadcastManager; onDestroy unregisters the same
        // instance through unregisterBroadcastReceiver.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Requests one page of purchase history starting at startIndex, which is sent as a decimal
     * string. The network call runs on the io scheduler and the result is delivered on the main
     * thread.
     */
    public void getYzHistoryOrders(int startIndex, String operator) {
        final Map<String, String> paramMap = new HashMap<>();
        paramMap.put("type", operator);
        paramMap.put("startIndex", Integer.toString(startIndex));
        mModel.getYzHistoryOrders(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ShoppingRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ShoppingRecord record) {
                        // The view may already be detached when the response arrives, so the
                        // result is dropped in that case.
                        if (mRootView != null) {
                            mRootView.setupShoppingRecord(record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Requests one page of consumable replacement records for the current deviceId. After a reset
     * it is called with start 0, type 14 and name "filter" to reload the first page.
     */
    public void getConsumablesRecord(int start, int deviceType, String name) {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("deviceId", String.valueOf(deviceId));
        paramMap.put("deviceType", String.valueOf(deviceType));
        paramMap.put("startIndex", Integer.toString(start));
        paramMap.put("name", name);
        mModel.getConsumablesRecord(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ReplaceRecord record) {
                        if (mRootView != null) {
                            mRootView.setupReplaceRecord(record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Entry point for the reset button, reading w5Record's type code.
     */
    public void resetFilterElement() {
        Map<String, String> paramMap = new HashMap<>();
        switch (w5Record.getTypeCode()) {
            case 1:
                paramMap.put("type", "w5");
                break;
            case 2:
                paramMap.put("type", "w5c");
                break;
            case 3:
                paramMap.put("type", "w5n");
                break;
            case 4:
                paramMap.put("type", "w4x");
                break;
            case 5:
                paramMap.put("type", "ctw2");
                break;
            case 6:
                paramMap.put("type", "w4x-uvc");
                break;
            default:
                break;
        }
        // Hands the reset-filter payload to postBleMsg, which shows the loading state and picks
        // the direct or the remote/scan path.
        postBleMsg(W5DataConvertor.getW5ResetFilterElement());
    }

    /**
     * Fetches the server's device detail by deviceId and merges it into the existing local record.
     * updateConfigure chooses setServerData2 over setServerData, and the merged record is then
     * saved and shown. The shown callers pass true.
     */
    private void getDeviceData(boolean updateConfigure) {
        Map<String , String> paramMap = new HashMap<String, String>();
        paramMap.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(paramMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(W5Record w5Record) {
                        // If the view is gone the response is discarded, so nothing is merged or
                        // saved.
                        if(mRootView == null){
                            return;
                        }
                        if (updateConfigure) {
                            W5FilterRemainingPresenter.this.w5Record.setServerData2(w5Record);
                        } else {
                            W5FilterRemainingPresenter.this.w5Record.setServerData(w5Record);
                        }
                        W5FilterRemainingPresenter.this.w5Record.save();
                        mRootView.setupViews(W5FilterRemainingPresenter.this.w5Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        TordaviaLog.d(error.getMsg());
                        // Errors only produce a log line and a toast; the loading state is not
                        // changed here.
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }


    /**
     * Shows loading before either path. If checkDeviceState reports the MAC as usable, the
     * reset-filter payload is posted at once with type code 14. Otherwise W5BleUtils2 checks the
     * remote BLE status and the listener below decides what follows.
     */
    private void postBleMsg(TordaviaBleData data) {
        showLoading();
        if(tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac())) {
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, W5DataConvertor.getW5ResetFilterElement());
        } else {
            W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
                @Override
                public void onApiFailed(String error) {
                    // An API failure shows its text and closes loading, which ends the attempt.
                    if (mRootView != null) {
                        mRootView.showMessage(error);
                    }
                    closeLoading();
                }

                @Override
                public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                    // On connect_success the command goes through controlDevice with this
                    // presenter as the control listener, so onControlSend, onControlFailed or
                    // closeLoading finishes the flow.
                    if(status == W5BleStateUtils.RemoteBleStatus.connect_success){
                        W5BleUtils2.getInstance().controlDevice(w5Record,data,W5FilterRemainingPresenter.this);
                    }else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        if (CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                                && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_SCAN")
                                && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_CONNECT")
                                && CommonUtils.checkPermission(activity, "android.permission.BLUETOOTH_ADVERTISE")) {
                            if (CommonUtils.checkGPSIsOpened(mApplication)
                                    && CommonUtils.checkBlueTooth(activity)) {
                                // Set before the scan so the connection resulting from it sends
                                // the reset once in onConnectSuccess.
                                isManualSet = true;
                                // scan for the device matching this record's type
                                if (w5Record.getTypeCode() == 1) {
                                    // Each scan runs for at most 30000 ms, with the device type
                                    // chosen by type code 1 to 6; with any other code no scan
                                    // starts. Hits and the finish signal arrive in
                                    // receiveBLEScanResult.
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5);
                                } else if (w5Record.getTypeCode() == 2) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5C);
                                } else if (w5Record.getTypeCode() == 3) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5N);
                                } else if (w5Record.getTypeCode() == 4) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4X);
                                } else if (w5Record.getTypeCode() == 5) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW2);
                                } else if (w5Record.getTypeCode() == 6) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4XUVC);
                                }
                            } else {
                                // GPS is checked before Bluetooth, so when both are off only the
                                // GPS prompt appears.
                                closeLoading();
                                if (!CommonUtils.checkGPSIsOpened(activity)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                                } else if (!CommonUtils.checkBlueTooth(activity)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                                }
                            }
                        } else {
                            // A missing permission of any of the four produces the same
                            // location-permission prompt.
                            closeLoading();
                            TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                        }
                    }else {
                        // Pre-Android 12 path: identical to the branch above except that only fine
                        // location is checked.
                        if(CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")){
                            if (CommonUtils.checkGPSIsOpened(mApplication)
                                    && CommonUtils.checkBlueTooth(activity)) {
                                isManualSet = true;
                                if(w5Record.getTypeCode() == 1) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5);
                                }else if(w5Record.getTypeCode() == 2) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5C);
                                }else if(w5Record.getTypeCode() == 3) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W5N);
                                }else if(w5Record.getTypeCode() == 4) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4X);
                                }else if(w5Record.getTypeCode() == 5) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW2);
                                }else if(w5Record.getTypeCode() == 6) {
                                    DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.W4XUVC);
                                }
                            } else {
                                closeLoading();
                                if (!CommonUtils.checkGPSIsOpened(activity)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                                } else if (!CommonUtils.checkBlueTooth(activity)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                                }
                            }

                        }else {
                            closeLoading();
                            TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                        }
                    }
                }
            });

        }
    }

    /**
     * Uses the activity set in initParams.
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Only clears the loading state; connection cleanup is handled in onStateChanged.
     */
    @Override
    public void onError(TordaviaBleClient client, int code) {
        hideLoading();
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int state, int value) {

    }

    /**
     * On SCAN_FINISH, a scan that captured no device clears isManualSet and shows a timeout toast.
     * In every finish case the record is reloaded from local storage and the view refreshed.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()){
            case SCAN_FINISH:
                hideLoading();
                if (deviceScanResult == null ){
                    isManualSet = false;
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }
                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
                }
                break;
            case DEVICE_DATA:
                // Accepts a hit only if it has type 14, the activity is in the foreground, no hit
                // has been captured yet, and its address matches the record's formatted MAC
                // ignoring case.
                if(scanResult.getDeviceType() == 14 && CommonUtil.isForeground(activity)
                        && deviceScanResult == null && scanResult.getDevice().getAddress()
                        .equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(w5Record.getMac()))){
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + scanResult.toString());
                    // Storing the hit before connecting makes later hits fail the null check, and
                    // gives closeBleDevice the device to close.
                    this.deviceScanResult = scanResult;
                    // Connects with this presenter as listener; once connected, onStateChanged
                    // starts the session and onConnectSuccess sends the pending reset.
                    tordaviaBleDeviceManager.connectDevice(activity, 14, false, scanResult.getDevice(), this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches device replies by command number; commands other than 210 and 222 are ignored.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg tordaviaBleMsg, DeviceInfos tordaviaEntity) {
        switch (tordaviaBleMsg.getCmd()) {
            // filter remaining info reported by the device
            case 210:
                // A filter report ends any pending manual reset; the three copied fields are shown
                // but not saved.
                isManualSet = false;
                // tordaviaEntity must be a W5Record for this command, or the cast throws.
                w5Record.setFilterPercent(((W5Record)tordaviaEntity).getFilterPercent());
                w5Record.setFilterUpdatedAt(((W5Record)tordaviaEntity).getFilterUpdatedAt());
                w5Record.setFilterWarning(((W5Record)tordaviaEntity).getFilterWarning());
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
                }

                break;
            // filter reset acknowledged by the device
            case 222:
                // The local record is set to 100 percent with no warning and saved before the
                // server update, so the screen shows the reset even if the request fails.
                w5Record.setFilterPercent(100);
                w5Record.setFilterWarning(0);
                w5Record.save();
                Map<String, String> paramMap = new HashMap<>();
                paramMap.put("id", String.valueOf(deviceId));
                W5UpdateParam param = new W5UpdateParam();
                param.setFilterPercent(100);
                param.setFilterWarning(0);
                // The server receives the device id plus a JSON "kv" built from W5UpdateParam,
                // which holds only filterPercent 100 and filterWarning 0.
                paramMap.put("kv", new Gson().toJson(param));
                if(mModel != null) {
                    mModel.update(paramMap)
                            .subscribeOn(Schedulers.io())
                            .compose(RxUtils.bindToLifecycle(mRootView))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                                @Override
                                public void onSuccess(String result) {
                                    // A successful update posts DeviceStateUpdateEvent with type
                                    // 14 and this deviceId so other subscribers can refresh.
                                    EventBus.getDefault().post(new DeviceStateUpdateEvent(14, deviceId));
                                }

                                @Override
                                public void _onError(ErrorInfor error) {
                                    // On failure only the loading state is cleared; the locally
                                    // saved reset values stay.
                                    mRootView.hideLoading();
                                }
                            });
                }
                if (mRootView != null) {
                    mRootView.setupViews(w5Record);
                }
                hideLoading();
                getConsumablesRecord(0,14,"filter");
                // The view is cast to Context to read the string, so the View implementation must
                // be a Context.
                TordaviaToast.showToast(((Context) mRootView).getString(R.string.Reset_success));

                break;
            default:
                break;
        }
    }

    /**
     * Handling is posted to mainHandler, so view updates and the timer subscription start on the
     * UI thread whatever thread reports the change.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, final TordaviaBLEConsts.ConnectState connectState) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (connectState) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            break;
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // Two seconds after the link comes up, startConnectDevice runs with
                            // the captured scan device and the record. With no captured scan
                            // result the timer fires and does nothing.
                            connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if(deviceScanResult != null) {
                                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), w5Record);
                                            }
                                        }
                                    });
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            // 连接失败
                            closeBleDevice();
                            // Clearing the scan result after closeBleDevice lets the next scan
                            // capture a device again; closing first still targets the scanned
                            // device.
                            deviceScanResult = null;
                            if (mRootView != null) {
                                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                                mRootView.setupViews(w5Record);
                            }
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // 连接断开
                            closeBleDevice();
                            deviceScanResult = null;
                            // Unlike the failure case, a disconnect also clears the loading state.
                            hideLoading();
                            if (mRootView != null) {
                                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                                mRootView.setupViews(w5Record);
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    /**
     * Only the connection that follows a manual scan sends the reset. The flag is cleared first,
     * so the reset is sent once per scan.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        if(isManualSet) {
            isManualSet = false;
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, W5DataConvertor.getW5ResetFilterElement());
        }
    }

    /**
     * With no scan result the connection is closed by MAC and type 14; otherwise the scanned
     * device is closed. Callers clear deviceScanResult only after this returns.
     */
    public void closeBleDevice() {
        if(deviceScanResult == null) {
            tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Null-checked because presenter callbacks can outlive the view.
     */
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
     * An empty message is not shown. The record is reloaded from storage, which drops unsaved
     * in-memory changes such as filter fields copied from a 210 reply.
     */
    @Override
    public void onControlFailed(String message) {
        if (mRootView != null && !TextUtils.isEmpty(message)) {
            mRootView.showMessage(message);
        }
        closeLoading();
        if (mRootView != null) {
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            mRootView.setupViews(w5Record);
        }
    }

    /**
     * Control-listener hook; it is also called from the remote-status callbacks to end a failed
     * attempt.
     */
    @Override
    public void closeLoading() {
        hideLoading();
    }

    /**
     * A remote-path send counts as a successful reset: the first replacement page is reloaded, a
     * toast is shown, and 100 percent with no warning is saved and shown. Unlike command 222, no
     * server update is sent here.
     */
    @Override
    public void onControlSend() {
        getConsumablesRecord(0,14,"filter");
        TordaviaToast.showToast(((Context) mRootView).getString(R.string.Reset_success));
        w5Record.setFilterPercent(100);
        w5Record.setFilterWarning(0);
        w5Record.save();
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Unregisters the BLE listener by MAC and type 14, stops any running scan, unregisters the
     * receiver and clears loading. References are dropped only after the base presenter's own
     * cleanup.
     */
    @Override
    public void onDestroy() {
        if(tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, this);
        }
        EventBus.getDefault().post(new StopDeviceScanMsg());
        unregisterBroadcastReceiver();
        hideLoading();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
