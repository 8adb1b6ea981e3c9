/*
 * Built by Dagger from the model and view that Aqh1AiControlFirstActivityModule provides, plus the
 * error handler and application, which it keeps in public fields. Beyond construction it only has
 * onDestroy, which lets BasePresenter tear down first and then drops the error handler and
 * application so neither outlives the screen.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlFirstActivityContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the first AQH1 AI-control screen; it shows the introduction and makes no request.
 */
@ActivityScope
public class Aqh1AiControlFirstActivityPresenter extends BasePresenter<Aqh1AiControlFirstActivityContract.Model, Aqh1AiControlFirstActivityContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public Aqh1AiControlFirstActivityPresenter(Aqh1AiControlFirstActivityContract.Model model, Aqh1AiControlFirstActivityContract.View rootView,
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
