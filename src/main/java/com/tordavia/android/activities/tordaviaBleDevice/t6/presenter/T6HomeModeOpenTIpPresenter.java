/*
 * Presenter for a screen that holds only the injected dependencies plus the base model and view.
 * Beyond that, its only behaviour is to clear the error handler, app manager and application
 * references in onDestroy, after the base class cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeOpenTIpContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6HomeModeOpenTIpPresenter extends BasePresenter<T6HomeModeOpenTIpContract.Model, T6HomeModeOpenTIpContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6HomeModeOpenTIpPresenter(T6HomeModeOpenTIpContract.Model model, T6HomeModeOpenTIpContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The base cleanup runs first, then the three fields become null, so nothing may use them
     * after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
