/*
 * Sets a device's smart-mode working and sleep minutes over BLE, then stores the values in the
 * local record and sends them to the server. initParams must run first: it loads the W5Record for
 * the device id, registers this presenter as a BLE listener for that MAC and fills the 1 to 60
 * minute picker. changeSmartModeTime encodes the two times, and postBleMsg either sends them
 * straight through the manager or takes a fallback. The fallback checks the remote status and
 * controls through W5BleUtils2, or scans and connects through receiveBLEScanResult and
 * onStateChanged. Replies reach receiveBleResult, which saves the times on command 221 and uploads
 * them, and onDestroy removes the listener and the receiver.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.presenter;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleData;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.W5DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5SmartModeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5BleViewListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5ControlBleListener;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleStateUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5BleUtils2;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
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
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * w5设置更新时间
 */

@ActivityScope
public class W5SmartModePresenter extends BasePresenter<W5SmartModeContract.Model, W5SmartModeContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener, W5ControlBleListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Local record for deviceId. Command 211 and a failed control both replace it, and its MAC
     * keys every manager call and listener registration.
     */
    public W5Record w5Record;
    public BaseActivity activity;
    public long deviceId;
    public boolean deviceFlag;
    /**
     * Scan hit whose address matches the record's MAC, null until one is found. postBleMsg clears
     * it before each scan, and receiveBLEScanResult accepts only the first match while it is null.
     */
    public DeviceScanResult deviceScanResult;
    /**
     * Last values passed to changeSmartModeTime. They are kept so that onControlSend, command 221
     * and command 211 write or resend the same minutes the user picked.
     */
    public int workTime, dormantTime;
    /**
     * Handle of the 2000 ms delayed connect started on BLE_STATE_CONNECTED.
     */
    public Disposable connectDisposable;
    public BroadcastReceiver mBroadcastReceiver;

    /**
     * Shared manager instance. Adding and removing the listener must both use the record's MAC
     * with type 14, or the removal in onDestroy misses the registration.
     */
    public final TordaviaBleDeviceManager tordaviaBleDeviceManager;

    @Inject
    public W5SmartModePresenter(W5SmartModeContract.Model model, W5SmartModeContract.View rootView
            , RxErrorHandler handler, Application application) {
        // Only stores collaborators. The view is not read here, so initParams must run before any
        // method that uses w5Record or activity.
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
    }

    public void initParams(long deviceId, boolean deviceFlag) {
        this.deviceId = deviceId;
        this.deviceFlag = deviceFlag;
        // Casts the view to BaseActivity. That activity is later used for permission, GPS,
        // Bluetooth and foreground checks and for string lookups.
        activity = (BaseActivity) mRootView;
        w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
        // With no stored record for this id nothing can be shown or sent, so the screen closes
        // before any listener or receiver is registered.
        if (w5Record == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager.addListener(w5Record.getMac(), 14, this);
        mRootView.setupViews(w5Record);
        List<String> timeData = new ArrayList<>();
        // Only the zh_CN locale joins number and unit with no space. For example, entry 5 becomes
        // "5" + " " + unit text in other locales and "5" + unit text in zh_CN.
        boolean isChinese = "zh_CN".equals(UserInforUtils.getLanguageLocaleString(activity));
        // Builds exactly 60 entries for 1 through 60 minutes, so list index 0 means 1 minute. Only
        // that first entry uses the singular unit string.
        for (int i = 1; i < 61; i++) {
            if (i == 1) {
                timeData.add(i + (isChinese ? "" : " ") + ((Context) mRootView).getString(R.string.Unit_minute));
            } else {
                timeData.add(i + (isChinese ? "" : " ") + ((Context) mRootView).getString(R.string.Unit_minutes));
            }
        }
        mRootView.initTimeList(timeData);
        // Registered last, only after a record exists and the views are set up.
        registerBroadcastReceiver();
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0);
                String action = intent.getAction();
                switch (action) {
                    // Both a finished connection and a successful control refresh the record from
                    // the server with updateConfigure true, so the reply is merged through
                    // setServerData2.
                    case "BROADCAST_W5_BLE_CONNECT_SUCCESS":
                    case "BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS":
                        getDeviceData(true);
                        break;
                    case "BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL":
                        break;
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_SUCCESS");
        intentFilter.addAction("BROADCAST_W5_BLE_CONNECT_FAILED_OR_CANCEL");
        intentFilter.addAction("BROADCAST_W5_BLE_CONTROL_DEVICE_SUCCESS");
        // Registers with the in-process LocalBroadcastManager through the application context.
        // unregisterBroadcastReceiver uses the same context, which keeps the pair matched.
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * 获取设备信息
     */
    private void getDeviceData(boolean updateConfigure) {
        // Requests the device detail by id on an io thread and handles the reply on the main
        // thread. updateConfigure picks setServerData2 over setServerData to merge the reply into
        // the current record, which is then saved and redrawn.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));

        mModel.deviceDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<W5Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(W5Record w4Record) {
                        // The view may already be detached when the reply arrives, so the record
                        // is left unchanged then.
                        if (mRootView == null) {
                            return;
                        }

                        if (updateConfigure) {
                            w5Record.setServerData2(w4Record);
                        } else {
                            w5Record.setServerData(w4Record);
                        }
                        w5Record.save();
                        mRootView.setupViews(w5Record);

                    }


                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failed fetch leaves the record unchanged and only logs and toasts the
                        // message.
                        TordaviaLog.d(error.getMsg());
                        TordaviaToast.showToast(error.getMsg());
                    }
                });
    }

    /**
     * 设置智能模式时间
     */
    public void changeSmartModeTime(int workTime, int dormantTime) {
        // Stored before sending so that the asynchronous reply handlers can save these exact
        // minutes.
        this.workTime = workTime;
        this.dormantTime = dormantTime;
        // W5DataConvertor builds the BLE payload from both times and the current record, which
        // postBleMsg then routes.
        TordaviaBleData tordaviaBleData = W5DataConvertor.changeSmartMode(workTime, dormantTime, w5Record);
        postBleMsg(tordaviaBleData);
    }

    @Override
    public void onStateChanged(final TordaviaBleClient bleClient, TordaviaBLEConsts.ConnectState state) {
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // After the link is up, waits 2000 ms and then starts the device connect for the
                // held scan result. The timer is bound to the view lifecycle, so it is dropped
                // with the screen, and it does nothing if no scan result is held.
                connectDisposable = Observable.timer(2000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                if (deviceScanResult != null) {
                                    tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), w5Record);
                                }
                            }
                        });
                break;
            case BLE_STATE_DISCONNECTED:
                // A disconnect and a failed connect only end the loading state and log. Neither
                // starts a retry.
                hideLoading();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                break;
        }
    }

    @Override
    public void onNetError(TordaviaBleClient bleClient, ErrorInfor error) {

    }

    @Override
    public void onError(TordaviaBleClient bleClient, int errorType) {
        // Any BLE error type ends the loading state, and the error type is not inspected.
        hideLoading();
    }

    @Override
    public void onOtaStateChanged(int state, int progress) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    /**
     * These bind-flow callbacks fulfil DeviceBindResultListener and do nothing here. Command 211
     * passes this presenter to update, so its finish call lands in the empty uploadServerFinish.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfors) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfors) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfors) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    public void update(BaseActivity activity, int deviceType, long deviceId, DeviceInfos deviceInfors, DeviceBindUtils.DeviceBindResultListener listener) {
        // Assumes the infos passed in is a W5Record, and the whole record is then serialized to
        // JSON under "kv" with the id.
        W5Record w5Record = (W5Record) deviceInfors;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        W5UpdateParam w4UpdateParam = new W5UpdateParam(w5Record);
        Gson mGson = new Gson();
        String jsonParam = mGson.toJson(w4UpdateParam);
        map.put("kv", jsonParam);
        // A hardware value of 0 returns before any request, so the listener is never told the
        // upload finished.
        if (w5Record.getHardware() == 0) {
            return;
        }
        WebModelRepository.getInstance().w5Update(activity, map, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String s) {
                TordaviaLog.d("w5 update success");
                LogcatStorageHelper.addLog("w5 update success");
                // Success and failure both end in uploadServerFinish, so a listener cannot tell
                // whether the upload worked.
                if (listener != null) {
                    listener.uploadServerFinish();
                }
            }

            @Override
            public void onFailure(ErrorInfor infor) {
                TordaviaLog.d("w5 update fail " + infor.getMsg());
                LogcatStorageHelper.addLog("w5 update fail " + infor.getMsg());
                if (listener != null) {
                    listener.uploadServerFinish();
                }
            }
        });
    }

    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg tordaviaBleMsg, DeviceInfos deviceInfors) {
        // Dispatches on the reply's command code. Codes other than 221 and 211 are ignored.
        switch (tordaviaBleMsg.getCmd()) {
            case 221:
                // A reply whose device id is -1 counts as failure: loading ends and the
                // bind-failed toast is shown instead of saving.
                if (deviceInfors.getDeviceId() != -1) {
                    // Saves locally before the server call, so the screen keeps the new minutes
                    // even if the upload later fails.
                    w5Record.getSettings().setSmartWorkingTime(workTime);
                    w5Record.getSettings().setSmartSleepTime(dormantTime);
                    w5Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(w5Record);
                    }
                    Map<String, String> paramsSend = new HashMap<>();
                    paramsSend.put("id", String.valueOf(deviceId));
                    // This payload sets only the two smart-mode fields, unlike update, which
                    // serializes the whole record.
                    W5UpdateParam updateParam = new W5UpdateParam();
                    updateParam.setSmartWorkingTime(workTime);
                    updateParam.setSmartSleepTime(dormantTime);
                    Gson gson = new Gson();
                    paramsSend.put("kv", gson.toJson(updateParam));

                    if (mModel != null) {
                        mModel.update(paramsSend)
                                .subscribeOn(Schedulers.io())
                                .compose(RxUtils.bindToLifecycle(mRootView))
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                                    @Override
                                    public void onSuccess(String o) {
                                        hideLoading();
                                        // Loading ends only after the server accepts. The event
                                        // carries type 14 and this device id for any other
                                        // subscribers.
                                        EventBus.getDefault().post(new DeviceStateUpdateEvent(14, deviceId));
                                    }

                                    @Override
                                    public void _onError(ErrorInfor errorInfor) {
                                        // A server failure here does not undo the times already
                                        // saved locally.
                                        hideLoading();
                                        if (mRootView != null) {
                                            mRootView.showMessage(errorInfor.getMsg());
                                        }
                                    }
                                });
                    }
                } else {
                    hideLoading();
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));
                }
                break;
            case 211:
                // Takes the record carried by the reply as the new current record. It saves it,
                // uploads it through update and then resends the smart-mode payload built from the
                // last requested minutes.
                w5Record = (W5Record) deviceInfors;
                w5Record.save();
                update(activity, 14, deviceId, w5Record, this);
                // Sent through the manager directly, without the connection checks in postBleMsg.
                tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, w5Record, W5DataConvertor.changeSmartMode(workTime, dormantTime, w5Record));
                break;
        }
    }

    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult bleDeviceInfor) {
        switch (bleDeviceInfor.getResultType()) {
            case DEVICE_DATA:
                if (CommonUtil.isForeground(activity)) {
                    if (deviceScanResult == null && bleDeviceInfor.getDevice().getAddress().equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(w5Record.getMac()))) {
                        // Stops the scan as soon as the first match arrives, before connecting
                        // with this presenter as client listener.
                        EventBus.getDefault().post(new StopDeviceScanMsg());
                        Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + bleDeviceInfor.toString());
                        deviceScanResult = bleDeviceInfor;
                        tordaviaBleDeviceManager.connectDevice(activity, 14, false, deviceScanResult.getDevice(), W5SmartModePresenter.this);
                    }
                }
                break;

            case SCAN_FINISH:
                // At the end of a scan, loading always clears. The timeout toast appears only if
                // no matching device was captured.
                hideLoading();
                if (deviceScanResult == null) {
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.BLEUI_scan_timeout));
                }
                break;
        }
    }


    /**
     * Both loading helpers check for a null view, because many callers run after asynchronous
     * replies.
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


    @Override
    public void onDestroy() {
        // w5Record is null when initParams closed the screen early, and then no listener was ever
        // added.
        if (tordaviaBleDeviceManager != null && w5Record != null) {
            tordaviaBleDeviceManager.removeListener(w5Record.getMac(), 14, this);
        }
        // The listener and receiver are released before the base class teardown, and the handler
        // and application references are cleared after it.
        unregisterBroadcastReceiver();
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }


    @Override
    public void closeLoading() {
        if (mRootView != null) {
            mRootView.hideLoading();
        }
    }

    @Override
    public void onControlFailed(String message) {
        // Shows the message only when it is non-empty, but always ends loading.
        if (mRootView != null && !TextUtils.isEmpty(message)) {
            mRootView.showMessage(message);
        }
        hideLoading();

        if (mRootView != null) {
            // Reloads the record from storage, so the view shows the saved state rather than the
            // in-memory minutes of the failed attempt.
            w5Record = W5Utils.getW5RecordByDeviceId(deviceId);
            mRootView.setupViews(w5Record);
        }
    }

    @Override
    public void onControlSend() {
        // Writes the requested minutes to the record and storage as soon as the control is sent,
        // without waiting for a device reply.
        w5Record.getSettings().setSmartWorkingTime(workTime);
        w5Record.getSettings().setSmartSleepTime(dormantTime);
        w5Record.save();
        if (mRootView != null) {
            mRootView.setupViews(w5Record);
        }
    }

    private void startScan() {
        // Maps typeCode 1 to 6 to a scan device type, each with a 30 * 1000 = 30000 ms timeout.
        // Any other code starts no scan.
        if (w5Record.getTypeCode() == 1) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.W5);
        } else if (w5Record.getTypeCode() == 2) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.W5C);
        } else if (w5Record.getTypeCode() == 3) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.W5N);
        } else if (w5Record.getTypeCode() == 4) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.W4X);
        } else if (w5Record.getTypeCode() == 5) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.CTW2);
        } else if (w5Record.getTypeCode() == 6) {
            DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.W4XUVC);
        }
    }

    private void postBleMsg(TordaviaBleData data) {
        // Loading starts here and is ended by whichever reply, failure or missing-prerequisite
        // path follows.
        showLoading();

        // When the manager reports the MAC ready for type 14, the data goes straight out, and the
        // reply returns through receiveBleResult.
        if (tordaviaBleDeviceManager.checkDeviceState(w5Record.getMac(), 14)) {
            tordaviaBleDeviceManager.postCustomData(w5Record.getMac(), 14, w5Record, data);
        } else {
            W5BleUtils2.getInstance().checkBleStatus(w5Record, new W5BleViewListener() {
                @Override
                public void onBleStatus(W5BleStateUtils.RemoteBleStatus remoteBleStatus) {
                    // Only a remote connect_success status lets W5BleUtils2 send the data, with
                    // this presenter as its control listener.
                    if (remoteBleStatus == W5BleStateUtils.RemoteBleStatus.connect_success) {
                        W5BleUtils2.getInstance().controlDevice(w5Record, data, W5SmartModePresenter.this);
                    } else {
                        // Otherwise a local scan starts only when location permission is granted
                        // and GPS and Bluetooth are on. The held scan result is cleared first so
                        // that receiveBLEScanResult accepts a fresh match.
                        if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                                && CommonUtils.checkGPSIsOpened(mApplication)
                                && CommonUtils.checkBlueTooth(activity)) {
                            deviceScanResult = null;
                            startScan();
                        } else {
                            closeLoading();
                            // From API level S, the three Bluetooth runtime permissions are
                            // checked along with location and share its prompt. Only one toast
                            // shows, for the first missing item in the order permission, GPS,
                            // Bluetooth.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                                        || !CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                                        || !CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                                        || !CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {//不授权定位权限，那么就没有办法获取设备
                                    TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
                                } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
                                } else if (!CommonUtils.checkBlueTooth(activity)) {
                                    TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
                                }
                            } else {
                                if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {//不授权定位权限，那么就没有办法获取设备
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

                @Override
                public void onApiFailed(String errorMessage) {
                    hideLoading();
                    if (mRootView != null) {
                        mRootView.showMessage(errorMessage);
                    }
                }
            });
        }
    }

}
