/*
 * Drives the sound-setting screen for one P3 device. initParams looks up the stored record by
 * device id and hands it to the view, or closes the view when there is none. The presenter keeps
 * the error handler and application only until onDestroy clears them, and does no Bluetooth or
 * network work itself.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SetSoundContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.activities.tordaviaBleDevice.p3.utils.P3Utils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class P3SetSoundPresenter extends BasePresenter<P3SetSoundContract.Model, P3SetSoundContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public P3Record p3Record;
    public long deviceId;

    @Inject
    public P3SetSoundPresenter(P3SetSoundContract.Model model, P3SetSoundContract.View rootView
            , RxErrorHandler handler
            , Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    /**
     * Must run after the view is attached. After a failed lookup, p3Record stays null and the view
     * is closed instead of being set up.
     */
    public void initParams(long deviceId) {
        this.deviceId = deviceId;
        p3Record = P3Utils.getP3RecordByDeviceId(deviceId);
        if (p3Record == null) {
            mRootView.killMyself();
            return;
        }
        mRootView.setupViews(p3Record);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
