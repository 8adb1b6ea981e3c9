/*
 * Runs a screen that shows a device's filter state from a locally stored CTW3Record, loads
 * shopping and filter-replacement history from the model, and resets the filter element over
 * Bluetooth. The reset starts in resetFilterElement and goes through postBleMsg. If the device is
 * already connected, the reset is written directly. If not, CTW3BleUtils2 either sends it over a
 * remote connection or this presenter starts a scan. When the scan finds the device, it connects,
 * and onConnectSuccess sends the reset. The record, the matched scan result and the isManualSet
 * flag are shared across these callbacks, so initParams must run first, and onDestroy undoes its
 * registrations.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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
 * Implements both the BLE client listener, fed by TordaviaBleDeviceManager, and the control
 * listener, fed by CTW3BleUtils2, so every reset path reports back to this one object.
 */
@ActivityScope
public class CTW3FilterRemainingPresenter extends BasePresenter<CTW3FilterRemainingContract.Model, CTW3FilterRemainingContract.View> implements TordaviaBleClient.BleClientListener, CTW3ControlBleListener {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    /**
     * Cached record for deviceId. It is changed and saved in place, and after a disconnect, a
     * failed connect, scan end or a failed control it is replaced by a fresh lookup from
     * CTW3Utils. Later methods assume initParams found it.
     */
    public CTW3Record ctw3Record;
    public BluetoothDevice bluetoothDevice;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    /**
     * First scan result whose address matches the record's MAC. While it is non-null, further
     * matches are ignored, and closeBleDevice closes by device instead of by MAC. It is cleared on
     * disconnect or a failed connect.
     */
    public DeviceScanResult deviceScanResult;
    public long deviceId;
    public Disposable connectDisposable;
    public Activity activity;
    public MainHandler mainHandler = new MainHandler(activity);

