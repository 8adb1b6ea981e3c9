/*
 * Sends a target temperature for a device and mirrors it locally. initParams stores the device id
 * and type. setTargetTemperature shows a loading state, posts the value through the model's
 * updateAqh1Settings on an I/O thread, and handles the reply on the main thread. Success hides the
 * loading state and, for device type 19 only, saves the value into the stored Aqh1Record and moves
 * the view on. Failure hides the loading state and shows the server message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.utils.Aqh1Utils;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FishTankSetTemperatureContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FishTankSetTemperaturePresenter extends BasePresenter<FishTankSetTemperatureContract.Model,
        FishTankSetTemperatureContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    public long deviceId;
    public int deviceType;

    @Inject
    public FishTankSetTemperaturePresenter(FishTankSetTemperatureContract.Model model, FishTankSetTemperatureContract.View rootView,
                                           RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    public void setTargetTemperature(final float targetTemperature) {
        mRootView.showLoading();
        Map<String, String> params = new HashMap<>();
        // The value is sent in tenths and cast to int, which truncates toward zero. So 25.5
        // becomes 255 and 25.57 also becomes 255, dropping digits past the first decimal.
        params.put("kv", "{\"targetTemp\": " + (int) (targetTemperature * 10) + "}");
        params.put("id", String.valueOf(deviceId));

        mModel.updateAqh1Settings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        mRootView.hideLoading();
                        // For types other than 19 the loading state is hidden, but the record is
                        // not touched and onNext is not called.
                        if (deviceType == 19) {
                            Aqh1Record aqh1Record = Aqh1Utils.getAqh1RecordByDeviceId(deviceId);
                            // Stored with the same tenths conversion as the request, so the local
                            // record matches what was sent.
                            aqh1Record.getSettings().setTargetTemp((int) (targetTemperature * 10));
                            aqh1Record.save();
                            mRootView.onNext();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(error.getMsg());
                        }
                    }
                });

    }
}
