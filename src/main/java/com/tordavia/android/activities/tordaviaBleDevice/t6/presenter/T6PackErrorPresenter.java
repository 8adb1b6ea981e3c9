/*
 * Presenter bound to T6PackErrorContract's model and view, with no logic of its own beyond
 * BasePresenter. It holds the injected error handler, application and app manager, and clears them
 * in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackErrorContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6PackErrorPresenter extends BasePresenter<T6PackErrorContract.Model, T6PackErrorContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public T6PackErrorPresenter(T6PackErrorContract.Model model, T6PackErrorContract.View rootView) {
        super(model, rootView);
    }


    @Override
    public void onDestroy() {
        // The base teardown runs first; only then are the three injected references set to null.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
