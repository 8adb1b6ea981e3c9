/*
 * Data layer for the light settings screen. It sends a map of device settings to the CTW3
 * service's update call and returns the HTTP result as an RxJava Observable. The repository
 * manager arrives through the constructor, and Gson and Application are set as fields afterwards.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3LightSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 灯光设置
 */
@ActivityScope
public class CTW3LightSettingModel extends BaseModel implements CTW3LightSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3LightSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        // Looks up the service through the inherited repository manager on every call and forwards
        // params unchanged, so the caller builds the full request map.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the base cleanup. Any later read of these two fields sees null.
        this.mGson = null;
        this.mApplication = null;
    }
}
