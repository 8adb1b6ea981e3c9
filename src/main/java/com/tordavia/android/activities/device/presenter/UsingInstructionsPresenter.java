/*
 * Drives device activation from an instructions screen, and only device type 22 gets Bluetooth
 * handling. initParams loads the local HgRecord for the device and subscribes this presenter to
 * its Bluetooth connection when the device is currently connected. activateDevice either sends an
 * activation command over Bluetooth or hands the work to the view. A matching Bluetooth reply
 * leads receiveBleResult to call updateDevice, which reports activation to the server and marks
 * the local record active. onDestroy removes the Bluetooth listener again.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.UsingInstructionsContract;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.setting.esptouch.util.ByteUtil;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleDeviceManager;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.HgDataConvertor;
import com.tordavia.android.activities.tordaviaBleDevice.ble.mode.TordaviaBleMsg;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgUpdateParam;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.api.http.AsyncHttpRespHandler;
import com.tordavia.android.api.http.AsyncHttpUtil;
import com.tordavia.android.api.http.apiResponse.BaseRsp;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.TordaviaBLEConsts;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class UsingInstructionsPresenter extends BasePresenter<UsingInstructionsContract.Model, UsingInstructionsContract.View>
        implements TordaviaBleClient.BleClientListener {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Must be an Activity, because updateDevice casts it when creating its HTTP handler.
     */
    public Context context;
    public TordaviaBleDeviceManager tordaviaBleDeviceManager;
    public long deviceId;
    public int deviceType;
    /**
     * Set only by initParams for type 22. activateDevice, updateDevice and onDestroy read its MAC,
     * so type 22 setup must come first.
     */
    public HgRecord hgRecord;

    @Inject
    public UsingInstructionsPresenter(UsingInstructionsContract.Model model, UsingInstructionsContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(Context context, long deviceId, int deviceType) {
        this.context = context;
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        // Bluetooth setup happens only for type 22. Other types leave hgRecord and
        // tordaviaBleDeviceManager unset.
        if (deviceType == 22) {
            hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
            tordaviaBleDeviceManager = TordaviaBleDeviceManager.getInstance();
            // The listener is added only when checkDeviceState reports the device for this MAC as
            // connected. Otherwise no Bluetooth replies reach this presenter.
            if (tordaviaBleDeviceManager.checkDeviceState(hgRecord.getMac())) {
                tordaviaBleDeviceManager.addListener(hgRecord.getMac(), deviceType, this);
            }
        }
    }

    /**
     * Needs hgRecord from initParams. When the device is connected, the activation payload goes
     * out over Bluetooth with type 22. Otherwise the view is asked to activate from the device
     * home screen.
     */
    public void activateDevice() {
        if (TordaviaBleDeviceManager.getInstance().checkDeviceState(hgRecord.getMac())) {
            TordaviaBleDeviceManager.getInstance().postCustomData(hgRecord.getMac(), 22, HgDataConvertor.activateDevice());
        } else {
            mRootView.activateDeviceInDeviceHome();
        }
    }

    public void updateDevice() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        // Serialises HgUpdateParam(1) to JSON and sends it in the kv field, next to the device id.
        map.put("kv", new Gson().toJson(new HgUpdateParam(1)));
        // No failure override exists, so a network error produces no view callback from this
        // request.
        AsyncHttpUtil.post("hg/update", map, new AsyncHttpRespHandler((Activity) context, false) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                super.onSuccess(statusCode, headers, responseBody);
                // The record is reloaded, set active and saved before the response body is
                // checked. The local copy therefore becomes active even when the server returns an
                // error.
                hgRecord = HgUtils.getHgRecordByDeviceId(deviceId);
                hgRecord.setIsActive(1);
                hgRecord.save();
                BaseRsp infor = gson.fromJson(responseResult, BaseRsp.class);
                // An error is only logged. The view is notified just on success, and only while it
                // exists.
                if (infor.getError() != null) {
                    TordaviaLog.d("hg activate device fail " + infor.getError().getMsg());
                } else {
                    TordaviaLog.d("hg activate device success");
                    LogcatStorageHelper.addLog("hg activate device success");
                    if (mRootView != null) {
                        mRootView.activateDeviceSuccess();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is set only by type 22 setup, so a null manager means initParams never ran
        // for that type. Removal is attempted even if the listener was never added.
        if (deviceType == 22) {
            if (tordaviaBleDeviceManager != null) {
                tordaviaBleDeviceManager.removeListener(hgRecord.getMac(), deviceType, UsingInstructionsPresenter.this);
            }
        }
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * The listener interface requires these callbacks. This presenter ignores every event except
     * receiveBleResult.
     */
    @Override
    public void onStateChanged(TordaviaBleClient client, TordaviaBLEConsts.ConnectState state) {

    }

    @Override
    public void onConnectSuccess(DeviceInfos infors) {

    }

    @Override
    public void onNetError(TordaviaBleClient client, ErrorInfor infor) {

    }

    @Override
    public void onError(TordaviaBleClient client, int error) {

    }

    @Override
    public void receiveBleResult(TordaviaBleClient client, TordaviaBleMsg msg, DeviceInfos infos) {
        // Reacts only to command 65 whose first data byte converts to 1. Such a reply triggers the
        // server update for type 22.
        if (msg.getCmd() == 65 && ByteUtil.toInt(msg.getData()[0]) == 1) {
            if (deviceType == 22) {
                updateDevice();
            }
        }
    }

    @Override
    public void onStreamDataProgress(float progress) {

    }

    @Override
    public void onOtaStateChanged(int progress, int version) {

    }
}
