/*
 * Model that passes a map of request fields to the D4s settings-update endpoint and hands back the
 * resulting Observable; the Gson and Application given to the constructor are kept in fields until
 * onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sAlarmTimeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4sService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sAlarmTimeModel extends BaseModel implements D4sAlarmTimeContract.Model {

    @Inject
    public D4sAlarmTimeModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    public Gson mGson;

    public Application mApplication;

    /**
     * After this runs, mGson and mApplication are null, so nothing may read them once the model is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * No request is sent here: the Retrofit Observable only runs the call when a caller
     * subscribes.
     */
    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(map);
    }
}
