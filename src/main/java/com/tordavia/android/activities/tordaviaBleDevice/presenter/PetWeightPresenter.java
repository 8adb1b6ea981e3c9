/*
 * A minimal presenter that only keeps the injected error handler and Application and releases both
 * when destroyed; it adds no requests of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PetWeightPresenter extends BasePresenter<PetWeightContract.Model, PetWeightContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public PetWeightPresenter(PetWeightContract.Model model, PetWeightContract.View rootView,
            RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    /**
     * Nulls both references after the base cleanup, so a destroyed presenter no longer holds the
     * Application.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
