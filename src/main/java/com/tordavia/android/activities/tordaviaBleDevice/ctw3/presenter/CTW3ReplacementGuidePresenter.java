/*
 * Runs a filter-reset screen for one stored device record, and sends the reset over BLE whether or
 * not the device is already connected. initParams loads the record by id, attaches the presenter
 * as a BLE listener and registers a local broadcast receiver; it must run before the other
 * methods. resetFilterElement goes to postBleMsg, which either writes directly, lets CTW3BleUtils2
 * control the device, or sets isManualSet and starts a scan. The scan match arrives via EventBus
 * in receiveBLEScanResult, which leads to connectDevice, then onStateChanged, then
 * startConnectDevice, then onConnectSuccess, which sends the pending reset. ctw3Record,
 * deviceScanResult and isManualSet are shared across all these callbacks.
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
import android.os.Build;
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
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3ReplacementGuideContract;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Implements both listener interfaces, so TordaviaBleDeviceManager reports connection state and
 * command replies here and CTW3BleUtils2 reports control results here.
 */
@ActivityScope
public class CTW3ReplacementGuidePresenter extends BasePresenter<CTW3ReplacementGuideContract.Model, CTW3ReplacementGuideContract.View> implements TordaviaBleClient.BleClientListener, CTW3ControlBleListener{
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    public Activity activity;
    public BluetoothDevice bluetoothDevice;
    /**
     * Holds the 900 ms delayed connect started on BLE_STATE_CONNECTED; that timer is also bound to
     * the view lifecycle.
     */
    public Disposable connectDisposable;
    public long deviceId;
    public CTW3Record ctw3Record;
    /**
     * Posts onto the main looper, so onStateChanged work runs on the main thread whichever thread
     * the BLE manager calls from.
     */
    public MainHandler mainHandler = new MainHandler(mApplication);
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Set only by the first scan result whose MAC matches; while non-null, later matches are
     * ignored and closeBleDevice closes this device instead of closing by MAC. It is cleared on
     * disconnect or connect failure.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * True only between starting a scan for a reset and its outcome; onConnectSuccess sends the
     * reset only while it is set, and scan timeout, connect failure or a cmd 210 reply clear it.
     */
    public boolean isManualSet;
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public CTW3ReplacementGuidePresenter(CTW3ReplacementGuideContract.Model model, CTW3ReplacementGuideContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Precondition for every other method: it sets ctw3Record and tordaviaBleDeviceManager. If no
     * local record exists for the id, the view is closed and nothing is registered.
     */
    public void initParams(long deviceId, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        if (ctw3Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // The lookup can return null when the manager holds no device for this MAC; in that case
        // no listener is added here, and connectDevice later passes this presenter in directly.
        this.bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(ctw3Record.getMac(), 24);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
        // Registered last, so an early return for a missing record never leaves a receiver
        // registered.
        registerBroadcastReceiver();
    }

    /**
     * Connect-success and control-device-success both refresh the record from the server with
     * isUpDateConfig true. The failed-or-cancel action is in the filter but matches no case, so it
     * does nothing.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long deviceId = intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0L);
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_CTW3_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS":
                        getDeviceData(true);
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONNECT_FAILED_OR_CANCEL");
        intentFilter.addAction("BROADCAST_CTW3_BLE_CONTROL_DEVICE_SUCCESS");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Fetches device detail by id on the io scheduler and handles it on the main thread. The reply
     * is merged into the existing ctw3Record, not swapped in: true uses setServerData2 and false
     * uses setServerData. The result is then saved and redrawn. Errors are logged and shown as a
     * toast.
     */
    private void getDeviceData(boolean isUpDateConfig) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("id", String.valueOf(deviceId));
        mModel.deviceDetail(paramsMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new TordaviaErrorHandleSubscriber<CTW3Record>(mErrorHandler) {
                @Override
                public void onSuccess(CTW3Record ctw3Record) {
                    // The request can finish after the view is gone, so the merge is skipped
                    // entirely.
                    if (mRootView == null) return;
                    if (isUpDateConfig) {
                        CTW3ReplacementGuidePresenter.this.ctw3Record.setServerData2(ctw3Record);
                    } else {
                        CTW3ReplacementGuidePresenter.this.ctw3Record.setServerData(ctw3Record);
                    }
                    CTW3ReplacementGuidePresenter.this.ctw3Record.save();
                    mRootView.setupViews(CTW3ReplacementGuidePresenter.this.ctw3Record);
                }

                @Override
                public void _onError(ErrorInfor errorInfor) {
                    TordaviaLog.d(errorInfor.getMsg());
                    TordaviaToast.showToast(errorInfor.getMsg());
                }
            });
    }

    /**
     * Entry point for the reset action; all connection handling happens in postBleMsg.
     */
    public void resetFilterElement() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("type", "ctw3");
        postBleMsg(CTW3DataConvertor.getCTW3ResetFilterElement());
    }

