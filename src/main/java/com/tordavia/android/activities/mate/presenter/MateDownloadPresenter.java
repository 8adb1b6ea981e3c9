/*
 * Download-screen presenter that passes the contract Model and View to BasePresenter and keeps
 * references to the RxErrorHandler and the Application, with no further behavior defined here.
 * onDestroy clears those two references after the base class teardown, so the presenter no longer
 * holds the Application once the screen is destroyed.
 */
package com.tordavia.android.activities.mate.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.mate.contract.MateDownloadContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class MateDownloadPresenter extends BasePresenter<MateDownloadContract.Model, MateDownloadContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public MateDownloadPresenter(MateDownloadContract.Model model, MateDownloadContract.View rootView,RxErrorHandler handler,Application application) {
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
