/*
 * Carries the error handler and application injected into the presenter of the specific
 * bind-failure screen, and drops both references once that presenter is destroyed.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2BindFailedSpecificContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2BindFailedSpecificPresenter extends BasePresenter<D2BindFailedSpecificContract.Model, D2BindFailedSpecificContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D2BindFailedSpecificPresenter(D2BindFailedSpecificContract.Model model, D2BindFailedSpecificContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Base teardown first, then the two fields are cleared, so nothing in the base class runs
     * against nulled references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
