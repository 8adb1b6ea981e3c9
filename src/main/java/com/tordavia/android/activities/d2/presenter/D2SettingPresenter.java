/*
 * Runs the D2 device settings screen. initParams gives it the device id and record, then it loads
 * server details and firmware status. Each user action (unshare, unlink, desiccant reset, lock and
 * light toggles, rename) sends one model request and on success saves the shared d2Record locally
 * and redraws the view. Blocking requests show loading on subscribe, hide it after success or
 * error, and are bound to the view lifecycle. The lock and light toggles change the record before
 * the request and flip the value back if it fails.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.d2.contract.D2SettingContract;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.feed.mode.StopUpdateStateEvent;
import com.tordavia.android.activities.home.HomeActivity;
import com.tordavia.android.activities.home.mode.DeviceStateUpdateEvent;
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
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

@ActivityScope
public class D2SettingPresenter extends BasePresenter<D2SettingContract.Model, D2SettingContract.View> {
    /**
     * Current record for the device. initParams sets it, getDeviceDetail replaces it with the
     * server copy, and the success callbacks change and save it, so every method after initParams
     * assumes it is non-null.
     */
    public D2Record d2Record;
    /**
     * Device id from initParams, sent as a request parameter and used as the key for local
     * removal, OTA flags, events and broadcasts.
     */
    public long deviceId;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D2SettingPresenter(D2SettingContract.Model model, D2SettingContract.View view, RxErrorHandler rxErrorHandler, Application application) {
        super(model, view);
        this.mErrorHandler = rxErrorHandler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Clears the error handler and application after the base cleanup; local broadcasts built
        // from mApplication are only valid before this runs.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    /**
     * Must run before any other method, since all of them read deviceId or d2Record. A null record
     * closes the screen and skips loading. Otherwise the view is drawn from the local record
     * first, then getDeviceDetail and otaCheck start without waiting for each other, and each
     * redraws when its response arrives.
     */
    public void initParams(long deviceId, D2Record d2Record) {
        this.deviceId = deviceId;
        this.d2Record = d2Record;
        if (this.d2Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(this.d2Record);
        getDeviceDetail();

        otaCheck();
    }

    /**
     * Calls the model's cancelD2Share with the id under the key "deviceId", where deleteD2 uses
     * "id". On success it does the same local cleanup as deleteD2 and then goes home.
     */
    public void cancelD2Share() {
        Map<String, String> _params = new HashMap<>();
        _params.put("deviceId", String.valueOf(deviceId));
        // The request runs on the io thread and results arrive on the main thread. Loading shows
        // on subscribe, the stream is bound to the view lifecycle, and loading hides after either
        // success or error. The other blocking requests in this class use the same chain.
        mModel.cancelD2Share(_params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // Clears the OTA flag and deletes the local record. A StopUpdateStateEvent
                        // stops state updates for this id, and BROADCAST_D2_DELETE carries the
                        // device id to local listeners before HomeActivity opens.
                        DeviceCenterUtils.deleteD2OtaDevicesFlag(deviceId);
                        //删除本地
                        D2Utils.removeD2Device(deviceId);
                        EventBus.getDefault().post(new StopUpdateStateEvent(deviceId));
                        Intent _intent = new Intent("BROADCAST_D2_DELETE");
                        _intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(_intent);
                        Intent intent = new Intent(mApplication, HomeActivity.class);
                        mRootView.launchActivity(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Unlinks the device with the id under the key "id". The success cleanup mirrors
     * cancelD2Share, except that the OTA flag is cleared using the record's own device id.
     */
    public void deleteD2() {
        Map<String, String> _params = new HashMap<>();
        _params.put("id", String.valueOf(deviceId));
        mModel.unlink(_params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        //删除本地
                        D2Utils.removeD2Device(deviceId);
                        DeviceCenterUtils.deleteD2OtaDevicesFlag(d2Record.getDeviceId());
                        EventBus.getDefault().post(new StopUpdateStateEvent(deviceId));
                        Intent _intent = new Intent("BROADCAST_D2_DELETE");
                        _intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(_intent);
                        Intent intent = new Intent(mApplication, HomeActivity.class);
                        mRootView.launchActivity(intent);
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Fetches the server record without loading UI or lifecycle binding, so both callbacks check
     * mRootView themselves. A null result leaves the local record unchanged.
     */
    public void getDeviceDetail() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(deviceId));
        mModel.d2DeviceDetail(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<D2Record>(mErrorHandler) {
                    @Override
                    public void onSuccess(D2Record result) {
                        if (result != null) {
                            // The server state is also written onto the old record object before
                            // it is replaced. The locally held needPromptError flag is copied onto
                            // the new record so it survives the refresh.
                            d2Record.setState(result.getState());
                            result.setNeedPromptError(d2Record.isNeedPromptError());
                            d2Record = result;
                            // The new record is saved and initialised before the redraw, so the
                            // local store matches what the view shows.
                            d2Record.save();
                            d2Record.init();
                            if (mRootView != null) {
                                mRootView.setupViews(d2Record);
                            }
                        }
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
     * Asks the server to reset the desiccant and takes the Integer result as the new days-left
     * value.
     */
    public void resetDesiccant() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.resetDesiccant(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<Integer>(mErrorHandler) {
                    @Override
                    public void onSuccess(Integer result) {
                        // Assumes getState() is non-null. The broadcast carries the device id so
                        // the receiver can tell which device changed.
                        d2Record.getState().setDesiccantLeftDays(result);
                        d2Record.save();
                        mRootView.setupViews(d2Record);
                        mRootView.refreshDesiccant();
                        //通知列表页更新
                        Intent _intent = new Intent("BROADCAST_D2_STATE_CHANGED");
                        _intent.putExtra("com.tordavia.android.EXTRA_DEVICE_ID", deviceId);
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(_intent);

                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Optimistic update: the new value is set on the record first so that getManualLockParamString
     * encodes it into "kv". The request sends only "id" and "kv".
     */
    public void updateManualLock(int manualLock) {
        d2Record.getSettings().setManualLock(manualLock);
        Map<String, String> _params = new HashMap<>();
        _params.put("id", String.valueOf(deviceId));
        _params.put("kv", d2Record.getManualLockParamString());

        Map<String, String> params = new HashMap<>();
        String type = d2Record.getSettings().getManualLock() == 0 ? "on" : "off";
        params.put("type", type);

        mModel.update(_params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The record is saved only on success, so a failure leaves the local store
                        // as it was.
                        d2Record.save();
                        mRootView.setupViews(d2Record);
                        mRootView.updateManualLockView();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                        // Reverts by flipping between 0 and 1, not by restoring a stored old
                        // value. For example, a failed request that set 1 leaves 0, and any
                        // non-zero value flips to 0.
                        d2Record.getSettings().setManualLock(d2Record.getSettings().getManualLock() == 0 ? 1 : 0);
                        mRootView.setupViews(d2Record);
                        mRootView.updateManualLockView();
                    }
                });
    }

    /**
     * Same optimistic flow as updateManualLock, using the light mode setting and
     * getLightModeParamString.
     */
    public void updateLightMode(int lightMode) {
        d2Record.getSettings().setLightMode(lightMode);
        Map<String, String> _params = new HashMap<>();
        _params.put("id", String.valueOf(deviceId));
        _params.put("kv", d2Record.getLightModeParamString());

        Map<String, String> params = new HashMap<>();
        String type = d2Record.getSettings().getLightMode() == 0 ? "on" : "off";
        params.put("type", type);

        mModel.update(_params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        d2Record.save();
                        mRootView.setupViews(d2Record);
                        mRootView.refreshLightTimeView();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                        // Same 0/1 flip as the lock revert: a failed switch to 0 becomes 1.
                        d2Record.getSettings().setLightMode(d2Record.getSettings().getLightMode() == 0 ? 1 : 0);
                        mRootView.setupViews(d2Record);
                        mRootView.refreshLightTimeView();
                    }
                });
    }


    /**
     * Skipped when the view is gone or the device is shared (getDeviceShared non-null). The
     * request is bound to the lifecycle but shows no loading.
     */
    public void otaCheck() {
        if (null == mRootView) {
            return;
        }
        if (d2Record.getDeviceShared() != null){
            //共享设备 不检测是否有OTA
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        mModel.otaCheck(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        // The stored firmware is synced only when the server's current version is
                        // non-empty and differs. For example, stored "A" and server "B" saves "B"
                        // and redraws, while an empty server value keeps "A".
                        if (!CommonUtils.isEmpty(result.getCurrentVersion()) && !result.getCurrentVersion().equals(d2Record.getFirmware())) {
                            d2Record.setFirmware(result.getCurrentVersion());
                            d2Record.save();
                            mRootView.setupViews(d2Record);
                        }
                        // OTA flag is left untouched while the overall state is 4
                        if (d2Record.getState().getOverall() != 4) {
                            // A non-empty getVersion adds the device to the OTA set and redraws;
                            // an empty one removes the flag.
                            if (!CommonUtils.isEmpty(result.getVersion())) {
                                DeviceCenterUtils.addD2OtaDevice(deviceId);
                                mRootView.setupViews(d2Record);
                            } else {
                                DeviceCenterUtils.deleteD2OtaDevicesFlag(deviceId);
                            }
                        }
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
     * Sends the new name with deviceType 6 and the record's device id. The record is renamed only
     * after the server accepts.
     */
    public void updateDeviceName(final String deviceName) {

        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d2Record.getDeviceId()));
        params.put("deviceType", String.valueOf(6));
        params.put("name", deviceName);

        mModel.updateDeviceName(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        d2Record.setName(deviceName);
                        d2Record.save();
                        mRootView.setupViews(d2Record);
                        //通知列表页面，更新名称
                        EventBus.getDefault().post(new DeviceStateUpdateEvent(6, d2Record.getDeviceId()));
                        mRootView.resizeTvWidth(d2Record);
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
     * Requests related-product info for type "D2" and the current user id and hands the result to
     * the view. There is no loading or lifecycle binding, so both callbacks check mRootView.
     */
    public void getRelatedProductsInfor() {

        Map<String, String> params = new HashMap<>();
        params.put("deviceType", "D2");
        params.put("userId", UserInforUtils.getCurrentUserId(mApplication));

        mModel.getRelatedProductsInfor(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RelatedProductsInfor>(mErrorHandler) {
                    @Override
                    public void onSuccess(RelatedProductsInfor result) {
                        if (mRootView != null) {
                            mRootView.passRelatedProductsInfor(result);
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
}
