package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.AutoGetFreePackageContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * The error handler, application and app manager are set by field injection after construction, so
 * they are still null inside the constructor.
 */
@ActivityScope
public class AutoGetFreePackagePresenter extends BasePresenter<AutoGetFreePackageContract.Model, AutoGetFreePackageContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public AutoGetFreePackagePresenter(AutoGetFreePackageContract.Model model, AutoGetFreePackageContract.View rootView
    ) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the field-injected references once the base cleanup has run.
        this.mErrorHandler = null;
        this.mAppManager= null;
        this.mApplication = null;
    }

    public void initParams(long deviceId, int deviceType) {
        getFreePackageInfo(deviceId,deviceType);
    }

    public void getFreePackageInfo(long deviceId, int deviceType) {
    }

}
