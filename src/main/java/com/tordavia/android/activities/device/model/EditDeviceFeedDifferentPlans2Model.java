/*
 * Activity-scoped model that turns a parameter map into a save-feed request on one of five device
 * services; each method picks its service interface and forwards the map untouched. BaseModel
 * supplies mRepositoryManager, and every call asks it for the Retrofit service it needs. Each
 * method returns the service's Observable without subscribing, so the caller decides when to
 * subscribe and on which scheduler. The Gson and Application from the constructor are kept only
 * until onDestroy clears them.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.EditDeviceFeedDifferentPlans2Contract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class EditDeviceFeedDifferentPlans2Model extends BaseModel implements EditDeviceFeedDifferentPlans2Contract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public EditDeviceFeedDifferentPlans2Model(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs before the two fields are nulled; the save methods below read only
        // mRepositoryManager, not these fields.
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> saveD3Feed(Map<String, String> params) {
        // The D3 save goes through BleDeviceService, unlike the four D4 variants below, each of
        // which has its own service interface.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveD3Feed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4Feed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).saveD4Feed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4sFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).saveD4sFeed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4shFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).saveD4shFeed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4hFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).saveD4hFeed(params);
    }
}
