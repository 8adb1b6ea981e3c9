/*
 * Wraps the OTA requests for two device kinds as Retrofit calls. Each of the four steps (check,
 * status, start and reset) has a D4sh form backed by D4shService and a D4h form backed by
 * D4hService. Every method looks up its service through the repository manager, passes the
 * parameter map through untouched and returns the resulting Observable. The caller therefore
 * decides the device kind by which method it calls.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shOtaContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shOtaModel extends BaseModel implements D4shOtaContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Returns OtaResult. The status calls return OtaStatusResult, and start and reset return only
     * a String payload inside HttpResult.
     */
    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaCheck(params);
    }

    /**
     * Takes the same parameters as otaCheck but sends them through D4hService instead of
     * D4shService.
     */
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
     * Clears both injected fields after the base class cleanup, so nothing may use them after this
     * call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
