/*
 * Presenter for the replacement-guide screen that takes the error handler and application through
 * its constructor and releases them when the screen is destroyed. It has no other behaviour.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2ReplaceGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K2ReplaceGuidePresenter extends BasePresenter<K2ReplaceGuideContract.Model, K2ReplaceGuideContract.View> {
    public RxErrorHandler mErrorHandler;

    public Application mApplication;

    @Inject
    public K2ReplaceGuidePresenter(K2ReplaceGuideContract.Model model, K2ReplaceGuideContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing both references after the base cleanup keeps this presenter from holding them
        // once the screen is gone.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
