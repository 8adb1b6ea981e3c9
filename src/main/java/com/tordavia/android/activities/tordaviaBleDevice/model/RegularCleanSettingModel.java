/*
 * Serves the timed-cleaning settings contract by turning parameter maps into two BleDeviceService
 * requests: reading the T3 timing list and sending a device update. Each call fetches the service
 * from the shared repository manager and returns its Observable without subscribing, so the caller
 * handles threading and subscription. Gson and Application arrive by field injection after
 * construction and are released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.RegularCleanSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class RegularCleanSettingModel extends BaseModel implements RegularCleanSettingContract.Model {

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Inject
    public RegularCleanSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and then the injected references are dropped. Any later
        // read of mGson or mApplication on this instance gets null.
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
