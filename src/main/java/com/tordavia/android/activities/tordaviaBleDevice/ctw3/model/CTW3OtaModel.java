/*
 * Data layer for the OTA firmware screen. upgradeCheck asks the CTW3 service for a firmware update
 * check, and upgradeReport sends an upgrade report. Both take a parameter map and return an RxJava
 * Observable of the HTTP result. The repository manager comes through the constructor, and Gson
 * and Application are injected as fields.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3OtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.CTW3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * OTA页面的Model层，用于请求数据
 */
@ActivityScope
public class CTW3OtaModel extends BaseModel implements CTW3OtaContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3OtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected references are dropped, so they read null
        // afterwards.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        // The service is looked up on every call, and the map goes through as is. The result wraps
        // the firmware check data.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).upgradeCheck(params);
    }

    @Override
    public Observable<HttpResult<String>> upgradeReport(Map<String, String> params) {
        // Uses the same service lookup as upgradeCheck, but its result carries only a string.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).upgradeReport(params);
    }
}
