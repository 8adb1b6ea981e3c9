/*
 * Keeps the injected error handler and Application along with a D2Record for one device.
 * initParams fills mD2Record from D2Utils using the device id, and until then the field is null.
 * onDestroy runs the base teardown and then drops the handler and application references.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.contract.DeviceFeedPlanContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceFeedPlanPresenter extends BasePresenter<DeviceFeedPlanContract.Model, DeviceFeedPlanContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Null until initParams runs; after that it holds the record D2Utils returned for the given
     * id.
     */
    public D2Record mD2Record;

    @Inject
    public DeviceFeedPlanPresenter(DeviceFeedPlanContract.Model model, DeviceFeedPlanContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(Long deviceId, int deviceType) {
        // Each call replaces the record stored by any earlier call.
        mD2Record = D2Utils.getOrCreateD2RecordByDeviceId(deviceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown, so the presenter stops holding these once the screen is
        // destroyed.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

}
