/*
 * Dagger builds this presenter from the view and model that Aqh1AiControlActivityModule provides,
 * plus the error handler and application, which it keeps in public fields; it defines no method
 * besides teardown. onDestroy runs the base teardown first and then clears both extra fields, so
 * the presenter holds neither after the screen ends.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlActivityContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the AQH1 AI-control setup flow; the steps run in the screen itself and make no request.
 */
@ActivityScope
public class Aqh1AiControlActivityPresenter extends BasePresenter<Aqh1AiControlActivityContract.Model, Aqh1AiControlActivityContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public Aqh1AiControlActivityPresenter(Aqh1AiControlActivityContract.Model model, Aqh1AiControlActivityContract.View rootView,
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
