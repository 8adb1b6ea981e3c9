/*
 * Presenter for a T4 device's firmware update screen; it drives a check, start, poll and reset
 * cycle against the server. initParams loads the stored record and runs startOtaCheck. When the
 * check returns a non-empty version, the view shows the upgrade and polling begins, and startOta
 * later sends the firmware id from that same result. checkOtaStatus polls once a second while the
 * server reports ready or upgrading. On success or failure it calls startOtaReset, and on success
 * it also clears the device's OTA flag, stores the new firmware version and sends a device-update
 * broadcast.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.ArmsUtils;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.common.utils.DeviceCenterUtils;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4SettingOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.utils.T4Utils;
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
public class T4SettingOtaPresenter extends BasePresenter<T4SettingOtaContract.Model, T4SettingOtaContract.View> {
    /**
     * These are server status codes matched in checkOtaStatus. OTA_READY is also passed to the
     * view as a state, alongside the literal states 0, 2 and 3.
     */
    public static final int OTA_READY = 1;
    public static final int OTA_UPGRADING = 2;
    public static final int OTA_UPGRADE_SUCCEED = 3;
    public static final int OTA_UPGRADE_FAILED = 4;
    public static final int OTA_UPGRADE_WAITING = 5;

    public T4Record t4Record;
    public RxErrorHandler mErrorHandler;
    public BaseApplication mApplication;
    /**
     * Holds the result of the last otaCheck. startOta reads its firmware id and the success branch
     * of checkOtaStatus reads its version, and every path into checkOtaStatus sets it first.
     */
    public OtaCheckResult mCheckResult;

    @Inject
    public T4SettingOtaPresenter(T4SettingOtaContract.Model model, T4SettingOtaContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        // The injected Application must be a BaseApplication, or this cast throws
        // ClassCastException.
        this.mApplication = (BaseApplication)application;
    }

    public void initParams(long deviceId){
        t4Record = T4Utils.getT4RecordByDeviceId(deviceId);
        if (t4Record == null){
            mRootView.killMyself();
            return;
        }
        startOtaCheck();
    }

    public void startOta(){
        // Without a completed check there is no firmware id to send, so the generic failure string
        // is shown instead of a request.
        if (mCheckResult == null){
            mRootView.showMessage(ArmsUtils.getString(mApplication, R.string.Failure));
            return;
        }
        Map<String, String> parameters = new HashMap<>();
        parameters.put("deviceId", String.valueOf(t4Record.getDeviceId()));
        parameters.put("firmwareId", mCheckResult.getFirmwareId());
        mModel.otaStart(parameters)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String response) {
                        // Shows the ready state at once, then marks the record as updating (ota 1)
                        // and saves it, before the first status poll answers.
                        mRootView.refreshActionViewState(OTA_READY,0,null);
                        t4Record.getState().setOta(1);
                        t4Record.save();

                        // 升级请求发送给服务器后，立刻发送设备更新广播
                        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));

                        // Starts the polling loop; each later poll is scheduled from within
                        // checkOtaStatus itself.
                        checkOtaStatus();
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        mRootView.showMessage(errorInfor.getMsg());
                    }
                });
    }

    private void startOtaCheck(){
        Map<String, String> parameters = new HashMap<>();
        parameters.put("deviceId", String.valueOf(t4Record.getDeviceId()));
        mModel.otaCheck(parameters)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mRootView.showLoading())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .doAfterTerminate(() -> mRootView.hideLoading())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaCheckResult>(mErrorHandler) {

                    @Override
                    public void onSuccess(OtaCheckResult result) {
                        mCheckResult = result;
                        // An empty version shows the no-upgrade view and starts no polling.
                        if (!TextUtils.isEmpty(result.getVersion())){
                            mRootView.setUpgradeView(result);
                            checkOtaStatus();
                        }else {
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
     * Asks the server to reset the device's OTA state after a finished attempt. Both outcomes are
     * ignored and no loader is shown.
     */
    private void startOtaReset(){
        Map<String, String> parameters = new HashMap<>();
        parameters.put("deviceId", String.valueOf(t4Record.getDeviceId()));
        mModel.otaReset(parameters)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {

                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                    }
                });
    }

    private void checkOtaStatus(){
        Map<String, String> parameters = new HashMap<>();
        parameters.put("deviceId", String.valueOf(t4Record.getDeviceId()));
        // Returns without a request when mModel is null. This also ends the polling chain, since
        // the next poll is only scheduled from a response.
        if (mModel==null){
            return;
        }
        // This request is not passed through bindToLifecycle, so both callbacks check mRootView
        // for null themselves.
        mModel.otaStatus(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<OtaStatusResult>(mErrorHandler) {
                    @Override
                    public void onSuccess(OtaStatusResult result) {
                        if (mRootView == null){
                            return;
                        }
                        // Status 1 or 2 shows progress and time left and polls again after one
                        // second. Status 5 shows view state 2 and stops polling. Status 3 or 4
                        // ends polling and calls startOtaReset. Any other code shows state 0.
                        switch (result.getStatus()){
                            case OTA_READY:
                            case OTA_UPGRADING:{
                                mRootView.refreshActionViewState(OTA_READY, result.getProgress(), result.getLeftTime(),null);
                                // Each poll schedules at most one follow-up. For example, a device
                                // reporting progress 40 is asked again a second later, and this
                                // repeats until the status leaves 1 and 2.
                                Observable.just(1)
                                        .delay(1, TimeUnit.SECONDS)
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(integer -> checkOtaStatus());
                                break;
                            } case OTA_UPGRADE_WAITING:{
                                mRootView.refreshActionViewState(2, 0, null);
                                break;
                            } case OTA_UPGRADE_SUCCEED:{
                                // On success the code resets the server OTA state, clears the
                                // device's OTA flag through DeviceCenterUtils, sets ota back to 0
                                // and the firmware to the checked version, saves, and then sends
                                // the device-update broadcast.
                                mRootView.setNoUpgradeView();
                                startOtaReset();
                                DeviceCenterUtils.deleteT4OtaDevicesFlag(t4Record.getDeviceId());
                                t4Record.getState().setOta(0);
                                t4Record.setFirmware(mCheckResult.getVersion());
                                t4Record.save();
                                mRootView.setNoUpgradeView();
                                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(new Intent("com.tordavia.android.DEVICE_UPDATE"));
                                break;
                            } case OTA_UPGRADE_FAILED:{
                                // State 3 carries the server's failure reason to the view, and the
                                // server-side OTA state is reset afterwards.
                                mRootView.refreshActionViewState(3,0,result.getReason());
                                startOtaReset();
                                break;
                            } default: {
                                mRootView.refreshActionViewState(0,0, null);
                                break;
                            }
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView == null){
                            return;
                        }
                        // A failed poll also shows state 3 with the error message, and polling
                        // stops because no retry is scheduled.
                        mRootView.refreshActionViewState(3,0, errorInfor.getMsg());
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
