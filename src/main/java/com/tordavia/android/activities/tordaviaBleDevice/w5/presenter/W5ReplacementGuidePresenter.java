/*
 * Presenter for a screen that resets a Bluetooth device's filter element and shows the device
 * record. initParams must run first: it loads the locally stored W5Record for deviceId, registers
 * for BLE callbacks and local broadcasts, and renders the view. A reset goes through postBleMsg.
 * It either writes the command over a live link, asks W5BleUtils2 to check the remote status and
 * send it, or starts a 30-second scan. Scan hits arrive through EventBus, and the first matching
 * hit is connected. The shared isManualSet flag then makes onConnectSuccess send the reset.
 * Connection state callbacks are re-posted to the main thread, and onDestroy undoes the
 * registrations and stops scanning.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.Manifest;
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

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5ReplacementGuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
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
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The same instance is handed to the device manager, to connectDevice and to
 * W5BleUtils2.controlDevice. Both connection callbacks and control-result callbacks therefore land
 * here and act on the shared w5Record and loading state.
 */
@ActivityScope
public class W5ReplacementGuidePresenter extends BasePresenter<W5ReplacementGuideContract.Model, W5ReplacementGuideContract.View>
implements TordaviaBleClient.BleClientListener, W5ControlBleListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public Activity activity;
    /**
     * Working copy of the device record that the view renders. Disconnects, connect failures, scan
     * finish and control failure replace it with a fresh storage lookup, which drops any unsaved
     * in-memory changes.
     */
    public W5Record w5Record;


    /**
     * Stays null if initParams found no stored record, and onDestroy relies on that.
     */
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public MainHandler mainHandler;
    /**
     * Looked up by MAC only to register this presenter as a listener; when it is null, no listener
     * is added at this point.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Holds the delayed session start scheduled on BLE_STATE_CONNECTED.
     */
    public Disposable connectDisposable;
    /**
     * Handler tied to the main looper no matter which thread creates it, so BLE state callbacks
     * from any thread can update the view. It keeps its context only through a WeakReference.
     */
    public static class MainHandler extends Handler {

        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(context);
        }
    }

    /**
     * Built by injection. The handler is created with the Application rather than an Activity.
     */
    @Inject
    public W5ReplacementGuidePresenter(W5ReplacementGuideContract.Model model, W5ReplacementGuideContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        mainHandler = new MainHandler(this.mApplication);
    }

    /**
     * If no record is stored for deviceId, the view is closed and tordaviaBleDeviceManager stays
     * null. onDestroy checks for that null.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        if (w5Record == null) {
            mRootView.killMyself();
            return;
        }
        // The manager is a singleton, so listeners added here stay registered with it until
        // onDestroy removes them.
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();

        // The device type code 14 is passed the same way to every manager call and is also checked
        // in the scan filter.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(w5Record.getMac(), 14);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if(mRootView != null) {
            mRootView.setupViews(w5Record);
        }
        // Registered only after a record was found, because the early return above skips it.
        registerBroadcastReceiver();
    }

    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app reach the receiver.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                String action = intent.getAction();
                // Connect success and control success both trigger a server refresh merged with
                // setServerData2. Connect failure or cancel is listened for but changes nothing.
                switch (action) {
                    case "BROADCAST_W5_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS": {
                        getDeviceData(true);
                        break;
                    }
                    case "BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL": {
                        break;
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL");
        intentFilter.addAction("BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Fetches device details on an io thread and handles them on the main thread. The response is
     * merged into the existing record, not swapped in. The merge uses setServerData2 when
     * isControl is true and setServerData otherwise, then the record is saved and re-rendered.
     */
    private void getDeviceData(boolean isControl) {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(W5Record w5Record) {
                        // The view may have detached while the request was running; returning
                        // avoids touching it.
                        if (mRootView == null) {
                            return;
                        }
                        if (isControl) {
                            // The callback parameter shadows the field, hence the qualified
                            // W5ReplacementGuidePresenter.this.w5Record.
                            W5ReplacementGuidePresenter.this.w5Record.setServerData2(w5Record);
                        } else {
                            W5ReplacementGuidePresenter.this.w5Record.setServerData(w5Record);
                        }
                        W5ReplacementGuidePresenter.this.w5Record.save();
                        mRootView.setupViews(W5ReplacementGuidePresenter.this.w5Record);

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // On failure the stored record stays as it was; the message is only logged
                        // and toasted.
                        TordaviaLog.d(errorInfor.getMsg());
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }
                });
    }

    public void resetFilterElement() {
        HashMap<String, String> map = new HashMap<>();
        switch (w5Record.getTypeCode()) {
            case 1: {
                map.put("type", "w5");
                break;
            }
            case 2: {
                map.put("type", "w5c");
                break;
            }
            case 3: {
                map.put("type", "w5n");
                break;
            }
            case 4: {
                map.put("type", "w4x");
                break;
            }
            case 5: {
                map.put("type", "ctw2");
                break;
            }
            case 6: {
                map.put("type", "w4x-uvc");
                break;
            }
            default: {
                break;
            }
        }

        // postBleMsg decides whether the reset goes out at once, through W5BleUtils2, or after a
        // scan and connect.
        postBleMsg(W5DataConvertor.getW5ResetFilterElement());
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * A client error only clears the loading indicator; the scan latch and flags are left as they
     * are.
     */
    @Override
    public void onError(TordaviaBleClient client, int errorCode) {
        hideLoading();
    }

    /**
     * The first scan hit matched for this device. While it is non-null, later hits are ignored,
     * and it is the device used to start the session. It is cleared on disconnect or connect
     * failure so a new scan can match again.
     */
    public DeviceScanResult deviceScanResult;

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA: {
                // All four conditions must hold: type 14, activity in the foreground, no earlier
                // match, and the hit's address equal to the stored MAC after deviceMacFormat,
                // ignoring case. For example, the first matching hit stops the scan and connects;
                // a second hit with the same address is skipped because the latch is already set.
                if (deviceScanResult.getDeviceType() == 14
                        && CommonUtil.isForeground(activity)
                        && this.deviceScanResult == null
                        && deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(w5Record.getMac()))) {
                    EventBus.getDefault().post(new StopDeviceScanMsg());
                    TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + deviceScanResult.toString());
                    this.deviceScanResult = deviceScanResult;
                    tordaviaBleDeviceManager.connectDevice(activity, 14, false, deviceScanResult.getDevice(), this);
                }
                break;
            }
            case SCAN_FINISH: {
                mRootView.hideLoading();
                // The timeout toast appears only when the scan ended without a match. In either
                // case the record is reloaded from storage and re-rendered.
                if (this.deviceScanResult == null) {
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }
                w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                if(mRootView != null) {
                    mRootView.setupViews(w5Record);
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {
    }

    /**
     * Results are dispatched on the command number carried in the message.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfo) {
        switch (msg.getCmd()) {
            case 210: {
                // Clearing the flag stops a later onConnectSuccess from sending the reset again.
                // The filter values are copied into the working record but not saved here.
                isManualSet = false;
                W5Record w5Record = (W5Record) deviceInfo;
                this.w5Record.setFilterPercent(w5Record.getFilterPercent());
                this.w5Record.setFilterUpdatedAt(w5Record.getFilterUpdatedAt());
                if(mRootView != null) {
                    mRootView.setupViews(this.w5Record);
                }
                break;
            }
            // Command 222 is handled as the reset acknowledgement: loading is hidden and a success
            // toast is shown. The cast means the view must be a Context.
            case 222:
                hideLoading();
                TordaviaToast.showToast(((Context)mRootView).getString(R.string.Reset_success));
                break;
            default:
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        // The callback can arrive from another thread. Every branch below runs on the main looper
        // through mainHandler.
        if (mainHandler == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case BLE_STATE_DISCONNECTED: {
                        TordaviaLog.d("BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                        // closeBleDevice reads deviceScanResult, so it has to run before the latch
                        // is cleared. Otherwise it would close by MAC instead of closing the
                        // scanned device object.
                        closeBleDevice();
                        deviceScanResult = null;
                        hideLoading();
                        if(mRootView != null){
                            // Reloading from storage throws away in-memory changes, such as the
                            // filter percent copied from command 210.
                            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                            mRootView.setupViews(w5Record);
                        }
                        break;}
                    case BLE_STATE_CONNECTING: {
                        TordaviaLog.d("BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                        break;}
                    case BLE_STATE_CONNECTED: {
                        TordaviaLog.d(this.getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                        // Give the link a moment before starting the device session
                        connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .compose(RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if(deviceScanResult != null) {
                                            tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(),w5Record);
                                        }
                                    }
                                });

                        break;}
                    case BLE_STATE_CONNECT_FAILED: {
                        TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                        LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                        // Same ordering as the disconnect branch: close first, then clear the
                        // latch so a new scan can match.
                        closeBleDevice();
                        deviceScanResult = null;
                        if(mRootView != null){
                            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
                            mRootView.setupViews(w5Record);
                        }
                        break;}
                    default:
                }

            }
        });

    }

    @Override
    public void onOtaStateChanged(int state, int progress) {

    }

    /**
     * Set just before a scan starts for a reset, so the connect path knows to send the reset.
     * Command 210 clears it; nothing else shown does.
     */
    public boolean isManualSet;

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        // Sends the reset right after the session is up, but only when the connection was started
        // for a reset.
        if (isManualSet) {
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, W5DataConvertor.getW5ResetFilterElement());
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    private void postBleMsg(TordaviaBleData tordaviaBleData) {
        // Loading is shown before any branch. Each failure path below calls closeLoading; success
        // clears loading through command 222 or the control callbacks.
        showLoading();
        // When the manager reports a live link for this MAC, the reset is written directly, and
        // its acknowledgement comes back as command 222.
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac())) {
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, W5DataConvertor.getW5ResetFilterElement());
        } else {
            // Without a live link, W5BleUtils2 checks the remote status first. With
            // connect_success it sends the data through controlDevice, and the result comes back
            // through onControlSend, onControlFailed or closeLoading.
            W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
                @Override
                public void onBleStatus(W5BleStateUtils.RemoteBleStatus status) {
                    if (status == W5BleStateUtils.RemoteBleStatus.connect_success) {
                        W5BleUtils2.getInstance().controlDevice(w5Record, tordaviaBleData, W5ReplacementGuidePresenter.this);
                    } else {
                        // From Android 12 (API 31) the runtime Bluetooth scan, connect and
                        // advertise permissions are checked along with location. GPS and Bluetooth
                        // must also be switched on before a scan starts.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                                    && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)
                                    && CommonUtils.checkGPSIsOpened(mApplication)
                                    && CommonUtils.checkBlueTooth(activity)) {
                                isManualSet = true;
                                // Type codes 1 to 6 each map to a DeviceType and a 30000 ms scan;
                                // any other code starts no scan.
                                if (w5Record.getTypeCode() == 1) {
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
                                // Only the first failing check among location permission, GPS and
                                // Bluetooth is toasted, in that order.
                                closeLoading();
                                if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                                } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                                } else if (!CommonUtils.checkBlueTooth(activity)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                                }
                            }
                        } else {
                            // Below Android 12 only the location permission, GPS and Bluetooth
                            // state are checked.
                            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                                    && CommonUtils.checkGPSIsOpened(mApplication)
                                    && CommonUtils.checkBlueTooth(activity)) {
                                isManualSet = true;
                                if (w5Record.getTypeCode() == 1) {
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
                }


                // The status check itself failed: loading is cleared and the error text is shown
                // as it is.
                @Override
                public void onApiFailed(String errorInfo) {
                    closeLoading();
                    mRootView.showMessage(errorInfo);
                }
            });
        }
    }

    /**
     * Closes the scanned device object when one is held; otherwise it closes by stored MAC with
     * type 14.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(w5Record.getMac(), 14);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    /**
     * Null-guarded because BLE and network callbacks can arrive after the view has detached.
     */
    private void showLoading() {
        if(mRootView != null) {
            mRootView.showLoading();
        }
    }

    private void hideLoading() {
        if(mRootView != null) {
            mRootView.hideLoading();
        }
    }

    /**
     * An empty tip shows no message. The record is reloaded from storage so the view drops any
     * optimistic values.
     */
    @Override
    public void onControlFailed(String tip) {
        if (mRootView != null && !TextUtils.isEmpty(tip)) {
            mRootView.showMessage(tip);
        }
        closeLoading();
        if(mRootView != null){
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            mRootView.setupViews(w5Record);
        }
    }

    /**
     * Implements the control listener's hook by hiding the loading indicator.
     */
    @Override
    public void closeLoading() {
        hideLoading();
    }

    /**
     * The send itself counts as success: the filter percent is set to 100 and saved before the
     * device reports anything. For example, a record at 12 shows 100 at once, and a later command
     * 210 overwrites it with the device's reported value.
     */
    @Override
    public void onControlSend() {
        if (mRootView != null) {
            TordaviaToast.showToast(((Context)mRootView).getString(R.string.Reset_success));
        }
        w5Record.setFilterPercent(100);
        w5Record.save();
        if(mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        // Skipped when initParams found no record, because the manager was never assigned in that
        // case.
        if (tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, this);
        }
        // Stops any scan started by postBleMsg so its results stop reaching this presenter.
        EventBus.getDefault().post(new StopDeviceScanMsg());
        unregisterBroadcastReceiver();
        hideLoading();
        super.onDestroy();
        // References are cleared after super.onDestroy, so no callbacks that use them should run
        // after this point.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
