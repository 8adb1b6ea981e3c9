/*
 * Built by Dagger from the module's view and model plus the error handler and application.
 * initParams stores the device id and type in public fields, and no request or record lookup
 * follows. onDestroy clears the error handler and application after the base teardown but leaves
 * the stored id and type.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * Presenter of the AQH1 AI-control guide step; the guide itself makes no request, the next step
 * is reached through the view.
 */
@ActivityScope
public class Aqh1AiControlGuidePresenter extends BasePresenter<Aqh1AiControlGuideContract.Model, Aqh1AiControlGuideContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public int deviceType;

    @Inject
    public Aqh1AiControlGuidePresenter(Aqh1AiControlGuideContract.Model model, Aqh1AiControlGuideContract.View rootView,
                                       RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
