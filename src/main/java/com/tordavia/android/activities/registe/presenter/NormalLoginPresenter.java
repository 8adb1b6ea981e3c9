/*
 * Presenter for a login screen that holds an activity and its injected collaborators. init stores
 * the activity, and onDestroy drops the injected references after base teardown.
 */
package com.tordavia.android.activities.registe.presenter;

import android.app.Activity;
import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.registe.contract.NormalLoginContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class NormalLoginPresenter extends BasePresenter<NormalLoginContract.Model, NormalLoginContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;
    /**
     * Set only through init; null until then.
     */
    public Activity activity;

    public boolean loginFailed = false;

    @Inject
    public NormalLoginPresenter(NormalLoginContract.Model model, NormalLoginContract.View rootView) {
        super(model, rootView);
    }

    public void init(Activity pAct) {
        this.activity = pAct;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first. Then the injected fields are cleared, so this presenter no
        // longer keeps the application or app manager reachable.
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
