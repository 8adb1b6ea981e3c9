/*
 * Sends do-not-disturb setting changes for the W5 device. updateDeviceSettings passes the caller's
 * map to W5Service's update request through the inherited repository manager and returns the
 * Observable unsubscribed. Gson and Application are injected alongside it and cleared in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5DoNotDisturbSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5DoNotDisturbSettingModel extends BaseModel implements W5DoNotDisturbSettingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public W5DoNotDisturbSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> body) {
        // The method name differs from the service call, but this is the same W5Service update
        // request that the other W5 models here use.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).update(body);
    }
}
