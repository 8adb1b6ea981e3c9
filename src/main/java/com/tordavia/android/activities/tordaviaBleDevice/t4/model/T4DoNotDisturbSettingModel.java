/*
 * Supplies the do-not-disturb settings screen with a single network call that forwards a parameter
 * map to the updateDeviceSettings endpoint of T4Service. The injector builds it with a repository
 * manager, Gson and Application, and onDestroy later drops the last two.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4DoNotDisturbSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4DoNotDisturbSettingModel extends BaseModel implements T4DoNotDisturbSettingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4DoNotDisturbSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are null after this, so nothing may read them once the model is destroyed.
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The Observable goes back unsubscribed, so the caller chooses the threads and when the
        // request runs.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDeviceSettings(params);
    }

}
