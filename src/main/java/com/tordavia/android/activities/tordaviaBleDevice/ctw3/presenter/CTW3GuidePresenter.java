/*
 * Drives a guide screen for one CTW3 device record. It loads the record by id, shows it, and lets
 * the user reset the filter over Bluetooth LE. A reset is posted straight to the device manager
 * when the device is already connected. Otherwise a remote status check chooses between sending
 * through CTW3BleUtils2 and a 30-second scan, whose matching hit starts a connection that sends
 * the reset once connected. Connection states, device replies, local broadcasts and server detail
 * fetches all update the shared ctw3Record and redraw the view. The other methods dereference
 * ctw3Record and tordaviaBleDeviceManager, so initParams must have run first.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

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

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3GuideContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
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
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Activity-scoped presenter that acts as the BLE client listener and the control listener itself,
 * so device callbacks and control outcomes arrive on this object.
 */
@ActivityScope
public class CTW3GuidePresenter extends BasePresenter<CTW3GuideContract.Model, CTW3GuideContract.View>
        implements TordaviaBleClient.BleClientListener, CTW3ControlBleListener {
    /**
     * Holds the 2000 ms delayed connect step started on BLE_STATE_CONNECTED; it is bound to the
     * view lifecycle through RxUtils.
     */
    public Disposable connectDisposable;

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public long deviceId;
    public CTW3Record ctw3Record;
    public Activity activity;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public BluetoothDevice bluetoothDevice;
    /**
     * The first scan hit whose address matches the record's MAC. While it is non-null, later hits
     * are ignored; disconnect and connect failure clear it.
     */
    public DeviceScanResult deviceScanResult;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Set when a reset had to fall back to scanning; onConnectSuccess sends the reset only while
     * it is true. It is cleared on scan timeout, connect failure or a cmd 210 reply.
     */
    public boolean isManualSet;

    /**
     * Posts to the main looper; onStateChanged uses it to move state handling onto the UI thread.
     * The context is held only weakly.
     */
    public CTW3GuidePresenter.MainHandler mainHandler = new CTW3GuidePresenter.MainHandler(mApplication);

    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }

    @Inject
    public CTW3GuidePresenter(CTW3GuideContract.Model model, CTW3GuideContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Must run before any other call. If no record is stored for the id, the view is closed and
     * every other field stays unset.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;

        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        if (null == ctw3Record) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Looks up an already known BluetoothDevice by MAC and type code 24. This presenter
        // becomes its listener only when one is found.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(ctw3Record.getMac(), 24);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }

        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }

        registerBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                String action = intent.getAction();
                byte index = -1;

                // Works like a string switch: it matches the action's hashCode, then confirms with
                // equals, mapping each action to an index. Any other action leaves the index at
                // -1.
                switch (action.hashCode()) {
                    case 1218939937:
                        if (action.equals("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL")) {
                            index = 2;
                        }
                        break;
                    case 1226485428:
                        if (action.equals("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS")) {
                            index = 1;
                        }
                        break;
                    case 1405222902:
                        if (action.equals("BROADCAST_CTW3_BLE_CONNECT_SUCCESS")) {
                            index = 0;
                        }
                        break;
                }

                // Connect success and control success both refetch details as a config update.
                // Failed/cancel (index 2) and unmatched actions do nothing.
                switch (index) {
                    case 0:
                    case 1:
                        getDeviceData(true);
                        break;
                }

            }
        };
        final IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_CTW3_BLE_CONNECT_SUCCESS");
        filter.addAction("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL");
        filter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Fetches device detail on the io scheduler and handles it on the main thread. The reply is
     * merged into the existing ctw3Record, not swapped in: true uses setServerData2 and false uses
     * setServerData. The record is then saved and redrawn. Nothing happens if the view is already
     * gone. Errors are logged and toasted.
     */
    private void getDeviceData(boolean isConfigUpdate) {
        HashMap<String, String> parms = new HashMap<>();
        parms.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(parms).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CTW3Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(CTW3Record record) {
                        if (mRootView == null) return;
                        if (isConfigUpdate) {
                            ctw3Record.setServerData2(record);
                        } else {
                            ctw3Record.setServerData(record);
                        }
                        ctw3Record.save();
                        mRootView.setupViews(ctw3Record);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        TordaviaLog.d(errorInfor.getMsg());
                        TordaviaToast.showToast(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Builds the filter-reset payload and hands it to postBleMsg.
     */
    public void resetFilterElement() {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", "ctw3");
        TordaviaBleData ble = CTW3DataConvertor.getCTW3ResetFilterElement();
        postBleMsg(ble);
    }

    /**
     * True only for API 18 or higher with a BluetoothManager and an adapter that is enabled and
     * not discovering. For example, an enabled adapter that is mid-discovery gives false.
     */
    public boolean checkBlueTooth() {
        if (CommonUtils.getAndroidSDKVersion() < 18) {
            return false;
        } else {
            BluetoothManager bluetoothManager = (BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                return false;
            } else {
                BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
                return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && !mBluetoothAdapter.isDiscovering();
            }
        }
    }

    @Override
    public void onError(TordaviaBleClient client, int errorCode) {
        // Any client error ends the loading state started by postBleMsg.
        hideLoading();
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    @Override
    public void onOtaStateChanged(int state, int progress) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    /**
     * Sends the reset only when this connection came from the fallback scan started in postBleMsg.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        if (isManualSet) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24,
                    CTW3DataConvertor.getCTW3ResetFilterElement());
        }
    }

    /**
     * EventBus subscriber for scan results.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult result) {

        DeviceScanResult.ResultType resultType = result.getResultType();
        switch (resultType) {
            case DEVICE_DATA:
                // A hit counts only for device type 24, with the activity in the foreground and no
                // earlier hit held.
                if (result.getDeviceType() == 24 && CommonUtil.isForeground(activity)
                        && deviceScanResult == null) {
                    // Compares the address case-insensitively against the record's MAC after
                    // BleDeviceUtils formatting.
                    if (result.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(ctw3Record.getMac()))) {
                        // Scanning stops before connecting. The hit is stored first, so repeated
                        // results are ignored.
                        EventBus.getDefault().post(new StopDeviceScanMsg());

                        TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + result.toString());
                        deviceScanResult = result;
                        tordaviaBleDeviceManager.connectDevice(activity, 24, false, result.getDevice(), this);
                    }
                }
                break;
            // If the scan ends without a match, shows the timeout toast and clears isManualSet. In
            // both cases the record is reloaded from storage and redrawn.
            case SCAN_FINISH:
                mRootView.hideLoading();
                if (deviceScanResult == null) {
                    isManualSet = false;
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }
                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                if (null != mRootView) {
                    mRootView.setupViews(ctw3Record);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows loading first. Every later path either ends it or leaves it to a scan or connection
     * callback.
     */
    private void postBleMsg(TordaviaBleData ble) {
        showLoading();
        // Fast path for a device the manager already reports as connected: it posts the reset
        // payload directly by MAC and type 24.
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac())) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24,
                    CTW3DataConvertor.getCTW3ResetFilterElement());
        } else {
            // Otherwise the remote BLE status decides. connect_success sends through
            // CTW3BleUtils2, which reports back via onControlSend and onControlFailed.
            CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                @Override
                public void onApiFailed(String error) {
                    if (mRootView != null) {
                        mRootView.showMessage(error);
                    }
                    closeLoading();
                }

                @Override
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                    if (status == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        CTW3BleUtils2.getInstance().controlDevice(ctw3Record, ble, CTW3GuidePresenter.this);
                    } else {
                        // Scanning needs fine location permission, GPS on and Bluetooth on, all
                        // three.
                        boolean openLoaction = CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")
                                && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity);
                        if (openLoaction) {
                            isManualSet = true;
                            // The record's type code picks the device types to scan for, each for
                            // 30 * 1000 = 30000 ms. Code 3 scans for two types at once.
                            if (ctw3Record.getTypeCode() == 1) {
                                DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW3_2);
                            } else if (ctw3Record.getTypeCode() == 2) {
                                DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW3_100);
                            } else if (ctw3Record.getTypeCode() == 3) {
                                DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW3_UV, DeviceScanManager.DeviceType.CTW3);
                            } else if (ctw3Record.getTypeCode() == 4) {
                                DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW3_UV_100);
                            }
                        } else {
                            // Only the first failing check is reported. For example, missing
                            // permission shows the location prompt even if GPS is also off.
                            closeLoading();
                            if (!CommonUtils.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION")) {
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

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        // Cmd 222 ends loading and toasts success. Cmd 210 copies the filter percent and update
        // time from deviceInfos, cast to CTW3Record, into the in-memory record and redraws. Other
        // commands are ignored.
        switch (msg.getCmd()) {
            case 222:
                hideLoading();
                TordaviaToast.showToast(((Context) mRootView).getString(R.string.Reset_success));
                break;
            case 210:
                isManualSet = false;
                ctw3Record.setFilterPercent(((CTW3Record) deviceInfos).getFilterPercent());
                ctw3Record.setFilterUpdatedAt(((CTW3Record) deviceInfos).getFilterUpdatedAt());
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                break;
        }
    }

    @Override
    public void closeLoading() {
        hideLoading();
    }

    /**
     * Without a scan hit, closes by MAC and type 24; with one, closes the scanned device itself.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {

        // Each state is handled on the main thread through mainHandler.
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (state) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            break;
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");

                            // Waits 2000 ms after the connected state, then starts the device
                            // connect with the scanned device and record. It does this only when a
                            // scan hit exists.
                            connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                    .subscribeOn(Schedulers.io())
                                    .compose(RxUtils.bindToLifecycle(mRootView))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Long>() {
                                        @Override
                                        public void accept(Long aLong) throws Exception {
                                            if (deviceScanResult != null) {
                                                tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), ctw3Record);
                                            }
                                        }
                                    });
                            break;
                        // On disconnect the device is closed and the hit is cleared so a new scan
                        // can match. The stored record then replaces the in-memory one.
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            closeBleDevice();
                            deviceScanResult = null;
                            hideLoading();
                            if (null != mRootView) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            // Unlike disconnect, a failed connect also cancels the pending manual
                            // reset.
                            isManualSet = false;
                            closeBleDevice();
                            deviceScanResult = null;
                            if (null != mRootView) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                    }
                }
            });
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

    //CTW3ControlBleListener
    @Override
    public void onControlSend() {
        // Called after CTW3BleUtils2 sends the control command. The filter percent is set to 100
        // locally and saved, without waiting for a device reply.
        if (null != mRootView) {
            TordaviaToast.showToast(((Context) mRootView).getString(R.string.Reset_success));
        }
        ctw3Record.setFilterPercent(100);
        ctw3Record.save();
        if (null != mRootView) {
            mRootView.setupViews(ctw3Record);
        }
    }

    @Override
    public void onControlFailed(String error) {
        // Empty error texts are not shown. Loading always ends, and the stored record replaces any
        // in-memory changes.
        if (mRootView != null && !TextUtils.isEmpty(error)) {
            mRootView.showMessage(error);
        }
        closeLoading();
        if (null != mRootView) {
            ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            mRootView.setupViews(ctw3Record);
        }
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    public void onDestroy() {
        // Teardown runs in this order: listener removal, scan stop, receiver unregistration and
        // loading end, all before super.onDestroy. Injected fields are cleared only afterwards.
        if (tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.removeListener(ctw3Record.getMac(), 24, this);
        }
        EventBus.getDefault().post(new StopDeviceScanMsg());
        unregisterBroadcastReceiver();
        this.hideLoading();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
