/*
 * Holds no request logic of its own. It passes the model and view to BasePresenter, keeps the
 * injected error handler and application, and drops both references in onDestroy after the base
 * cleanup runs.
 */
package com.tordavia.android.activities.cloudservice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cloudservice.contract.FutureServiceContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FutureServicePresenter extends BasePresenter<FutureServiceContract.Model, FutureServiceContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public FutureServicePresenter(FutureServiceContract.Model model, FutureServiceContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Calls the base cleanup before nulling the two fields added here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
