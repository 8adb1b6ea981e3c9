/*
 * Presenter that takes its model and view through the constructor and receives an error handler,
 * app manager and application afterwards by field injection. It drops those three references when
 * it is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindInstructionsContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleDeviceBindInstructionsPresenter extends BasePresenter<BleDeviceBindInstructionsContract.Model, BleDeviceBindInstructionsContract.View> {
    /**
     * These fields are public and non-final because the members injector assigns them after
     * construction, so they are still null while the constructor runs.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    @Inject
    public BleDeviceBindInstructionsPresenter(BleDeviceBindInstructionsContract.Model model, BleDeviceBindInstructionsContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs before the references are cleared; any later read of these fields
        // returns null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
