/*
 * Serves a screen that names the days of the week and looks up the share URL of a D3 virtual
 * device. initParam stores the device type and id and parses the stored virtual-device data, which
 * getDeviceUrl later reads. onDestroy drops the handler and application references.
 */
package com.tordavia.android.activities.virtual.d3.presenter;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedCopyToOtherDaysContract;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.oversea.R;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualDeviceFeedCopyToOtherDaysPresenter extends BasePresenter<VirtualDeviceFeedCopyToOtherDaysContract.Model, VirtualDeviceFeedCopyToOtherDaysContract.View> {
    public RxErrorHandler mErrorHandler;
    public Application mApplication;
    /**
     * Parsed copy of the string stored under VIRTUAL_DEVICE_DATA; null until initParam runs.
     */
    public DeviceRegularDataResult deviceRegularDataResult;
    public int deviceType;
    public long deviceId;

    @Inject
    public VirtualDeviceFeedCopyToOtherDaysPresenter(VirtualDeviceFeedCopyToOtherDaysContract.Model model, VirtualDeviceFeedCopyToOtherDaysContract.View rootView, RxErrorHandler mErrorHandler, Application mApplication) {
        super(model, rootView);
        this.mErrorHandler = mErrorHandler;
        this.mApplication = mApplication;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after the base teardown so the presenter stops holding the application;
        // initParam reads through mApplication and must not be called after this.
        this.mErrorHandler = null;
        this.mApplication = null;
    }

    public void initParam(int deviceType, long deviceId) {
        this.deviceId = deviceId;
        this.deviceType = deviceType;
        deviceRegularDataResult = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);
    }

    /**
     * Maps 0 to Sunday through 6 to Saturday, and any other position to an empty string. Strings
     * come from the view cast to Context, so the view must be a Context.
     */
    public String getDayInWeekName(int position) {
        switch (position) {
            case 0:
                return ((Context) mRootView).getString(R.string.Sunday);
            case 1:
                return ((Context) mRootView).getString(R.string.Monday);
            case 2:
                return ((Context) mRootView).getString(R.string.Tuesday);
            case 3:
                return ((Context) mRootView).getString(R.string.Wednesday);
            case 4:
                return ((Context) mRootView).getString(R.string.Thursday);
            case 5:
                return ((Context) mRootView).getString(R.string.Friday);
            case 6:
                return ((Context) mRootView).getString(R.string.Saturday);
        }
        return "";
    }

    /**
     * Returns null when initParam has not filled the data or the D3 section has no share URL.
     */
    public String getDeviceUrl() {
        if (deviceRegularDataResult != null && deviceRegularDataResult.getResult().getD3().getShareUrl() != null) {
            return deviceRegularDataResult.getResult().getD3().getShareUrl().getUrl();
        }
        return null;
    }
}
