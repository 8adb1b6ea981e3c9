/*
 * Presenter for the device scan help screen. It holds the model and view through BasePresenter,
 * plus the injected error handler and Application, which onDestroy clears after the base teardown.
 * It issues no requests of its own.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.DeviceScanHelpContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceScanHelpPresenter extends BasePresenter<DeviceScanHelpContract.Model, DeviceScanHelpContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application    mApplication;

    @Inject
    public DeviceScanHelpPresenter(DeviceScanHelpContract.Model model, DeviceScanHelpContract.View rootView
            , RxErrorHandler handler, Application application) {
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
}
