/*
 * Saves feeding schedules for five feeder models: D3, D4, D4s, D4sh and D4h. Each save method
 * takes a parameter map, gets that device family's Retrofit service from the repository manager
 * and returns the service's Observable of HttpResult<String> unchanged. No threading, retry or
 * error handling is added here, so the subscriber chooses the schedulers and handles failures.
 * Gson and Application come in through the constructor and are cleared in onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceFeedCopyToOtherDaysContract;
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
public class DeviceFeedCopyToOtherDaysModel extends BaseModel implements DeviceFeedCopyToOtherDaysContract.Model {

    /**
     * Set once by the constructor; after onDestroy both are null, so any code that reads them
     * later must expect null.
     */
    public Gson mGson;
    public Application mApplication;


    @Inject
    public DeviceFeedCopyToOtherDaysModel(IRepositoryManager repositoryManager,Gson mGson,Application mApplication ) {
        super(repositoryManager);
        this.mGson = mGson;
        this.mApplication = mApplication;


    }

    /**
     * The base cleanup runs first, then both references are dropped so the model no longer holds
     * the Gson or the application context.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> saveD3Feed(Map<String, String> params) {
        // D3 saves go through BleDeviceService rather than a service named for D3. The map is
        // forwarded untouched, so the caller is responsible for its keys and values.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveD3Feed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveD4Feed(Map<String, String> params) {
        // The D4 family each uses its own service, so adding a device model means adding a method
        // here and in the contract.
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
