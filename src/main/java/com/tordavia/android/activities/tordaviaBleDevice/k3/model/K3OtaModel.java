/*
 * Implements K3OtaContract.Model with two K3Service requests. upgradeCheck asks for a
 * FirmwareCheckUpdateResult, and upgradeReport sends a report and gets a String result back. Both
 * methods pass their parameter map through unchanged and return the Observable unsubscribed. Gson
 * and Application are kept only to be released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3OtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.K3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K3OtaModel extends BaseModel implements K3OtaContract.Model {

    /**
     * Both fields are set by the constructor and nulled in onDestroy; neither request reads them.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3OtaModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Performs the base teardown before clearing the stored references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The result type is the nested FirmwareCheckUpdateResult inside an HttpResult, and the
     * request is left for the subscriber to start.
     */
    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).upgradeCheck(params);
    }

    /**
     * Forwards the map to K3Service's upgradeReport without checks; the reply payload is a String.
     */
    @Override
    public Observable<HttpResult<String>> upgradeReport(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(K3Service.class).upgradeReport(params);
    }
}
