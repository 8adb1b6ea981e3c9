/*
 * Supplies the K3 settings screen with its network calls. Each request method takes a string
 * parameter map, obtains a Retrofit service from the repository manager and returns that service's
 * Observable unchanged, so scheduling, subscription and error handling stay with the caller. A
 * Gson and an Application are handed in at construction, and onDestroy drops both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3SettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.K3Service;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K3SettingModel extends BaseModel implements K3SettingContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3SettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Clears the two held references after the base teardown. From then on mGson and mApplication
     * read null, so nothing should use them after this call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).unlink(params);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(params);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).upgradeCheck(params);
    }

    /**
     * Goes through T4Service.updateDevice rather than K3Service, so changes to the endpoint this
     * reaches belong in that service.
     */
    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }
}
