/*
 * Loads the locally stored T6Record for one device and hands it to the view, or closes the screen
 * when no record exists. It makes no network calls; the model is only passed on to the base
 * presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ChangeCatLitterContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.activities.tordaviaBleDevice.t6.utils.T6Utils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class T6ChangeCatLitterPresenter extends BasePresenter<T6ChangeCatLitterContract.Model, T6ChangeCatLitterContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    public T6Record t6Record;
    public long deviceId;

    @Inject
    public T6ChangeCatLitterPresenter(T6ChangeCatLitterContract.Model model, T6ChangeCatLitterContract.View rootView) {
        super(model, rootView);
    }


    /**
     * Nulls the injected fields after the base cleanup; the loaded record stays referenced.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }

    /**
     * Type 27 reads record index 0 and every other type index 1; a null record calls killMyself,
     * so setupViews is never given a null record.
     */
    public void initParams(long deviceId, int deviceType) {
        this.deviceId = deviceId;
        this.t6Record = T6Utils.getT6RecordByDeviceId(deviceId, deviceType == 27 ? 0 : 1);
        if (t6Record == null) {
            mRootView.killMyself();
        } else {
            mRootView.setupViews(t6Record);
        }
    }
}
