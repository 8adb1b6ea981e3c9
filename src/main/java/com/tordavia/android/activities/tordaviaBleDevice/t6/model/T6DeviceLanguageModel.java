/*
 * Supplies the T6 language screen with its server calls: each method asks the repository manager
 * kept by BaseModel for the T6Service or T5Service Retrofit interface and returns that call's
 * Observable unchanged, so the request runs only when the caller subscribes. Dagger builds the
 * model with the constructor and then fills mGson and mApplication as fields, and onDestroy clears
 * them again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6DeviceLanguageContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 更改 T6 的语言
 */
@ActivityScope
public class T6DeviceLanguageModel extends BaseModel implements T6DeviceLanguageContract.Model {

    /**
     * Set by field injection only after the constructor has run, so it is null inside the
     * constructor and null again after onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6DeviceLanguageModel(IRepositoryManager repositoryManager){
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Settings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateUnit(Map<String, String> params) {
        // The params map goes to the weight-unit endpoint as is; updateT5Unit below differs only
        // in the service class it asks for.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateWeightUnit(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Unit(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateWeightUnit(params);
    }
}
