/*
 * Presenter for the screen shown after a device is bound. Its one job is to fetch the reminder
 * type from the model and pass it on as JSON for later reads. getRemindType runs the request on
 * the io scheduler and delivers results on the main thread. Success and failure both go through a
 * subscriber built with the injected error handler.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindCompleteContract;
import com.tordavia.android.api.http.TordaviaErrorHandleSubscriber;
import com.tordavia.android.api.http.apiResponse.ErrorInfor;
import com.tordavia.android.app.utils.RxUtils;
import com.tordavia.android.model.RemindType;
import com.tordavia.android.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindCompletePresenter extends BasePresenter<BleDeviceBindCompleteContract.Model, BleDeviceBindCompleteContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public BleDeviceBindCompletePresenter(BleDeviceBindCompleteContract.Model model, BleDeviceBindCompleteContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The handler and application are cleared after the base teardown, so a getRemindType call
        // after onDestroy would hand a null handler to its subscriber.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void getRemindType(){
        Map<String, String> params = new HashMap<>();
        // The request carries a single parameter, scheduleAppoint, sent as the string "1" produced
        // by String.valueOf.
        params.put("scheduleAppoint",String.valueOf(1));
        mModel.scheduleRemindType(params).subscribeOn(Schedulers.io())
                .compose(RxUtils.bindToLifecycle(mRootView))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new TordaviaErrorHandleSubscriber<RemindType>(mErrorHandler) {
                    @Override
                    public void onSuccess(RemindType o) {
                        // A null body writes nothing, so whatever an earlier call stored stays as
                        // it was.
                        if (o!=null){
                            CommonUtils.addSysMap("CHANGE_WATER_REMIND_TYPE", new Gson().toJson(o));
                        }
                    }

                    @Override
                    public void _onError(ErrorInfor error) {
                        // The view may already be gone when the error arrives, so the message is
                        // shown only while mRootView is set.
                        if (mRootView!=null)
                        mRootView.showMessage(error.getMsg());
                    }
                });
    }

}
