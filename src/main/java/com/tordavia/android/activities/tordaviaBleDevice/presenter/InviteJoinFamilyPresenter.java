/*
 * Presenter for the family invitation screen. The constructor takes only the model and view, while
 * the error handler, Application and AppManager are filled in afterwards by field injection.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.InviteJoinFamilyContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class InviteJoinFamilyPresenter extends BasePresenter<InviteJoinFamilyContract.Model, InviteJoinFamilyContract.View> {

    /**
     * These public fields are null until the members injector runs after construction, so the
     * constructor cannot use them.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public InviteJoinFamilyPresenter(InviteJoinFamilyContract.Model model, InviteJoinFamilyContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
