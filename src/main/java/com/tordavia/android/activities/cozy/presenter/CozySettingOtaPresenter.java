/*
 * Drives the firmware-upgrade screen for one device. It loads the device's stored record, asks the
 * server whether newer firmware exists, starts the upgrade on request, and then polls the server
 * for progress until the upgrade ends. Each request runs on the IO scheduler, delivers its result
 * on the main thread and is tied to the view's lifecycle through RxUtils. All steps share the
 * record and the last check result, so initParams must run before any other call, and startOta
 * needs a check that has already succeeded.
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
import com.tordavia.android.activities.cozy.contract.CozySettingOtaContract;
import com.tordavia.android.activities.cozy.mode.CozyRecord;
import com.tordavia.android.activities.cozy.utils.CozyUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.oversea.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

import org.simple.eventbus.EventBus;

/**
 * checkOtaStatus compares OtaStatusResult.getStatus() with the status codes below, and any other
 * value falls to the default branch.
 */
@ActivityScope
public class CozySettingOtaPresenter extends BasePresenter<CozySettingOtaContract.Model, CozySettingOtaContract.View> {

    // 准备升级
    public static final int OTA_READY = 1;
    // 升级中
    public static final int OTA_UPGRADING = 2;
    // 升级成功
    public static final int OTA_UPGRADE_SUCCEED = 3;
    // 升级失败
    public static final int OTA_UPGRADE_FAILED = 4;
    // 升级等待
    public static final int OTA_UPGRADE_WAITING = 5;

    public BaseApplication mApplication;

    /**
     * Set by initParams and read by every request for its device id, so it must be non-null before
     * any of them runs.
     */
    public CozyRecord mCozyRecord;
    public RxErrorHandler mErrorHandler;

    /**
     * Null until startOtaCheck succeeds. It gives startOta its firmware id and, after a finished
     * upgrade, gives the record its new firmware version.
     */
    public OtaCheckResult mCheckResult;

    @Inject
    public CozySettingOtaPresenter(CozySettingOtaContract.Model model, CozySettingOtaContract.View rootView, Application application, RxErrorHandler handler) {
        super(model, rootView);
        mApplication = (BaseApplication) application;
        mErrorHandler = handler;
    }

    public void initParams(long deviceId) {
        // A missing record leaves nothing to upgrade, so the view closes itself and no check is
        // sent.
        mCozyRecord = CozyUtils.getCozyRecordByDeviceId(deviceId);
        if (mCozyRecord == null) {
            mRootView.killMyself();
            return;
        }
        startOtaCheck();
    }

    public void startOta() {
        // Without a successful check there is no firmware id to send, so only a generic failure
        // message is shown.
        if (mCheckResult == null) {
            mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mCozyRecord.getDeviceId()));
        params.put("firmwareId", mCheckResult.getFirmwareId());
        mModel.otaStart(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The server accepted the start. The view goes to state 1 with progress 0,
                        // the record's ota flag is set to 1 and saved, other screens get a
                        // DEVICE_UPDATE broadcast, and polling begins.
                        mRootView.refreshActionViewState(1, 0, null);
                        mCozyRecord.getState().setOta(1);
                        mCozyRecord.save();
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        checkOtaStatus();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    public final void startOtaCheck() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mCozyRecord.getDeviceId()));
        mModel.otaCheck(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        mCheckResult = result;
                        // An empty version means there is no newer firmware. Otherwise the status
                        // is also checked at once, so the screen shows an upgrade that is already
                        // waiting or running.
                        if (!TextUtils.isEmpty(result.getVersion())) {
                            mRootView.setUpgradeView(result);
                            checkOtaStatus();
                        } else {
                            mRootView.setNoUpgradeView();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Runs without a loading indicator and ignores both its result and its errors. It is called
     * after an upgrade ends in success or failure.
     */
    private void startOtaReset() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mCozyRecord.getDeviceId()));
        mModel.otaReset(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * Fetches the status once and maps it onto the view. Only the ready and upgrading codes
     * schedule another call, so polling stops on any other status or on an error.
     */
    private void checkOtaStatus() {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(mCozyRecord.getDeviceId()));
        mModel.otaStatus(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaStatusResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaStatusResult result) {
                        switch (result.getStatus()) {
                            case OTA_READY:
                            case OTA_UPGRADING:
                                // For example, status 2 with progress 40 shows state 1 at 40, and
                                // one second later the next status request is sent. That delayed
                                // call is bound to the view's lifecycle in the same way as the
                                // requests.
                                mRootView.refreshActionViewState(1, result.getProgress(),
                                        result.getLeftTime(), null);
                                // poll the status again after one second
                                Observable.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                                        .compose(RxUtils.bindToLifecycle(mRootView))
                                        .subscribe(integer -> checkOtaStatus());
                                break;
                            case OTA_UPGRADE_SUCCEED:
                                // Success resets the server state, deletes the device's
                                // pending-upgrade flag, sets ota back to 0 and stores the checked
                                // version as the record's firmware before saving.
                                mRootView.setNoUpgradeView();
                                startOtaReset();
                                DeviceCenterUtils.deleteCozyOtaDevicesFlag(mCozyRecord.getDeviceId());
                                mCozyRecord.getState().setOta(0);
                                mCozyRecord.setFirmware(mCheckResult.getVersion());
                                mCozyRecord.save();
                                mRootView.setNoUpgradeView();
                                // Other parts of the app learn of the finished upgrade through
                                // both the cozyUpdateFinish EventBus tag and the DEVICE_UPDATE
                                // broadcast.
                                EventBus.getDefault().post("", "cozyUpdateFinish");
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast
                                        (new Intent("com.tordavia.android.DEVICE_UPDATE"));
                                break;
                            case OTA_UPGRADE_FAILED:
                                // Failure shows state 3 with the server's reason and resets the
                                // upgrade, and no further poll is scheduled.
                                mRootView.refreshActionViewState(3, 0,
                                        result.getReason());
                                startOtaReset();
                                break;
                            case OTA_UPGRADE_WAITING:
                                // Waiting shows state 2 but does not poll again, so the display
                                // stays there until another check runs.
                                mRootView.refreshActionViewState(2, 0, null);
                                break;
                            default:
                                mRootView.refreshActionViewState(0, 0, null);
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A failed status request is shown like an upgrade failure, as state 3
                        // with the error message, and it ends the polling chain.
                        mRootView.refreshActionViewState(3, 0, error.getMsg());
                    }
                });
    }
}
