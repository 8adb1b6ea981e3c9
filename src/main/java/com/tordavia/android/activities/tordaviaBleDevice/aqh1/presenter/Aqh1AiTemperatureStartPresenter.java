/*
 * Starts AI temperature control for an AQH1 device by sending its light range and mode to the
 * server in a single settings update. initParams stores the device id used as the request id.
 * startAiControlTemperature shows a loading state and sends the request. On success it saves the
 * record locally and calls the view's onNext, while on failure it hides loading and shows the
 * server's message.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureStartContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class Aqh1AiTemperatureStartPresenter extends BasePresenter<Aqh1AiTemperatureStartContract.Model, Aqh1AiTemperatureStartContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Set by initParams and sent as the id of the settings update.
     */
    public long deviceId;

    @Inject
    public Aqh1AiTemperatureStartPresenter(Aqh1AiTemperatureStartContract.Model model, Aqh1AiTemperatureStartContract.View rootView
    , RxErrorHandler errorHandler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = errorHandler;
        this.mApplication = application;
    }


    /**
     * Only the device id is kept; deviceType is accepted but not stored.
     */
    public void initParams(long deviceId, int deviceType){
        this.deviceId = deviceId;
    }


    /**
     * 修改设备属性
     */
    public void startAiControlTemperature(Aqh1Record aqh1Record) {
        mRootView.showLoading();
        Map<String, String> params = new HashMap<>();
        String kv = "";
        // Example: a light range of 3 and mode 1 give kv {"lightRange": 3,"mode": 1}.
        kv = "{\"lightRange\": " + aqh1Record.getSettings().getLightRange() + ",\"mode\": " + aqh1Record.getSettings().getMode() +  "}";

        params.put("kv", kv);
        params.put("id", String.valueOf(deviceId));

        // Not bound to the view lifecycle, so each callback checks mRootView for null before
        // touching it.
        mModel.updateSettings(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<String>(mErrorHandler) {
                    @Override
                    public void onSuccess(String response) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                        }
                        // The record is saved only once the server has accepted it, and before the
                        // view moves to the next step.
                        aqh1Record.save();
                        if (mRootView != null) {
                            mRootView.onNext();
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor errorInfor) {
                        if (mRootView != null) {
                            mRootView.hideLoading();
                            mRootView.showMessage(errorInfor.getMsg());
                        }
                    }
                });


    }




    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the handler and application references once the base presenter has been torn
        // down.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
