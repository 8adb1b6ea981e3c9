/*
 * Holds the collaborators the bind-complete screen's presenter receives by injection and releases
 * them on teardown, adding no screen logic beyond the base presenter.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2BindCompleteContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2BindCompletePresenter extends BasePresenter<D2BindCompleteContract.Model, D2BindCompleteContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D2BindCompletePresenter(D2BindCompleteContract.Model model, D2BindCompleteContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The base teardown runs first, then the error handler and application references are dropped
     * so this presenter no longer keeps them reachable.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
