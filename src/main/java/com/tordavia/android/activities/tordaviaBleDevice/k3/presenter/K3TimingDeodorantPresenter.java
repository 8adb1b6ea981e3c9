/*
 * Presenter for a screen that shows and edits the timed settings of one K3Record, looked up by
 * device id in initParams, which must run before any other method because it sets k3Record,
 * activity and the BLE listener. Writing the fixed-time-refresh value goes through
 * setFixeTimeRefresh. If the manager's state check for the record's MAC fails, it scans for up to
 * 30 seconds, connects on a MAC match, and after a 2-second timer calls startConnectDevice.
 * Otherwise it posts the setting bytes at once. Device replies come back through receiveBleResult,
 * where command 221 saves the record and uploads it to the server. Schedule lists arrive as
 * EventBus events and are sorted, saved and sent through the model.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.presenter;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.widget.TordaviaToast;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.device.utils.DeviceScanManager;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.K3DataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3TimingDeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3Record;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.K3UpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.k3.mode.RefreshK3TimingDeodorantEvent;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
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
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

@ActivityScope
public class K3TimingDeodorantPresenter extends BasePresenter<K3TimingDeodorantContract.Model, K3TimingDeodorantContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Loaded in initParams; stays null if no record exists for the id, in which case the view is
     * asked to close.
     */
    public K3Record k3Record;
    public BaseActivity activity;
    public long deviceId;
    /**
     * Lets onResume skip its first call, because initParams has already filled the views by then.
     */
    public boolean firstInto;

    /**
     * The scan hit that matched the record's MAC. Null means nothing has matched yet. It is reset
     * before each scan, so receiveBLEScanResult accepts only the first match and a SCAN_FINISH
     * with it still null is treated as a timeout.
     */
    public DeviceScanResult deviceScanResult;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    /**
     * Value waiting to be written. Command 211 sends it again and command 221 commits it.
     */
    public int fixedTimeRefresh;
    /**
     * True while a write started by setFixeTimeRefresh waits for its command 221 reply; cleared
     * once that reply is handled.
     */
    public boolean updateSetting;

    /**
     * The 2-second delay started on BLE_STATE_CONNECTED; onDestroy disposes it so
     * startConnectDevice does not run after the screen is gone.
     */
    public Disposable connectDisposable;

    @Inject
    public K3TimingDeodorantPresenter(K3TimingDeodorantContract.Model model, K3TimingDeodorantContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        // Assumes the view is a BaseActivity; any other view type throws ClassCastException here.
        activity = (BaseActivity) mRootView;

        k3Record = K3Utils.getK3RecordByDeviceId(deviceId);
        if (k3Record == null) {
            // Returns before the listener is registered, so onDestroy's removeListener is skipped
            // for this case.
            mRootView.killMyself();
            return;
        }
        firstInto = true;
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        // Registers this presenter for callbacks on the record's MAC with the value 16, the same
        // value used in every manager call here.
        tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
        if (mRootView != null) {
            mRootView.setupViews(k3Record);
            mRootView.setupCheckBox(k3Record);
        }


    }

    /**
     * The value is stored in the record's settings before the device confirms it. It is saved only
     * when command 221 reports success.
     */
    public void setFixeTimeRefresh(int fixedTimeRefresh) {
        this.fixedTimeRefresh = fixedTimeRefresh;
        updateSetting = true;
        k3Record.getSettings().setFixedTimeRefresh(fixedTimeRefresh);
        // On Android 12 and later, scanning and connecting need the Bluetooth runtime permissions
        // as well as location.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                    || !CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                    || !CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                    || !CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)) {
                // Only the first failed check is reported, so the user sees one toast per attempt.
                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
            } else if (!CommonUtils.checkBlueTooth(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
            } else {
                // The spinner is hidden again by SCAN_FINISH, a disconnect or failed connect, or a
                // 211/221 reply.
                showLoading();
                if (!tordaviaBleDeviceManager.checkDeviceState(k3Record.getMac(), 16)) {
                    // Repeats the outer checks, but this time GPS is checked against the
                    // application context.
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_SCAN)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_CONNECT)
                            && CommonUtils.checkPermission(activity, Manifest.permission.BLUETOOTH_ADVERTISE)
                            && CommonUtils.checkGPSIsOpened(mApplication)
                            && CommonUtils.checkBlueTooth(activity)) {
                        // Cleared so the coming scan's first matching hit is accepted.
                        this.deviceScanResult = null;
                        // 30 * 1000 = 30000 ms scan window, limited to K3 devices.
                        DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.K3);

                    }
                } else {
                    // Registers the listener again before writing, so the reply to this write
                    // reaches receiveBleResult.
                    tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                    tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16
                            , K3DataConvertor.setSettingInfo(k3Record));
                }
            }
        }else {
            // Before Android 12, only fine location is checked before using Bluetooth.
            if (!CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)) {
                TordaviaToast.showToast(activity.getString(R.string.Location_permission_prompt));
            } else if (!CommonUtils.checkGPSIsOpened(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Gps_permission_prompt));
            } else if (!CommonUtils.checkBlueTooth(activity)) {
                TordaviaToast.showToast(activity.getString(R.string.Ble_device_not_open));
            } else {
                showLoading();
                if (!tordaviaBleDeviceManager.checkDeviceState(k3Record.getMac(), 16)) {
                    if (CommonUtils.checkPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                            && CommonUtils.checkGPSIsOpened(mApplication)
                            && CommonUtils.checkBlueTooth(activity)) {
                        this.deviceScanResult = null;
                        DeviceScanManager.getInstance().startScan(30 * 1000, DeviceScanManager.DeviceType.K3);

                    }
                } else {
                    tordaviaBleDeviceManager.addListener(k3Record.getMac(), 16, this);
                    tordaviaBleDeviceManager.postCustomData(k3Record.getMac(), 16
                            , K3DataConvertor.setSettingInfo(k3Record));
                }
            }
        }
    }


    /**
     * Refreshes the check boxes when the screen comes back, since the record may have changed
     * while it was hidden.
     */
    public void onResume() {
        if (!firstInto) {
            if (mRootView != null) {
                mRootView.setupCheckBox(k3Record);
            }
        } else {
            firstInto = false;
        }
    }

    /**
     * EventBus subscriber with default thread mode; it gets every scan event, including ones from
     * scans started elsewhere.
     */
    @Subscriber
    public void receiveBLEScanResult(DeviceScanResult deviceScanResult) {
        switch (deviceScanResult.getResultType()) {
            case SCAN_FINISH:
                hideLoading();
                if (this.deviceScanResult == null) {
                    // Scan ended with no MAC match in the 30-second window.
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.BLEUI_scan_timeout));
                }
                break;
            case DEVICE_DATA:
                // Hits are ignored while the activity is not in the foreground.
                if (CommonUtil.isForeground(activity)) {
                    if (this.deviceScanResult == null) {
                        String mac = deviceScanResult.getDevice().getAddress();
                        // Matches ignoring case, after formatting the stored MAC the same way as a
                        // scanned address.
                        if (mac.equalsIgnoreCase(BleDeviceUtils.deviceMacFormat(k3Record.getMac()))) {
                            // Stops the scan at the first match so no further hits arrive, then
                            // keeps the result, which also blocks later matches.
                            EventBus.getDefault().post(new StopDeviceScanMsg());
                            Log.e("receiveBLEScanResult", "receiveBLEScanResult:" + deviceScanResult.toString());
                            this.deviceScanResult = deviceScanResult;
                            tordaviaBleDeviceManager.connectDevice(activity, 16, false, deviceScanResult.getDevice(), this);
                        }
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it updates the views.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void getList(RefreshK3TimingDeodorantEvent refreshK3TimingDeodorantEvent) {
        // Sorts the event's own list in place, so the record and the upload both get the sorted
        // order.
        Collections.sort(refreshK3TimingDeodorantEvent.getK3FixTimeSettingList());
        k3Record.setK3FixTimeSettings(refreshK3TimingDeodorantEvent.getK3FixTimeSettingList());
        // Saved locally first, so the screen shows the new list even if the upload fails.
        k3Record.save();
        if (mRootView != null) {
            mRootView.setupViews(k3Record);
            mRootView.setupCheckBox(k3Record);
        }

        // The request carries the device id and, under "kv", a JSON K3UpdateParam built from the
        // list alone.
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        K3UpdateParam k3UpdateParam = new K3UpdateParam(refreshK3TimingDeodorantEvent.getK3FixTimeSettingList());
        Gson gson = new Gson();
        map.put("kv", gson.toJson(k3UpdateParam));
        // Runs on the io scheduler and is bound to the view's lifecycle; success and error are
        // both ignored.
        mModel.update(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                    }

                    @Override
                    public void onSuccess(String s) {
                    }
                });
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

                // After a connect, waits 2000 ms before starting the device session with the
                // record.
                connectDisposable = Observable.timer(2 * 1000, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .compose(RxUtils.bindToLifecycle(mRootView))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {
                                // Only runs when the connection came from a scan matched in this
                                // presenter.
                                if (deviceScanResult != null) {
                                    tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), k3Record);
                                }
                            }
                        });


                break;
            // A disconnect is shown to the user the same way as a failed connect.
            case BLE_STATE_DISCONNECTED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                TordaviaToast.showToast(((Context) mRootView).getString(R.string.BLEUI_connect_failed));
                break;
            case BLE_STATE_CONNECT_FAILED:
                hideLoading();
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                TordaviaToast.showToast(((Context) mRootView).getString(R.string.BLEUI_connect_failed));
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(TordaviaBleClient bleClient, int errCode) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }

    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int status, int progress) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor error) {

    }

    /**
     * Commands not listed in the switch are ignored.
     */
    @Override
    public void receiveBleResult(TordaviaBleClient bleClient, TordaviaBleMsg bleData, DeviceInfos deviceInfos) {
        switch (bleData.getCmd()) {
            // 211 does not save anything. On success it calls setFixeTimeRefresh again with the
            // stored value, which reruns the permission checks and then posts or scans.
            case 211:
                hideLoading();

                // Reads only the first data byte; value 1 means success.
                int result = ByteUtil.toInt(bleData.getData()[0]);
                if (result == 1) {
                    setFixeTimeRefresh(fixedTimeRefresh);
                } else {
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));
                }
                break;
            case 221:
                // only handle the answer to a setting write started here
                if (!updateSetting) {
                    return;
                }

                // Value 1 from the first data byte means the device accepted the setting.
                int wifiResult = ByteUtil.toInt(bleData.getData()[0]);
                if (wifiResult == 1) {
                    hideLoading();
                    // Sets the confirmed value again, then saves the record to disk.
                    k3Record.getSettings().setFixedTimeRefresh(fixedTimeRefresh);
                    k3Record.save();
                    if (mRootView != null) {
                        mRootView.setupViews(k3Record);
                        // Tells the view whether the committed value equals 1.
                        mRootView.updateSettingSuccess(fixedTimeRefresh == 1);
                    }
                    // Uploads the full record to the server; this presenter's uploadServerFinish
                    // does nothing.
                    update(activity, 16, deviceId, k3Record, this);
                } else {
                    hideLoading();
                    if (mRootView != null)
                        mRootView.setupViews(k3Record);
                    TordaviaToast.showToast(((Context) mRootView).getString(R.string.Bind_failed));
                }
                // Cleared on success and on failure, so later 221 replies are ignored until the
                // next setFixeTimeRefresh.
                updateSetting = false;
                break;
        }
    }

    /**
     * Casts deviceInfos to K3Record, so it throws ClassCastException for any other type. Unlike
     * getList, it serializes the whole record under "kv".
     */
    public void update(BaseActivity activity, int deviceType, long deviceId, DeviceInfos deviceInfos, DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        K3Record k3Record = (K3Record) deviceInfos;
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        K3UpdateParam k3UpdateParam = new K3UpdateParam(k3Record);
        Gson gson = new Gson();
        map.put("kv", gson.toJson(k3UpdateParam));
        // Calls uploadServerFinish on both success and failure, so the listener learns only that
        // the request ended.
        WebModelRepository.getInstance().k3Update(activity, map,
                new TordaviaCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        TordaviaLog.d("k3 update success");
                        LogcatStorageHelper.addLog("k3 update success");
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }

                    @Override
                    public void onFailure(ErrorInfor errorInfor) {
                        TordaviaLog.d("k3 update fail " + errorInfor.getMsg());
                        LogcatStorageHelper.addLog("k3 update fail " + errorInfor.getMsg());
                        if (deviceBindResultListener != null) {
                            deviceBindResultListener.uploadServerFinish();
                        }
                    }
                });
    }

    /**
     * Null-guarded because the view may already be detached when BLE or scan callbacks arrive.
     */
    private void showLoading() {
        if (mRootView != null)
            mRootView.showLoading();
    }

    private void hideLoading() {
        if (mRootView != null)
            mRootView.hideLoading();
    }

    public void showMessage(String message) {
        if (mRootView != null)
            mRootView.showMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending delayed start so startConnectDevice cannot run after destruction.
        if (connectDisposable != null && !connectDisposable.isDisposed()) {
            connectDisposable.dispose();
        }
        // Both are null when initParams never ran or found no record; no listener was registered
        // then.
        if (tordaviaBleDeviceManager != null && k3Record != null) {
            tordaviaBleDeviceManager.removeListener(k3Record.getMac(), 16, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
