/*
 * Fetches the T3 record for one device id and gives it to the litter change view through
 * setupViews. Apart from construction, initParams is the only step before onDestroy, which
 * releases the handler and application after base teardown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class ChangeCatLitterPresenter extends BasePresenter<ChangeCatLitterContract.Model, ChangeCatLitterContract.View> {

    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public long deviceId;
    public T3Record t3Record;//智能猫厕所

    @Inject
    public ChangeCatLitterPresenter(ChangeCatLitterContract.Model model, ChangeCatLitterContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Unlike the Wi-Fi setting presenter, there is no null check here: if no record is found,
     * setupViews receives null and nothing closes the view.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        t3Record = BleDeviceUtils.getT3RecordByDeviceId(deviceId);
        mRootView.setupViews(t3Record);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
