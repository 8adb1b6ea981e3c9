/*
 * Gives a plan-switch screen the share URL of a D3 virtual device, read from the stored
 * virtual-device data at call time rather than cached.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlanSwitchContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualDeviceFeedPlanSwitchPresenter extends BasePresenter<VirtualDeviceFeedPlanSwitchContract.Model, VirtualDeviceFeedPlanSwitchContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;

    @Inject
    public VirtualDeviceFeedPlanSwitchPresenter(VirtualDeviceFeedPlanSwitchContract.Model model, VirtualDeviceFeedPlanSwitchContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown; getDeviceUrl reads through mApplication, so it belongs
        // before onDestroy.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public String getDeviceUrl() {
        // Parses the stored string again on every call, so the URL reflects the latest saved data.
        DeviceRegularDataResult deviceRegularDataResult = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
        // Returns null when parsing yields nothing or the D3 section has no share URL.
        if (deviceRegularDataResult != null
                && deviceRegularDataResult.getResult().getD3().getShareUrl() != null) {
            return deviceRegularDataResult.getResult().getD3().getShareUrl().getUrl();
        }
        return null;
    }
}
