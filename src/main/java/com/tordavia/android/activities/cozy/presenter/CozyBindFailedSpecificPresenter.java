/*
 * Presenter that passes its model and view to BasePresenter and keeps the injected RxErrorHandler
 * and Application in fields until the presenter is destroyed.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedSpecificContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CozyBindFailedSpecificPresenter extends BasePresenter<CozyBindFailedSpecificContract.Model, CozyBindFailedSpecificContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public CozyBindFailedSpecificPresenter(CozyBindFailedSpecificContract.Model model, CozyBindFailedSpecificContract.View rootView, RxErrorHandler handler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown. The fields are cleared so the destroyed presenter no
        // longer references the handler or application, and any code that reads them afterwards
        // gets null.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
