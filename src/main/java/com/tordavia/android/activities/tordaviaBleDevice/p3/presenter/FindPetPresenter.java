/*
 * Drives the find-pet screen: it checks runtime permissions, location services and Bluetooth
 * before searching, fills scanPetDataList with type-12 devices that are already connected and with
 * scan results that have a stored record, and sends the find-pet command to a chosen device,
 * connecting it first when needed. Device-manager callbacks arrive through the listener interface,
 * and onStateChanged posts each state change to the main looper before rows are updated and the
 * view is redrawn. A local broadcast from the permission dialog resumes the flow once the user
 * answers. initParams must run before the other methods, since it sets the activity, handler and
 * target address they use, and onDestroy detaches the receiver, timers and listeners.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.permission.PermissionDialogActivity;
import com.tordavia.android.activities.permission.mode.PermissionBean;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.P3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.FindPetContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.ScanPetData;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.DeviceInfo;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.ble.StopDeviceScanMsg;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * One instance serves one activity scope, and the same object is handed to the device manager as
 * listener for every device it tracks, so that same object is what onDestroy and closeBleDevice
 * remove.
 */
@ActivityScope
public class FindPetPresenter extends BasePresenter<FindPetContract.Model, FindPetContract.View> implements TordaviaBleClient.BleClientListener {
    /**
     * Rows shown by the view; contains and indexOf go through ScanPetData.equals, so a device
     * reported again updates or skips its existing row instead of adding another.
     */
    public List<ScanPetData> scanPetDataList = new ArrayList<>();
    /**
     * Snapshot taken on each startSearchDevices call; each client in it supplies the RSSI for the
     * row built from its device.
     */
    public ConcurrentHashMap<BluetoothDevice, TordaviaBleClient> connectedDevices;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public List<Disposable> disposableList = new ArrayList<>();
    /**
     * This presenter's toString value, passed to the permission dialog and compared with the
     * broadcast's class-name extra so that only answers to this presenter's own request are acted
     * on.
     */
    public String tag;
    public BaseActivity activity;
    /**
     * Runs posted work on the main looper so row and view updates happen on the UI thread; the
     * context is held only through a WeakReference, so queued messages do not keep the activity
     * reachable.
     */
    public MainHandler mainHandler;
    /**
     * Target address from initParams; the connected row that matches it takes its two flags from
     * isCheckConnected.
     */
    public String mac;
    public final String TAG = "FindPetPresenter";
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;
        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            mContext = new WeakReference<Context>(context);
        }
    }
    /**
     * The receiver is registered here, before initParams can open the permission dialog, so the
     * dialog's answer cannot arrive unheard.
     */
    @Inject
    public FindPetPresenter(FindPetContract.Model model, FindPetContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        mErrorHandler = handler;
        mApplication = application;
        this.tag = toString();
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        registerBroadcastReceiver();
    }
    /**
     * Permissions are checked by SDK level: on S and up fine location and the three Bluetooth
     * permissions are all required, below S only fine location. If any is missing the dialog is
     * opened and nothing else happens here; the broadcast receiver calls checkGpsAndBluetooth
     * later when location is granted.
     */
    public void initParams(String mac, BaseActivity activity,boolean isCheckConnected) {
        this.isCheckConnected = isCheckConnected;
        this.activity = activity;
        mainHandler = new MainHandler(activity);
        this.mac = mac;
        // Armed so that the first command-210 result for the client's own address sends the
        // find-pet command.
        firstFind = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)&& CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)&& CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)&& CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                LogcatStorageHelper.addLog("FindPetActivity:LOCATION PERMISSION：TRUE");
                checkGpsAndBluetooth(mac,activity);
            } else {
                LogcatStorageHelper.addLog("FindPetActivity:LOCATION PERMISSION：FALSE");
                activity.startActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT,Manifest.permission.BLUETOOTH_ADVERTISE));
            }
        }else {
            if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                LogcatStorageHelper.addLog("FindPetActivity:LOCATION PERMISSION：TRUE");
                checkGpsAndBluetooth(mac,activity);
            } else {
                LogcatStorageHelper.addLog("FindPetActivity:LOCATION PERMISSION：FALSE");
                activity.startActivity(PermissionDialogActivity.newIntent(activity, tag, Manifest.permission.ACCESS_FINE_LOCATION));
            }
        }

    }
    /**
     * Searching starts only when location services and Bluetooth are both on; otherwise the view
     * is asked to prompt the user 500 ms later through the main handler, and not at all if the
     * view is detached. On S and up the method returns without doing anything when any of the
     * three Bluetooth permissions is missing.
     */
    public void checkGpsAndBluetooth(String deviceMac, BaseActivity activity){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)&& CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)&&CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE) ) {
                if (CommonUtils.checkGPSIsOpened(activity)){
                    if (CommonUtils.checkBlueTooth(activity)) {
                        LogcatStorageHelper.addLog("FindPetActivity:BLUETOOTH IS OPEN");
                        // The listener is registered for the target address before any command is
                        // posted to it.
                        tordaviaBleDeviceManager.addListener(deviceMac, 12, this);
                        // When the screen was opened for a device expected to be connected, the
                        // command is sent at once, without waiting for a scan.
                        if(isCheckConnected){
                            tordaviaBleDeviceManager.postCustomData(deviceMac, 12,P3DataConvertor.findPet());
                        }
                        //当前蓝牙开启，开始搜索设备
                        startSearchDevices();
                    } else {
                        LogcatStorageHelper.addLog("FindPetActivity:BLUETOOTH IS CLOSE");
                        if (mRootView != null) {
                            mainHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mRootView.showOpenBluetoothWindow();
                                }
                            }, 500);

                        }

                    }
                }else {
                    if (mRootView != null) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRootView.showGpsPermissionDialog();
                            }
                        }, 500);

                    }
                }
            }
        }else {
            // Same flow as the S branch above, without the Bluetooth permission gate.
            if (CommonUtils.checkGPSIsOpened(activity)){
                if (CommonUtils.checkBlueTooth(activity)) {
                    LogcatStorageHelper.addLog("FindPetActivity:BLUETOOTH IS OPEN");
                    tordaviaBleDeviceManager.addListener(deviceMac, 12, this);
                    if(isCheckConnected){
                        tordaviaBleDeviceManager.postCustomData(deviceMac, 12,P3DataConvertor.findPet());
                    }
                    //当前蓝牙开启，开始搜索设备
                    startSearchDevices();
                } else {
                    LogcatStorageHelper.addLog("FindPetActivity:BLUETOOTH IS CLOSE");
                    if (mRootView != null) {
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mRootView.showOpenBluetoothWindow();
                            }
                        }, 500);

                    }

                }
            }else {
                if (mRootView != null) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mRootView.showGpsPermissionDialog();
                        }
                    }, 500);

                }
            }
        }

    }

    /**
     * Seeds the list from the devices the manager reports as connected with type 12, then starts a
     * P3 scan on both paths. Rows for other connected devices get flags false and true; the row
     * for mac gets !isCheckConnected and isCheckConnected, so with isCheckConnected false it gets
     * true and false. When nothing is connected, every existing row has both connected and
     * connecting cleared before the view is refreshed.
     */
    public void startSearchDevices() {
        connectedDevices = TordaviaBleDeviceManager.getInstance().getAllConnectedDevicesByType(12);
        if (connectedDevices != null && connectedDevices.size() > 0) {
            for (BluetoothDevice device : connectedDevices.keySet()) {
                TordaviaBleDeviceManager.getInstance().addListener(device, this);
                // 添加到列表里面
                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.setType(12);
                deviceInfo.setAddress(device.getAddress());
                String petId = "";
                // Stored records are looked up by the address with its colons removed; petId stays
                // empty when no record exists.
                P3Record p3Record = P3Utils.getP3DeviceByMac(device.getAddress().replace(":",""));
                if (p3Record != null){
                    petId = p3Record.getPetId();
                }
                ScanPetData data;
                if (!BleDeviceUtils.equalsMac(mac,device.getAddress())){
                     data = new ScanPetData(new DeviceScanResult(device, deviceInfo, DeviceScanResult.ScanResultType.DEVICE_DATA), connectedDevices.get(device).getRssi(),petId,false,true);
                }else {
                     data = new ScanPetData(new DeviceScanResult(device, deviceInfo, DeviceScanResult.ScanResultType.DEVICE_DATA), connectedDevices.get(device).getRssi(),petId,!isCheckConnected,isCheckConnected);
                }

                // A device already listed from an earlier call is neither added again nor reported
                // to the view again.
                if (!scanPetDataList.contains(data)) {
                    scanPetDataList.add(data);
                    if (mRootView != null) {
                        mRootView.addSearchDevices(scanPetDataList);
                    }
                }
            }
            if (mRootView != null) {
                mRootView.startSearchAni();
            }
            DeviceScanManager.getInstance().startScan(50000, DeviceScanManager.DeviceType.P3);
        } else {
            if (scanPetDataList.size()>0){
                for (int i = 0; i < scanPetDataList.size(); i++) {
                    scanPetDataList.get(i).setConnected(false);
                    scanPetDataList.get(i).setConnecting(false);
                }
                if (mRootView != null) {
                    mRootView.refreshSearchDevices(scanPetDataList);
                }
            }
            if (mRootView != null) {
                mRootView.startSearchAni();
            }
            DeviceScanManager.getInstance().startScan(50000, DeviceScanManager.DeviceType.P3);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Must run before mApplication is set to null below, because unregistering looks up the
        // local broadcast manager from it.
        unregisterBroadcastReceiver();
        // Cancels connect timers that are still pending, so none fires after the screen closes.
        for (Disposable disposable:disposableList
        ) {
            if (!disposable.isDisposed()){
                disposable.dispose();
            }
        }
        // Listeners are removed by walking the rows, so this has to come before the list is
        // cleared.
        for (int i = 0; i < scanPetDataList.size(); i++) {
            tordaviaBleDeviceManager.removeListener(scanPetDataList.get(i).getDeviceScanResult().getDevice(), this);
        }
        scanPetDataList.clear();
        EventBus.getDefault().post(new StopDeviceScanMsg());
        mErrorHandler = null;
        mApplication = null;

    }


    /**
     * Event-bus subscriber for scan results. Only type-12 devices with a stored record are shown,
     * and any other device is ignored. A new device is appended with both flags false; a repeat
     * copies the fresh RSSI onto the existing row and refreshes the view. SCAN_FINISH passes the
     * final row count to the view.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult scanResult) {
        switch (scanResult.getResultType()) {
            case DEVICE_DATA:
                if (scanResult.getDeviceType() == 12) {
                    P3Record p3Record = P3Utils.getP3DeviceByMac(scanResult.getDevice().getAddress().replace(":",""));
                    if (p3Record != null){
                        ScanPetData data = new ScanPetData(scanResult,scanResult.getDeviceInfo().getRssi(), p3Record.getPetId(), false, false);
                        if (!scanPetDataList.contains(data)) {
                            scanPetDataList.add(data);
                            if (mRootView != null) {
                                mRootView.addSearchDevices(scanPetDataList);
                            }
                        }else {
                            //重复信标 Rssi更新  刷新item
                            ScanPetData updateData = scanPetDataList.get(scanPetDataList.indexOf(data));
                            updateData.setRssi(data.getRssi());
                            int index = scanPetDataList.indexOf(updateData);
                            scanPetDataList.set(index,updateData);
                            if (mRootView != null) {
                                mRootView.refreshSearchDevices(scanPetDataList);
                            }
                        }
                    }
                }
                break;
            case SCAN_FINISH:
                if (mRootView != null) {
                    mRootView.refreshDesView(scanPetDataList.size());
                }
                break;
        }
    }

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public ScanPetData startConnectData;
    /**
     * The command goes straight out only when the row says connected and the manager also confirms
     * the link; otherwise a connection is started unless this row is already connecting, which
     * stops repeated taps from opening several connections.
     */
    public void findPet(ScanPetData data){
        if (data.isConnected()&&tordaviaBleDeviceManager.checkDeviceState(data.getDeviceScanResult().getDevice().getAddress(), 12)){
            //连接成功
            tordaviaBleDeviceManager.postCustomData(data.getDeviceScanResult().getDevice(),P3DataConvertor.findPet());
        }else {
            if (!data.isConnecting()){
                // Has to be set before the CONNECTING state is raised below, because that handler
                // finds the row through startConnectData.
                startConnectData = data;
                // Re-armed so that the command-210 result for this new connection sends the
                // find-pet command.
                firstFind = true;
                // Called with a null client only to mark the row as connecting on the main thread
                // before the real connection starts.
                onStateChanged(null, TordaviaBLEConsts.ConnectState.BLE_STATE_CONNECTING);
                tordaviaBleDeviceManager.connectDevice(activity, 12, false, data.getDeviceScanResult().getDevice(), this);
            }

        }
    }
    /**
     * Every state is handled on the main looper, whatever thread the callback came from.
     * CONNECTING flags the row of startConnectData. CONNECTED waits 2000 ms, then asks the manager
     * to start the device's connection flow with its stored record. DISCONNECTED and
     * CONNECT_FAILED both reset the row through disconnectDevice.
     */
    @Override
    public void onStateChanged(final TordaviaBleClient client, final TordaviaBLEConsts.ConnectState state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case BLE_STATE_CONNECTING:
                        TordaviaLog.d("FindPetPresenter BLE_STATE_CONNECTING");
                        LogcatStorageHelper.addLog("FindPetPresenter BLE_STATE_CONNECTING");
                        ScanPetData scanPetData = getScanPetDataByMac(startConnectData.getDeviceScanResult().getDevice().getAddress());
                        scanPetData.setConnecting(true);
                        //刷新视图
                        int index = scanPetDataList.indexOf(scanPetData);
                        scanPetDataList.set(index,scanPetData);
                        if (mRootView != null) {
                            mRootView.refreshSearchDevices(scanPetDataList);
                        }
                        break;
                    case BLE_STATE_CONNECTED:
                        TordaviaLog.d("FindPetPresenter BLE_STATE_CONNECTED");
                        LogcatStorageHelper.addLog("FindPetPresenter BLE_STATE_CONNECTED");
                        // 连接2秒后再启动设备连接流程
                        Disposable onReceiveTimer = Observable.timer(2000, TimeUnit.MILLISECONDS)
                                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Skipped when the state was raised without a client.
                                        if (client != null) {
                                            P3Record p3Record = P3Utils.getP3DeviceByMac(client.device.getAddress());
                                            tordaviaBleDeviceManager.startConnectDevice(client.device,p3Record);
                                        }
                                    }
                                });
                        // Kept so that onDestroy can dispose a timer that is still pending when
                        // the screen closes.
                        disposableList.add(onReceiveTimer);
                        break;
                    case BLE_STATE_DISCONNECTED:
                        TordaviaLog.d("FindPetPresenter BLE_STATE_DISCONNECTED");
                        LogcatStorageHelper.addLog("FindPetPresenter BLE_STATE_DISCONNECTED");
                        disconnectDevice(client);
                        break;
                    case BLE_STATE_CONNECT_FAILED:

                        disconnectDevice(client);
                        break;
                }
            }
        });

    }


    /**
     * Closes the link and detaches this listener, then clears both flags on the matching row so
     * that findPet starts a fresh connection on the next tap; a missing row is only logged. The
     * view is refreshed either way.
     */
    public final void disconnectDevice(TordaviaBleClient client) {
        //断开设备，重置该设备的连接状态
        closeBleDevice(client.device);
        ScanPetData scanPetData = getScanPetDataByMac(client.device.getAddress());
        if (scanPetData != null) {
            scanPetData.setConnecting(false);
            scanPetData.setConnected(false);
            int index = scanPetDataList.indexOf(scanPetData);
            scanPetDataList.set(index,scanPetData);
        } else {
            TordaviaLog.d(" disconnectDevice ScanPetData is null" + " , mac:" + client.device.getAddress() + " scanPetDataList size:" + scanPetDataList.size());
            LogcatStorageHelper.addLog(" disconnectDevice ScanPetData is null" + " , mac:" + client.device.getAddress() + " scanPetDataList size:" + scanPetDataList.size());
        }
        if (mRootView != null) {
            mRootView.refreshSearchDevices(scanPetDataList);
        }
    }

    public final void closeBleDevice(BluetoothDevice device) {
        tordaviaBleDeviceManager.close(device);
        tordaviaBleDeviceManager.removeListener(device, this);

    }

    /**
     * 连接失败或发现失败或断开连接
     */
    @Override
    public void onError(TordaviaBleClient client, int error) {
        // Every error code is handled the same way: the device is closed and its row reset.
        TordaviaLog.d("FindPetPresenter onError:" + error);
        LogcatStorageHelper.addLog("FindPetPresenter onError:" + error);
        disconnectDevice(client);
    }

    /**
     * Cleared by command 220 and re-armed by initParams and findPet; while it is set, a
     * command-210 result for the client's own address sends the find-pet command.
     */
    public boolean firstFind = true;
    /**
     * Set by initParams: true when the screen was opened for a device expected to be connected
     * already, which makes checkGpsAndBluetooth send the command immediately.
     */
    public boolean isCheckConnected = false;
    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errorInfor) {

    }

    /**
     * Command 210 passes the address from deviceInfos through deviceMacFormat, marks the matching
     * row connected and not connecting, refreshes the view, and sends the find-pet command when
     * firstFind is still set and the address equals the client's own. Command 220 clears firstFind
     * so later 210 results do not repeat the command. Other commands are ignored.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        switch (msg.getCmd()) {
            case 210:
                String deviceMac = BleDeviceUtils.deviceMacFormat(deviceInfos.getMac());
                ScanPetData scanPetData = getScanPetDataByMac(deviceMac);
                if (scanPetData != null) {
                    scanPetData.setConnecting(false);
                    scanPetData.setConnected(true);
                    int index = scanPetDataList.indexOf(scanPetData);
                    scanPetDataList.set(index,scanPetData);
                }
                if (mRootView != null) {
                    mRootView.refreshSearchDevices(scanPetDataList);
                }
                if (firstFind && BleDeviceUtils.equalsMac(client.deviceInfos.getMac(), deviceMac)) {
                    //执行寻宠操作
                    tordaviaBleDeviceManager.postCustomData(deviceMac, 12,P3DataConvertor.findPet());
                }
                break;
            case 220:
                firstFind = false;
                break;
        }
    }

    /**
     * Linear search that compares addresses with equalsMac and returns the first match, or null
     * when no row matches.
     */
    public ScanPetData getScanPetDataByMac(String mac) {
        for (int i = 0; i < scanPetDataList.size(); i++) {
            if (BleDeviceUtils.equalsMac(mac, scanPetDataList.get(i).getDeviceScanResult().getDevice().getAddress())) {
                return scanPetDataList.get(i);
            }
        }
        return null;
    }

    public BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    /**
     * Acts on the permission dialog's result only when the class-name extra equals tag and the
     * returned list contains fine location: a denial closes the screen through onBackPressed, and
     * a grant resumes with checkGpsAndBluetooth using the stored mac and activity.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "com.tordavia.android.BROADCAST_PERMISSION_FINISHED":
                        boolean isGranted = intent.getBooleanExtra("com.tordavia.android.EXTRA_BOOLEAN", false);
                        String target = intent.getStringExtra("com.tordavia.android.EXTRA_PERMISSION_CLASSNAME");
                        ArrayList<PermissionBean> value = (ArrayList<PermissionBean>) intent.getSerializableExtra("com.tordavia.android.EXTRA_PERMISSION_CONTENT");
                        // contains works through PermissionBean.equals against a new bean built
                        // from the permission name alone.
                        if ((!isGranted) && tag.equals(target) && value.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            if (mRootView != null && activity != null) {
                                activity.onBackPressed();
                            }
                        } else if (isGranted && tag.equals(target) && value.contains(new PermissionBean(Manifest.permission.ACCESS_FINE_LOCATION))) {
                            checkGpsAndBluetooth(mac,activity);
                        }
                        break;
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tordavia.android.BROADCAST_PERMISSION_FINISHED");
        // Registered with the application context, the same one unregisterBroadcastReceiver uses.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int progress, int state) {

    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }
}
