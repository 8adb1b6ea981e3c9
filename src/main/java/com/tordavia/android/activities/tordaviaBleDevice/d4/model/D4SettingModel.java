/*
 * Serves the D4 settings screen by turning each request into a call on a service from the
 * repository manager. Each method passes its string map unchanged to one service method and
 * returns that method's Observable without subscribing. Most calls go to D4Service, renaming goes
 * to CommonService and related products go to MallService. onDestroy clears the injected Gson and
 * Application references, and no method here reads them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4SettingModel extends BaseModel implements D4SettingContract.Model {
    /**
     * This field and mApplication are written by field injection after the constructor returns,
     * and set back to null in onDestroy, so they hold values only between those two points.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * The manager is handed to BaseModel, which exposes it as mRepositoryManager for every request
     * method below.
     */
    @Inject
    public D4SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<D4Record>> getD4DeviceDetail(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class)
                .d4DeviceDetail(maps);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> map) {
        // Renaming goes through CommonService rather than D4Service.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(map);
    }

    @Override
    public Observable<HttpResult<String>> cancelD4Share(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).cancelD4Share(map);
    }

    @Override
    public Observable<HttpResult<String>> d4Unlink(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4Unlink(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4Desiccant(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).resetD4Desiccant(maps);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).otaCheck(map);
    }

    @Override
    public Observable<HttpResult<D4Record>> d4DeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        // The contract's updateSettings maps to D4Service.d4UpdateSettings; D4SkinSelectModel
        // forwards to the same service method.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4UpdateSettings(map);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map) {
        // The only call here that uses MallService.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }

    @Override
    public void onDestroy() {
        // The base class is torn down first, then both injected references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
