/*
 * Data layer with a single remote call. updateDeviceSettings passes its parameter map to
 * AqrService.aqrUpdate and returns the unsubscribed Observable, leaving request timing and error
 * handling to the caller.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSkinManagerContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.AqrService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AqrSkinManagerModel extends BaseModel implements AqrSkinManagerContract.Model {

    /**
     * Like mApplication, injected through the constructor and reset to null in onDestroy.
     */
    public Gson mGson;

    @Inject
    public AqrSkinManagerModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    public Application mApplication;

    /**
     * Shares the aqrUpdate endpoint with the settings, timing and home models, so only the map
     * contents the caller builds set this request apart.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrUpdate(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
