/*
 * Presenter for the horizontal video screen. It holds only its model, view, error handler and
 * Application, all received through the constructor, and adds no behaviour beyond what
 * BasePresenter provides.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.HorizontalVideoContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class HorizontalVideoPresenter extends BasePresenter<HorizontalVideoContract.Model, HorizontalVideoContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public HorizontalVideoPresenter(HorizontalVideoContract.Model model, HorizontalVideoContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the destroyed presenter keeps no reference to the
        // handler or Application.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
