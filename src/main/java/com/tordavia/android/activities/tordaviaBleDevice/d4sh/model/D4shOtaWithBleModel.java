/*
 * Provides the server calls of an OTA flow for two device kinds: check, status, start, reset and
 * complete. Each comes in a D4sh form through D4shService and a D4h form through D4hService. Every
 * method obtains its service from the repository manager, forwards the parameter map untouched and
 * returns the service's Observable. The caller picks the device kind by the method it calls and
 * owns subscription and threading. Apart from the added complete pair, the method set matches
 * D4shOtaModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaWithBleContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * Description: 用于蓝牙ota
 * ================================================
 */
@ActivityScope
public class D4shOtaWithBleModel extends BaseModel implements D4shOtaWithBleContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shOtaWithBleModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Base cleanup runs first, then both injected fields are cleared, so no method may use them
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Check returns OtaResult and status returns OtaStatusResult. Start, reset and complete return
     * a String payload wrapped in HttpResult.
     */
    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaCheck(params);


    }

    @Override
    public Observable<HttpResult<OtaResult>> otaD4hCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaCheck(params);

    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaStatus(params);

    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> otaD4hStatus(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaStatus(params);

    }

    /**
     * Start and its D4h twin differ only in which service interface receives the map.
     */
    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaStart(params);

    }

    @Override
    public Observable<HttpResult<String>> otaD4hStart(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaStart(params);

    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaReset(params);

    }

    @Override
    public Observable<HttpResult<String>> otaD4hReset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaReset(params);

    }

    /**
     * Reports a finished update for a D4sh device. The D4h counterpart below sends the same map to
     * D4hService.
     */
    @Override
    public Observable<HttpResult<String>> otaComplete(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaComplete(params);

    }

    @Override
    public Observable<HttpResult<String>> otaD4hComplete(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaComplete(params);

    }
}
