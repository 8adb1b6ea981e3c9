/*
 * Supplies the D4 OTA screen with four requests (check, status, start, reset). Each request
 * forwards its parameter map to the matching D4Service method from the repository manager and
 * returns that Observable unchanged. Gson and Application are injected after construction and
 * cleared in onDestroy, and no method here reads them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.D4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4SettingOtaModel extends BaseModel implements D4SettingOtaContract.Model {

    /**
     * Set by field injection after the constructor runs and nulled in onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4SettingOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).otaCheck(map);
    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).otaStatus(map);
    }

    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).otaStart(map);
    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).otaReset(map);
    }

    @Override
    public void onDestroy() {
        // Clears the base class first, then releases both injected references.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
