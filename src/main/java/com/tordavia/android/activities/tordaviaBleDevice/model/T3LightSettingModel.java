/*
 * Forwards a key-value map to the device service's updateDevice request, the same request that the
 * kitten protection, notification and OTA setting models use. Gson and Application come in through
 * the constructor and are cleared by onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3LightSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3LightSettingModel extends BaseModel implements T3LightSettingContract.Model {


    public Gson mGson;
    public Application mApplication;

    /**
     * With constructor injection, both fields are ready as soon as the object exists, and no
     * member injector is involved.
     */
    @Inject
    public T3LightSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);

        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Returns the service Observable as-is, leaving threading and error handling to the caller.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(map);
    }


    /**
     * Runs the base teardown, then drops both references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


}
