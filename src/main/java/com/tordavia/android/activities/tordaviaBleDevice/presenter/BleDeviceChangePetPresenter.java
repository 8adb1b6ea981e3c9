/*
 * Keeps the injected error handler and application for the change-pet screen and drops both in
 * onDestroy. It defines no behaviour of its own beyond BasePresenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceChangePetContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceChangePetPresenter extends BasePresenter<BleDeviceChangePetContract.Model, BleDeviceChangePetContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public BleDeviceChangePetPresenter(BleDeviceChangePetContract.Model model, BleDeviceChangePetContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these after super.onDestroy releases the application and handler references.
        // Any later access to these fields returns null.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
