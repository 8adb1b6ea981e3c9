/*
 * Network layer for the W5 filter-element screen. Unlinking, settings updates and detail lookups
 * go through W5Service, and renaming goes through CommonService. Each service is obtained from the
 * inherited repository manager and returned as an unsubscribed Observable. updateDeviceSettings
 * maps onto W5Service's update request, the same call the settings model uses.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterElementContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5FilterElementModel extends BaseModel implements W5FilterElementContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public W5FilterElementModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared only after the parent teardown has run.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> body) {
        // The response carries a String payload, as do the rename and settings calls.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).unlink(body);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> body) {
        // Renaming is the one request here that uses CommonService instead of W5Service.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(body);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> body) {
        // Sends the same W5Service update request that the other W5 models use for setting
        // changes.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).update(body);
    }

    @Override
    public Observable<HttpResult<W5Record>> deviceDetail(Map<String, String> body) {
        // Returns the device record as W5Record, the same type the filter-remaining model
        // requests.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).deviceDetail(body);
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> body) {
      return null;
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> body) {
        return null;
    }
}
