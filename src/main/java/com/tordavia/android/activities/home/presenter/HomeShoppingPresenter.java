/*
 * Fragment-scoped presenter for the shopping contract that takes its model and view through the
 * constructor, while the error handler, Application and AppManager arrive later by field
 * injection. onDestroy runs the base teardown first and then clears those three fields.
 */
package com.tordavia.android.activities.home.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.home.contract.HomeShoppingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class HomeShoppingPresenter extends BasePresenter<HomeShoppingContract.Model, HomeShoppingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public HomeShoppingPresenter(HomeShoppingContract.Model model, HomeShoppingContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once cleared, the presenter no longer holds these objects, and any use of the fields
        // after onDestroy sees null.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
