/*
 * Presenter for the common contract that hands model and view to BasePresenter and keeps the
 * injected Application in a public field, adding no behavior of its own.
 */
package com.tordavia.android.app;

import android.app.Application;

import com.jess.arms.mvp.BasePresenter;

import javax.inject.Inject;

public class CommonFragmentPresenter extends BasePresenter<CommonContract.Model, CommonContract.View> {
    public Application mApplication;

    @Inject
    public CommonFragmentPresenter(CommonContract.Model model, CommonContract.View rootView, Application application) {
        super(model, rootView);
        this.mApplication = application;
    }
}
