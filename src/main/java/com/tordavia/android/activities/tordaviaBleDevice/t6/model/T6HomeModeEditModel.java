/*
 * Sends home-mode edits to the device settings endpoint. updateSettings gets T6Service from the
 * repository manager and returns its updateDeviceSettings Observable, passing the caller's string
 * map through unchanged. There is no device-type branch, so every call goes to T6Service. Gson and
 * Application arrive by field injection after construction and are set to null in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeEditContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6HomeModeEditModel extends BaseModel implements T6HomeModeEditContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6HomeModeEditModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> paramsMap) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(paramsMap);
    }
}
