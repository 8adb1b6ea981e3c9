/*
 * Presenter for the initial home-mode screen that holds only its injected collaborators; onDestroy
 * runs the base cleanup and then sets the error handler, app manager and application references to
 * null, so the presenter no longer holds them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6InitHomeModeContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6InitHomeModePresenter extends BasePresenter<T6InitHomeModeContract.Model, T6InitHomeModeContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6InitHomeModePresenter(T6InitHomeModeContract.Model model, T6InitHomeModeContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
