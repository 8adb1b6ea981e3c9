/*
 * Presenter for a specific bind-failure screen. It holds only the injected error handler and
 * application, releases both when destroyed, and has no request or view logic of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindFailedSpecificContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindFailedSpecificPresenter extends BasePresenter<BleDeviceBindFailedSpecificContract.Model, BleDeviceBindFailedSpecificContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public BleDeviceBindFailedSpecificPresenter(BleDeviceBindFailedSpecificContract.Model model, BleDeviceBindFailedSpecificContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, and then both fields are cleared, so they no longer point
        // at the handler or the application.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
