/*
 * Presenter for a bind attention screen that holds its base model and view plus an error handler
 * and the Application. All four arrive through the constructor rather than by field injection.
 * onDestroy releases the handler and the Application.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shBindAttentionContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4shBindAttentionPresenter extends BasePresenter<D4shBindAttentionContract.Model, D4shBindAttentionContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D4shBindAttentionPresenter(D4shBindAttentionContract.Model model, D4shBindAttentionContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then the references are dropped so the presenter no longer
        // holds the Application or handler.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
