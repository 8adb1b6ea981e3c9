/*
 * Drives the settings screen of a BLE device kept locally as an HgRecord. initParams loads the
 * record by id, registers this presenter as a listener on the matching Bluetooth device and starts
 * a firmware check. Firmware check, unlink and rename go through the model on RxJava and finish on
 * the main thread; the temperature unit goes through AsyncHttpUtil. A unit change is first written
 * to the device by setUnit, and only a confirming BLE reply in receiveBleResult saves it and
 * uploads the record through update. Connect failures and disconnects reload the record from
 * storage and redraw the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.HgDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.api.TordaviaCallback;
import com.tordavia.android.api.http.ApiTools;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.http.apiResponse.LoginRsp;
import com.tordavia.android.api.repository.WebModelRepository;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.android.utils.UserInforUtils;

import cz.msebera.android.httpclient.Header;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * Settings screen presenter for device type 22. It talks to the device over BLE through
 * TordaviaBleDeviceManager and to the server through the model, and keeps the local HgRecord in step
 * with both.
 */
@ActivityScope
public class HgSettingPresenter extends BasePresenter<HgSettingContract.Model, HgSettingContract.View> implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams. It is the lookup key each time the record is reloaded, and the id sent by
     * the firmware check and by update.
     */
    public long deviceId;

    /**
     * Replaced rather than edited on each reload (resume, connect, connect failure, disconnect).
     * onConnectSuccess also swaps in the record the BLE client reports, so a reference taken
     * earlier can go stale.
     */
    public HgRecord hgRecord;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    /**
     * Null when the manager knew no device for the record's MAC at init time. Cleared again on
     * connect failure or disconnect.
     */
    public BluetoothDevice bluetoothDevice;
    /**
     * The unit last requested through setUnit. receiveBleResult stores this value, not anything
     * read from the reply, so it must be set before the confirming reply arrives.
     */
    public int deviceUnit;

    /**
     * When non-null, closeBleDevice closes this scanned device instead of looking the device up by
     * the record's MAC.
     */
    public DeviceScanResult deviceScanResult;

    /**
     * Used as the Context for the Bluetooth check and the temperature-unit request. It is also
     * cast to BaseActivity in receiveBleResult, so it must be one when a unit reply comes in.
     */
    public Activity activity;

    /**
     * Only stores the dependencies. initParams must run before any other method, because they
     * dereference hgRecord and tordaviaBleDeviceManager.
     */
    @Inject
    public HgSettingPresenter(HgSettingContract.Model model, HgSettingContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removed from the device it was added to in initParams.
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.removeListener(bluetoothDevice, this);
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void onResume() {
        // Rereads the stored record on every resume so the view shows what is saved now, not the
        // copy held since initParams. A null result is passed straight to setupViews.
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        if (this.mRootView != null) {
            mRootView.setupViews(hgRecord);
        }
    }

    public void initParams(long deviceId, DeviceScanResult deviceScanResult, Activity activity) {
        this.deviceId = deviceId;
        this.deviceScanResult = deviceScanResult;
        this.activity = activity;
        // If no stored record exists for this id, the screen closes and nothing else is set up, so
        // tordaviaBleDeviceManager stays null.
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        if (hgRecord == null) {
            mRootView.killMyself();
            return;
        }
        tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
        bluetoothDevice = tordaviaBleDeviceManager.getBluetoothDeviceByMac(hgRecord.getMac(), 22);
        // No listener is registered when the MAC has no known device, and then no BLE callbacks
        // reach this presenter.
        if (bluetoothDevice != null) {
            tordaviaBleDeviceManager.addListener(bluetoothDevice, this);
        }
        if (this.mRootView != null) {
            mRootView.setupViews(hgRecord);
        }
        // The check runs after the first setupViews, and its reply redraws the view once more
        // after the OTA flag is updated.
        upgradeCheck();
    }

    public void upgradeCheck() {
        Map map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        map.put("hardware", "" + hgRecord.getHardware());
        map.put("firmware", "" + hgRecord.getFirmware());
        mModel.upgradeCheck(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>
                        (mErrorHandler) {
                    @Override
                    public void onSuccess(FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult result) {
                        // A null result or one without a file clears this device's OTA flag in
                        // DeviceCenterUtils; any file sets it. The view is then redrawn with the
                        // unchanged record.
                        if (result == null || result.getFile() == null) {
                            DeviceCenterUtils.deleteHgOtaDevicesFlag(deviceId);
                        } else {
                            DeviceCenterUtils.addHgOtaDevice(deviceId);
                        }
                        if (HgSettingPresenter.this.mRootView != null) {
                            mRootView.setupViews(hgRecord);
                        }
                    }
                    @Override
                    public void _onError(ErrorInfor error) {
                        if (HgSettingPresenter.this.mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Unlinks on the server first. Only after success is the BLE link closed and the device
     * removed locally, so a failed request leaves everything in place and just shows the error.
     */
    public void unlink(final long deviceId) {
        Map map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        // The loading indicator shows on subscribe and hides after success or error alike.
        // bindToLifecycle ties the request to the view's lifecycle.
        mModel.unlink(map).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> //显示进度条
                        mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>
                (mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                // The local cleanup runs in this order: close the BLE link by MAC and type 22,
                // delete the stored record, clear its OTA flag, broadcast the deletion with the id
                // as an extra, then open HomeActivity. All of it is skipped if the view is already
                // gone.
                if (HgSettingPresenter.this.mRootView != null) {
                    TordaviaBleDeviceManager.getInstance().close(hgRecord.getMac(), 22);
                    HgUtils.removeHgDevice(deviceId);
                    DeviceCenterUtils.deleteHgOtaDevicesFlag(deviceId);
                    Intent intent = new Intent("BROADCAST_HG_DELETE");
                    intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID" ,deviceId);
                    LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    Intent intent0 = new Intent(mApplication, HomeActivity.class);
                    mRootView.launchActivity(intent0);
                }
            }

            @Override
            public void _onError(ErrorInfor error) {
                if (HgSettingPresenter.this.mRootView != null) {
                    mRootView.showMessage(error.getMsg());
                }
            }
        });
    }

    /**
     * Records the unit and sends the change to the device only when checkDeviceState returns true
     * for the MAC; otherwise nothing is sent, yet deviceUnit still holds the new value. Nothing is
     * saved until receiveBleResult gets a cmd 222 reply whose first byte is 1.
     */
    public void setUnit(int unit) {
        this.deviceUnit = unit;
        if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
            tordaviaBleDeviceManager.postCustomData(hgRecord.getMac(), 22, HgDataConvertor.modifyUnit(unit));
        }
    }

    /**
     * 检测蓝牙是否开启
     */
    public boolean checkBlueTooth() {
        return CommonUtils.checkBlueTooth(activity);
    }

    public void updateDeviceName(final String name) {
        Map<String, String> map = new HashMap<>();
        // The server gets the id stored in the record, not the deviceId field.
        map.put("deviceId", String.valueOf(hgRecord.getDeviceId()));
        map.put("deviceType", String.valueOf(22));
        map.put("name", name);
        mModel.updateDeviceName(map).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>
                        (mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The new name is saved locally only after the server accepts it. The
                        // EventBus event then carries type 22 and deviceId to whoever listens for
                        // device state updates.
                        hgRecord.setName(name);
                        hgRecord.save();
                        if (HgSettingPresenter.this.mRootView != null) {
                            mRootView.setupViews(hgRecord);
                        }
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(22, deviceId));
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (HgSettingPresenter.this.mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    public void setTempUnit(int unit) {
        new HashMap<String, String>().put("type", unit == 0 ? "\u2103" : "\u2109");
        Map<String, String> params = new HashMap<>();
        // Only the tempunit parameter is sent; the request is not tied to this device.
        params.put("tempunit", "" + unit);
        AsyncHttpUtil.post(activity, ApiTools.SAMPLE_API_APP_SAVE_TEMP_UNIT, params, new AsyncHttpRespHandler(activity,
                true) {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                LoginRsp.LoginResult currentLoginResult;
                // gson and responseResult are inherited from AsyncHttpRespHandler. Only a parsed
                // body with no error triggers the two broadcasts and the update of the cached
                // login settings.
                BaseRsp baseRsp = gson.fromJson(responseResult, BaseRsp.class);
                if (baseRsp.getError() == null) {
                    LocalBroadcastManager.getInstance(HgSettingPresenter.this.activity).sendBroadcast(new Intent(
                            "BROADCAST_COZY_UPDATE"));
                    LocalBroadcastManager.getInstance(HgSettingPresenter.this.activity).sendBroadcast(new Intent("com.tordavia.android" +
                            ".DEVICE_UPDATE"));
                    currentLoginResult = UserInforUtils.getCurrentLoginResult();
                    // Without a cached login result, the server change stands but local settings
                    // are left untouched.
                    if (currentLoginResult != null) {
                        currentLoginResult.getSettings().setTempUnit(unit);
                        UserInforUtils.updateLoginResult(currentLoginResult);
                    }
                }
            }
        }, false);
    }

    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {
        // CONNECTING only logs. CONNECT_FAILED and DISCONNECTED share one path: forget the device,
        // close the link, hide loading, then reload and redraw from storage.
        switch (state) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("HG_BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("HG_BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                TordaviaLog.d("HG_BLE_STATE_CONNECTED");
                LogcatStorageHelper.addLog("HG_BLE_STATE_CONNECTED");
                // Rereads the record 2000 ms after connecting, on the main thread, but does not
                // call setupViews. The view keeps its old data until another step redraws it.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
                }, 2000);
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("HG_BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("HG_BLE_STATE_CONNECT_FAILED");
                // Clearing this field does not affect the close that follows, because
                // closeBleDevice closes by the scan result or the record's MAC.
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
                if (this.mRootView != null) {
                    mRootView.setupViews(hgRecord);
                }
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("HG_BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("HG_BLE_STATE_DISCONNECTED");
                bluetoothDevice = null;
                closeBleDevice();
                hideLoading();
                hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
                if (this.mRootView != null) {
                    mRootView.setupViews(hgRecord);
                }
                break;
        }
    }

    @Override
    public void onError(TordaviaBleClient client, int errCode) {
        // Any BLE error hides loading and closes the link by the record's MAC and type 22.
        hideLoading();
        TordaviaLog.d(this.getClass().getSimpleName(), "errCode:" + errCode);
        tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos result) {
        hideLoading();
        // Only replies with cmd 222 are handled, and only a first data byte of 1 counts as
        // success. On success the unit from setUnit is saved, the view redrawn, and the whole
        // record uploaded with this presenter as listener. Any other reply only hides the loading
        // indicator.
        if (msg.getCmd() == 222) {
            if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    hgRecord.getSettings().setUnit(deviceUnit);
                    hgRecord.save();
                    if (this.mRootView != null) {
                        mRootView.setupViews(hgRecord);
                    }
                    update((BaseActivity) activity, 22, deviceId, hgRecord, this);
                }
            }
            hideLoading();
        }
    }

    /**
     * Network errors reported by the BLE client are ignored on this screen.
     */
    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor errInfo) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos record) {
        if (this.mRootView != null) {
            // The reported record replaces hgRecord only while a view exists. It must be an
            // HgRecord, or the cast throws ClassCastException.
            hgRecord = (HgRecord)record;
            mRootView.setupViews(hgRecord);
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int errCode, int progress) {

    }

    private void showLoading() {
        if (this.mRootView != null) {
            mRootView.showLoading();
        }
    }

    private void hideLoading() {
        // Checks the view for null first, since it is called from BLE callbacks as well as after
        // requests.
        if (this.mRootView != null) {
            mRootView.hideLoading();
        }
    }

    public void closeBleDevice() {
        // Closes the scanned device when initParams received one. Otherwise it closes by the
        // record's MAC with type 22, which needs a non-null hgRecord.
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }

    @Override
    public void bindSuccess(DeviceInfos device) {

    }

    @Override
    public void bindFail(ErrorInfor error) {

    }

    @Override
    public void signupSuccess(DeviceInfos device) {

    }

    @Override
    public void signupFail(ErrorInfor error) {

    }

    public void update(BaseActivity activity, final int deviceType, final long id, DeviceInfos deviceRecord, final DeviceBindUtils.DeviceBindResultListener deviceBindResultListener) {
        // The local variable shadows the field, so the caller decides which record is uploaded.
        // The record becomes an HgUpdateParam, is serialised with Gson and sent as kv next to the
        // id.
        HgRecord hgRecord = (HgRecord) deviceRecord;
        HashMap<String, String> params;
        String jsonProperties;
        params = new HashMap<>();
        params.put("id", String.valueOf(id));
        HgUpdateParam hgUpdateParam = new HgUpdateParam(hgRecord);
        jsonProperties = new Gson().toJson(hgUpdateParam);
        params.put("kv", jsonProperties);
        WebModelRepository.getInstance();
        WebModelRepository.hgUpdate(activity, params, new TordaviaCallback<String>() {
            @Override
            public void onSuccess(String result) {
                TordaviaLog.d("hg update success");
                LogcatStorageHelper.addLog("hg update success");
                // Success and failure both end with uploadServerFinish when a listener is given,
                // so the listener cannot tell the two outcomes apart.
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }

            @Override
            public void onFailure(ErrorInfor error) {
                TordaviaLog.d("r2 update fail " + error.getMsg());
                LogcatStorageHelper.addLog("r2 update fail " + error.getMsg());
                if (deviceBindResultListener != null) {
                    deviceBindResultListener.uploadServerFinish();
                }
            }
        });
    }

    @Override
    public void uploadServerFinish() {

    }
}
