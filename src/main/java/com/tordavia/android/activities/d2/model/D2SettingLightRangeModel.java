/*
 * Data layer for the light range setting. update passes its parameter map straight to
 * D2Service.update and returns that request Observable unchanged. D2SettingModel and
 * D2SettingRemindModel call the same update endpoint for their own settings.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2SettingLightRangeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D2Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2SettingLightRangeModel extends BaseModel implements D2SettingLightRangeContract.Model{

    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2SettingLightRangeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).update(params);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected fields are nulled, so nothing should read
        // them after the activity is destroyed.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
