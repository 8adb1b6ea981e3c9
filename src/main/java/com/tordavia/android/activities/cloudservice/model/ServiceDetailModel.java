/*
 * Serves the data calls of the service-detail screen. Each method obtains a Retrofit interface for
 * one device family from the repository manager and returns that interface's Observable for the
 * given parameter map. No method subscribes to, transforms or caches the response, so threading
 * and error handling belong to whoever subscribes. getServiceByDeviceId is the only method that
 * picks the interface itself, from a numeric type; every other method is tied to one interface.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.ServiceDetailContract;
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

import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * ServiceDetailModel
 * 服务详情
 * ================================================
 */
@ActivityScope
public class ServiceDetailModel extends BaseModel implements ServiceDetailContract.Model {
    
    /**
     * Held for the model's lifetime and set to null in onDestroy. None of the request methods here
     * reads it, so any code added later that does must not run after onDestroy.
     */
    public Gson mGson;
    public Application mApplication;
    
    /**
     * The repository manager goes to BaseModel, which exposes it as mRepositoryManager for every
     * request method below.
     */
    @Inject
    public ServiceDetailModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }
    
    @Override
    public Observable<HttpResult<String>> deleteService(Map<String, String> param) {
        // The map is passed on unchanged. This class adds no keys and checks none, so the caller
        // must supply everything the endpoint expects.
        CommonService service = mRepositoryManager.obtainRetrofitService(CommonService.class);
        return service.deleteService(param);
    }
    
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> param) {
        // Goes to D4shService even though the name carries no device prefix, unlike the T5, T6,
        // D4h and W7h variants below.
        D4shService service = mRepositoryManager.obtainRetrofitService(D4shService.class);
        return service.d4shUpdateSettings(param);
    }
    
    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> param) {
        D4hService service = mRepositoryManager.obtainRetrofitService(D4hService.class);
        return service.d4hUpdateSettings(param);
    }
    
    @Override
    public Observable<HttpResult<String>> updateT6Settings(Map<String, String> param) {
        T6Service service = mRepositoryManager.obtainRetrofitService(T6Service.class);
        return service.updateDeviceSettings(param);
    }
    
    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> param) {
        T5Service service = mRepositoryManager.obtainRetrofitService(T5Service.class);
        return service.updateDeviceSettings(param);
    }
    
    @Override
    public Observable<HttpResult<String>> updateW7hSettings(Map<String, String> param) {
        W7hService service = mRepositoryManager.obtainRetrofitService(W7hService.class);
        return service.updateDeviceSettings(param);
    }
    
    @Override
    public Observable<HttpResult<CloudService>> getServiceByDeviceId(Map<String, String> param, int type) {
        // Routes by type: 25 uses D4shService, 26 uses D4hService, 21 uses T5Service and 28 uses
        // T7Service. Any other value, including zero or an unknown number, falls through to
        // T6Service. For example, type 21 reaches the T5 call and returns there, while type 30
        // fails every check and queries T6Service.
        if (type == 25) {
            D4shService service = mRepositoryManager.obtainRetrofitService(D4shService.class);
            return service.getServiceByDeviceId(param);
        }
        if (type == 26) {
            D4hService service = mRepositoryManager.obtainRetrofitService(D4hService.class);
            return service.getServiceByDeviceId(param);
        }
        if (type == 21) {
            T5Service service = mRepositoryManager.obtainRetrofitService(T5Service.class);
            return service.getServiceByDeviceId(param);
        }
        if (type == 28) {
            T7Service service = mRepositoryManager.obtainRetrofitService(T7Service.class);
            return service.getServiceByDeviceId(param);
        }
        T6Service service = mRepositoryManager.obtainRetrofitService(T6Service.class);
        return service.getServiceByDeviceId(param);
    }
    
    @Override
    public Observable<HttpResult<String>> t6UpdateSettings(Map<String, String> param) {
        // Makes the same T6Service.updateDeviceSettings call as updateT6Settings, so changing one
        // path without the other makes the two diverge.
        T6Service service = mRepositoryManager.obtainRetrofitService(T6Service.class);
        return service.updateDeviceSettings(param);
    }
    
    @Override
    public Observable<HttpResult<CloudService>> getD4shDeviceServiceInfo(Map<String, String> param) {
        // The device-service-info methods below each use one fixed interface with no type switch,
        // so the caller must pick the method that matches its device.
        D4shService service = mRepositoryManager.obtainRetrofitService(D4shService.class);
        return service.getDeviceServiceInfo(param);
    }
    
    @Override
    public Observable<HttpResult<CloudService>> getD4hDeviceServiceInfo(Map<String, String> param) {
        D4hService service = mRepositoryManager.obtainRetrofitService(D4hService.class);
        return service.getDeviceServiceInfo(param);
    }
    
    @Override
    public Observable<HttpResult<CloudService>> getT6DeviceServiceInfo(Map<String, String> param) {
        T6Service service = mRepositoryManager.obtainRetrofitService(T6Service.class);
        return service.getDeviceServiceInfo(param);
    }
    
    @Override
    public Observable<HttpResult<CloudService>> getT5DeviceServiceInfo(Map<String, String> param) {
        T5Service service = mRepositoryManager.obtainRetrofitService(T5Service.class);
        return service.getDeviceServiceInfo(param);
    }
    
    @Override
    public Observable<HttpResult<CloudService>> getT7DeviceServiceInfo(Map<String, String> param) {
        T7Service service = mRepositoryManager.obtainRetrofitService(T7Service.class);
        return service.getDeviceServiceInfo(param);
    }
    
    @Override
    public Observable<HttpResult<CloudService>> getW7hDeviceServiceInfo(Map<String, String> param) {
        W7hService service = mRepositoryManager.obtainRetrofitService(W7hService.class);
        return service.getDeviceServiceInfo(param);
    }
    
    @Override
    public void onDestroy() {
        // The two fields are cleared after the base cleanup. Anything that reads mGson or
        // mApplication afterwards gets null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
