/*
 * Presenter with a model, a view and three injected dependencies that adds no requests or view
 * updates of its own beyond BasePresenter. Its only override, onDestroy, runs the base cleanup and
 * then drops the injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DownLoadContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6DownLoadPresenter extends BasePresenter<T6DownLoadContract.Model, T6DownLoadContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;

    @Inject
    public Application mApplication;

    @Inject
    public AppManager mAppManager;

    @Inject
    public T6DownLoadPresenter(T6DownLoadContract.Model model, T6DownLoadContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first; then the error handler, app manager and application
        // references are set to null so the presenter no longer holds them.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
