/*
 * Presenter for the D2 bind start screen. It keeps only the injected error handler and application
 * next to the model and view held by BasePresenter, and drops both references when destroyed.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2BindStartContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2BindStartPresenter extends BasePresenter<D2BindStartContract.Model, D2BindStartContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D2BindStartPresenter(D2BindStartContract.Model model, D2BindStartContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These fields are cleared after super.onDestroy(), so any use after destruction sees
        // null.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
