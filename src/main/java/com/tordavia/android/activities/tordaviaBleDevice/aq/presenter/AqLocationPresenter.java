/*
 * Sets the location of an AQ device record and then pushes the resulting data to the device over
 * Bluetooth LE. initParams must run first: it loads the record, gets the BLE manager and registers
 * the permission receiver that onDestroy later unregisters. updateLocation sends coordinates and
 * time zone to the server and saves the reply on the record. getRiseTime then fetches rise times
 * and either sends command 222 to a known device or starts a scan. Scan, connection and
 * device-reply callbacks share aqRecord and bluetoothDevice, and they hide the loading indicator
 * when the exchange ends or fails.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.presenter;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqLocationContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.RefreshAqMsg;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqBleDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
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

@ActivityScope
public class AqLocationPresenter extends BasePresenter<AqLocationContract.Model, AqLocationContract.View> implements TordaviaBleClient.BleClientListener {

    /**
     * Set by initParams. It keys the record lookup and both server requests.
     */
    public long deviceId;
    public Activity activity;
    public String tag;
    /**
     * Holds the current record for the device. It is replaced by later lookups, by the synced
     * record from command 212 and by refreshAq messages.
     */
    public AqRecord aqRecord;
    /**
     * Stays null until the manager resolves a device or a scan finds one. While it is non-null,
     * receiveBLEScanResult does not connect again, and a disconnect sets it back to null.
     */
    public BluetoothDevice bluetoothDevice;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public AqLocationPresenter(AqLocationContract.Model model, AqLocationContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * Must be called before the other methods, because they all read the device id, record,
     * manager or activity set here.
     */
    public void initParams(long deviceId, String tag, Activity activity) {
        this.deviceId = deviceId;
        this.activity = activity;
        this.tag = tag;
        aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        registerBroadcastReceiver();
        // If no record is stored for the device id, the view is asked to close itself.
        if (aqRecord == null) {
            mRootView.killMyself();
        }
        mRootView.setupViews(aqRecord);
    }

    public void updateLocation(double longitude, double latitude) {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        params.put("longitude", String.valueOf(longitude));
        params.put("latitude", String.valueOf(latitude));
        // The raw offset in milliseconds is divided into hours as a float. For example, 19800000 /
        // 3600000 = 5.5 is sent as "5.5", and -18000000 gives "-5.0". getRawOffset leaves out
        // daylight saving.
        float timezone = (float) TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
        String zoneStr = String.valueOf(timezone);
        params.put("timezone", zoneStr);
        // Without a model nothing is sent. The loading indicator shown above stays up in that
        // case.
        if (mModel != null) {
            mModel.aqUpdateLocation(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String location) {
                            if (mRootView != null) {
                                mRootView.receiveLocation(location);
                            }
                            // The record is read again from storage instead of reusing the cached
                            // field. It then gets the sent coordinates, the time zone and the
                            // server's location string, and is saved before rise times are
                            // requested.
                            aqRecord = AqUtils.getAqRecordByDeviceId(deviceId);
                            aqRecord.setLongitude(longitude);
                            aqRecord.setLatitude(latitude);
                            // This parses back the string built above. If parsing fails, only the
                            // time zone is skipped and the rest is still saved.
                            try {
                                aqRecord.setTimezone(Float.valueOf(zoneStr));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            aqRecord.setLocation(location);
                            aqRecord.save();
                            // The loading indicator stays visible after this call. It is hidden
                            // later by the device's 222 reply, a scan finish, a disconnect or an
                            // error.
                            getRiseTime();
                        }

                        @Override
                        public void _onError(ErrorInfor error) {
                            // On a server error the message is shown and loading ends, and
                            // getRiseTime is not reached.
                            TordaviaToast.showToast(error.getMsg());
                            hideLoading();
                        }
                    });
        }
    }

    public void getRiseTime() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        if (mModel != null) {
            mModel.getRiseTime(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<List<List<Integer>>>(mErrorHandler) {
                        @Override
                        public void onSuccess(List<List<Integer>> riseTime) {
                            // The rise times are put on the in-memory record before that record is
                            // passed to splicingData to build the 222 payload.
                            aqRecord.setRiseTime(riseTime);
                            // When the manager reports true for the MAC, the presenter first
                            // registers as a listener so it gets the reply. It then posts command
                            // 222 to the resolved BluetoothDevice, or by MAC if none resolves.
                            // Otherwise an AQ scan starts and receiveBLEScanResult carries the
                            // flow on.
                            if (TordaviaBleDeviceManager.getInstance().checkDeviceState(aqRecord.getMac())) {
                                bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(aqRecord.getMac(), 10);
                                if (bluetoothDevice != null) {
                                    tordaviaBleDeviceManager.addListener(bluetoothDevice, AqLocationPresenter.this);
                                    tordaviaBleDeviceManager.postCustomData(bluetoothDevice, 222, AqBleDataUtils.splicingData(222, aqRecord));
                                } else {
                                    tordaviaBleDeviceManager.addListener(aqRecord.getMac(), 10, AqLocationPresenter.this);
                                    tordaviaBleDeviceManager.postCustomData(aqRecord.getMac(), 10, 222, AqBleDataUtils.splicingData(222, aqRecord));
                                }
                            } else {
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


    @Override
    public void onDestroy() {
        // The receiver is unregistered before mApplication is cleared, because unregistering needs
        // the application to reach LocalBroadcastManager. Posting StopDeviceScanMsg ends any scan
        // begun by getRiseTime. The listener is removed by MAC with the same 10 used when it was
        // added.
        super.onDestroy();
        this.unregisterBroadcastReceiver();
        EventBus.getDefault().post(new StopDeviceScanMsg());
        if (aqRecord != null) {
            TordaviaBleDeviceManager.getInstance().removeListener(aqRecord.getMac(), 10, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onStateChanged(TordaviaBleClient bleClient, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // Once connected, a sync of the current record starts, and its results come back
                // through receiveBleResult.
                tordaviaBleDeviceManager.startSync(bluetoothDevice, aqRecord);
                break;
            // Connect failure and disconnect share one path: loading ends, the link is closed, the
            // device is forgotten so a later scan may connect again, and the view is redrawn from
            // the current record.
            case BLE_STATE_CONNECT_FAILED:
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // This must run before bluetoothDevice is cleared, so the close targets the device
                // object rather than the MAC.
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
    public void onError(TordaviaBleClient bleClient, int errCode) {
        // Any error code ends loading and closes the link, but bluetoothDevice is kept.
        hideLoading();
        TordaviaLog.d(getClass().getSimpleName(), "errCode:" + errCode);
        closeBleDevice();
    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor error) {

    }


    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        switch (msg.getCmd()) {
            case 212:
                // For command 212 the device data is cast to AqRecord. Rise times from the
                // previous record are copied onto it so replacing aqRecord does not lose them. The
                // config check then starts on the same device.
                AqRecord syncRecord = (AqRecord) deviceInfos;
                syncRecord.setRiseTime(aqRecord.getRiseTime());
                aqRecord = syncRecord;
                tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                tordaviaBleDeviceManager.startCheckConfig(bluetoothDevice, aqRecord);
                break;
            case 222:
                ByteUtil.toInt(msg.getData()[0]);
                // The reply to command 222 ends the loading that began in updateLocation.
                hideLoading();
                break;
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int status, int progress) {

    }


    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult response) {
        switch (response.getResultType()) {
            case DEVICE_DATA:
                //扫描到应协议中的设备
                //查看是否是对应的设备，是则连接
                if (CommonUtil.isForeground(activity)) {
                    if (bluetoothDevice != null) {
                        return;
                    }
                    if (response.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(aqRecord.getMac()))) {
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + response.toString());
                        bluetoothDevice = response.getDevice();
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
                        // The scan is stopped before connecting, and the connection progress then
                        // arrives in onStateChanged.
                        tordaviaBleDeviceManager.connectAq(activity, false, bluetoothDevice, this);
                    }
                }
                break;
            case SCAN_FINISH:
                //扫描结束 未扫描到应用协议下设备
                hideLoading();
                TordaviaToast.showToast(mApplication.getString(R.string.BLEUI_scan_timeout));
                break;
            default:
                break;
        }
    }


    /**
     * 更新Aq device 信息
     *
     * @param refreshAqMsg 更新消息实体类
     */
    @Subscriber
    public void refreshAq(RefreshAqMsg refreshAqMsg) {
        TordaviaLog.d("refreshAq:" + refreshAqMsg.toString());
        // The record from the message is taken as it is, with no copy of the current rise times.
        aqRecord = refreshAqMsg.getAqRecord();
        hideLoading();
    }


    public void closeBleDevice() {
        // With no BluetoothDevice held, the manager closes by MAC with the same 10 used for
        // addListener. Otherwise it closes that device.
        if (bluetoothDevice == null) {
            tordaviaBleDeviceManager.close(aqRecord.getMac(), 10);
        } else {
            tordaviaBleDeviceManager.close(bluetoothDevice);
        }
    }


    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean result = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String className = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> list = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        // Only a successful permission result whose class name equals this
                        // presenter's tag is looked at.
                        if (result && tag.equals(className)) {
                            list.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION));
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver,
                filter);
    }

    /**
     * Created in registerBroadcastReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;


    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    private void showLoading() {
        // The null checks let loading calls arrive safely after the view has been detached.
        if (mRootView != null) {
            mRootView.showLoading();
        }
    }

    private void hideLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    public boolean checkBlueTooth() {
        // Uses the activity saved by initParams, so it needs initParams to have run.
        return CommonUtils.checkBlueTooth(activity);
    }
}
