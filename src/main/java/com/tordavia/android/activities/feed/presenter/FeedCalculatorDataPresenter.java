/*
 * Holds the model, view, error handler and application for its screen and sends no requests of its
 * own. onDestroy runs the base cleanup first and then drops the error handler and application
 * references.
 */
package com.tordavia.android.activities.feed.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.feed.contract.FeedCalculatorDataContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FeedCalculatorDataPresenter extends BasePresenter<FeedCalculatorDataContract.Model, FeedCalculatorDataContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public FeedCalculatorDataPresenter(FeedCalculatorDataContract.Model model, FeedCalculatorDataContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once these are cleared, the presenter holds no reference to the handler or the
        // application.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
