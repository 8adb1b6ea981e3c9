/*
 * Keeps the error handler and application that come in through the constructor and drops both
 * references once the base class teardown has run.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LearnMoreContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the T6 learn-more page, a static screen with no request.
 */
@ActivityScope
public class T6LearnMorePresenter extends BasePresenter<T6LearnMoreContract.Model, T6LearnMoreContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Both extra dependencies arrive as constructor arguments rather than by field injection.
     */
    @Inject
    public T6LearnMorePresenter(T6LearnMoreContract.Model model, T6LearnMoreContract.View rootView,
                        RxErrorHandler handler, Application application) {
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
