/*
 * Routes the underweight-not-clean settings update to one of four device services, chosen by the
 * method the caller invokes. The T3 variant uses BleDeviceService.updateDevice and T4 uses
 * T4Service.updateDevice, while T5 and T6 use updateDeviceSettings on their own services. Every
 * method forwards the caller's map unchanged and returns the Observable unsubscribed. Gson and
 * Application come through the constructor and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.UnderweightNotCleanContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class UnderweightNotCleanModel extends BaseModel implements UnderweightNotCleanContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public UnderweightNotCleanModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> updateT3Settings(Map<String, String> params) {
        // Nothing here checks that the map suits the device, so the caller must pick the method
        // that matches the device type; each one reaches a different service.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT4Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT6Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

}
