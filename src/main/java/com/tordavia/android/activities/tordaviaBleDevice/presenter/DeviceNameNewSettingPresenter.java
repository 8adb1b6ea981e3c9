/*
 * Renames a device. setDeviceName first sends the new name, device id and device type to the
 * model's editDeviceRelations request. Only after that request succeeds does it write the name
 * into the matching locally stored record. The request runs on an io thread, with loading shown
 * before it and hidden after it, and results come back on the main thread for view calls. On
 * success a local broadcast announces the change, and the view either moves on or, for a type 22
 * record with older firmware, is asked to show an OTA window. A failure only shows the error
 * message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.feeder.Utils.FeederUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aq.utils.AqUtils;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.utils.AqrUtils;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameNewSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.utils.CTW3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.utils.HgUtils;
import com.tordavia.android.activities.tordaviaBleDevice.k3.utils.K3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.r2.utils.R2Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t7.utils.T7DataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t7lite.utils.T7LiteDataUtils;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.activities.tordaviaBleDevice.w5.utils.W5Utils;
import com.tordavia.android.activities.tordaviaBleDevice.w7h.utils.W7hDataUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Fragment-scoped presenter. Model and view come through the injected constructor, while the three
 * public fields below are filled by field injection after construction and are released again in
 * onDestroy.
 */
