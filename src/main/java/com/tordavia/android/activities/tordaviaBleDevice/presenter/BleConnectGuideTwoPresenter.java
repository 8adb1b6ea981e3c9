/*
 * A fragment-scoped presenter that keeps its model and view through BasePresenter. It also holds
 * three field-injected helpers, which it lets go when destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleConnectGuideTwoContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class BleConnectGuideTwoPresenter extends BasePresenter<BleConnectGuideTwoContract.Model, BleConnectGuideTwoContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public BleConnectGuideTwoPresenter(BleConnectGuideTwoContract.Model model, BleConnectGuideTwoContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The superclass cleanup runs first, and then each injected reference is cleared. From
        // then on these fields are null, so they must not be used after onDestroy.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
