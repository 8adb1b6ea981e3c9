/*
 * Presenter that ties a HistoryMsgContract model and view together. It receives its error handler
 * and Application through the constructor rather than by field injection, and it adds no requests
 * of its own. onDestroy drops both references after the base teardown.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.contract.HistoryMsgContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class HistoryMsgPresenter extends BasePresenter<HistoryMsgContract.Model, HistoryMsgContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * All dependencies arrive here, so its factory needs no members-injection step.
     */
    @Inject
    public HistoryMsgPresenter(HistoryMsgContract.Model model, HistoryMsgContract.View rootView
            , RxErrorHandler handler, Application application) {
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
