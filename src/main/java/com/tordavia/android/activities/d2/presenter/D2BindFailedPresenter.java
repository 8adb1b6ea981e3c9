/*
 * Holds the injected error handler and application for the bind-failed screen's presenter and
 * releases both on destroy.
 */
package com.tordavia.android.activities.d2.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.contract.D2BindFailedContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D2BindFailedPresenter extends BasePresenter<D2BindFailedContract.Model, D2BindFailedContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D2BindFailedPresenter(D2BindFailedContract.Model model, D2BindFailedContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * The base teardown runs first; afterwards both references are set to null so this presenter
     * stops holding them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
