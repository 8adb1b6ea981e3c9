/*
 * Presenter for the pets list screen. It adds no behaviour beyond holding an error handler, an
 * application and an app manager received through field injection, and it drops all three in
 * onDestroy.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.contract.PetsListContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PetsListPresenter extends BasePresenter<PetsListContract.Model, PetsListContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public PetsListPresenter(PetsListContract.Model model, PetsListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mAppManager = null;
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
