/*
 * Holds the injected error handler and application for as long as the screen lives and clears both
 * when it is destroyed. None of its methods use the model or the view.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4MaintenanceModeIntroduceContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the T4 maintenance-mode introduction, a static screen with no request.
 */
@ActivityScope
public class T4MaintenanceModeIntroducePresenter extends BasePresenter<T4MaintenanceModeIntroduceContract.Model, T4MaintenanceModeIntroduceContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public T4MaintenanceModeIntroducePresenter(T4MaintenanceModeIntroduceContract.Model model, T4MaintenanceModeIntroduceContract.View rootView,
                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base class tears down first. Both fields are then set to null, so any code that
        // reads mErrorHandler or mApplication afterwards gets null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
