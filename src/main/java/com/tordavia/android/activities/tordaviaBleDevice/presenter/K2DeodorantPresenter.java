/*
 * Shows a K2 device record taken only from local storage through BleDeviceUtils, with no network
 * request. initParams stores the id and either gives the record to the view or closes the screen
 * when none is found. onDestroy drops the handler and Application references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.presenter;

import android.app.Application;

import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2DeodorantContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.activities.tordaviaBleDevice.utils.BleDeviceUtils;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class K2DeodorantPresenter extends BasePresenter<K2DeodorantContract.Model, K2DeodorantContract.View> {
    
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    public K2Record k2Record;
    /**
     * Set by initParams, which means it stays 0 until that call.
     */
    public long mDeviceId;
    @Inject
    public K2DeodorantPresenter(K2DeodorantContract.Model model, K2DeodorantContract.View rootView
            , RxErrorHandler handler, Application application) {
        super(model, rootView);
        this.mErrorHandler = handler;
        this.mApplication = application;
    }

    public void initParams(long deviceId) {
        mDeviceId = deviceId;
        k2Record = BleDeviceUtils.getK2RecordByDeviceId(deviceId);
        if(k2Record == null) {
            // No local record for this id means there is nothing to show, so the screen closes
            // itself.
            mRootView.killMyself();
        } else {
            mRootView.setupView(k2Record);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mApplication = null;
    }
}
