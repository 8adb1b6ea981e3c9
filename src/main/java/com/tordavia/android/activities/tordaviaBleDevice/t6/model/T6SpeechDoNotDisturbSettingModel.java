/*
 * Sends do-not-disturb and speech setting updates to one of three services: T6Service, W7hService
 * or T5Service, each through its updateDeviceSettings endpoint. The caller picks the method that
 * matches the device. The map goes through unchanged, and the returned Observable sends nothing
 * until it is subscribed. With activity scope, one instance serves the activity, and onDestroy
 * drops its injected references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SpeechDoNotDisturbSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;
import com.tordavia.android.api.service.W7hService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6SpeechDoNotDisturbSettingModel extends BaseModel implements T6SpeechDoNotDisturbSettingContract.Model {


    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6SpeechDoNotDisturbSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateW7hSettings(Map<String, String> params) {
        // Same signature as the other two updates; only the target service differs, here
        // W7hService.
        return mRepositoryManager.obtainRetrofitService(W7hService.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    @Override
    public void onDestroy() {
        // After the base teardown, the fields are nulled. The model must not serve further update
        // calls once this runs.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