    /**
     * Returns true only when the API level is at least 18, a BluetoothManager and adapter exist,
     * the adapter is enabled and no discovery is running. The first failed check returns false.
     */
    public boolean checkBlueTooth() {
        if (CommonUtils.getAndroidSDKVersion() < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return false;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) mApplication.getSystemService(android.content.Context.BLUETOOTH_SERVICE);
        if (null == bluetoothManager) {
            // Device does not support Bluetooth
            return false;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            // Device does not support Bluetooth
            return false;
        }

        if (!bluetoothAdapter.isEnabled()) {
            // Bluetooth is not enabled.
            return false;
        }
        if(bluetoothAdapter.isDiscovering()) {
            // A discovery is already running.
            return false;
        }

        return true;
    }

    @Override
    public void onError(TordaviaBleClient client, int error) {
        hideLoading();
    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }

    @Override
    public void onOtaStateChanged(int state, int process) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    /**
     * Scan events arrive through EventBus. SCAN_FINISH with no match counts as a timeout; either
     * way, the stored record is reloaded and redrawn. DEVICE_DATA is only used for type 24, while
     * the activity is in the foreground and no match is held yet.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case SCAN_FINISH:
                mRootView.hideLoading();
                if (this.deviceScanResult == null) {
                    isManualSet = false;
                    TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                }

                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                break;
            case DEVICE_DATA:
                if (deviceScanResult.getDeviceType() == 24
                    && CommonUtil.isForeground(activity)
                    && this.deviceScanResult == null) {
                    // The scanned address is compared case-insensitively against the stored MAC
                    // after BleDeviceUtils formatting, so differences in stored MAC form do not
                    // stop a match.
                    if (deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(ctw3Record.getMac()))) {
                        // Scanning is stopped before connecting, and deviceScanResult is set, so
                        // no further result can start a second connection.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        TordaviaLog.d("`receiveBLEScanResult`", "receiveBLEScanResult:" + deviceScanResult.toString());
                        this.deviceScanResult = deviceScanResult;
                        tordaviaBleDeviceManager.connectDevice(activity, 24, false, deviceScanResult.getDevice(), this);
                    }

                }
                break;
        }
    }

    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceInfos) {
        switch (tordaviaBleMsg.getCmd()) {
            case 210:
                isManualSet = false;
                ctw3Record.setFilterPercent(((CTW3Record) deviceInfos).getFilterPercent());
                ctw3Record.setFilterUpdatedAt(((CTW3Record) deviceInfos).getFilterUpdatedAt());
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                break;
            case 222:
                hideLoading();
                TordaviaToast.showToast(((Context) mRootView).getString(R.string.Reset_success));
                break;
        }
    }

    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, TordaviaBLEConsts.ConnectState connectState) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    switch (connectState) {
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // After 900 ms, startConnectDevice runs with the scanned device. If a
                            // disconnect or failure has cleared deviceScanResult in the meantime,
                            // the step is skipped.
                            connectDisposable = Observable.timer(900, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io())
                                .compose(RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        if (deviceScanResult == null) return;
                                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), ctw3Record);
                                    }
                                });
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // closeBleDevice must run before deviceScanResult is cleared, because
                            // it uses that field to choose between closing the scanned device and
                            // closing by MAC.
                            closeBleDevice();
                            deviceScanResult = null;
                            hideLoading();
                            if (mRootView != null) {
                                // Reloading from storage replaces any in-memory changes with the
                                // last saved record.
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            // Unlike a disconnect, a failure also drops the pending reset, so a
                            // later connect will not send it.
                            isManualSet = false;
                            closeBleDevice();
                            deviceScanResult = null;
                            if (mRootView != null) {
                                ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                mRootView.setupViews(ctw3Record);
                            }
                            break;
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        // Send the filter reset requested before the device was connected
        if (isManualSet) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, CTW3DataConvertor.getCTW3ResetFilterElement());
        }
    }

    /**
     * Loading is shown first and hidden by later callbacks. If the manager already reports the MAC
     * as connected, the reset data is written at once. Otherwise CTW3BleUtils2 checks remote
     * status: with connect_success it controls the device with CTW3Data and reports back through
     * onControlSend, onControlFailed or closeLoading.
     */
    private void postBleMsg(TordaviaBleData CTW3Data) {
        showLoading();
        if (tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac())) {
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(), 24, CTW3DataConvertor.getCTW3ResetFilterElement());
        } else {
            CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                @Override
                public void onApiFailed(String msg) {
                    closeLoading();
                    if (mRootView != null) {
                        mRootView.showMessage(msg);
                    }
                }

                @Override
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus status) {
                    if (status == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        CTW3BleUtils2.getInstance().controlDevice(ctw3Record, CTW3Data, CTW3ReplacementGuidePresenter.this);
                    } else {
                        // Scanning needs location permission, GPS and Bluetooth. The first missing
                        // one, in that order, picks the toast, and loading is hidden.
                        if (!(CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) &&
                                CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth(activity))) {
                            closeLoading();
                            if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                            } else if (!CommonUtils.checkBlueTooth(activity)) {
                                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                            }
                            return;
                        }
                        // Set before the scan starts, so the onConnectSuccess that follows a match
                        // sends the reset.
                        isManualSet = true;
                        // Type codes 1 to 4 each pick the 30-second scan filter; code 3 scans two
                        // device types. Any other code starts no scan.
                        if (ctw3Record.getTypeCode() == 1) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_2);
                        } else if (ctw3Record.getTypeCode() == 2) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_100);
                        } else if (ctw3Record.getTypeCode() == 3) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV, DeviceScanManager.DeviceType.CTW3);
                        } else if (ctw3Record.getTypeCode() == 4) {
                            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV_100);
                        }
                    }
                }
            });
        }
    }

    /**
     * Without a scan match, the connection is closed by stored MAC and type 24. With a match, the
     * scanned BluetoothDevice itself is closed.
     */
    public void closeBleDevice() {
        if (this.deviceScanResult == null) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(), 24);
        } else {
            tordaviaBleDeviceManager.close(this.deviceScanResult.getDevice());
        }
    }

    private void showLoading() {
        if (mRootView != null) {
            ((CTW3ReplacementGuideContract.View) mRootView).showLoading();
        }
    }

    private void hideLoading() {
        if (mRootView != null) {
            ((CTW3ReplacementGuideContract.View) mRootView).hideLoading();
        }
    }

    /**
     * Shows only non-empty errors, hides loading, then redraws from the stored record so the view
     * drops any unsaved change.
     */
    @Override
    public void onControlFailed(String err) {
        if (mRootView != null && (!TextUtils.isEmpty(err))) {
            mRootView.showMessage(err);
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
     * The filter is treated as fully reset (100 percent) and saved before the view is updated. The
     * toast and redraw need a live view, but the save does not.
     */
    @Override
    public void onControlSend() {
        ctw3Record.setFilterPercent(100);
        ctw3Record.save();
        if (mRootView != null) {
            TordaviaToast.showToast(((Context) mRootView).getString(R.string.Reset_success));
            mRootView.setupViews(ctw3Record);
        }
    }

    /**
     * Always bound to the main looper, whatever thread creates it; the context is held only
     * weakly.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context application) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<>(application);
        }
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * tordaviaBleDeviceManager is set only after initParams finds a record, so its null check also
     * guards ctw3Record.getMac(). StopDeviceScanMsg ends any scan this screen started.
     */
    @Override
    public void onDestroy() {
        if (tordaviaBleDeviceManager != null) {
            tordaviaBleDeviceManager.removeListener(ctw3Record.getMac(), 24, this);
        }
        EventBus.getDefault().post(new StopDeviceScanMsg());
        // Runs before mApplication is cleared below, because unregistering needs it.
        unregisterBroadcastReceiver();
        hideLoading();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
