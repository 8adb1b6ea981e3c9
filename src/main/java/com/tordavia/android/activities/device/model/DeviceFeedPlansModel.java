/*
 * Routes feed-plan operations for four device kinds to four Retrofit services. D1 calls go to
 * FeederService, D2 to D2Service, D3 to BleDeviceService and D4 to D4Service. Each method forwards
 * its params map unchanged and returns the service's Observable. Reads return
 * HttpResult<FeederPlan> for every kind, so one plan type is shared across D1 to D4. Writes,
 * suspends and restores return HttpResult<String>. D1 has get, suspend and restore but no save
 * method here. The Gson and Application fields are held only until onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceFeedPlansContract;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.FeederService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class DeviceFeedPlansModel extends BaseModel implements DeviceFeedPlansContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public DeviceFeedPlansModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null once the screen is destroyed. Code that calls into this model after
        // that must not rely on them.
        mGson = null;
        mApplication = null;
    }


    @Override
    public Observable<HttpResult<String>> saveD3Feed(Map<String, String> params) {
        // D3 saves use BleDeviceService.saveD3Feed, while D2 saves use saveD2Plan on D2Service.
        // The method names differ per device kind, so keep the service and method paired when
        // adding a kind.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveD3Feed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4Feed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).saveD4Feed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD2Plan(Map<String, String> params) {
        // The only save for D2 is named saveD2Plan rather than saveD2Feed. It still returns a
        // String result like the other saves.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).saveD2Plan(params);
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD3Plan(Map<String, String> params) {
        // Every getXPlan returns FeederPlan. A presenter can therefore handle D1 to D4 plan
        // responses with the same parsing code.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getD3Plan(params);
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD4Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).getD4Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> suspendD3Plan(Map<String, String> params) {
        // Suspend and restore are separate calls on the same service. A caller toggling a D3 plan
        // picks one of the two based on the plan's current state.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).suspendD3Plan(params);

    }

    @Override
    public Observable<HttpResult<String>> restoreD3Plan(Map<String, String> params) {
        // Counterpart of suspendD3Plan on BleDeviceService.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).restoreD3Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> suspendD4Plan(Map<String, String> params) {
        // D4 suspend and restore mirror the D3 pair but go to D4Service.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).suspendD4Plan(params);
    }

    @Override
    public Observable<HttpResult<String>> restoreD4Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).restoreD4Plan(params);
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD2Plan(Map<String, String> params) {
        // D2 reads, suspends and restores all stay on D2Service.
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

    @Override
    public Observable<HttpResult<FeederPlan>> getD1Plan(Map<String, String> params) {
        // D1 methods map to differently named service calls. getD1Plan ends at
        // FeederService.getFeederPlan, suspendD1Plan at suspendFeederPlan, and restoreD1Plan at
        // restoreFeederPlan.
        return mRepositoryManager.obtainRetrofitService(FeederService.class).getFeederPlan(params);
    }

    @Override
    public Observable<HttpResult<String>> suspendD1Plan(Map<String, String> params) {
        // Same params passthrough as the other suspends. Only the service method name differs.
        return mRepositoryManager.obtainRetrofitService(FeederService.class).suspendFeederPlan(params);
    }

    @Override
    public Observable<HttpResult<String>> restoreD1Plan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FeederService.class).restoreFeederPlan(params);
    }
}
