/*
 * Model layer for the feeder light setting screen, covering six device service interfaces. Each
 * update method gets its own Retrofit service from the repository manager and forwards the
 * settings map to that service's update call unchanged. The methods share no state besides the
 * repository manager, so they can be called in any order and any number of times. The constructor
 * stores Gson and Application, and onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.FeederLightSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FeederLightSettingModel extends BaseModel implements FeederLightSettingContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public FeederLightSettingModel(IRepositoryManager repositoryManager, Gson gson,
                                   Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; from here on both fields read null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateD4hSettings(Map<String, String> params) {
        // The caller picks the method that matches the device, because each method sends the same
        // kind of map to a different service interface.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4shSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4sSettings(Map<String, String> params) {
        // Same pattern as the others: the map goes to D4sService.d4sUpdateSettings exactly as
        // given.
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD4Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4UpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateD3Settings(Map<String, String> params) {
        // D3 settings go through the shared BleDeviceService rather than an interface of their
        // own.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3UpdateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateW7hSettings(Map<String, String> params) {
        // Unlike the other five, the W7h call uses the service's generic updateDeviceSettings
        // method rather than a device-prefixed name.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).updateDeviceSettings(params);
    }
}
