/*
 * Holds the injected model, view, error handler and application for the plan item edit screen. It
 * starts no requests of its own and, on destroy, clears the handler and application after the base
 * teardown.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2PlanItemEditContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2PlanItemEditPresenter extends BasePresenter<D2PlanItemEditContract.Model, D2PlanItemEditContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application    mApplication;

    @Inject
    public D2PlanItemEditPresenter(D2PlanItemEditContract.Model model, D2PlanItemEditContract.View rootView, RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
