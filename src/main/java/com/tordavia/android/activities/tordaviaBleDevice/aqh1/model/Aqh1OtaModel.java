/*
 * Holds the OTA firmware calls for the aqh1 device: check, status, start and reset. Each method
 * passes its string map unchanged to the matching Aqh1Service method and returns the Observable
 * for the caller to subscribe to. Nothing in the class enforces an order between these calls or
 * keeps state between them. Gson and Application are nulled on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1OtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.Aqh1Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aqh1OtaModel extends BaseModel implements Aqh1OtaContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1OtaModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> map) {
        // The home model sends this same check through the same service method.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class)
                .otaCheck(map);
    }
    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> map) {
        // Returns an OtaStatusResult.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class)
                .otaStatus(map);
    }
    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> map) {
        // Start and reset return only a string payload inside HttpResult, so any later progress
        // has to be read through otaStatus.
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class)
                .otaStart(map);
    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(Aqh1Service.class)
                .otaReset(map);
    }
}
