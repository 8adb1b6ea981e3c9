/*
 * Gives the light-setting screen its two network calls for saving device settings. updateSettings
 * sends the parameter map through T6Service and updateT5Settings sends it through T5Service, and
 * each returns the service's Observable result. Gson and Application come in by field injection
 * after construction and are cleared in onDestroy, so both are null before injection and after
 * destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6LightSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6LightSettingModel extends BaseModel implements T6LightSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6LightSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing happens after the base cleanup; reading these fields later gives null.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> param) {
        // Passes the map through unchanged; the caller subscribes to the result and handles any
        // errors.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(param);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> param) {
        // Identical to updateSettings except that it goes through T5Service; the caller picks the
        // device service.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(param);
    }
}
