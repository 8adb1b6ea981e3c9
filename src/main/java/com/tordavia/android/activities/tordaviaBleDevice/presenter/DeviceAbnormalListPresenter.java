/*
 * Presenter for the device abnormal list. Its error handler, application and app manager are not
 * set by the constructor but by field injection afterwards. Apart from that, it only releases
 * those references in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceAbnormalListContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceAbnormalListPresenter extends BasePresenter<DeviceAbnormalListContract.Model, DeviceAbnormalListContract.View> {
    /**
     * These fields are empty while the constructor runs and are set only after construction, so
     * the constructor must not use them.
     */
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public DeviceAbnormalListPresenter(DeviceAbnormalListContract.Model model, DeviceAbnormalListContract.View rootView) {
        super(model, rootView);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // All three injected references are cleared after the base teardown.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
