/*
 * Presenter for the AI screen. It holds its model and view, gets an error handler, the application
 * and an app manager injected into public fields after construction, and drops those three
 * references when it is destroyed.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.AiContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class AiPresenter extends BasePresenter<AiContract.Model, AiContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public AiPresenter(AiContract.Model model, AiContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first. Only after that are the injected references nulled, so the
        // presenter holds none of them once destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
