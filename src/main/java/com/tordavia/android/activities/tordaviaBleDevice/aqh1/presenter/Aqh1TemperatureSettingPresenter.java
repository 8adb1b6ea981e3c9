/*
 * Presenter for the temperature setting screen. Apart from passing the model and view to the base
 * presenter, it only stores the error handler and the application, and it sends no requests and
 * drives no view updates of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TemperatureSettingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class Aqh1TemperatureSettingPresenter extends BasePresenter<Aqh1TemperatureSettingContract.Model, Aqh1TemperatureSettingContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public Aqh1TemperatureSettingPresenter(Aqh1TemperatureSettingContract.Model model, Aqh1TemperatureSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // The base teardown runs first, then both references are cleared, so the presenter keeps
        // neither once it is destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
