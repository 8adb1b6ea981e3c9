/*
 * Activity-scoped model for DeviceConsumablesContract. It takes Gson and Application through its
 * constructor and serves two network lookups. Each lookup asks the repository manager for a
 * Retrofit service and returns that service's Observable unchanged. The model adds no caching,
 * threading or error handling, so callers decide where to subscribe and how to handle failures.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.DeviceConsumable;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class DeviceConsumablesModel extends BaseModel implements DeviceConsumablesContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public DeviceConsumablesModel(IRepositoryManager repositoryManager,Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public Observable<HttpResult<Map<String, List<DeviceConsumable>>>> getDeviceConsumables() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getDeviceConsumables();
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
