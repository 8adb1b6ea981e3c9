/*
 * Model for the bind Wi-Fi settings screen. It exposes two calls on the user service: one saves
 * Wi-Fi info and one deletes it. Each call obtains the Retrofit service through the repository
 * manager and returns its Observable for the caller to subscribe to. The injected Gson and
 * Application fields are cleared in onDestroy and are not read by either call.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleDeviceBindSetWifiContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class BleDeviceBindSetWifiModel extends BaseModel implements BleDeviceBindSetWifiContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleDeviceBindSetWifiModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * super.onDestroy runs first, then the references are dropped so the Application is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Forwards opts unchanged; this is the same user-service call that
     * BleDeviceBindProgressModel.saveWifiInfo makes.
     */
    @Override
    public Observable<HttpResult<String>> saveWifiInfo(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).saveWifiInfo(opts);
    }

    /**
     * Also forwards opts unchanged; what the map must contain is decided by the service interface
     * and the server, not here.
     */
    @Override
    public Observable<HttpResult<String>> deleteWifiInfo(Map<String, String> opts) {
        return mRepositoryManager.obtainRetrofitService(UserService.class).deleteWifiInfo(opts);
    }
}
