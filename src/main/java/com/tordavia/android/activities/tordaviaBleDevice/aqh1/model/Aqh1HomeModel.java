/*
 * Serves the aqh1 home screen's remote calls. Each method takes a string map of request
 * parameters, asks the repository manager for a Retrofit service interface and returns that
 * service's Observable unchanged, so subscribing, threading and error handling fall to the caller.
 * Six calls go to Aqh1Service and one, for related products, goes to MallService. Gson and
 * Application are held only until onDestroy nulls them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1StatisticInfo;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.Aqh1Service;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aqh1HomeModel extends BaseModel implements Aqh1HomeContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Once this returns, mGson and mApplication are null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> map) {
        // The service is looked up on each call rather than kept in a field; as with any Retrofit
        // Observable, nothing is sent until the caller subscribes.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class)
                .otaCheck(map);
    }

    @Override
    public Observable<HttpResult<Aqh1Record>> getDeviceDetail(Map<String, String> map) {
        // The contract name getDeviceDetail maps to the service method deviceDetail.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class)
                .deviceDetail(map);
    }

    @Override
    public Observable<HttpResult<Aqh1DeviceStateRsp>> updateDeviceState(Map<String, String> params) {
        // The names differ across layers: updateDeviceState on the contract calls getDeviceState
        // on the service, which returns an Aqh1DeviceStateRsp.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).getDeviceState(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // Aqh1LightTimeSettingModel, Aqh1SettingModel and Aqh1SettingOtaModel call this same
        // service method, so they share one parameter map format.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }

    @Override
    public Observable<HttpResult<Aqh1StatisticInfo>> getStatistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).getStatistic(params);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String,String> params) {
        // This is the only call here that uses MallService instead of Aqh1Service.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }
}
