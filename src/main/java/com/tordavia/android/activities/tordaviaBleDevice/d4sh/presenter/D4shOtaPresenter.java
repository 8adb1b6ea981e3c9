/*
 * Drives the firmware-update screen for one device. initParams loads the stored D4shRecord and, if
 * one is found, asks the server whether an upgrade exists. A positive check stores the result in
 * mCheckResult and starts checkOtaStatus. checkOtaStatus polls the status endpoint once a second
 * while the status is ready or upgrading, and reacts to success, failure or waiting. startOta
 * needs mCheckResult from an earlier check; it sends that result's firmware id, marks the record
 * ready and starts the same polling. Every request picks its endpoint from typeCode: 0 for one set
 * and any other value for the D4h methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.utils.D4shUtils;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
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

@ActivityScope
public class D4shOtaPresenter extends BasePresenter<D4shOtaContract.Model, D4shOtaContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    /**
     * checkOtaStatus compares these codes with result.getStatus(); startOta also writes OTA_READY
     * into the record's state.
     */
    public static final int OTA_READY = 1;
    public static final int OTA_UPGRADING = 2;
    public static final int OTA_UPGRADE_SUCCEED = 3;
    public static final int OTA_UPGRADE_FAILED = 4;
    public static final int OTA_UPGRADE_WAITING = 5;
    public D4shRecord d4shRecord;
    /**
     * Result of the last check: startOta reads its firmware id and the success branch of
     * checkOtaStatus reads its version.
     */
    public OtaResult mCheckResult;
    public long deviceId;
    public int typeCode;

    @Inject
    public D4shOtaPresenter(D4shOtaContract.Model model, D4shOtaContract.View rootView) {
        super(model, rootView);
    }

    /**
     * If no record is found the view closes and no request is sent; otherwise the check request
     * starts at once.
     */
    public void initParams(long deviceId,int typeCode) {
        this.deviceId = deviceId;
        this.typeCode = typeCode;
        d4shRecord = D4shUtils.getD4shRecordByDeviceId(deviceId,typeCode);
        if (d4shRecord == null) {
            mRootView.killMyself();
        }else {
            startOtaCheck();
        }
    }

    public void startOta(){
        // Without a completed check there is no firmware id to send, so the view shows the Failure
        // string and no request is made.
        if (mCheckResult == null) {
            mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(deviceId));
        params.put("firmwareId",mCheckResult.getFirmwareId());
        // ble is sent as 0 on every start request made here.
        params.put("ble",String.valueOf(0));
        (typeCode == 0 ? mModel.otaStart(params) : mModel.otaD4hStart(params))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((D4shOtaContract.View)mRootView).showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> ((D4shOtaContract.View)mRootView).hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        // On success both the view and the stored record go to OTA_READY, and a
                        // local DEVICE_UPDATE broadcast goes out before polling starts.
                        mRootView.refreshActionViewState(OTA_READY, 0 , null);
                        d4shRecord.getState().setOta(OTA_READY);
                        d4shRecord.save();
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                        checkOtaStatus();
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    private void startOtaCheck(){
        HashMap<String, String> params = new HashMap<>();
        // Takes the id from the record rather than from the deviceId field; both come from the
        // same lookup in initParams.
        params.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        (typeCode == 0 ? mModel.otaCheck(params) : mModel.otaD4hCheck(params))
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> ((D4shOtaContract.View)mRootView).showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> ((D4shOtaContract.View)mRootView).hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaResult result) {
                        mCheckResult = result;
                        // Only a net value of 1 leads to the upgrade view and to polling; any
                        // other value shows the no-upgrade view and polls nothing.
                        if (result.getNet() == 1) {
                            mRootView.setUpgradeView(result);
                            checkOtaStatus();
                        }else {
                            mRootView.setNoUpgradeView();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        mRootView.showMessage(infor.getMsg());
                    }
                });
    }

    /**
     * Sent after a final success or failure; both callbacks are empty, so its outcome never
     * reaches the view.
     */
    private void startOtaReset(){
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        (typeCode == 0 ? mModel.otaReset(params) : mModel.otaD4hReset(params))
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {

                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                    }
                });
    }

    private void checkOtaStatus(){
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceId", String.valueOf(d4shRecord.getDeviceId()));
        // A null model returns before any request, which ends the polling chain.
        if (mModel == null) {
            return;
        }
        (typeCode == 0 ? mModel.otaStatus(params) : mModel.otaD4hStatus(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaStatusResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaStatusResult result) {
                        // A response arriving after the view is gone returns here, and that also
                        // stops any further poll.
                        if (mRootView == null) {
                            return;
                        }
                        switch (result.getStatus()) {
                            // For ready and upgrading, progress and remaining time are shown and
                            // another check is scheduled one second later on the main thread.
                            // Polling therefore repeats until a different status arrives or the
                            // view or model is gone.
                            case OTA_UPGRADING:
                            case OTA_READY:
                                mRootView.refreshActionViewState(1, result.getProgress() , result.getLeftTime(), null);
                                Observable.just(1).delay(1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(integer -> {
                                    checkOtaStatus();
                                });
                                break;
                            // On success the reset is sent, the stored OTA flag for the device is
                            // deleted, and the record's ota state returns to 0. The record's
                            // firmware then takes the version from the last check before it is
                            // saved and the update is broadcast.
                            case OTA_UPGRADE_SUCCEED:
                                mRootView.setNoUpgradeView();
                                startOtaReset();
                                DeviceCenterUtils.deleteD4shOtaDevicesFlag(d4shRecord.getDeviceId());
                                d4shRecord.getState().setOta(0);
                                d4shRecord.setFirmware(mCheckResult.getVersion());
                                d4shRecord.save();
                                mRootView.setNoUpgradeView();
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                                break;
                            // Shows the server's reason and sends the reset; no further poll is
                            // scheduled from this branch.
                            case OTA_UPGRADE_FAILED:
                                mRootView.refreshActionViewState(3, 0 , result.getReason());
                                startOtaReset();
                                break;
                            // Updates the view once and schedules no further poll.
                            case OTA_UPGRADE_WAITING:
                                mRootView.refreshActionViewState(2, 0 , null);
                                break;
                            default:
                                mRootView.refreshActionViewState(0, 0 , null);
                                break;
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor infor) {
                        if (mRootView == null) {
                            return;
                        }
                        // A failed status request gets the same view state, 3, as the failure
                        // branch, with the error message in place of the reason, and polling
                        // stops.
                        mRootView.refreshActionViewState(3, 0 , infor.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the injected references after the base teardown.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
