/*
 * Activity-scoped presenter for the message contract whose model and view are handed to
 * BasePresenter. The error handler and Application also come through the constructor into public
 * fields, which onDestroy nulls after the base teardown.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.contract.MessageContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class MessagePresenter extends BasePresenter<MessageContract.Model, MessageContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public MessagePresenter(MessageContract.Model model, MessageContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // From this point both fields are null, so any later access through them fails.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
