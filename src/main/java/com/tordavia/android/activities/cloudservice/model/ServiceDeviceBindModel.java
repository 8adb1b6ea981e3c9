/*
 * Backs the screen that binds a cloud service to a device. allCloudDevices fetches the device list
 * from CommonService, and six bind methods each send the bind request to the Retrofit interface of
 * one device family. Every method returns the interface's Observable as it is, leaving
 * subscription, threading and errors to the caller. Because there is no type switch, the caller
 * picks the bind method for its device. The injected Gson and Application are stored but not read
 * here, and onDestroy clears them.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.ServiceDeviceBindContract;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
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

/**
 * ================================================
 * ServiceDeviceBindModel
 * 云服务绑定设备
 * ================================================
 */
@ActivityScope
public class ServiceDeviceBindModel extends BaseModel implements ServiceDeviceBindContract.Model {
    
    /**
     * Set to null in onDestroy, like mApplication; no method in this class reads either field.
     */
    public Gson mGson;
    public Application mApplication;
    
    @Inject
    public ServiceDeviceBindModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }
    
    @Override
    public Observable<HttpResult<List<MineSupportCsDevice>>> allCloudDevices(Map<String, String> param) {
        // The list comes back exactly as the server sends it. This method does not filter or sort
        // it, and does not check it for null or emptiness.
        CommonService service = mRepositoryManager.obtainRetrofitService(CommonService.class);
        return service.allCloudDevices(param);
    }
    
    @Override
    public Observable<HttpResult<String>> d4shCloudBindService(Map<String, String> param) {
        // Each bind method sends the caller's map to its endpoint untouched, so required keys are
        // the caller's responsibility.
        D4shService service = mRepositoryManager.obtainRetrofitService(D4shService.class);
        return service.d4shCloudBindDevice(param);
    }
    
    @Override
    public Observable<HttpResult<String>> d4hCloudBindService(Map<String, String> param) {
        D4hService service = mRepositoryManager.obtainRetrofitService(D4hService.class);
        return service.d4hCloudBindDevice(param);
    }
    
    @Override
    public Observable<HttpResult<String>> t6CloudBindService(Map<String, String> param) {
        T6Service service = mRepositoryManager.obtainRetrofitService(T6Service.class);
        return service.t6CloudBindDevice(param);
    }
    
    @Override
    public Observable<HttpResult<String>> t5CloudBindService(Map<String, String> param) {
        T5Service service = mRepositoryManager.obtainRetrofitService(T5Service.class);
        return service.t5CloudBindDevice(param);
    }
    
    @Override
    public Observable<HttpResult<String>> t7CloudBindService(Map<String, String> param) {
        T7Service service = mRepositoryManager.obtainRetrofitService(T7Service.class);
        return service.t7CloudBindDevice(param);
    }
    
    @Override
    public Observable<HttpResult<String>> w7hCloudBindService(Map<String, String> param) {
        W7hService service = mRepositoryManager.obtainRetrofitService(W7hService.class);
        return service.w7hCloudBindDevice(param);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
