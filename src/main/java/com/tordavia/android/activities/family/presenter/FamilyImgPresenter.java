/*
 * Presenter for the family image screen, with no behaviour of its own beyond what BasePresenter
 * gives. The model and view arrive through the constructor and the three collaborators through
 * field injection. onDestroy nulls those fields after the base teardown.
 */
package com.tordavia.android.activities.family.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.family.contract.FamilyImgContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class FamilyImgPresenter extends BasePresenter<FamilyImgContract.Model, FamilyImgContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public FamilyImgPresenter(FamilyImgContract.Model model, FamilyImgContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Base teardown runs first, then the injected references are released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
