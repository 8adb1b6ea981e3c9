/*
 * Runs the screen where a user sets a device's location. It posts the coordinates and a whole-hour
 * timezone to the model, stores the returned location on the local AqRecord, fetches rise times
 * and sends them to the device over BLE as command 222. initParams must run first: it loads the
 * record, looks up the Bluetooth device and registers the permission receiver, and onDestroy
 * undoes this. When the device is not reachable, an AQ scan is started; receiveBLEScanResult
 * connects to the matching MAC, and onStateChanged and receiveBleResult carry the connection
 * through to processServerConfigAndUpdate. The loading indicator shown by updateLocation is hidden
 * on the 222 reply, on errors, on disconnect, at scan finish or on a refresh event.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.RefreshAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqBleDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sLocationContract;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * Scoped to the activity. It is registered with the BLE manager as a client listener and also
 * serves as the bind-result listener; the bind and signup callbacks do nothing here.
 */
@ActivityScope
public class Aq1sLocationPresenter extends BasePresenter<Aq1sLocationContract.Model, Aq1sLocationContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Server id of the device, sent as the "id" request parameter and used to look up the
     * AqRecord.
     */
    public long deviceId;
    /**
     * Null until the manager already knows the device or a scan finds it. receiveBLEScanResult
     * only accepts results while this is null, and a disconnect clears it so a later scan can
     * reconnect.
     */
    public BluetoothDevice bluetoothDevice;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public BroadcastReceiver mBroadcastReceiver;
    /**
     * Compared with the class name carried by permission-finished broadcasts.
     */
    public String tag;
    public Activity activity;
    /**
     * Set only by a matching scan result; when present, the post-connect steps use it instead of a
     * lookup by MAC.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Set on BLE_STATE_CONNECTED and cleared after the first command 212 reply, so the server
     * config step runs once per connection.
     */
    public boolean isConnected;

    public AqRecord aqRecord;

    @Inject
    public Aq1sLocationPresenter(Aq1sLocationContract.Model model, Aq1sLocationContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run before any other method that uses aqRecord or the manager. If no record exists for
     * the id, the view is closed and nothing else is set up, including the broadcast receiver.
     */
    public void initParams(long deviceId, String tag, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.tag = tag;
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        if (aqRecord == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // This presenter is added as listener here only if the manager already holds a device for
        // the record's MAC; otherwise a scan result adds it later.
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        registerBroadcastReceiver();
        mRootView.setupViews(aqRecord);
    }

    /**
     * On success, the returned location string is shown and stored, then getRiseTime runs. The
     * loading indicator stays up across that whole chain until a BLE reply or an error hides it.
     */
    public void updateLocation(final double longitude, final double latitude) {
        showLoading();
        final HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        param.put("longitude", String.valueOf(longitude));
        param.put("latitude", String.valueOf(latitude));
        // Whole hours of the default zone's raw offset, which excludes daylight saving; the int
        // cast truncates toward zero. For example, +5:30 is 19800000 ms, which gives 5.5 and then
        // 5, while -3:30 gives -3.
        final int timezone = (int) (((float) TimeZone.getDefault().getRawOffset()) / 3600000.0f);
        param.put("timezone", String.valueOf(timezone));
        if (mModel != null) {
            mModel.aqUpdateLocation(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String location) {
                            if (mRootView != null) {
                                mRootView.receiveLocation(location);
                            }
                            // Re-reads the record by device id instead of reusing the field, then
                            // writes coordinates, timezone and location and saves it before the
                            // rise-time request starts.
                            aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                            aqRecord.setLongitude(longitude);
                            aqRecord.setLatitude(latitude);
                            aqRecord.setTimezone(timezone);
                            aqRecord.setLocation(location);
                            aqRecord.save();
                            getRiseTime();
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            TordaviaToast.showToast(error.getMsg());
                            hideLoading();
                        }
                    });
        }
    }

    /**
     * Fetches rise times as a list of integer lists and puts them on the in-memory record without
     * saving it. When checkDeviceState returns true for the MAC, command 222 is built from the
     * record and sent, through the held BluetoothDevice if found or else by MAC. Otherwise an AQ
     * scan is started and its results arrive in receiveBLEScanResult.
     */
    public void getRiseTime() {
        final HashMap<String, String> param = new HashMap<>();
        param.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            mModel.getRiseTime(param)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<List<List<Integer>>>(mErrorHandler) {
                        @Override
                        public void onSuccess(List<List<Integer>> riseTime) {
                            aqRecord.setRiseTime(riseTime);
                            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
                                bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
                                if (bluetoothDevice != null) {
                                    tordaviaBleDeviceManager.postCustomData(bluetoothDevice, 222, AqBleDataUtils.splicingData(222, aqRecord));
                                } else {
                                    tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, 222, AqBleDataUtils.splicingData(222, aqRecord));
                                }
                            } else {
                                // Loading is not hidden here; the scan-finish event or a later BLE
                                // reply hides it.
                                DeviceScanManager.getInstance().startScan(10 * 1000, DeviceScanManager.DeviceType.AQ);
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            TordaviaToast.showToast(error.getMsg());
                            hideLoading();
                        }
                    });
        }
    }

    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    /**
     * Unregisters the receiver, posts StopDeviceScanMsg so any running scan ends, and removes this
     * listener by MAC. The listener removal is skipped when initParams found no record.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterBroadcastReceiver();
        EventBus.getDefault().post(new StopDeviceScanMsg());
        if (aqRecord != null) {
            TordaviaBleDeviceManager.getInstance().removeListener(aqRecord.getMac(), 10, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    @Override
    public void onStreamDataProgress(float v) {

    }


    /**
     * Also called directly with a null client from receiveBLEScanResult, only to log the
     * connecting state.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState connectState) {
        switch (connectState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                isConnected = true;
                // startConnectDevice runs 2000 ms later on the main thread, and only when the
                // connection came from a scan result.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    if (deviceScanResult != null) {
                        tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), aqRecord);
                    }
                }, 2000);
                break;
            // Failure and disconnect share one path. The client is closed and the device reference
            // is cleared, so a new scan result can be accepted. The views are then redrawn from
            // the current record.
            case BLE_STATE_CONNECT_FAILED:
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                TordaviaLog.d(connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED ? "BLE_STATE_DISCONNECTED" : "BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog(connectState == TordaviaBLEConsts.ConnectState.BLE_STATE_DISCONNECTED ? "BLE_STATE_DISCONNECTED" : "BLE_STATE_CONNECT_FAILED");
                closeBleDevice();
                bluetoothDevice = null;
                if (mRootView != null) {
                    mRootView.setupViews(aqRecord);
                }
                break;
            default:
                break;

        }
    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    /**
     * Any BLE error code ends the current operation: loading is hidden and the device is closed.
     */
    @Override
    public void onError(TordaviaBleClient client, int errorCode) {
        hideLoading();
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errorCode);
        closeBleDevice();
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void signupSuccess(DeviceInfos device) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg BleMsg, DeviceInfos deviceInfos) {
        // Dispatches on the command number of the incoming BLE message.
        switch (BleMsg.getCmd()) {
            // Reply to the command 222 sent by getRiseTime; it ends the location-update flow by
            // hiding the loading indicator.
            case 222:
                ByteUtil.toInt(BleMsg.getData()[0]);
                hideLoading();
                break;
            case 212:
                // The reply's record replaces the field, so its rise times are first copied over
                // from the current record to keep the values fetched from the server.
                AqRecord record = (AqRecord) deviceInfos;
                record.setRiseTime(aqRecord.getRiseTime());
                aqRecord = record;
                if (isConnected) {
                    if (deviceScanResult == null) {
                        // Needs the view to be a BaseActivity for this cast. Without a scan result
                        // the config step is driven by MAC and device id; otherwise it uses the
                        // scan result.
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, record.getMac(), aqRecord.getDeviceId(),
                                10, this);
                    } else {
                        tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) mRootView, deviceScanResult, this);
                    }
                    isConnected = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onOtaStateChanged(int i, int i1) {

    }

    /**
     * EventBus subscriber for scan results. A DEVICE_DATA result is used only while the activity
     * is in the foreground and no device is held. Its address must equal the record's MAC after
     * BleDeviceUtils formatting, ignoring case. On a match the scan is stopped, the result is kept
     * and a connection is started with this presenter as listener.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case DEVICE_DATA:
                if (CommonUtil.isForeground(activity) && bluetoothDevice == null) {
                    if (deviceScanResult.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                        bluetoothDevice = deviceScanResult.getDevice();
                        this.deviceScanResult = deviceScanResult;
                        if (tordaviaBleDeviceManager != null) {
                            onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                            tordaviaBleDeviceManager.connectDevice(activity, 10, false, deviceScanResult.getDevice(), this);
                        }
                    }
                }
                break;
            // When the scan finishes, loading is hidden and the scan-timeout message is shown.
            case SCAN_FINISH:
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                break;
        }
    }

    /**
     * Replaces the record with the one carried by the event, without saving it, and ends loading.
     */
    @Subscriber
    public void refreshAq(RefreshAqMsg refreshAqMsg) {
        TordaviaLog.d("refreshAq:" + refreshAqMsg.toString());
        aqRecord = refreshAqMsg.getAqRecord();
        hideLoading();
    }


    /**
     * Closes by MAC when no BluetoothDevice is held, otherwise by the device object, so a
     * connection opened either way can be closed.
     */
    public void closeBleDevice() {
        if (bluetoothDevice == null) {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        } else {
            tordaviaBleDeviceManager.close(bluetoothDevice);
        }
    }

    /**
     * Listens for the permission-finished action. The extras give whether the user agreed, the
     * requesting class name and the permission list. Only broadcasts that were agreed to and whose
     * class name equals tag reach the permission check.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean agree = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String className = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> permissions = (ArrayList<PermissionBean>) intent.getSerializableExtra(
                                "com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        if (agree) {
                            if (tag.equals(className)) {
                                permissions.contains(new PermissionBean("android.permission.ACCESS_FINE_LOCATION"));
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registered on the LocalBroadcastManager for mApplication; onDestroy unregisters it from
        // the same instance before mApplication is set to null.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Both loading helpers do nothing when mRootView is null, so network and BLE callbacks that
     * arrive without a view are ignored.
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

}
