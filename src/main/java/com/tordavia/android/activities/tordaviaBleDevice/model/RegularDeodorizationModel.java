/*
 * Serves the deodorization contract with two BleDeviceService requests: the T3 fixed-time list and
 * a device update. These are the same endpoints RegularCleanSettingModel uses. Requests are only
 * built here, and the returned Observables are not subscribed, so the caller drives execution and
 * threading. Gson and Application are injected into fields after construction and set to null in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularDeodorizationContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class RegularDeodorizationModel extends BaseModel implements RegularDeodorizationContract.Model {

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Inject
    public RegularDeodorizationModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before both injected fields are cleared. After this, reads of
        // mGson or mApplication return null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<T3TimingResult>>> getT3FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getT3FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .updateDevice(params);
    }
}
