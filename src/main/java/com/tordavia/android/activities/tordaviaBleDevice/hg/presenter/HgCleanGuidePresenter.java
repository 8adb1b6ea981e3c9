/*
 * Presenter for the clean-guide screen that only holds what the base presenter setup needs. It
 * passes the model and view to the base class, keeps the error handler and application, and drops
 * both in onDestroy; it makes no requests of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgCleanGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class HgCleanGuidePresenter extends BasePresenter<HgCleanGuideContract.Model, HgCleanGuideContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public HgCleanGuidePresenter(HgCleanGuideContract.Model model, HgCleanGuideContract.View rootView
            , RxErrorHandler handler, Application application){
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // The base class tears down first, and then the two references are dropped so nothing is
        // held after the screen ends.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
