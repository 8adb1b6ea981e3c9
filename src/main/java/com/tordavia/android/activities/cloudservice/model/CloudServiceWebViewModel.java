/*
 * Data layer for the cloud-service web view. Each method fetches a Retrofit proxy for one service
 * interface from the repository manager and returns that interface's Observable without
 * subscribing. Two calls go through CommonService. The six ByDeviceId variants differ only in
 * which interface they ask for (D4sh, D4h, T6, T5, T7 or W7h); they take the same map and return
 * the same HttpResult<CloudService> type. Gson and Application are constructor-injected and nulled
 * in onDestroy.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceWebViewContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CloudServiceWebViewModel extends BaseModel implements CloudServiceWebViewContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public CloudServiceWebViewModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<List<String>>> getThirdPartyAppSchema() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getThirdPartyAppSchema();
    }

    @Override
    public Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> systemServiceMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).serviceManage(systemServiceMap);
    }

    @Override
    public Observable<HttpResult<CloudService>> getServiceByDeviceId(Map<String, String> serviceMap) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getServiceByDeviceId(serviceMap);
    }


    @Override
    public Observable<HttpResult<CloudService>> getD4hServiceByDeviceId(Map<String, String> serviceMap) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getServiceByDeviceId(serviceMap);
    }

    @Override
    public Observable<HttpResult<CloudService>> getT6ServiceByDeviceId(Map<String, String> serviceMap) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getServiceByDeviceId(serviceMap);
    }

    @Override
    public Observable<HttpResult<CloudService>> getT5ServiceByDeviceId(Map<String, String> serviceMap) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getServiceByDeviceId(serviceMap);
    }

    @Override
    public Observable<HttpResult<CloudService>> getT7ServiceByDeviceId(Map<String, String> serviceMap) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).getServiceByDeviceId(serviceMap);
    }


    @Override
    public Observable<HttpResult<CloudService>> getW7hServiceByDeviceId(Map<String, String> serviceMap) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).getServiceByDeviceId(serviceMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
