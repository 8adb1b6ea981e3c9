/*
 * Exposes two server calls for the activity, a settings update and a device detail fetch. Each
 * goes through the Retrofit service that the repository manager returns for Aqh1Service. Both
 * methods return that service's Observable without subscribing or choosing schedulers, so the
 * caller does both. onDestroy clears the stored Gson and Application after the base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiTemperatureSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Aqh1Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aqh1AiTemperatureSettingModel extends BaseModel implements Aqh1AiTemperatureSettingContract.Model {

    public Gson mGson;
    public Application mApplication;


    @Inject
    public Aqh1AiTemperatureSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The params map is forwarded unchanged, so the caller builds its keys and values.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }

    @Override
    public Observable<HttpResult<Aqh1Record>> getDeviceDetail(Map<String, String> deviceOverParam) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).deviceDetail(deviceOverParam);
    }
}
