/*
 * Activity-scoped presenter with no behaviour of its own. It takes the model and view through its
 * constructor, receives the error handler, app manager and application by field injection, and
 * releases them on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.ControlFoodContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ControlFoodPresenter extends BasePresenter<ControlFoodContract.Model, ControlFoodContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    @Inject
    public ControlFoodPresenter(ControlFoodContract.Model model, ControlFoodContract.View rootView) {
        super(model, rootView);
    }

    /**
     * After the base teardown, the injected references are nulled so the finished presenter stops
     * holding the Application and its collaborators.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
