/*
 * Holds the injected model, view, error handler and application for a feed-time screen. It adds no
 * behaviour of its own beyond clearing the handler and application when the presenter is
 * destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedTimeSettingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class Aqh1FeedTimeSettingPresenter extends BasePresenter<Aqh1FeedTimeSettingContract.Model, Aqh1FeedTimeSettingContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;


    @Inject
    public Aqh1FeedTimeSettingPresenter(Aqh1FeedTimeSettingContract.Model model, Aqh1FeedTimeSettingContract.View rootView
            , RxErrorHandler handler
            , Application application

    ) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, and the two extra references are released afterwards.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;

    }
}
