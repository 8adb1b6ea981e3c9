/*
 * Keeps the error handler and application that are injected into the presenter of the bind-failure
 * description screen, and clears both when that presenter is destroyed.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2BindFailedDesciptionContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2BindFailedDesciptionPresenter extends BasePresenter<D2BindFailedDesciptionContract.Model, D2BindFailedDesciptionContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D2BindFailedDesciptionPresenter(D2BindFailedDesciptionContract.Model model, D2BindFailedDesciptionContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Both fields are nulled only after the base class has finished its own teardown, so the base
     * never sees them cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