@FragmentScope
public class DeviceNameNewSettingPresenter extends BasePresenter<DeviceNameNewSettingContract.Model, DeviceNameNewSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    public long deviceId;

    /**
     * The model and view are passed to BasePresenter, which exposes them as mModel and mRootView
     * for setDeviceName to use.
     */
    @Inject
    public DeviceNameNewSettingPresenter(DeviceNameNewSettingContract.Model model, DeviceNameNewSettingContract.View rootView) {
        super(model, rootView);
    }

    public void initParams(long deviceId, int type) {
        this.deviceId = deviceId;
    }

    /**
     * Every local change depends on the server edit succeeding. The record lookup, save, broadcast
     * and navigation all sit in onSuccess, so a failed request leaves the stored name as it was.
     * deviceType is sent with the request and also picks which local lookup runs.
     */
    public void setDeviceName(Long deviceId, int deviceType, String name) {
        // The request body holds only strings. For example, deviceId 123, type 4 and name
        // "Kitchen" become {deviceId: "123", deviceType: "4", name: "Kitchen"}. A null deviceId
        // becomes the text "null" through String.valueOf(Object).
        HashMap<String, String> listmap = new HashMap<>();
        listmap.put("deviceId", String.valueOf(deviceId));
        listmap.put("deviceType", String.valueOf(deviceType));
        listmap.put("name", name);
        // subscribeOn moves the request onto an io thread. The observeOn further down brings the
        // later callbacks, and onSuccess with them, back to the main thread where view methods may
        // be called.
        mModel.editDeviceRelations(listmap)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    // This hook sits after subscribeOn, so it runs on the subscribing thread and
                    // showLoading is called from the caller of setDeviceName. The null check skips
                    // it when no view is attached.
                    if (mRootView != null) {
                        mRootView.showLoading();
                    }
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> {

                    // Runs once the stream has ended, whether through success or error, and on the
                    // main thread because it follows observeOn. The loading indicator goes away on
                    // both paths.
                    if (mRootView != null) {
                        mRootView.hideLoading();
                    }

                })
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    // Runs on the main thread. Looks up the stored record for this device, renames
                    // and saves it, broadcasts the update, and then decides what the view shows
                    // next.
                    @Override
                    public void onSuccess(String data) {
                        // Stays null for any deviceType without a case below, such as 13, 23 or
                        // 30. In that case nothing is saved locally, but the broadcast and the
                        // navigation still happen.
                        DeviceInfos deviceInfos = null;
                        // Each type code maps to one lookup. Types 21 and 27 share T6Utils, and 25
                        // and 26 share D4shUtils, differing only in the second argument. A type
                        // added elsewhere needs its own case here, or its local name will not
                        // follow the server.
                        switch (deviceType) {
                            case 4:
                                deviceInfos = FeederUtils.getFeederRecordByDeviceId(deviceId);
                                break;
                            case 5:
                                deviceInfos = CozyUtils.getCozyRecordByDeviceId(deviceId);
                                break;
                            case 6:
                                deviceInfos = D2Utils.getD2RecordByDeviceId(deviceId);
                                break;
                            case 7:
                                deviceInfos = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
                                break;
                            case 8:
                                deviceInfos = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
                                break;
                            case 9:
                                deviceInfos = D3Utils.getD3RecordByDeviceId(deviceId);
                                break;
                            case 10:
                                deviceInfos = AqUtils.getAqRecordByDeviceId(deviceId);
                                break;

                            case 11:
                                deviceInfos = D4Utils.getD4RecordByDeviceId(deviceId);
                                break;
                            case 12:
                                deviceInfos = P3Utils.getP3RecordByDeviceId(deviceId);
                                break;
                            case 14:
                                deviceInfos = W5Utils.getW5RecordByDeviceId(deviceId);
                                break;
                            case 15:
                                deviceInfos = T4Utils.getT4RecordByDeviceId(deviceId);
                                break;
                            case 16:
                                deviceInfos = K3Utils.getK3RecordByDeviceId(deviceId);
                                break;
                            case 17:
                                deviceInfos = AqrUtils.getAqrRecordByDeviceId(deviceId);
                                break;
                            case 18:
                                deviceInfos = R2Utils.getR2RecordByDeviceId(deviceId);
                                break;
                            case 19:
                                deviceInfos = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
                                break;
                            case 20:
                                deviceInfos = D4sUtils.getD4sRecordByDeviceId(deviceId);
                                break;
                            case 21:
                                deviceInfos = T6Utils.getT6RecordByDeviceId(deviceId, 1);
                                break;
                            case 22:
                                deviceInfos = HgUtils.getHgRecordByDeviceId(deviceId);
                                break;
                            case 24:
                                deviceInfos = CTW3Utils.getCTW3RecordByDeviceId(deviceId);
                                break;
                            case 25:
                                deviceInfos = D4shUtils.getD4shRecordByDeviceId(deviceId, 0);
                                break;
                            case 26:
                                deviceInfos = D4shUtils.getD4shRecordByDeviceId(deviceId, 1);
                                break;
                            case 27:
                                deviceInfos = T6Utils.getT6RecordByDeviceId(deviceId, 0);
                                break;
                            case 28:
                                // Types 28, 29 and 31 go through instances obtained from
                                // getInstance rather than static helpers.
                                deviceInfos = T7DataUtils.getInstance().getT7RecordById(deviceId);
                                break;
                            case 29:
                                deviceInfos = W7hDataUtils.getInstance().getW7hRecordByDeviceId(deviceId);
                                break;
                            case 31:
                                deviceInfos = T7LiteDataUtils.getInstance().getT7LiteRecordById(deviceId);
                                break;
                        }
                        // Both an unmatched type and a lookup that finds no stored record end here
                        // with nothing written.
                        if (deviceInfos != null) {
                            deviceInfos.setName(name);
                            // The renamed record is persisted before the broadcast below is sent,
                            // so a receiver that reloads records finds the new name.
                            deviceInfos.save();
                        }
                        // Sent on every success, even when no local record was renamed.
                        // LocalBroadcastManager delivers it only to receivers registered inside
                        // this app's process.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        // The type 22 record is fetched a second time, after the save, only to
                        // read its firmware. Every other type gets null here and goes straight to
                        // onNext.
                        HgRecord hgRecord = deviceType == 22 ? HgUtils.getHgRecordByDeviceId(deviceId) : null;
                        if (hgRecord != null) {
                            // Firmware below 58, for example 57, opens the OTA window instead of
                            // moving on. A value of 58 or higher, or no stored record, leads to
                            // onNext.
                            if (hgRecord.getFirmware() < 58) {
                                mRootView.showOtaWindow();
                            } else {
                                mRootView.onNext();
                            }
                        } else {
                            mRootView.onNext();
                        }
                    }

                    // On the error path no local record changes and no broadcast is sent. Only the
                    // message carried by ErrorInfor reaches the view.
                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * BasePresenter's own teardown runs first, and then the field-injected references are
     * released. The model and view given to the constructor are left to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
