/*
 * Presenter for the T4 tag screen. It passes the model and view to BasePresenter and keeps only
 * the injected error handler and Application, without issuing any request of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4TagSettingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the T4 tag screen; the screen itself shows the tag and makes no request.
 */
@ActivityScope
public class T4TagSettingPresenter extends BasePresenter<T4TagSettingContract.Model, T4TagSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public T4TagSettingPresenter(T4TagSettingContract.Model model, T4TagSettingContract.View rootView,
                        RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are cleared after the base teardown, so a destroyed presenter no longer
        // holds the Application or the handler.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
