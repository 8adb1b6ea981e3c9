/*
 * Passes a model and view to BasePresenter and keeps the injected RxErrorHandler and Application,
 * without adding any request logic of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceChangePetContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceChangePetPresenter extends BasePresenter<DeviceChangePetContract.Model, DeviceChangePetContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public DeviceChangePetPresenter(DeviceChangePetContract.Model model, DeviceChangePetContract.View rootView,
                                    RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // The base teardown runs first, and only then are the two extra fields cleared, so the
        // presenter stops holding the Application and handler once its screen is finished.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
