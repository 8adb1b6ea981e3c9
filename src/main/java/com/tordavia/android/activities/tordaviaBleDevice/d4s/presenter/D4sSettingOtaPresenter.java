/*
 * Drives one feeder's firmware upgrade by combining server calls with the locally cached record.
 * initParams loads the record and runs the version check, which keeps its answer in mCheckResult.
 * startOta needs that answer for the firmware id, and a successful poll reads its version. Each
 * status poll schedules the next one a second later while the device is upgrading or waiting, so
 * one chain keeps running until another status or an error arrives. On success or failure the
 * server state is reset. On success, the record, the pending upgrade flags and the listeners of
 * the device update broadcast are brought up to date as well.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.utils.D4sUtils;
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
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Firmware upgrade of the D4s: checks for a new version, starts the upgrade and polls the server
 * status once a second until it succeeds or fails. The view states are 0 idle, 1 upgrading,
 * 2 offline and 3 failed.
 */
@ActivityScope
public class D4sSettingOtaPresenter extends BasePresenter<D4sSettingOtaContract.Model, D4sSettingOtaContract.View> {
    /**
     * Values of OtaStatusResult.getStatus().
     */
    public static final int OTA_READY = 1;
    /**
     * Statuses 1, 2 and 5 keep polling, and 3 and 4 end it. Any other value shows the idle state
     * and also ends polling.
     */
    public static final int OTA_UPGRADING = 2;
    public static final int OTA_UPGRADE_SUCCEED = 3;
    public static final int OTA_UPGRADE_FAILED = 4;
    public static final int OTA_UPGRADE_WAITING = 5;

    /**
     * Set by initParams and read by every request for the device id, so it must be set before any
     * other method runs. Upgrade progress is saved back into it.
     */
    public D4sRecord record;
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Holds the last successful check and stays null until one arrives. startOta refuses to run
     * without it, and the poll's success branch reads its version.
     */
    public OtaCheckResult mCheckResult;

    @Inject
    public D4sSettingOtaPresenter(D4sSettingOtaContract.Model model, D4sSettingOtaContract.View rootView,
                                RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Without a local record for the id the screen closes; otherwise the check starts at once.
     */
    public void initParams(long deviceId) {
        record = D4sUtils.getD4sRecordByDeviceId(deviceId);
        if (record == null) {
            mRootView.killMyself();
            return;
        }
        startOtaCheck();
    }

    /**
     * Asks the server to install the firmware found by the last check. The loading indicator is
     * shown while the request runs, and a success starts polling.
     */
    public void startOta() {
        // The firmware id comes from the last successful check.
        if (mCheckResult == null) {
            mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(record.getDeviceId()));
        params.put("firmwareId", mCheckResult.getFirmwareId());
        mModel.otaStart(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String data) {
                        // Shows the upgrading state at progress 0 before the first poll answers.
                        mRootView.refreshActionViewState(1, 0, null);
                        // The record is saved as upgrading at once, and the broadcast lets other
                        // screens reload it.
                        record.getState().setOta(1);
                        record.save();
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        // Polling starts only after the server accepts the start. A failed start
                        // only shows the error message and polls nothing.
                        checkOtaStatus();
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

    /**
     * Asks whether newer firmware exists for this device and shows the loading indicator while
     * waiting.
     */
    private void startOtaCheck() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(record.getDeviceId()));
        mModel.otaCheck(params)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        // The result is kept before the branch, so a check with an empty version
                        // also replaces an older result.
                        mCheckResult = result;
                        // An empty version means the firmware is current. Otherwise the status is
                        // polled, which also picks up an upgrade that is already running.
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
     * Clears the server-side upgrade state; its answer is not shown.
     */
    private void startOtaReset() {
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(record.getDeviceId()));
        mModel.otaReset(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    // Both callbacks are empty, so the outcome of the reset changes neither the
                    // view nor the record.
                    @Override
                    public void onSuccess(String data) {
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                    }
                });
    }

    /**
     * Not bound to the view lifecycle, so the model and view are checked for null after teardown.
     */
    private void checkOtaStatus() {
        // A delayed poll can fire after the screen is torn down. Returning here ends the chain
        // without sending a request.
        if (mModel == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(record.getDeviceId()));
        mModel.otaStatus(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaStatusResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaStatusResult result) {
                        if (mRootView == null) {
                            return;
                        }
                        // For example, status 2 with progress 40 redraws the bar and asks again
                        // one second later, and a later status 3 ends the chain.
                        switch (result.getStatus()) {
                            case OTA_READY:
                            case OTA_UPGRADING:
                                // One follow-up poll a second later; waiting also polls, the other statuses end it.
                                mRootView.refreshActionViewState(1, result.getProgress(), result.getLeftTime(), null);
                                // delay emits on RxJava's computation scheduler, so observeOn
                                // moves the next poll back to the main thread, where presenter
                                // state is read and written.
                                Observable.just(1)
                                        .delay(1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> checkOtaStatus());
                                break;
                            case OTA_UPGRADE_WAITING:
                                // Upgrade waiting shows view state 2 with zero progress while the
                                // poll continues.
                                mRootView.refreshActionViewState(2, 0, null);
                                Observable.just(1)
                                        .delay(1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> checkOtaStatus());
                                break;
                            case OTA_UPGRADE_SUCCEED:
                                // The record takes the installed version and loses its upgrade flag.
                                startOtaReset();
                                DeviceCenterUtils.deleteD4sOtaDevicesFlag(record.getDeviceId());
                                record.getState().setOta(0);
                                record.setFirmware(mCheckResult.getVersion());
                                record.save();
                                mRootView.setNoUpgradeView();
                                // The same broadcast as in startOta, this time announcing the
                                // finished upgrade.
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                                break;
                            case OTA_UPGRADE_FAILED:
                                // The server's reason is shown with the failed state and the
                                // server state is reset. The record's ota value is left unchanged.
                                mRootView.refreshActionViewState(3, 0, result.getReason());
                                startOtaReset();
                                break;
                            default:
                                // An unknown status shows the idle state and schedules no further
                                // poll.
                                mRootView.refreshActionViewState(0, 0, null);
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // A request error also ends the chain, showing the failed state with the
                        // error text.
                        if (mRootView != null) {
                            mRootView.refreshActionViewState(3, 0, error.getMsg());
                        }
                    }
                });
    }

    /**
     * Runs the base cleanup first, then drops the error handler and application references held by
     * this presenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
