/*
 * Presenter that reads the cached virtual device record from shared preferences and pulls out the
 * T6 share URL. Dagger builds it with a model and view through the constructor, then fills the
 * three public fields. getDeviceUrl needs mApplication, so it only works after field injection and
 * before onDestroy clears the fields.
 */
package com.tordavia.android.activities.virtual.t6.presenter;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.AppManager;
import com.jess.arms.mvp.BasePresenter;
import com.jess.arms.utils.DataHelper;
import com.tordavia.android.activities.virtual.mode.DeviceRegularDataResult;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6MediaDisplayContract;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

@ActivityScope
public class VirtualT6MediaDisplayPresenter extends BasePresenter<VirtualT6MediaDisplayContract.Model, VirtualT6MediaDisplayContract.View> {
    @Inject
    public RxErrorHandler mErrorHandler;
    @Inject
    public Application mApplication;
    @Inject
    public AppManager mAppManager;

    @Inject
    public VirtualT6MediaDisplayPresenter(VirtualT6MediaDisplayContract.Model model, VirtualT6MediaDisplayContract.View rootView) {
        super(model, rootView);
    }

    public String getDeviceUrl(){
        // Parses the JSON string stored under VIRTUAL_DEVICE_DATA into a DeviceRegularDataResult
        // on each call, so it always reflects the latest saved value.
        DeviceRegularDataResult result = JSON.parseObject(DataHelper.getStringSF(mApplication, "VIRTUAL_DEVICE_DATA"), DeviceRegularDataResult.class);

        // Returns the share URL's url when a record was parsed and it carries a T6 share URL;
        // otherwise it falls through to null.
        if (result != null && result.getResult().getT6().getShareUrl() != null){
            return result.getResult().getT6().getShareUrl().getUrl();
        }

        return null;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the injected references after the base teardown releases the presenter's hold
        // on the Application and AppManager; calling getDeviceUrl after this point has no
        // Application to read from.
        this.mErrorHandler = null;
        this.mAppManager = null;
        this.mApplication = null;
    }
}
