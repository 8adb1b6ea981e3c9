/*
 * Activity-scoped presenter that links the local album Model and View through BasePresenter. It
 * receives an error handler, the Application and an AppManager by field injection after
 * construction. It releases all three in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.download.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.download.contract.LocalAlbumContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class LocalAlbumPresenter extends BasePresenter<LocalAlbumContract.Model, LocalAlbumContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public LocalAlbumPresenter(LocalAlbumContract.Model model, LocalAlbumContract.View rootView) {
        super(model, rootView);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown and drops the three injected references; any code that uses
        // them after onDestroy will see null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