    /**
     * 禁止内存泄漏
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            // Bound to the main looper, so Runnables posted from onStateChanged run on the UI
            // thread whatever thread delivers the callback.
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    @Inject
    public CTW3FilterRemainingPresenter(CTW3FilterRemainingContract.Model model, CTW3FilterRemainingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must be called before any other method, because the record, the device manager and the
     * broadcast receiver are all set up here. If no stored record exists, the view is closed and
     * none of them are set.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        if (ctw3Record == null) {
            mRootView.killMyself();
        } else {
            tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
            // Looks the device up by MAC with type code 24. The BLE listener is added only when
            // the manager already knows that device.
            bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(ctw3Record.getMac(), 24);
            if (bluetoothDevice != null) {
                tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
            }
            if (mRootView != null) {
                mRootView.setupViews(ctw3Record);
            }
            // The receiver is registered only on the branch where a record exists; onDestroy
            // unregisters it.
            registerBroadcastReceiver();
        }
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                // A connect success and a control success both reload the record from the server
                // with updateConfigure true, which selects the setServerData2 merge. A failed or
                // cancelled connect falls through and does nothing.
                switch (intent.getAction()) {
                    case "BROADCAST_CTW3_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS":
                        getDeviceData(true);
                        break;
                    case "BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL":
                    default:
                        break;
                }
            }
        };

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS");
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app process
        // reach it.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Fetches one page of order history starting at startIndex. The request runs on the io
     * scheduler and the result is delivered on the main thread. Each callback checks the view
     * first, because it may already be detached.
     */
    public void getYzHistoryOrders(int startIndex, String type) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("type", type);
        options.put("startIndex", Integer.toString(startIndex));
        mModel.getYzHistoryOrders(options).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ShoppingRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ShoppingRecord shoppingRecord) {
                        if (CTW3FilterRemainingPresenter.this.mRootView != null) {
                            mRootView.setupShoppingRecord(shoppingRecord);
                        }

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (CTW3FilterRemainingPresenter.this.mRootView != null) {
                            mRootView.showMessage(error.getMsg());//显示错误信息
                        }
                    }
                });
    }

    /**
     * Loads replacement records for the deviceId given to initParams. For example, (0, 24,
     * "filter") requests the first page of filter records for type 24, which is how both reset
     * paths refresh the list.
     */
    public void getConsumablesRecord(int startIndex, int deviceType, String name) {
        Map<String, String> options = new HashMap<String, String>();
        options.put("deviceId", String.valueOf(deviceId));
        options.put("deviceType", String.valueOf(deviceType));
        options.put("startIndex", Integer.toString(startIndex));
        options.put("name", name);
        mModel.getConsumablesRecord(options).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<ReplaceRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(ReplaceRecord baseResponse) {
                        if (CTW3FilterRemainingPresenter.this.mRootView != null) {
                            CTW3FilterRemainingPresenter.this.mRootView.setupReplaceRecord(baseResponse);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (CTW3FilterRemainingPresenter.this.mRootView != null) {
                            mRootView.showMessage(error.getMsg());//显示错误信息
                        }
                    }
                });
    }

    /**
     * Entry point for a user-triggered reset: builds the reset payload and hands it to postBleMsg,
     * which chooses how to deliver it.
     */
    public void resetFilterElement() {
        Map<String, String> options = new HashMap<String, String>();
        options.put("type", "ctw3");
        final TordaviaBleData tordaviaBleData= CTW3DataConvertor.getCTW3ResetFilterElement();
        postBleMsg(tordaviaBleData);
    }

    /**
     * Reloads the device detail from the server and merges it into the cached record instead of
     * replacing it. updateConfigure picks setServerData2 when true and setServerData when false.
     */
    public final void getDeviceData(final boolean updateConfigure) {
        HashMap<String, String> kv = new HashMap<String, String>();
        kv.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(kv).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CTW3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(CTW3Record deviceRecord) {
                        // With no view, the merge and the save are skipped too, so the stored
                        // record stays unchanged.
                        if (mRootView == null) {
                            return;
                        }
                        if (updateConfigure) {
                            ctw3Record.setServerData2(deviceRecord);
                        } else {
                            ctw3Record.setServerData(deviceRecord);
                        }
                        ctw3Record.save();
                        mRootView.setupViews(ctw3Record);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // On failure the cached record is left as is; the error is only logged and
                        // shown as a toast.
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * Shows the loading indicator first. It is hidden later by one of the callbacks:
     * receiveBleResult for command 222, onControlFailed or closeLoading, the scan-finish handler,
     * or the connection-state handlers.
     */
    private void postBleMsg(final TordaviaBleData msg) {
        showLoading();
        // When the manager reports this MAC as connected, the reset payload is written directly to
        // type 24, and the device's acknowledgement arrives as command 222 in receiveBleResult.
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac())) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, CTW3DataConvertor.getCTW3ResetFilterElement());
        } else {
            // Not connected locally, so CTW3BleUtils2 is asked for the remote connection status,
            // and the answer comes back through this anonymous listener.
            CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                @Override
                public void onApiFailed(String msg) {
                    if (mRootView != null) {
                        mRootView.showMessage(msg);
                    }
                    closeLoading();
                }

                @Override
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus remoteBleStatus) {
                    if (remoteBleStatus == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        // Remote connection is up, so the message goes through CTW3BleUtils2 with
                        // this presenter as listener, which then gets onControlSend,
                        // onControlFailed or closeLoading.
                        CTW3BleUtils2.getInstance().controlDevice(ctw3Record, msg, CTW3FilterRemainingPresenter.this);
                    } else {
                        // A local scan needs location permission, GPS on and Bluetooth on. If any
                        // of them fails, the first failing check, in that order, picks which
                        // prompt is toasted.
                        if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                                && CommonUtils.checkGPSIsOpened(mApplication)
                                && CommonUtils.checkBlueTooth(activity)) {
                            // Marks that the reset must be sent once the scan-driven connection
                            // succeeds; onConnectSuccess reads this flag.
                            isManualSet = true;
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW2);
                        } else {
                            // Loading is closed before the prompt, because no scan will start to
                            // close it later.
                            closeLoading();
                            if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                            } else if (!CommonUtils.checkBlueTooth(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * True only on API 18 or higher, when the Bluetooth service and adapter both exist, and the
     * adapter is enabled and not discovering. For example, an enabled adapter that is in the
     * middle of discovery returns false.
     */
    public boolean checkBlueTooth() {
        int sdkVersoin = CommonUtils.getAndroidSDKVersion();
        if (sdkVersoin < 18) {
            return false;
        }
        BluetoothManager bluetoothManager = (BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            return false;
        }
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            return false;
        }
        if (bluetoothAdapter.isEnabled() && !bluetoothAdapter.isDiscovering()) {
            return true;
        }
        return false;
    }

    /**
     * Only hides loading; isManualSet and deviceScanResult are left unchanged.
     */
    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int errorcode) {
        hideLoading();
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    /**
     * Acts only on type 24 results while the activity is in the foreground. It takes only the
     * first result whose address matches the record's MAC after deviceMacFormat, compared
     * case-insensitively.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {
        switch (result.getResultType()) {
            case DEVICE_DATA:
                if (result.getDeviceType() == 24
                        && CommonUtil.isForeground(activity)) {
                    if (deviceScanResult == null && result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(ctw3Record.getMac()))) {
                        // Stops the scan before connecting. Setting deviceScanResult means later
                        // matching results fail the null check and cannot start a second connect.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + result.toString());
                        deviceScanResult = result;
                        tordaviaBleDeviceManager.connectDevice(activity, 24, false, deviceScanResult.getDevice(), this);
                    }
                }
                break;
            // If the scan ends with no match, isManualSet is dropped so that no later connection
            // sends a reset, and a timeout toast is shown. The record is reloaded and redrawn in
            // either case.
            case SCAN_FINISH:
                hideLoading();
                if (deviceScanResult == null) {
                    isManualSet = false;
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }
                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                break;
            default:
                break;

        }
    }


    /**
     * The whole state switch is posted to mainHandler, so view updates and field writes happen on
     * the main thread.
     */
    @Override
    public void onStateChanged(final TordaviaBleClient bleClient, final TordaviaBLEConsts.ConnectState connectState) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (connectState) {
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // Waits 900 ms, then starts the device session for the scanned device.
                            // The timer is bound to the view lifecycle, so it is dropped when the
                            // view ends. It does nothing if a disconnect cleared deviceScanResult
                            // in the meantime.
                            connectDisposable = Observable.timer(900, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    if (deviceScanResult != null && tordaviaBleDeviceManager != null) {
                                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), ctw3Record);
                                    }
                                }
                            });
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // The close runs before deviceScanResult is cleared, because
                            // closeBleDevice uses that field to decide whether to close by device
                            // or by MAC.
                            closeBleDevice();
                            deviceScanResult = null;
                            hideLoading();
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            // A failed connect cancels the pending reset, so a later unrelated
                            // connection will not send it.
                            isManualSet = false;
                            closeBleDevice();
                            deviceScanResult = null;
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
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
    public void onStreamDataProgress(float v) {

    }

    /**
     * Set only when a reset must wait for a scan-driven connection. It is cleared by a scan
     * timeout, a failed connect, or a command 210 report.
     */
    public boolean isManualSet;

    /**
     * Sends the reset only for a connection started by postBleMsg's scan path. The flag stays set
     * here; a later 210 report, a failed connect or a scan timeout clears it.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceData) {
        if (isManualSet) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, CTW3DataConvertor.getCTW3ResetFilterElement());
        }
    }

    @Override
    public void onOtaStateChanged(int i, int i1) {

    }

    /**
     * With no scan result, the connection is closed by the record's MAC and type 24; otherwise it
     * is closed by the scanned BluetoothDevice.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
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
     * An empty message is not shown. The record is reloaded from storage, so the view shows the
     * stored state again.
     */
    @Override
    public void onControlFailed(String s) {
        if (mRootView != null && !TextUtils.isEmpty(s)) {
            mRootView.showMessage(s);
        }
        closeLoading();
        if (mRootView != null) {
            ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            mRootView.setupViews(ctw3Record);
        }
    }

    @Override
    public void closeLoading() {
        hideLoading();
    }

    /**
     * Remote reset path: shows the success toast, sets the filter to 100 percent with no warning,
     * saves, redraws, and reloads the first page of filter records. Unlike command 222, no server
     * update is made here.
     */
    @Override
    public void onControlSend() {
        getConsumablesRecord(0, 24, "filter");
        if (mRootView != null) {
            // Casts the view to Context, so the view implementation must be a Context, such as the
            // Activity, or this cast throws.
            TordaviaToast.showToast(((Context) mRootView).getString(R.string.Reset_success));
        }

        ctw3Record.setFilterPercent(100);
        ctw3Record.setFilterWarning(0);
        ctw3Record.save();
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceData) {

        // Only commands 210 and 222 are handled; any other command is ignored.
        switch (tordaviaBleMsg.getCmd()) {
            // device reports its current filter state
            case 210:
                isManualSet = false;
                // deviceData is cast to CTW3Record, so for command 210 the client must supply that
                // type. These fields update the in-memory record only and are not saved.
                ctw3Record.setFilterPercent(((CTW3Record) deviceData).getFilterPercent());
                ctw3Record.setFilterUpdatedAt(((CTW3Record) deviceData).getFilterUpdatedAt());
                ctw3Record.setFilterWarning(((CTW3Record) deviceData).getFilterWarning());
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                break;
            // filter element reset acknowledged
            case 222:
                // Saved locally first. The server update then sends the id plus a kv JSON of a
                // CTW3UpdateParam holding percent 100 and warning 0. On success it posts
                // DeviceStateUpdateEvent for listeners elsewhere and reloads the filter records.
                ctw3Record.setFilterPercent(100);
                ctw3Record.setFilterWarning(0);
                ctw3Record.save();
                Map<String, String> options = new HashMap<String, String>();
                options.put("id", String.valueOf(deviceId));
                CTW3UpdateParam ctw3UpdateParam = new CTW3UpdateParam();
                ctw3UpdateParam.setFilterPercent(100);
                ctw3UpdateParam.setFilterWarning(0);
                options.put("kv", new Gson().toJson(ctw3UpdateParam));
                if (mModel != null) {
                    mModel.update(options).subscribeOn(Schedulers.io())
                            .compose(RxUtils.bindToLifecycle(mRootView))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                                @Override
                                public void onSuccess(String value) {
                                    EventBus.getDefault().post(new DeviceStateUpdateEvent(24, deviceId));

                                    getConsumablesRecord(0, 24, "filter");
                                }

                                @Override
                                public void _onError(ErrorInfor error) {
                                    mRootView.hideLoading();
                                }
                            });
                }
                // The redraw, the hidden loading and the toast happen at once, without waiting for
                // the server update to finish.
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                hideLoading();
                TordaviaToast.showToast(((Context) mRootView).getString(R.string.Reset_success));
                break;
        }
    }

    /**
     * Removes the BLE listener, stops any scan, unregisters the receiver and hides loading before
     * super.onDestroy. The injected references are cleared after that.
     */
    @Override
    public void onDestroy() {
        if (tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.removeListener(ctw3Record.getMac(), 24, this);
        }
        // Stops a scan that postBleMsg may have started, so no later scan result reaches this
        // presenter.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        unregisterBroadcastReceiver();
        hideLoading();
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mApplication = null;
    }
}
