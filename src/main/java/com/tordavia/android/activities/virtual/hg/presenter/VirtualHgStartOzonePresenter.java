/*
 * Drives a screen that turns on ozone sterilizing for a stored device whose record is looked up by
 * id. The caller must run initParams first, because the Bluetooth callbacks read the record, scan
 * result and activity it stores. When the link reports connected, a delayed call starts the device
 * handshake. When that handshake succeeds, server settings are pushed, the ozone state and its
 * remaining time are saved to the record, and the view closes. Disconnects and failures show a
 * message and hide the loading indicator. Closing and config calls pick between the scanned device
 * and the stored MAC, depending on whether a scan result was given.
 */
package com.tordavia.android.activities.virtual.hg.presenter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.jess.arms.base.BaseActivity;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.device.utils.DeviceBindUtils;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgStartOzoneContract;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.DeviceScanResult;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import com.tordavia.oversea.R;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualHgStartOzonePresenter extends BasePresenter<VirtualHgStartOzoneContract.Model, VirtualHgStartOzoneContract.View>
        implements TordaviaBleClient.BleClientListener, DeviceBindUtils.DeviceBindResultListener{

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public TordaviaBleDeviceManager tordaviaBleDeviceManager;

    public Activity activity;
    public long deviceId;
    public DeviceScanResult deviceScanResult;
    public BluetoothDevice bluetoothDevice;
    public HgRecord hgRecord;
    @Inject
    public VirtualHgStartOzonePresenter(VirtualHgStartOzoneContract.Model model, VirtualHgStartOzoneContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Later callbacks read these fields. If no record exists for the id, the view is told to
     * close, but the method still returns normally and leaves hgRecord null.
     */
    public void initParams(long deviceId, DeviceScanResult deviceScanResult, Activity activity) {
        this.deviceId = deviceId;
        this.deviceScanResult = deviceScanResult;
        this.activity = activity;
        hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
        if (hgRecord == null) {
            mRootView.killMyself();
        }
    }

    /**
     * With no scan result, the link is closed by the stored record's MAC and the code 22, so
     * hgRecord must be set. Otherwise the scanned BluetoothDevice itself is closed.
     */
    public void closeBleDevice() {
        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.close(hgRecord.getMac(), 22);
        } else {
            tordaviaBleDeviceManager.close(deviceScanResult.getDevice());
        }
    }



    public boolean checkBlueTooth(){
        return CommonUtils.checkBlueTooth(activity);
    }



    /**
     * The remaining time comes from the record's sterilize duration, with 0 treated as unset. For
     * example, a duration of 0 stores 60 and a duration of 30 stores 30. The record is saved
     * before the view closes, so the new state is kept after the screen goes away.
     */
    public void controlDeviceSwitch(int cmd) {
        hgRecord.setOzoneState(1);
        hgRecord.setOzoneLeftTime(hgRecord.getSettings().getSterilizeDuration()==0?60:hgRecord.getSettings().getSterilizeDuration());
        hgRecord.save();
        if (mRootView != null) {
            mRootView.killMyself();
        }
    }




    @Override
    public void onStateChanged(TordaviaBleClient tordaviaBleClient, TordaviaBLEConsts.ConnectState eState) {

        switch (eState) {
            case BLE_STATE_CONNECTING:
                TordaviaLog.d("BLE_STATE_CONNECTING");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTING");
                break;
            case BLE_STATE_CONNECTED:
                LogcatStorageHelper.addLog("BLE_STATE_CONNECTED");
                // The handshake is posted to the main looper two seconds after the link reports
                // connected. It runs only when a scan result was given.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                        if (deviceScanResult != null) {
                            tordaviaBleDeviceManager.startConnectDevice(deviceScanResult.getDevice(), hgRecord);
                        }

                }, 2000);
                break;
            case BLE_STATE_DISCONNECTED:
                TordaviaLog.d("BLE_STATE_DISCONNECTED");
                LogcatStorageHelper.addLog("BLE_STATE_DISCONNECTED");
                // On disconnect the user is told, the link is closed through closeBleDevice, and
                // the spinner is hidden.
                mRootView.showMessage(mApplication.getString(R.string.Ble_device_disconnected));
                closeBleDevice();
                mRootView.hideLoading();
                break;
            case BLE_STATE_CONNECT_FAILED:
                TordaviaLog.d("BLE_STATE_CONNECT_FAILED");
                LogcatStorageHelper.addLog("BLE_STATE_CONNECT_FAILED");
                mRootView.showMessage(mApplication.getString(R.string.Ble_device_connect_fail));
                mRootView.hideLoading();
                break;
        }
    }

    @Override
    public void uploadServerFinish() {

    }

    @Override
    public void onOtaStateChanged(int action, int status) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient tordaviaBleClient, TordaviaBleMsg msg, DeviceInfos deviceInfos) {
        // Only command 220 is handled. Its first data byte is read, so such a message must carry
        // at least one byte, and a value of 1 closes the screen.
        if (msg.getCmd() == 220) {
            if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                if (ByteUtil.toInt(msg.getData()[0]) == 1) {
                    if (mRootView != null) {
                        mRootView.hideLoading();
                        mRootView.killMyself();
                    }
                }
            }
        }
    }

    /**
     * The record from the handshake replaces the one loaded in initParams and is cast to HgRecord.
     * Config upload uses the same MAC-or-scan-result choice as closeBleDevice. controlDeviceSwitch
     * then saves the ozone state and closes the view.
     */
    @Override
    public void onConnectSuccess(DeviceInfos deviceInfos) {
        TordaviaLog.d("hg:StartOzone","连接完成");
        mRootView.hideLoading();
        hgRecord = (HgRecord) deviceInfos;

        if (deviceScanResult == null) {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) activity, hgRecord.getMac(),hgRecord.getDeviceId(), 22, this);
        } else {
            tordaviaBleDeviceManager.processServerConfigAndUpdate((BaseActivity) activity, deviceScanResult, this);
        }
        controlDeviceSwitch(4);
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onError(TordaviaBleClient tordaviaBleClient, int errorCode) {

    }

    @Override
    public void onNetError(TordaviaBleClient tordaviaBleClient, ErrorInfor errorInfor) {

    }

    /**
     * The injected references are cleared after the base cleanup.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mErrorHandler = null;
        mAppManager = null;
        mApplication = null;
    }

    /**
     * Bind and signup results from DeviceBindUtils get no handling here.
     */
    @Override
    public void bindSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void signupSuccess(DeviceInfos deviceInfos) {

    }

    @Override
    public void bindFail(ErrorInfor errorInfor) {

    }

    @Override
    public void signupFail(ErrorInfor errorInfor) {

    }

}
