/*
 * Presenter that reads the cached virtual device record from shared preferences and returns the T6
 * share URL from it. The model and view arrive through the constructor, and Dagger sets the three
 * public fields afterwards. getDeviceUrl relies on mApplication, so it is usable only between
 * field injection and onDestroy.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6ShitContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualT6ShitPresenter extends BasePresenter<VirtualT6ShitContract.Model, VirtualT6ShitContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public VirtualT6ShitPresenter(VirtualT6ShitContract.Model model, VirtualT6ShitContract.View rootView) {
        super(model, rootView);
    }

    public String getDeviceUrl(){
        // Re-reads and re-parses the stored VIRTUAL_DEVICE_DATA string on every call instead of
        // caching the parsed record.
        DeviceRegularDataResult result = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);

        // A parsed record with a T6 share URL yields that URL's url; a missing record or share URL
        // gives null.
        if (result != null && result.getResult().getT6().getShareUrl() != null){
            return result.getResult().getT6().getShareUrl().getUrl();
        }

        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the injected fields after the base teardown releases the Application and
        // AppManager references held by this presenter.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
