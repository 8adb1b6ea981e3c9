/*
 * Model for the P3 settings contract that turns each presenter request into a Retrofit call. Every
 * method takes a string map of parameters, looks up the service interface through the repository
 * manager inherited from BaseModel, and returns that service's Observable unchanged. Unlink,
 * update, upgrade check and device detail go through P3Service, while the device-name update goes
 * through CommonService. No threading, retries or result mapping happen here; the caller
 * subscribes and handles the HttpResult.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.p3.mode.P3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.P3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class P3SettingModel extends BaseModel implements P3SettingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public P3SettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> map) {
        // The map is passed as is, so its keys must match what the P3Service method expects; the
        // service is requested from the repository manager on each call.
        return mRepositoryManager.obtainRetrofitService(P3Service.class).unlink(map);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(map);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).update(map);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).upgradeCheck(map);
    }

    @Override
    public Observable<HttpResult<P3Record>> deviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).deviceDetail(map);
    }

    /**
     * After the base cleanup the Gson and Application references are cleared; the network methods
     * above read neither field.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
