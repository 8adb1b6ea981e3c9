/*
 * Gives the W5 light settings screen one network request. It forwards a body map to
 * W5Service.update through the Retrofit service taken from the inherited repository manager and
 * returns the Observable to the caller. The Gson and Application it receives are stored, then
 * cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5LightSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5LightSettingModel extends BaseModel implements W5LightSettingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public W5LightSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Calls the same W5Service.update endpoint as the home and settings models' update methods;
     * only the contract method name differs.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .update(body);
    }
}
