/*
 * Gives the OTA settings screen its data layer. otaCheck, otaStatus, otaStart and otaReset each
 * get the BleDeviceService Retrofit interface from the repository manager, pass the caller's
 * parameter map straight to the matching endpoint, and return its Observable without subscribing.
 * Gson and Application arrive by field injection after the constructor has run, and onDestroy
 * drops both.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3SettingOtaModel extends BaseModel implements T3SettingOtaContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T3SettingOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        // No parameters are checked or added here, so callers must supply every key the endpoint
        // needs; the other three methods follow the same pattern.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).otaCheck(params);
    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).otaStatus(params);
    }

    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).otaStart(params);
    }

    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).otaReset(params);
    }
}
