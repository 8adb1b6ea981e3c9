/*
 * Activity-scoped presenter that holds only its model, view and three injected helpers. It adds no
 * behaviour of its own beyond releasing those helpers when it is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceNameSettingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceNameSettingPresenter extends BasePresenter<DeviceNameSettingContract.Model, DeviceNameSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    @Inject
    public DeviceNameSettingPresenter(DeviceNameSettingContract.Model model, DeviceNameSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The base teardown runs before the field-injected references are cleared. The model and view
     * stay with BasePresenter.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
