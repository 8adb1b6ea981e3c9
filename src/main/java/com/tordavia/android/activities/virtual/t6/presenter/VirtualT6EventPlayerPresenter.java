/*
 * Presenter that reads the virtual device data string stored under the VIRTUAL_DEVICE_DATA key
 * through DataHelper, parses it with fastjson, and exposes the T6 share URL. initParams must run
 * before getDeviceUrl, because getDeviceUrl reads deviceRegularDataResult, which only initParams
 * assigns.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6EventPlayerContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualT6EventPlayerPresenter extends BasePresenter<VirtualT6EventPlayerContract.Model, VirtualT6EventPlayerContract.View> {

    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    /**
     * Parsed device data; stays null until initParams runs.
     */
    public DeviceRegularDataResult deviceRegularDataResult;

    @Inject
    public VirtualT6EventPlayerPresenter(VirtualT6EventPlayerContract.Model model, VirtualT6EventPlayerContract.View rootView) {
        super(model, rootView);
    }

    public void initParams() {
        // Reads the same VIRTUAL_DEVICE_DATA key as VirtualT6HomePresenter, so both screens work
        // from one stored snapshot.
        String virtualDeviceData = DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA");
        deviceRegularDataResult = JSON.parseObject(virtualDeviceData, DeviceRegularDataResult.class);
    }

    public String getDeviceUrl() {
        return deviceRegularDataResult.getResult().getT6().getShareUrl().getUrl();
    }

    /**
     * Drops the injected references once the base presenter teardown has run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
