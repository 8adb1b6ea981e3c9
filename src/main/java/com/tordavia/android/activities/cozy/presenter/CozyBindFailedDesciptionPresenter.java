/*
 * Presenter for the screen that describes a failed binding; it keeps the injected error handler
 * and application and clears both after the base onDestroy, with no other logic.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedDesciptionContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

/**
 * ================================================
 * 配网页面失败描述
 * <p>
 * ================================================
 */
@ActivityScope
public class CozyBindFailedDesciptionPresenter extends BasePresenter<CozyBindFailedDesciptionContract.Model, CozyBindFailedDesciptionContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public CozyBindFailedDesciptionPresenter(CozyBindFailedDesciptionContract.Model model, CozyBindFailedDesciptionContract.View rootView
            , RxErrorHandler handler, Application application
            ) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first; the two references are nulled afterwards, so the presenter
        // holds neither once destroyed.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
