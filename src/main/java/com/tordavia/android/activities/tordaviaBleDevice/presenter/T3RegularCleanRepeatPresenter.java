/*
 * Presenter for the regular-clean repeat screen that adds no behavior to BasePresenter; it only
 * keeps the error handler and application passed to its constructor.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3RegularCleanRepeatContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T3RegularCleanRepeatPresenter extends BasePresenter<T3RegularCleanRepeatContract.Model, T3RegularCleanRepeatContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public T3RegularCleanRepeatPresenter(T3RegularCleanRepeatContract.Model model, T3RegularCleanRepeatContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first, then both references are dropped so the presenter no longer
        // holds the application.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
