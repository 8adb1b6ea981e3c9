/*
 * Presenter that passes its model and view to BasePresenter and holds the injected RxErrorHandler
 * and Application until onDestroy clears them.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.contract.CozyBindStartContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CozyBindStartPresenter extends BasePresenter<CozyBindStartContract.Model, CozyBindStartContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public CozyBindStartPresenter(CozyBindStartContract.Model model, CozyBindStartContract.View rootView, RxErrorHandler handler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the destroyed presenter keeps no reference to the
        // handler or application. Later reads see null.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
