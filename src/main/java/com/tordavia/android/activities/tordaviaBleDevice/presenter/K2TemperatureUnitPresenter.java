/*
 * Manages the K2 temperature-unit screen. initParam has to run first: it looks up the device's
 * K2Record and either closes the view or hands it the record. updateSettings then sends the chosen
 * unit to the server as a JSON fragment keyed by the device id. The view is told of success or of
 * the error message on the main thread, and only while it is still attached.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TemperatureUnitContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K2TemperatureUnitPresenter extends BasePresenter<K2TemperatureUnitContract.Model, K2TemperatureUnitContract.View> {


    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    /**
     * Loaded in initParam; it is only read there, to set up the view.
     */
    public K2Record k2Record;

    @Inject
    public K2TemperatureUnitPresenter(K2TemperatureUnitContract.Model model, K2TemperatureUnitContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    /**
     * When no local record exists, the screen closes itself and setupView is never called.
     */
    public void initParam(long deviceId) {
        this.deviceId = deviceId;
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if (k2Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupView(k2Record);
    }


    public void updateSettings(int unit) {
        Map<String, String> params = new HashMap<>();
        // This request names the device "id", not "deviceId".
        params.put("id", String.valueOf(deviceId));
        // Builds the kv JSON by string joining; a unit of 1 gives {"tempUnit": 1}.
        params.put("kv", "{\"tempUnit\": " + unit + "}");

        // No loading indicator is shown; the call runs on io and reports back on the main thread.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String result) {
                        // The view may have been detached before the reply comes, so both
                        // callbacks check it.
                        if (mRootView != null) {
                            mRootView.updateSettingSuccess();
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


    @Override
    public void onDestroy() {
        // Teardown runs in the base class before the handler and Application are cleared.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
