/*
 * Activity-free presenter scoped to a fragment that adds no behaviour of its own. It receives the
 * model and view through its constructor, gets the error handler, app manager and application by
 * field injection, and drops all three when it is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@FragmentScope
public class ControlFoodGuidePresenter extends BasePresenter<ControlFoodGuideContract.Model, ControlFoodGuideContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    @Inject
    public ControlFoodGuidePresenter(ControlFoodGuideContract.Model model, ControlFoodGuideContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base teardown runs first, then the injected references are cleared so the destroyed
        // presenter no longer holds the Application or its collaborators.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
