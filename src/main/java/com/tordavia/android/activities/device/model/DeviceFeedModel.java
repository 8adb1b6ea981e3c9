/*
 * Reads, suspends and restores feeding plans for four feeder models, D1 to D4, in fragment scope.
 * Every method passes its parameter map to a Retrofit service taken from the repository manager
 * and returns that Observable. Plan reads give HttpResult<FeederPlan>, and suspend and restore
 * give HttpResult<String>. Gson and Application are set by field injection after the constructor
 * returns, so they are still null inside it, and onDestroy sets them back to null.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceFeedContract;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.FeederService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class DeviceFeedModel extends BaseModel implements DeviceFeedContract.Model {
    /**
     * Public and non-final so that DeviceFeedModel_MembersInjector can assign them directly after
     * construction.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;


    @Inject
    public DeviceFeedModel(IRepositoryManager repositoryManager ) {
        super(repositoryManager);
    }

    /**
     * The base cleanup runs first, then both injected references are dropped; the plan methods
     * below never read them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD2Plan(Map<String, String> params) {
        // D2 read, suspend and restore all go to D2Service, each with the caller's map as given.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).getD2Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> suspendD2Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).suspendD2Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> restoreD2Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).restoreD2Plan(params);
    }

    /**
     * D1 has no D1-named service. Its read, suspend and restore map to FeederService's
     * getFeederPlan, suspendFeederPlan and restoreFeederPlan.
     */
    @Override
    public Observable<HttpResult<FeederPlan>> getD1Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).getFeederPlan(params);
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD3Plan(Map<String, String> params) {
        // D3 plan calls go through BleDeviceService, the same service used for D3 saves elsewhere
        // in this package.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getD3Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> suspendD1Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).suspendFeederPlan(params);
    }

    @Override
    public Observable<HttpResult<String>> suspendD3Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).suspendD3Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> restoreD1Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).restoreFeederPlan(params);
    }

    @Override
    public Observable<HttpResult<String>> restoreD3Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).restoreD3Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> suspendD4Plan(Map<String, String> params) {
        // The D4 suspend, restore and read calls all use D4Service, so a D4 plan and its paused
        // state come from one service.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).suspendD4Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> restoreD4Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).restoreD4Plan(params);
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD4Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).getD4Plan(params);
    }
}
