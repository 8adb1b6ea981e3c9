/*
 * Model whose updateDevice call posts a map of fields to the D4s settings-update endpoint and
 * returns an Observable of a string result; the constructor stores Gson and Application alongside
 * the repository manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingLightRangeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4sService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sSettingLightRangeModel extends BaseModel implements D4sSettingLightRangeContract.Model {

    @Inject
    public D4sSettingLightRangeModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    public Gson mGson;

    public Application mApplication;

    /**
     * Drops both references after the base cleanup; they stay null afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Same endpoint as the other D4s setting models, only named updateDevice here; the map is
     * passed through unchanged.
     */
    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(map);
    }
}
