/*
 * Activity-scoped presenter for the edit-different-plan screen. It passes the model and view to
 * BasePresenter and keeps the RxErrorHandler and Application in its own fields. onDestroy clears
 * those fields after the base teardown has run.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.device.contract.EditDeviceDifferentPlanContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class EditDeviceDifferentPlanPresenter extends BasePresenter<EditDeviceDifferentPlanContract.Model,
        EditDeviceDifferentPlanContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    /**
     * Dagger supplies all four arguments through this constructor, which the matching factory
     * calls in newInstance.
     */
    @Inject
    public EditDeviceDifferentPlanPresenter(EditDeviceDifferentPlanContract.Model model, EditDeviceDifferentPlanContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing these after super.onDestroy() releases the presenter's references to the
        // Application and handler. Any code that reads these fields after destruction sees null.
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
