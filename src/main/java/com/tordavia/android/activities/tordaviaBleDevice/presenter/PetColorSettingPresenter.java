/*
 * Presenter for the pet colour setting screen. It holds the injected error handler, app manager
 * and application, and its only behaviour is to release them when it is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetColorSettingContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class PetColorSettingPresenter extends BasePresenter<PetColorSettingContract.Model, PetColorSettingContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public AppManager mAppManager;
    @Inject
    public Application mApplication;

    @Inject
    public PetColorSettingPresenter(PetColorSettingContract.Model model, PetColorSettingContract.View rootView) {
        super(model, rootView);
    }

    /**
     * Runs the base cleanup first, then nulls the three injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

}
