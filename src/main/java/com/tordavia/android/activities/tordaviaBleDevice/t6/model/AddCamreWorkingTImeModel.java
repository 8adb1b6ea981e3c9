/*
 * Supplies settings-update requests for several device kinds. Each method fetches a Retrofit
 * service interface from the injected repository manager and forwards the same parameter map to
 * that service's update call. The returned Observable carries a HttpResult with a String body, and
 * subscribing and threading are left to the caller. The Gson and Application fields are filled by
 * field injection after construction and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.AddCamreWorkingTImeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t7.net.T7Service;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Activity-scoped, so within one activity component a single instance is shared by everything that
 * injects it.
 */
@ActivityScope
public class AddCamreWorkingTImeModel extends BaseModel implements AddCamreWorkingTImeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public AddCamreWorkingTImeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then the injected fields are set to null, so any code that
        // reads mGson or mApplication after this point sees null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateD4shSettings(Map<String, String> params) {
        // The repository manager is asked for the service on every call. The params map is passed
        // through untouched, so its keys and values must already match what the endpoint expects.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT6Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT7Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T7Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateW7hSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(W7hService.class).updateDeviceSettings(params);
    }
}
