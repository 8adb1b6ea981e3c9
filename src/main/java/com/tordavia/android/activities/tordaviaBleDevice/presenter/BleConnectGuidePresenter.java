/*
 * An activity-scoped presenter that keeps its model and view through BasePresenter. It also holds
 * three field-injected helpers, which it clears on destruction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class BleConnectGuidePresenter extends BasePresenter<BleConnectGuideContract.Model, BleConnectGuideContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public BleConnectGuidePresenter(BleConnectGuideContract.Model model, BleConnectGuideContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs before the fields are nulled. Once this returns, the presenter
        // holds no error handler, app manager or application, and later use of them would meet
        // null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
