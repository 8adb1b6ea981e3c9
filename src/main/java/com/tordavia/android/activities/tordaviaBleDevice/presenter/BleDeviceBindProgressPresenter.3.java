package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.device.mode.DeviceInfos;
import com.tordavia.android.activities.tordaviaBleDevice.ble.TordaviaBleClient;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindProgressContract;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceBindUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.ble.TordaviaBLEManager;
import com.tordavia.android.utils.CommonUtil;
import com.tordavia.android.utils.LogcatStorageHelper;
import com.tordavia.android.utils.TordaviaLog;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter that drives the Bluetooth bind progress screen: it saves Wi-Fi details
 * and checks the bind status.
 */
@ActivityScope
public class BleDeviceBindProgressPresenter extends BasePresenter<BleDeviceBindProgressContract.Model, BleDeviceBindProgressContract.View> implements TordaviaBLEManager.onTordaviaBleListener, BleDeviceBindUtils.BleDeviceBindResultListener, TordaviaBleClient.BleClientListener {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    /**
     * Set to true after a bind-status check fails.
     */
    public boolean isExit;
    public DeviceInfos deviceInfos;
    public String bssid;
    public int deviceType;
    public String password;
    public String ssid;


    private void saveWifiInfo() {
        HashMap<String, String> params = new HashMap<>();
        params.put("ssid", ssid);
        params.put("password", password);
        // The request runs on the io scheduler and its callbacks come back on the main thread.
        mModel.saveWifiInfo(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                // The password is stored locally, keyed by the SSID, only after the server accepts
                // the save. An error is only logged, so binding carries on.
                DataHelper.setStringSF(mApplication, ssid, password);
                CommonUtil.addWifiInfo(mApplication, ssid, bssid, password);
                TordaviaLog.d("saveWifiInfo success");
            }

            @Override
            public void _onError(ErrorInfor error) {
                TordaviaLog.d("saveWifiInfo error:" + error.getCode() + error.getMsg());
                LogcatStorageHelper.addLog("saveWifiInfo error:" + error.getCode() + error.getMsg());
            }
        });
    }


    public final void bindStatus() {
        HashMap<String, String> params = new HashMap<>();
        // deviceInfos must be set before this is called, or this line throws a
        // NullPointerException.
        params.put("id", String.valueOf(deviceInfos.getDeviceId()));
        params.put("sn", deviceInfos.getSn());

        mModel.bindStatus(deviceType, params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
            @Override
            public void onSuccess(String result) {
                // Success does not end the flow; it hands control to pollingPostMessage for the
                // next round.
                pollingPostMessage();
            }

            @Override
            public void _onError(ErrorInfor error) {
                // On failure, polling, timers and the BluFi link are torn down and isExit is set
                // before the failed screen opens. reportMsg runs only while a view is attached.
                stopPolling();
                cancelAllCountDownTimer();
                closeBlufiBLE();
                isExit = true;
                if (mRootView != null) {
                    mRootView.goToFailedSpecificActivity(error.getMsg(), error.getCode());
                    reportMsg();
                }
            }
        });
    }


}
