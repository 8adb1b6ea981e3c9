/*
 * Presenter for the tank size setting screen. Apart from passing the model and view to the base
 * presenter, it only keeps the error handler and the application, and adds no requests or view
 * updates of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1TankSizeSettingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class Aqh1TankSizeSettingPresenter extends BasePresenter<Aqh1TankSizeSettingContract.Model, Aqh1TankSizeSettingContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public Aqh1TankSizeSettingPresenter(Aqh1TankSizeSettingContract.Model model, Aqh1TankSizeSettingContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // Both references are dropped after the base teardown, so the presenter holds neither once
        // it is destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
