/*
 * Presenter that only passes its model and view to BasePresenter and keeps the Application cast to
 * BaseApplication. It defines no methods beyond the constructor.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedContract;

import javax.inject.Inject;

@ActivityScope
public class CozyBindFailedPresenter extends BasePresenter<CozyBindFailedContract.Model, CozyBindFailedContract.View> {

    public BaseApplication mApplication;

    @Inject
    public CozyBindFailedPresenter(CozyBindFailedContract.Model model, CozyBindFailedContract.View rootView,
                                   Application application) {
        super(model, rootView);
        // The cast throws ClassCastException if the injected Application is not a BaseApplication.
        this.mApplication = (BaseApplication) application;
    }

}
