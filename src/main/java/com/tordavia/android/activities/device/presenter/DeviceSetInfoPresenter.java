/*
 * Presenter for a device settings screen that keeps a local D2 record for one device. initParams
 * obtains that record by device id through getOrCreateD2RecordByDeviceId and stores it in
 * mD2Record. onDestroy clears the error handler and application after the base teardown.
 */
package com.tordavia.android.activities.device.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.d2.utils.D2Utils;
import com.tordavia.android.activities.device.contract.DeviceSetInfoContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class DeviceSetInfoPresenter extends BasePresenter<DeviceSetInfoContract.Model, DeviceSetInfoContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application    mApplication;

    /**
     * Set by initParams and null until initParams is called.
     */
    public D2Record mD2Record;

    @Inject
    public DeviceSetInfoPresenter(DeviceSetInfoContract.Model model, DeviceSetInfoContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(Long deviceId, int deviceType) {
        mD2Record = D2Utils.getOrCreateD2RecordByDeviceId(deviceId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
