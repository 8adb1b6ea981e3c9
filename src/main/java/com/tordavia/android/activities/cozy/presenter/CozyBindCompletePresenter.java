/*
 * Presenter for the bind-complete screen; it only keeps the application, cast to BaseApplication,
 * on top of the BasePresenter wiring of model and view.
 */
package com.tordavia.android.activities.cozy.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.base.BaseApplication;
import com.tordavia.android.activities.cozy.contract.CozyBindCompleteContract;

import javax.inject.Inject;

/**
 * ================================================
 * 绑定完成
 *
 * <p>
 * ================================================
 */
@ActivityScope
public class CozyBindCompletePresenter extends BasePresenter<CozyBindCompleteContract.Model, CozyBindCompleteContract.View> {


    public BaseApplication mApplication;

    @Inject
    public CozyBindCompletePresenter(CozyBindCompleteContract.Model model, CozyBindCompleteContract.View rootView
            , Application application) {
        super(model, rootView);
        // The cast throws ClassCastException if the injected Application is not a BaseApplication.
        mApplication = (BaseApplication) application;

    }


}
