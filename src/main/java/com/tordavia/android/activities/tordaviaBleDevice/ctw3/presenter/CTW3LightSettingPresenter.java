/*
 * Runs the light-schedule settings screen for one BLE device: it edits a stored CTW3Record, sends
 * each change to the device over Bluetooth, and after the device answers it saves the record and
 * refreshes the view. updateDeviceSettings and addFirstTime reload the record, change its
 * settings, build a TordaviaBleData and pass it to postBleMsg. postBleMsg writes directly when the
 * device manager reports a connection. Otherwise it asks CTW3BleUtils2 for the remote state and
 * may start a scan. Answers come back through the listener callbacks, which save the record or
 * reload it from storage. Only command 225 also uploads the settings to the server.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.mvp.IView;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.CTW3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3LightSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceMultiTime;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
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
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Acts as three listeners at once. initParams registers it with the device manager, and postBleMsg
 * passes it to CTW3BleUtils2.controlDevice, so results from both paths arrive in this class.
 */
@ActivityScope
public class CTW3LightSettingPresenter extends BasePresenter<CTW3LightSettingContract.Model, CTW3LightSettingContract.View> implements TordaviaBleClient.BleClientListener, CTW3BleViewListener, CTW3ControlBleListener {
    /**
     * Looked up by the record's MAC in initParams. When it is null, no BLE listener was registered
     * and onStateChanged and receiveBleResult are not wired through this lookup.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * Working copy of the device settings. It is reloaded from storage before every edit and again
     * after a failed control, a disconnect or a failed connect, so an edit that was never saved is
     * dropped on those paths.
     */
    public CTW3Record ctw3Record;
    /**
     * Picks the close target in closeBleDevice, which closes by MAC when this is null. It is
     * cleared on a disconnect or a failed connect and read when the state becomes connected.
     */
    public DeviceScanResult deviceScanResult;
    public long deviceId;
    /**
     * Starts true. It is set back to true when command 221 returns a first data byte of 1.
     */
    public boolean isManualSetHandled = true;
    public boolean isChecked;
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;
    public int[] params;
    /**
     * Set from the argument of the list form of updateDeviceSettings. When true, that call forces
     * lightConfig to 1.
     */
    public boolean isDeleteLast;
    public int startTime;
    public int endTime;
    public String tag;
    /**
     * Holds the 900 ms delayed connect started on BLE_STATE_CONNECTED. It is bound to the view
     * lifecycle, so it is dropped when the view ends.
     */
    public Disposable connectDisposable;
    public CTW3LightSettingPresenter.MainHandler mainHandler;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * The last key passed to updateDeviceSettings or addFirstTime. It is stored even when the key
     * matches no case.
     */
    public String key;

    /**
     * The view is cast to Context for the handler, so the injected view must be a Context or
     * construction throws a ClassCastException. The injected fields are still null at this point.
     */
    @Inject
    public CTW3LightSettingPresenter(CTW3LightSettingContract.Model model, CTW3LightSettingContract.View rootView) {
        super(model, rootView);
        this.mainHandler = new CTW3LightSettingPresenter.MainHandler((Context) mRootView);
    }

