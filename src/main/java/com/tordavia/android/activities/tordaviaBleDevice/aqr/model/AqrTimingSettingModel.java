/*
 * Data layer for timing settings with one call. updateDeviceSettings hands the caller's parameters
 * to AqrService.aqrUpdate unchanged and returns the Observable unsubscribed, so whoever subscribes
 * drives the request.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrTimingSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.AqrService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AqrTimingSettingModel extends BaseModel implements AqrTimingSettingContract.Model {

    /**
     * Assigned in the constructor together with mApplication, and cleared in onDestroy.
     */
    public Gson mGson;

    @Inject
    public AqrTimingSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    public Application mApplication;


    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrUpdate(params);
    }

    /**
     * Tears down the base model before nulling the two injected references, so neither may be read
     * after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
