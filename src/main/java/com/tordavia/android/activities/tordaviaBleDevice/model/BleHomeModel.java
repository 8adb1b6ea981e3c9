/*
 * Activity-scoped model exposing three server requests as RxJava Observables. Each method obtains
 * a Retrofit service from the repository manager and returns that service's call unchanged,
 * without subscribing. Gson and Application come in through the constructor rather than field
 * injection, so they are set as soon as the model exists.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.BleDevice;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.W5Service;
import com.tordavia.android.model.BuyLinkResult;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BleHomeModel extends BaseModel implements BleHomeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public BleHomeModel(IRepositoryManager repositoryManager, Gson mGson, Application mApplication) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;
    }


    /**
     * Clears both fields after BaseModel cleanup; the request methods never read them and use
     * mRepositoryManager instead.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Uses W5Service, while the two calls below go through BleDeviceService.
     */
    @Override
    public Observable<HttpResult<List<BuyLinkResult>>> getBuyLinksList() {
        return mRepositoryManager.obtainRetrofitService(W5Service.class).getBuyLinksList();
    }


    /**
     * params passes through unchanged, so its keys must match what BleDeviceService sends.
     */
    @Override
    public Observable<HttpResult<List<BleDevice>>> bleQuerySupportDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleQuerySupportDevice(params);
    }

    @Override
    public Observable<HttpResult<Map<String, Object>>> bleProduct() {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).bleProduct();
    }
}
