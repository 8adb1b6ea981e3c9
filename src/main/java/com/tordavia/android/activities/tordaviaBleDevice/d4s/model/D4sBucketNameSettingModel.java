/*
 * Model whose one request, updateSetting, posts a map of fields to the same D4s settings-update
 * endpoint that the other D4s models use, returning an Observable of a string result.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sBucketNameSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4sService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sBucketNameSettingModel extends BaseModel implements D4sBucketNameSettingContract.Model {

    @Inject
    public D4sBucketNameSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    public Gson mGson;

    public Application mApplication;

    /**
     * Both fields are null after the base cleanup, so the model must not be used for Gson or
     * Application access afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The map is forwarded as given, so its keys and values must already match what the endpoint
     * expects.
     */
    @Override
    public Observable<HttpResult<String>> updateSetting(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(map);
    }
}
