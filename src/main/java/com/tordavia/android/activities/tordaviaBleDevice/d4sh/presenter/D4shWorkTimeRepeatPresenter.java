/*
 * Holds the error handler and application given to the repeat-day picker screen and drops both
 * when the screen is destroyed; it makes no request and keeps no state of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWorkTimeRepeatContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the working-time repeat picker; the chosen days go back to the caller, with no request.
 */
@ActivityScope
public class D4shWorkTimeRepeatPresenter extends BasePresenter<D4shWorkTimeRepeatContract.Model, D4shWorkTimeRepeatContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Dagger builds one per activity scope; BasePresenter keeps the model and view passed to
     * super.
     */
    @Inject
    public D4shWorkTimeRepeatPresenter(D4shWorkTimeRepeatContract.Model model, D4shWorkTimeRepeatContract.View rootView,
                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so the presenter keeps no reference to the handler or
        // application once the screen is gone.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
