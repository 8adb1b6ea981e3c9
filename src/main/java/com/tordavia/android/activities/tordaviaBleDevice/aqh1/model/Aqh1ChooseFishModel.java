/*
 * Wraps four server calls for the activity: a settings update, a fetch of the fish type list, a
 * customFishType call returning a single Fish, and a fish type update. Each goes through the
 * Retrofit service that the repository manager returns for Aqh1Service. Every method forwards its
 * params map unchanged and returns the service's Observable without subscribing, so scheduling and
 * error handling are left to the caller. onDestroy clears the stored Gson and Application after
 * the base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1ChooseFishContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.mode.Fish;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.Aqh1Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aqh1ChooseFishModel extends BaseModel implements Aqh1ChooseFishContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1ChooseFishModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateSettings(params);
    }

    @Override
    public Observable<HttpResult<List<Fish>>> getFishType(Map<String, String> params) {
        return  mRepositoryManager.obtainRetrofitService(Aqh1Service.class).getFishType(params);
    }

    /**
     * Returns one Fish inside the HttpResult, unlike updateSettings and updateFishType, whose
     * results carry only a String.
     */
    @Override
    public Observable<HttpResult<Fish>> customFishType(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).customFishType(params);
    }

    @Override
    public Observable<HttpResult<String>> updateFishType(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class).updateFishType(params);
    }

}
