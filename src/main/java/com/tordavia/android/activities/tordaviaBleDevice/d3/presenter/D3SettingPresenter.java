/*
 * Drives the D3 device settings screen, which works on one device record. initParams must run
 * first: it sets deviceId, loads the stored D3Record (closing the screen if there is none),
 * registers a local broadcast receiver, fills the view, then starts a detail fetch and an OTA
 * check. Each action calls the model as an Rx stream subscribed on the IO scheduler and observed
 * on the main thread. Success handlers change the shared d3Record, save it and redraw the view;
 * some also send local broadcasts or EventBus events. onDestroy unregisters the receiver and
 * clears the handler and application references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.presenter;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3UpdateSettingEvent;
import com.tordavia.android.activities.tordaviaBleDevice.d3.utils.D3Utils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.utils.CommonUtils;
import com.tordavia.android.utils.UserInforUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D3SettingPresenter extends BasePresenter<D3SettingContract.Model, D3SettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Set by initParams and used as the request key by most calls and as the filter for
     * plan-change broadcasts; until initParams runs it holds the default 0.
     */
    public long deviceId;

    /**
     * Shared cached record: initParams loads it, getDeviceDetail replaces it, and other success
     * handlers change its fields and call save() before handing it to setupViews. otaCheck and
     * updateDeviceName read it before sending, so it must be non-null by then.
     */
    public D3Record d3Record;

    /**
     * Created in registerBroadcastReceiver and unregistered in onDestroy.
     */
    public BroadcastReceiver mBroadcastReceiver;

    @Inject
    public D3SettingPresenter(D3SettingContract.Model model, D3SettingContract.View rootView,
                              RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Entry point for the screen. Every other method depends on the deviceId and d3Record set
     * here.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d3Record = D3Utils.getD3RecordByDeviceId(deviceId);
        // With no stored record the view is closed and the method returns before the receiver is
        // registered or any request is sent.
        if (d3Record == null) {
            mRootView.killMyself();
            return;
        }
        registerBroadcastReceiver();
        // Keys are locale codes and values are the labels for the picker; HashMap keeps no fixed
        // order for the two entries.
        HashMap<String, String> languageList = new HashMap<>();
        languageList.put("zh_CN", "简体中文");
        languageList.put("en_US", "English");
        mRootView.initLanguage(languageList);
        // The view is first drawn from the locally stored record. getDeviceDetail and otaCheck
        // then redraw it when their replies arrive.
        mRootView.setupViews(d3Record);
        getDeviceDetail();
        otaCheck();
    }

    /**
     * Fetches the device by id. On a non-null reply it replaces the shared record, persists it and
     * redraws; a null reply leaves the cached record as it was. The plan-change receiver also
     * calls this method.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.d3DeviceDetail(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D3Record>(mErrorHandler) {
                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }

                    @Override
                    public void onSuccess(D3Record d3Record) {
                        if (d3Record != null) {
                            // The outer-class qualifier is needed because the callback parameter
                            // has the same name as the field.
                            D3SettingPresenter.this.d3Record = d3Record;
                            d3Record.save();
                            if (mRootView != null) {
                                mRootView.setupViews(d3Record);
                            }
                        }
                    }
                });
    }

    /**
     * Requests products related to the "D3" type for the current user and passes the reply to the
     * view. This chain is not composed with bindToLifecycle, and both callbacks check mRootView
     * for null first.
     */
    public void getRelatedProductsInfor() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "D3");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));
        mModel.getRelatedProductsInfor(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler){

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }

                    @Override
                    public void onSuccess(RelatedProductsInfor data) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(data);
                        }
                    }
                });
    }

    /**
     * Ends sharing for the given device id, which is the parameter and not the field. On success
     * the device is dropped locally in the same way unlink does it: the record is removed, its OTA
     * flag is cleared, BROADCAST_D3_DELETE is sent with the id, and HomeActivity is launched.
     */
    public void cancelD3Share(long deviceId) {
        Map params = new HashMap();
        params.put("deviceId", String.valueOf(deviceId));
        // The loading indicator is shown when the subscription starts, and doAfterTerminate hides
        // it after either success or error.
        mModel.cancelD3Share(params).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
                    @Override
                    public void onSuccess(String t) {
                        if (mRootView != null) {
                            D3Utils.removeD3Device(deviceId);
                            DeviceCenterUtils.deleteD3OtaDevicesFlag(deviceId);
                            Intent intent = new Intent("BROADCAST_D3_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent mIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(mIntent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }

    /**
     * Same flow as cancelD3Share, but it calls d3Unlink and sends the id under the key "id"
     * instead of "deviceId".
     */
    public void unlink(long deviceId) {
        Map map = new HashMap();
        map.put("id", String.valueOf(deviceId));
        mModel.d3Unlink(map).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
                    @Override
                    public void onSuccess(String t) {
                        if (mRootView != null) {
                            D3Utils.removeD3Device(deviceId);
                            DeviceCenterUtils.deleteD3OtaDevicesFlag(deviceId);
                            Intent intent = new Intent("BROADCAST_D3_DELETE");
                            intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                            Intent mIntent = new Intent(mApplication, HomeActivity.class);
                            mRootView.launchActivity(mIntent);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Returns without a request when the view is gone or the device is shared (deviceShared
     * non-null). The reply is used twice: to keep the stored firmware string in line with
     * currentVersion, and to add the device to the OTA set in DeviceCenterUtils or clear its flag.
     */
    public void otaCheck() {
        if (mRootView != null) {
            if (d3Record.getDeviceShared() != null) {
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("deviceId", String.valueOf(deviceId));
            mModel.otaCheck(params).subscribeOn(Schedulers.io())
                    .compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView == null) {
                                return;
                            }
                            mRootView.showMessage(error.getMsg());
                        }

                        @Override
                        public void onSuccess(OtaCheckResult otaCheckResult) {
                            // Example: stored firmware "1.0.2" and currentVersion "1.0.3" means
                            // the record is updated, saved and redrawn. An empty currentVersion
                            // never overwrites the stored value, and an equal one causes no save.
                            if (!CommonUtils.isEmpty(otaCheckResult.getCurrentVersion()) &&
                                !otaCheckResult.getCurrentVersion().equals(d3Record.getFirmware())) {
                                d3Record.setFirmware(otaCheckResult.getCurrentVersion());
                                d3Record.save();
                                if (mRootView != null) {
                                    mRootView.setupViews(d3Record);
                                }
                            }
                            // The OTA set is only touched when state.ota is not 1. In that case a
                            // non-empty offered version adds the device, and an empty one removes
                            // its flag.
                            if (d3Record.getState().getOta() != 1) {
                                if (!CommonUtils.isEmpty(otaCheckResult.getVersion())) {
                                    DeviceCenterUtils.addD3OtaDevice(deviceId);
                                    if (mRootView != null) {
                                        mRootView.setupViews(d3Record);
                                    }
                                } else {
                                    DeviceCenterUtils.deleteD3OtaDevicesFlag(deviceId);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Renames the device using the record's own deviceId with the fixed deviceType 9, the same
     * code posted in DeviceStateUpdateEvent. The local name changes only after the server accepts
     * it.
     */
    public void updateDeviceName(final String deviceName) {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d3Record.getDeviceId()));
        params.put("deviceType", String.valueOf(9));
        params.put("name", deviceName);
        mModel.updateDeviceName(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {
                        d3Record.setName(deviceName);
                        d3Record.save();
                        // The name width is resized before the full redraw. Listeners then receive
                        // an EventBus event and a BROADCAST_D3_NAME_UPDATE broadcast that carries
                        // no extras.
                        mRootView.resizeTvWidth(d3Record);
                        mRootView.setupViews(d3Record);
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(9, d3Record.getDeviceId()));
                        Intent intent = new Intent("BROADCAST_D3_NAME_UPDATE");
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView == null) {
                            return;
                        }
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Sends a one-key JSON object under "kv": for example, key "lightMode" with isChecked true
     * gives {"lightMode": 1}. Only lightMode and manualLock set kv; for any other key the request
     * goes out with only the id.
     */
    public void updateDeviceSettings(final String key, final boolean isChecked) {
        Map<String,String> params = new HashMap<>();
        switch (key) {
            case "lightMode":
                params.put("kv", "{\"" + key + "\": " +(isChecked?(1):(0)) + "}");
                break;
            case "manualLock":
                params.put("kv", "{\"" + key + "\": " + (isChecked?(1):(0)) + "}");
                break;
        }
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler){
                                    @Override
                                    public void onSuccess(String t) {
                                        Map<String, String> type = new HashMap<>();
                                        // The stored setting mirrors the value sent (1 when
                                        // checked, 0 otherwise) and is saved before
                                        // D3UpdateSettingEvent is posted; that event is posted for
                                        // every key.
                                        switch (key) {
                                            case "lightMode":
                                                d3Record.getSettings().setLightMode(isChecked?1:0);
                                                d3Record.save();
                                                type.put("type", isChecked?"on":"off");
                                                break;
                                            case "manualLock":
                                                d3Record.getSettings().setManualLock(isChecked?1:0);
                                                d3Record.save();
                                                type.put("type", isChecked?"off":"on");
                                                break;
                                        }
                                        EventBus.getDefault().post(new D3UpdateSettingEvent());
                                    }

                                    @Override
                                    public void _onError(ErrorInfor error) {
                                        if (mRootView != null) {
                                            mRootView.showMessage(error.getMsg());
                                            // The view is redrawn from the unchanged record, so it
                                            // is rebuilt from the stored settings and not from the
                                            // failed change.
                                            mRootView.setupViews(d3Record);
                                        }
                                    }
                                });
    }


    /**
     * The server replies with the new remaining days as an Integer. That value is stored in state,
     * saved and shown, and BROADCAST_D3_STATE_CHANGED is sent with the device id.
     */
    public void resetDesiccant() {
        HashMap map = new HashMap();
        map.put("deviceId", String.valueOf(deviceId));
        mModel.resetDesiccant(map).subscribeOn(Schedulers.io()).doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer leftDays) {
                        d3Record.getState().setDesiccantLeftDays(leftDays);
                        d3Record.save();
                        mRootView.setupViews(d3Record);
                        mRootView.refreshDesiccant();
                        Intent intent = new Intent("BROADCAST_D3_STATE_CHANGED");
                        intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Builds kv as {"language":"<code>"}, so "en_US" gives {"language":"en_US"}. The record's
     * language is changed and saved only after the server accepts it.
     */
    public void updateLanguage(final String language) {
        Map<String, String> params = new HashMap<>();
        params.put("kv", "{\"language\":\"" + language + "\"}");
        params.put("id", String.valueOf(deviceId));
        mModel.updateSettings(params).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String t) {
                        d3Record.getSettings().setLanguage(language);
                        d3Record.save();
                        if (mRootView != null) {
                            mRootView.setupViews(d3Record);
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });
    }


    /**
     * Called from onDestroy while mApplication is still set, because the LocalBroadcastManager
     * instance is looked up from it.
     */
    private void unregisterBroadcastReceiver() {
        LocalBroadcastManager.getInstance(mApplication).unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Listens only for BROADCAST_D3_PLAN_CHANGED_MSG.
     */
    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                switch (action) {
                    case "BROADCAST_D3_PLAN_CHANGED_MSG":
                        // A broadcast for another device is ignored. A missing id extra reads as
                        // 0, which only matches while deviceId is 0.
                        if (intent.getLongExtra("com.tordavia.android.EXTRA_DEVICE_ID", 0) != deviceId) {
                            return;
                        }
                        getDeviceDetail();
                }
            }
        };
        // Registered on the application-wide LocalBroadcastManager, so the receiver outlives the
        // view until onDestroy unregisters it.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_D3_PLAN_CHANGED_MSG");
        LocalBroadcastManager.getInstance(mApplication).registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Requests tips with an empty parameter map and passes the list to showTipsWindow, with the
     * loading indicator shown for the duration. Nothing happens when mModel is null.
     */
    public void getTips() {
        HashMap map = new HashMap();
        if (mModel != null) {
            mModel.getTips(map).subscribeOn(Schedulers.io())
                    .doOnSubscribe(disposable -> mRootView.showLoading())
                    .compose(RxUtils.bindToLifecycle(mRootView))
                    .observeOn(AndroidSchedulers.mainThread())
                    .doAfterTerminate(() -> mRootView.hideLoading())
                    .subscribe(new TordaviaErrorHandleSubscriber<List<D3Tip>>(mErrorHandler){
                        @Override
                        public void _onError(ErrorInfor error) {
                            if (mRootView != null) {
                                mRootView.showMessage(error.getMsg());
                            }
                        }

                        @Override
                        public void onSuccess(List<D3Tip> tips) {
                            if (mRootView != null) {
                                mRootView.showTipsWindow(tips);
                            }
                        }
                    });
        }
    }

    /**
     * Base cleanup runs first. Unregistering must come before mApplication is cleared, because
     * unregisterBroadcastReceiver reads it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.unregisterBroadcastReceiver();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
