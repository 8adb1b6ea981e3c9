/*
 * Drives a firmware-upgrade screen for one D4 device. initParams loads the device record and asks
 * the server whether firmware is available. If the reply has a version string, the view shows the
 * upgrade and status polling begins; otherwise the view shows there is nothing to upgrade.
 * startOta uses the firmware id from that check to ask the server to start, marks the record as
 * upgrading, broadcasts a device update and starts polling. checkOtaStatus polls once a second
 * while the server reports ready or upgrading. On success it clears the upgrade flags, stores the
 * new firmware version and resets the server-side OTA state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.utils.D4Utils;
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

@ActivityScope
public class D4SettingOtaPresenter extends BasePresenter<D4SettingOtaContract.Model, D4SettingOtaContract.View> {

    /**
     * Status codes from the server's OTA status reply, matched in checkOtaStatus. Any other value
     * falls to the default branch and shows view state 0.
     */
    public static final int OTA_READY = 1;
    public static final int OTA_UPGRADING = 2;
    public static final int OTA_UPGRADE_SUCCEED = 3;
    public static final int OTA_UPGRADE_FAILED = 4;
    public static final int OTA_UPGRADE_WAITING = 5;

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Result of the last successful check. It is set even when it carries no version, and startOta
     * refuses to run while it is still null.
     */
    public OtaCheckResult mCheckResult;

    public long deviceId;

    public D4Record d4Record;

    @Inject
    public D4SettingOtaPresenter(D4SettingOtaContract.Model model, D4SettingOtaContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        d4Record = D4Utils.getD4RecordByDeviceId(deviceId);
        // With no stored record the screen closes and no check is started.
        if (d4Record == null) {
            mRootView.killMyself();
            return;
        }
        startOtaCheck();
    }

    public void startOta() {
        // A null result means no check has succeeded yet.
        if (mCheckResult == null) {
            mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
            return;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(d4Record.getDeviceId()));
        maps.put("firmwareId", mCheckResult.getFirmwareId());
        mModel.otaStart(maps).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // View code 1 is the same code checkOtaStatus uses for ready and
                        // upgrading, so the screen switches to the running state before the first
                        // status reply arrives.
                        mRootView.refreshActionViewState(1, 0, null);
                        d4Record.getState().setOta(1);
                        d4Record.save();
                        // LocalBroadcastManager delivers this intent only to receivers registered
                        // inside this app's process.
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        checkOtaStatus();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    private void startOtaCheck() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(d4Record.getDeviceId()));
        mModel.otaCheck(maps).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        mCheckResult = result;
                        // An empty or null version means the server offers no firmware. Polling
                        // starts only when a version is present, which also shows any upgrade
                        // already in progress.
                        if (!TextUtils.isEmpty(result.getVersion())) {
                            mRootView.setUpgradeView(result);
                            checkOtaStatus();
                        } else {
                            mRootView.setNoUpgradeView();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    /**
     * Tells the server to reset the device's OTA state once an upgrade has ended. No loading
     * indicator is shown, and the reply and any error are ignored.
     */
    private void startOtaReset() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(d4Record.getDeviceId()));
        mModel.otaReset(maps).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String result) {

                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {

                    }
                });
    }

    /**
     * Polling runs without lifecycle binding and without a loading indicator. Each reply decides
     * whether another request is scheduled.
     */
    private void checkOtaStatus() {
        Map<String, String> maps = new HashMap<>();
        maps.put("deviceId", String.valueOf(d4Record.getDeviceId()));
        // Returns without sending a request when the model is null.
        if (mModel == null) {
            return;
        }
        mModel.otaStatus(maps).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaStatusResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaStatusResult result) {
                        // A reply that arrives with no view attached is dropped, which ends the
                        // poll.
                        if (mRootView == null) {
                            return;
                        }
                        // Maps server status to view code: 1 or 2 gives 1 plus another poll; 3
                        // ends the upgrade; 4 gives 3 with the server's reason; 5 gives 2;
                        // anything else gives 0. For example, status 2 with progress 40 refreshes
                        // the bar and asks again one second later.
                        switch (result.getStatus()) {
                            case OTA_READY:
                            case OTA_UPGRADING:
                                mRootView.refreshActionViewState(1, result.getProgress(), result.getLeftTime(), null);
                                // poll the status again after one second while the upgrade is running
                                Observable.just(1)
                                        .delay(1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> checkOtaStatus());
                                break;
                            // mCheckResult is non-null here, because polling only starts after a
                            // check result has been stored. Its version becomes the record's
                            // firmware.
                            case OTA_UPGRADE_SUCCEED:
                                mRootView.setNoUpgradeView();
                                startOtaReset();
                                DeviceCenterUtils.deleteD4OtaDevicesFlag(d4Record.getDeviceId());
                                // Setting ota to 0 undoes the 1 set in startOta before the record
                                // is saved and other screens are notified.
                                d4Record.getState().setOta(0);
                                d4Record.setFirmware(mCheckResult.getVersion());
                                d4Record.save();
                                mRootView.setNoUpgradeView();
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                                break;
                            // A failed upgrade also resets the server's OTA state and ends
                            // polling, leaving the failure reason on screen.
                            case OTA_UPGRADE_FAILED:
                                mRootView.refreshActionViewState(3, 0, result.getReason());
                                startOtaReset();
                                break;
                            // Waiting does not schedule another poll, so the view stays in state 2
                            // until a new status check is started.
                            case OTA_UPGRADE_WAITING:
                                mRootView.refreshActionViewState(2, 0, null);
                                break;
                            default:
                                mRootView.refreshActionViewState(0, 0, null);
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null) {
                            return;
                        }
                        // Any request error stops polling and shows failure state 3 with the error
                        // message.
                        mRootView.refreshActionViewState(3, 0, errorInfor.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then the handler and application references are
        // dropped.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
