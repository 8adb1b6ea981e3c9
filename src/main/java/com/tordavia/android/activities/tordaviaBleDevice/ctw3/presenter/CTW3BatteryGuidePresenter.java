/*
 * Presenter that adds nothing to its base class beyond holding the injected error handler,
 * application and app manager for its lifetime and releasing them when it is destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3BatteryGuideContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class CTW3BatteryGuidePresenter extends BasePresenter<CTW3BatteryGuideContract.Model, CTW3BatteryGuideContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public CTW3BatteryGuidePresenter(CTW3BatteryGuideContract.Model model, CTW3BatteryGuideContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The base teardown runs first, then the three injected references are set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
