/*
 * Drives the settings screen for one device record held in mCozyRecord. initParams loads that
 * record from local storage, then a server detail fetch and an OTA check refresh it. Each network
 * call subscribes on the io scheduler, is bound to the view's lifecycle and delivers on the main
 * thread. There the callbacks save the record and update the view. On unlink or share cancel they
 * instead remove the local record, notify listeners through EventBus and a local broadcast, and
 * finish the screen. initParams or refreshCozyRecord must run first, because the other public
 * methods read mCozyRecord directly.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.cozy.contract.CozySettingContract;
import com.tordavia.android.activities.cozy.event.CozyUnlinkEvent;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class CozySettingPresenter extends BasePresenter<CozySettingContract.Model, CozySettingContract.View> {
    public BaseApplication mApplication;
    public RxErrorHandler mErrorHandler;

    /**
     * Current device record read by every callback. initParams, refreshCozyRecord and the
     * no-argument getCozyDetail replace it, and the OTA, light-mode and rename handlers change it
     * in place.
     */
    public CozyRecord mCozyRecord;

    @Inject
    public CozySettingPresenter(CozySettingContract.Model model, CozySettingContract.View rootView, Application application, RxErrorHandler handler) {
        super(model, rootView);
        // The cast requires the injected Application to be a BaseApplication; any other type
        // throws ClassCastException here.
        mApplication = (BaseApplication) application;
        this.mErrorHandler = handler;
    }


    /**
     * Shows the locally stored record, or asks the view to close when none exists. The server
     * detail fetch runs in either case, while startOtaCheck sends nothing when the record is null.
     */
    public void initParams(long deviceId) {
        mCozyRecord = CozyUtils.getCozyRecordByDeviceId(deviceId);
        if (mCozyRecord == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupView(mCozyRecord);
        }
        getCozyDetail(deviceId);
        startOtaCheck();
    }

    /**
     * Fetches fresh details without a loading indicator. A non-null result is saved, initialised
     * and shown, but mCozyRecord keeps pointing at the older object.
     */
    private void getCozyDetail(long deviceId) {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(deviceId));
        mModel.getCozyDetail(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<CozyRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(CozyRecord cozyRecord) {
                        if (cozyRecord != null) {
                            cozyRecord.save();
                            cozyRecord.init();
                            mRootView.setupView(cozyRecord);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        // Failures are not shown as a message; instead an empty-string event
                        // tagged feederShareError is posted on the default EventBus.
                        EventBus.getDefault().post("", "feederShareError");
                    }
                });
    }

    /**
     * Repeats the local lookup from initParams but sends no network requests.
     */
    public void refreshCozyRecord(long deviceId) {
        mCozyRecord = CozyUtils.getCozyRecordByDeviceId(deviceId);
        if (mCozyRecord == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupView(mCozyRecord);
        }
    }

    /**
     * Sends the request only when the view exists, a record is loaded and getShared() returns
     * null; otherwise the method does nothing.
     */
    private void startOtaCheck() {
        if (mRootView != null
                && mCozyRecord != null
                && mCozyRecord.getShared() == null) {
            HashMap<String, String> map = new HashMap<>();
            map.put("id", String.valueOf(mCozyRecord.getDeviceId()));
            mModel.otaCheck(map)
                    .subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                        @Override
                        public void onSuccess(OtaCheckResult otaCheckResult) {
                            // Copies the server's current version into the record only when that
                            // value is non-empty and differs, so an unchanged version causes no
                            // save.
                            if (!TextUtils.isEmpty(otaCheckResult.getCurrentVersion()) && !otaCheckResult.getCurrentVersion().equals(mCozyRecord.getFirmware())) {
                                mCozyRecord.setFirmware(otaCheckResult.getCurrentVersion());
                                mCozyRecord.save();
                            }
                            // When the record's OTA state is not 1, a non-empty target version
                            // marks the device for update and redraws the view, and an empty one
                            // clears the mark. With state 1, neither action runs.
                            if (mCozyRecord.getState().getOta() != 1) {
                                if (!TextUtils.isEmpty(otaCheckResult.getVersion())) {
                                    DeviceCenterUtils.addCozyOtaDevice(mCozyRecord.getDeviceId());
                                    mRootView.setupView(mCozyRecord);
                                } else {
                                    DeviceCenterUtils.deleteCozyOtaDevicesFlag(mCozyRecord.getDeviceId());
                                }
                            }
                        }

                        @Override
                        public void _onError(ErrorInfor infor) {

                        }
                    });
        }
    }

    public void deleteCozy() {
        // Unlinks the device by sending its id under key id. The loading indicator shows on
        // subscribe and hides after either success or error.
        HashMap map = new HashMap();
        map.put("id", "" + mCozyRecord.getDeviceId());
        mModel.unLink(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mRootView.showLoading();//显示进度条
                })
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String s) {
                        // On success the steps run in this order: confirm, post CozyUnlinkEvent,
                        // drop the local record and OTA mark, broadcast DEVICE_UPDATE, then close
                        // the screen. mCozyRecord is still held, so its device id stays readable
                        // after removal.
                        mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Succeed));
                        EventBus.getDefault().post(new CozyUnlinkEvent());
                        CozyUtils.removeCozyRecord(mCozyRecord.getDeviceId());
                        DeviceCenterUtils.deleteCozyOtaDevicesFlag(mCozyRecord.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        mRootView.killMyself();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    public void cancelCozyShare() {
        HashMap map = new HashMap();
        // This endpoint takes the id under key deviceId, unlike the id key used by the unlink,
        // detail and update requests.
        map.put("deviceId", "" + mCozyRecord.getDeviceId());
        mModel.cancelCozyShare(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // Removes the local record and sends a local broadcast carrying the device
                        // id as an extra, before posting CozyUnlinkEvent and closing.
                        CozyUtils.removeCozyRecord(mCozyRecord.getDeviceId());
                        Intent intent = new Intent("BROADCAST_COZY_DELETE");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", mCozyRecord.getDeviceId());
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                        EventBus.getDefault().post(new CozyUnlinkEvent());
                        mRootView.killMyself();//结束Activity
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Refreshes from the server with a loading indicator and replaces mCozyRecord with the result.
     * This request is bound to the view lifecycle.
     */
    public void getCozyDetail() {
        Map map = new HashMap();
        // Reads mCozyRecord's device id, so a record must already be loaded.
        map.put("id", String.valueOf(mCozyRecord.getDeviceId()));
        mModel.getCozyDetail(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<CozyRecord>(mErrorHandler) {
                    @Override
                    public void onSuccess(CozyRecord deviceDetailRecordList) {
                        deviceDetailRecordList.save();
                        deviceDetailRecordList.init();
                        // Unlike the overload that takes a device id, this replaces mCozyRecord
                        // with the new object, so later edits act on the fresh record.
                        mCozyRecord = deviceDetailRecordList;
                        mRootView.setupView(mCozyRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    public void updateLightMode(boolean checked) {
        // Sends no request when the switch already matches the stored mode: checked with mode 1,
        // or unchecked with mode 0.
        if (checked && mCozyRecord.getSettings().getLightMode() == 1 || !checked && mCozyRecord.getSettings().getLightMode() == 0) {
            return;
        }
        // The new mode is written before the request so the view can be redrawn from it; the
        // callbacks flip it back on failure.
        mCozyRecord.getSettings().setLightMode(checked ? 1 : 0);
        HashMap map = new HashMap();
        map.put("id", "" + mCozyRecord.getDeviceId());
        // Locale.ROOT keeps %d as plain ASCII digits whatever the device locale. For example,
        // checked=true with mode 0 sets mode 1 and sends kv {"setting.lightMode":1}.
        map.put("kv", String.format(Locale.ROOT, "{\"setting.lightMode\":%d}", mCozyRecord.getSettings().getLightMode()));
        mModel.update(map)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())//显示进度条
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {


                    @Override
                    public void onSuccess(String s) {
                        // Only the exact reply success commits and saves the change. Any other
                        // string reverts the mode by toggling it (1 back to 0), redraws, and is
                        // shown as the message.
                        if ("success".equals(s)) {
                            mCozyRecord.save();
                            mRootView.refreshLightTimeView(mCozyRecord.getSettings());
                        } else {
                            mCozyRecord.getSettings().setLightMode(mCozyRecord.getSettings().getLightMode() == 0 ? 1 : 0);
                            mRootView.refreshLightTimeView(mCozyRecord.getSettings());
                            mRootView.showMessage(s);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Network or server errors revert the mode the same way as a non-success
                        // reply.
                        mCozyRecord.getSettings().setLightMode(mCozyRecord.getSettings().getLightMode() == 0 ? 1 : 0);
                        mRootView.refreshLightTimeView(mCozyRecord.getSettings());
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });

    }

    public void updateDeviceName(String name) {
        Map<String, String> map = new HashMap<>();
        map.put("deviceId", String.valueOf(mCozyRecord.getDeviceId()));
        // Sends type code 5, the same code used in the DeviceStateUpdateEvent posted on success.
        map.put("deviceType", "5");
        map.put("name", name);
        mModel.updateDeviceName(map)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String s) {
                        // The local name changes only after the server accepts it. It is then
                        // saved, shown and announced to other screens, and the name view's width
                        // is recalculated.
                        mCozyRecord.setName(name);
                        mCozyRecord.save();
                        mRootView.setupView(mCozyRecord);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(5, mCozyRecord.getDeviceId()));
                        mRootView.resizeTvWidth(mCozyRecord);
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        // Skips the message if the view was already released when the error
                        // arrives.
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

}
