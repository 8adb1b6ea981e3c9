/*
 * Holds the injected model, view, error handler and application for the D4s bind-attention screen
 * and adds nothing beyond the BasePresenter lifecycle.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBindAttentionContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class D4sBindAttentionPresenter extends BasePresenter<D4sBindAttentionContract.Model, D4sBindAttentionContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public D4sBindAttentionPresenter(D4sBindAttentionContract.Model model, D4sBindAttentionContract.View rootView
            , RxErrorHandler handler, Application context) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = context;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first; the handler and application references are then dropped so
        // they are not kept after the screen ends.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
