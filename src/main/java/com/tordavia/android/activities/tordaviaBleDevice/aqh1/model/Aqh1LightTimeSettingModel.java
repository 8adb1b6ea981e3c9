/*
 * Gives the light-time setting screen one remote call, a settings update on Aqh1Service, along
 * with Gson and Application references that are dropped on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1LightTimeSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aqh1LightTimeSettingModel extends BaseModel implements Aqh1LightTimeSettingContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1LightTimeSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // After the base cleanup, both references are nulled, so they read as null afterwards.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The parameter map goes straight to the service. The returned Observable carries only a
        // string payload inside HttpResult, and the request runs when it is subscribed.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }
}