    /**
     * Every other method reads ctw3Record and tordaviaBleDeviceManager, so this must run first with
     * a stored record. If there is no record, the view is closed and nothing else is set up.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        this.ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        if(ctw3Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(ctw3Record.getMac(),24);
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice,this);
        }
        if (mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
    }

    /**
     * After this call mErrorHandler and mApplication are null. Paths that read them (the
     * subscriber in update, the GPS check in postBleMsg, and checkBlueTooth) must not run after
     * teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    /**
     * The callback may arrive on any thread, so its body is posted to the main-looper handler
     * before it touches the view. If mainHandler is null, the state change is ignored. The
     * CONNECTING state only logs.
     */
    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, final TordaviaBLEConsts.ConnectState connectState) {
        if (this.mainHandler != null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    switch(connectState) {
                        case BLE_STATE_CONNECTING:
                            TordaviaLog.d("BLE_STATE_CONNECTING");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                            break;
                        case BLE_STATE_CONNECTED:
                            TordaviaLog.d(this.getClass().getSimpleName() + "BLE_STATE_CONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                            // Waits 900 ms on the io scheduler, then asks the manager on the main
                            // thread to connect to the scanned device with the current record.
                            // This reads deviceScanResult, so that field must be set before the
                            // state reaches connected.
                            CTW3LightSettingPresenter.this.connectDisposable = Observable.timer(900, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).compose(RxUtils.bindToLifecycle((IView) CTW3LightSettingPresenter.this.mRootView)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                public void accept(Long aLong) throws Exception {
                                    CTW3LightSettingPresenter.this.tordaviaBleDeviceManager.startConnectDevice(CTW3LightSettingPresenter.this.deviceScanResult.getDevice(), CTW3LightSettingPresenter.this.ctw3Record);
                                }
                            });
                            break;
                        case BLE_STATE_DISCONNECTED:
                            TordaviaLog.d("BLE_STATE_DISCONNECTED");
                            LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                            // closeBleDevice has to run before deviceScanResult is cleared,
                            // because it uses that field to choose whether to close by device or
                            // by MAC.
                            CTW3LightSettingPresenter.this.closeBleDevice();
                            CTW3LightSettingPresenter.this.deviceScanResult = null;
                            CTW3LightSettingPresenter.this.hideLoading();
                            if (CTW3LightSettingPresenter.this.mRootView != null) {
                                CTW3LightSettingPresenter.this.ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(CTW3LightSettingPresenter.this.deviceId);
                                ((CTW3LightSettingContract.View)CTW3LightSettingPresenter.this.mRootView).setupViews(CTW3LightSettingPresenter.this.ctw3Record);
                            }
                            break;
                        // Same cleanup as a disconnect, except that hideLoading is not called
                        // here.
                        case BLE_STATE_CONNECT_FAILED:
                            TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                            LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                            CTW3LightSettingPresenter.this.closeBleDevice();
                            CTW3LightSettingPresenter.this.deviceScanResult = null;
                            if (CTW3LightSettingPresenter.this.mRootView != null) {
                                CTW3LightSettingPresenter.this.ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(CTW3LightSettingPresenter.this.deviceId);
                                ((CTW3LightSettingContract.View)CTW3LightSettingPresenter.this.mRootView).setupViews(CTW3LightSettingPresenter.this.ctw3Record);
                            }
                    }

                }
            });
        }

    }

    /**
     * Closes the scanned device when one is held. Otherwise it closes by the record's MAC, with
     * the same 24 argument used in the other MAC lookups. It needs initParams to have set the
     * manager and the record.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(ctw3Record.getMac(),24);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }


    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    /**
     * Only hides the spinner. The record is not reloaded, so an unsaved edit stays in ctw3Record.
     */
    @Override
    public void onError(TordaviaBleClient client, int error) {
        hideLoading();
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    /**
     * Dispatches on the command number of the reply. Commands other than 211, 221 and 225 are
     * ignored.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceInfos) {
        switch (tordaviaBleMsg.getCmd()) {
            case 211:
                // Command 211 clears the shared scan manager's result list.
                DeviceScanManager.getInstance().clearResultList();
                if(!isManualSetHandled) {
                   if(!TextUtils.isEmpty(key)) {
                   }
                }
                break;
            case 221:
                // Command 221 counts as success only when the first data byte converts to 1. The
                // data must hold at least one byte. On any other value nothing happens here, and
                // the spinner stays up.
                if(ByteUtil.toInt(tordaviaBleMsg.getData()[0]) == 1) {
                    hideLoading();
                    ctw3Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(ctw3Record);
                    }
                    isManualSetHandled = true;
                }
                break;
            // Command 225 has no byte check. It saves, refreshes the view, then uploads. The save
            // has to come first because update reads ctw3Record's settings.
            case 225:
                hideLoading();
                ctw3Record.save();
                if (mRootView != null) {
                    mRootView.setupViews(ctw3Record);
                }
                update();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onOtaStateChanged(int state, int percentage) {

    }

    /**
     * Uploads lightConfig and lightMultiTime as JSON under "kv", with the device id as a decimal
     * string under "id" (deviceId 42 gives "42"). The request runs on io and reports on the main
     * thread. A success is only logged. A failure is logged and its message is shown as a toast.
     * If mModel is null, nothing is sent.
     */
    private void update() {
        HashMap<String, String> requestData = new HashMap<>();
        requestData.put("id", String.valueOf(deviceId));
        CTW3UpdateParam updateParam = new CTW3UpdateParam();
        updateParam.setLightConfig(ctw3Record.getSettings().getLightConfig());
        updateParam.setLightMultiTime(ctw3Record.getSettings().getLightMultiTime());
        requestData.put("kv", new Gson().toJson(updateParam));
        if (mModel != null) {
            mModel.updateDeviceSettings(requestData).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                        @Override
                        public void onSuccess(String content) {
                            TordaviaLog.d("ctw3 update success");
                            LogcatStorageHelper.addLog("ctw3 update success");

                        }
                        @Override
                        public void _onError(ErrorInfor error) {
                            TordaviaLog.d("ctw3 update fail " + error.getMsg());
                            LogcatStorageHelper.addLog("ctw3 update fail " + error.getMsg());
                            TordaviaToast.showToast(error.getMsg());
                        }
                    });
        }
    }

    /**
     * Maps the record's type code to the device types to scan for. Code 3 scans two types, and any
     * code other than 1 to 4 starts no scan. The same 30000 value is passed each time.
     */
    private void startScan() {
        if(ctw3Record.getTypeCode() == 1) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_2);
        }else if(ctw3Record.getTypeCode() == 2) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_100);
        }else if(ctw3Record.getTypeCode() == 3) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV , DeviceScanManager.DeviceType.CTW3);
        }else if(ctw3Record.getTypeCode() == 4) {
            DeviceScanManager.getInstance().startScan(30000, DeviceScanManager.DeviceType.CTW3_UV_100);
        }
    }

    /**
     * Shows the spinner first, so every branch below must end in a callback or a closeLoading call
     * that hides it.
     */
    private void postBleMsg(final TordaviaBleData data) {
        showLoading();
        boolean isDeviceConnect = tordaviaBleDeviceManager.checkDeviceState(ctw3Record.getMac(),24);
        if(isDeviceConnect) {
            // Connected path: the manager writes the data to the device by MAC. The reply comes
            // back through receiveBleResult.
            tordaviaBleDeviceManager.postCustomData(ctw3Record.getMac(),24 ,ctw3Record , data);
        } else {
            CTW3BleUtils2.getInstance().checkBleStatus(ctw3Record, new CTW3BleViewListener() {
                @Override
                public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus bleStatus) {
                    if(bleStatus == CTW3BleStateUtils.RemoteBleStatus.connect_success) {
                        // The remote side reports a connection, so control goes through
                        // CTW3BleUtils2 with this presenter as the listener. The outcome arrives
                        // in onControlSend or onControlFailed.
                        CTW3BleUtils2.getInstance().controlDevice(ctw3Record, data, CTW3LightSettingPresenter.this);
                    } else {
                        // A scan starts only when location permission, GPS and Bluetooth all pass.
                        // Otherwise the spinner closes and a single prompt is shown.
                        if(CommonUtils.checkPermission((Activity)mRootView, android.Manifest.permission.ACCESS_FINE_LOCATION) && CommonUtils.checkGPSIsOpened(mApplication) && CommonUtils.checkBlueTooth((Activity)mRootView)) {
                            startScan();
                        } else {
                            closeLoading();
                            // The checks run again in the same order, so only the first failing
                            // one is reported. For example, with permission granted but GPS off,
                            // only the GPS prompt appears.
                            if(!CommonUtils.checkPermission((Activity)mRootView, android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                                TordaviaToast.showToast(((Activity)mRootView).getString(R.string.Location_permission_prompt));
                            } else if(!CommonUtils.checkGPSIsOpened(((Activity)mRootView))) {
                                TordaviaToast.showToast(((Activity)mRootView).getString(R.string.Gps_permission_prompt));
                            } else if(!CommonUtils.checkBlueTooth((Activity)mRootView)) {
                                TordaviaToast.showToast(((Activity)mRootView).getString(R.string.Ble_device_not_open));
                            }

                        }
                    }
                }

                @Override
                public void onApiFailed(String msg) {
                    CTW3LightSettingPresenter.this.hideLoading();
                    if(mRootView != null) {
                        mRootView.showMessage(msg);
                    }
                }
            });
        }
    }

    /**
     * Guarded because the view may already be gone when a delayed BLE or network callback arrives.
     */
    private void showLoading() {
        if(mRootView != null) {
            this.mRootView.showLoading();
        }
    }

    private void hideLoading() {
        if(mRootView != null){
            mRootView.hideLoading();
        }
    }

    /**
     * Shows the message only. Unlike the anonymous listener in postBleMsg, it does not hide the
     * spinner.
     */
    @Override
    public void onApiFailed(String msg) {
        if(mRootView != null) {
            mRootView.showMessage(msg);
        }
    }

    @Override
    public void closeLoading() {
        if(mRootView != null)
            this.mRootView.hideLoading();
    }

    /**
     * Rolls the screen back. It shows any non-empty message, hides the spinner, then replaces
     * ctw3Record with the stored copy so the view shows what was last saved.
     */
    @Override
    public void onControlFailed(String msg) {
        if(mRootView != null && !TextUtils.isEmpty(msg)) {
            this.mRootView.showMessage(msg);
        }
        hideLoading();
        if(mRootView != null) {
            ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
            mRootView.setupViews(ctw3Record);
        }
    }

    /**
     * Commits the edit locally on the CTW3BleUtils2 path. update is not called here, so no server
     * upload happens on this path.
     */
    @Override
    public void onControlSend() {
        ctw3Record.save();
        if(mRootView != null) {
            mRootView.setupViews(ctw3Record);
        }
    }

    @Override
    public void onBleStatus(CTW3BleStateUtils.RemoteBleStatus bleStatus) {

    }

    /**
     * Returns false below SDK 18, when there is no BluetoothManager, or when there is no adapter.
     * It returns true only when the adapter is enabled and not discovering, so an ongoing
     * discovery also gives false.
     */
    public boolean checkBlueTooth() {
        if(CommonUtils.getAndroidSDKVersion() < 18) {
            return false;
        }

        final BluetoothManager bluetoothManager =
                (BluetoothManager) mApplication.getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager == null) {
            return false;
        }

        final BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if(bluetoothAdapter != null) {
            return bluetoothAdapter.isEnabled() && !bluetoothAdapter.isDiscovering();
        } else {
            return false;
        }
    }

    /**
     * Only the "lightConfig" key sends anything. Any other key still reloads the record and stores
     * the key. The new value lives only in memory until a callback saves the record.
     */
    public void updateDeviceSettings(String key, int value) {
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        this.key = key;
        switch (key) {
            case "lightConfig":
                ctw3Record.getSettings().setLightConfig(value);
                TordaviaBleData tordaviaBleData = CTW3DataConvertor.updateLightSettingConfig(ctw3Record);
                postBleMsg(tordaviaBleData);
                break;
            default:
                break;
        }
    }

    /**
     * Only "lampRingTime" acts. When isDeleteLast is true, lightConfig is set to 1 before the new
     * list is stored. The BLE payload is built from the passed list together with the record.
     */
    public void updateDeviceSettings(String key, List<DeviceMultiTime> settings, boolean isDeleteLast) {
        this.isDeleteLast = isDeleteLast;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        this.key = key;
        switch (key) {
            case "lampRingTime":
                if(isDeleteLast) {
                    ctw3Record.getSettings().setLightConfig(1);
                }
                ctw3Record.getSettings().setLightMultiTime(settings);
                TordaviaBleData tordaviaBleData = CTW3DataConvertor.updateLightSetting(settings,ctw3Record);
                postBleMsg(tordaviaBleData);
                break;
            default:
                break;
        }
    }

    /**
     * Same as the list form of updateDeviceSettings, except that lightConfig is always set to 2
     * before the list is stored and sent.
     */
    public void addFirstTime(String key, List<DeviceMultiTime> settings) {
        isDeleteLast = isDeleteLast;
        ctw3Record = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
        this.key = key;
        switch (key) {
            case "lampRingTime":
                ctw3Record.getSettings().setLightConfig(2);
                ctw3Record.getSettings().setLightMultiTime(settings);
                TordaviaBleData tordaviaBleData = CTW3DataConvertor.updateLightSetting(settings,ctw3Record);
                postBleMsg(tordaviaBleData);
                break;
            default:
                break;
        }
    }


    /**
     * Bound to the main looper whatever thread creates it, and it keeps the context only weakly.
     * It does not override handleMessage, so it is used just for post.
     */
    public static class MainHandler extends Handler {
        public final WeakReference<Context> mContext;

        public MainHandler(Context context) {
            super(Looper.getMainLooper());
            this.mContext = new WeakReference<>(context);
        }
    }
}
