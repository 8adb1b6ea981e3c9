/*
 * A fragment-scoped presenter that keeps its model and view through BasePresenter. It also holds
 * three field-injected helpers, which it releases when destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideOneContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class BleConnectGuideOnePresenter extends BasePresenter<BleConnectGuideOneContract.Model, BleConnectGuideOneContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public BleConnectGuideOnePresenter(BleConnectGuideOneContract.Model model, BleConnectGuideOneContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, and then the injected references are dropped so the
        // destroyed presenter holds none of them. Any use of these fields after onDestroy would
        // meet null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
