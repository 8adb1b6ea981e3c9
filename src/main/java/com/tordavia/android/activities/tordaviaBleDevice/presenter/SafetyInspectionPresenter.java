/*
 * Presenter for the safety inspection screen that adds no behaviour of its own beyond
 * BasePresenter: it keeps the injected error handler and application and, in onDestroy, drops both
 * after the base teardown has run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.SafetyInspectionContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class SafetyInspectionPresenter extends BasePresenter<SafetyInspectionContract.Model, SafetyInspectionContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public SafetyInspectionPresenter(SafetyInspectionContract.Model model, SafetyInspectionContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only after super.onDestroy, so base teardown can still reach these references,
        // and the presenter holds nothing afterwards.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
