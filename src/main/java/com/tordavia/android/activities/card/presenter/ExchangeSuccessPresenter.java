/*
 * Presenter for the exchange-success screen that sends no requests. It only holds the model, the
 * view and three injected fields, and it releases those fields in onDestroy.
 */
package com.tordavia.android.activities.card.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.card.contract.ExchangeSuccessContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ExchangeSuccessPresenter extends BasePresenter<ExchangeSuccessContract.Model, ExchangeSuccessContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public ExchangeSuccessPresenter(ExchangeSuccessContract.Model model, ExchangeSuccessContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // These are cleared after super.onDestroy so the destroyed presenter keeps no reference to
        // the handler, the manager or the application.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
