/*
 * Reads and saves feeding plans of the DifferentFeedPlan type for five feeder models: D3, D4, D4s,
 * D4sh and D4h. Each get method sends the parameter map to that model's Retrofit service and
 * returns an Observable of HttpResult<DifferentFeedPlan>. Each save method returns
 * HttpResult<String>. The model only routes calls: D3 goes to BleDeviceService and every D4
 * variant to its own service. It adds no parsing, threading or error handling, which is left to
 * the subscriber. Gson and Application come from the constructor and are set to null in onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceFeedDifferentPlans2Contract;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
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
public class DeviceFeedDifferentPlans2Model extends BaseModel
        implements DeviceFeedDifferentPlans2Contract.Model {
    /**
     * Assigned in the constructor, unlike DeviceFeedModel, which sets the same two fields by field
     * injection; both are null once onDestroy has run.
     */
    public Gson mGson;
    public Application mApplication;


    @Inject
    public DeviceFeedDifferentPlans2Model(IRepositoryManager repositoryManager, Gson mGson,Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }

    /**
     * After this call any method that touches mGson or mApplication would see null; the network
     * methods do not read them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4shDifferentPlan(Map<String, String> params) {
        // The service is obtained from the repository manager on every call instead of being kept
        // in a field, so the model holds no service state between requests.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4shDifferentPlan(params);
    }

    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4hDifferentPlan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getD4hDifferentPlan(params);
    }

    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4sDifferentPlan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).getD4sDifferentPlan(params);
    }

    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4DifferentPlan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).getD4DifferentPlan(params);
    }

    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD3DifferentPlan(Map<String, String> params) {
        // Both D3 reads and D3 saves go through BleDeviceService, while each D4 variant has a
        // separate service.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getD3DifferentPlan(params);
    }

    /**
     * These five save methods match those of DeviceFeedCopyToOtherDaysModel one for one, routing
     * the same map to the same services.
     */
    @Override
    public Observable<HttpResult<String>> saveD3Feed(Map<String, String> params) {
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
