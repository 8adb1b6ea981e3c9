/*
 * Serves the sand-dumping screen's data calls by turning a string map into Retrofit requests on
 * T6Service. Each method fetches the service from the repository manager held by BaseModel and
 * returns the resulting Observable. It adds no mapping, caching or error handling.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SandDumpingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6DeviceStateRsp;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6SandDumpingModel extends BaseModel implements T6SandDumpingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6SandDumpingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Drops the references to the injected Gson and Application. The request methods use only the
     * repository manager and never read these fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map is forwarded unchanged, so the caller must supply every parameter the endpoint
     * expects.
     */
    @Override
    public Observable<HttpResult<T6DeviceStateRsp>> getDeviceState(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getT6DeviceState(map);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(map);
    }
}
