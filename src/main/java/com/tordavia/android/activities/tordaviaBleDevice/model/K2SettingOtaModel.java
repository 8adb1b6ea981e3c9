/*
 * Wraps four BleDeviceService calls named otaCheck, otaStatus, otaStart and otaReset. Each one
 * fetches the Retrofit service from BaseModel's repository manager and returns its Observable,
 * with the parameter map passed on unchanged. The model keeps no state between calls, so the order
 * in which check, start, status and reset run is up to the caller. Gson and Application are
 * field-injected and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2SettingOtaModel extends BaseModel implements K2SettingOtaContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2SettingOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Calls the same k2OtaCheck endpoint as K2SettingModel.otaCheck, so both return the same
     * OtaCheckResult shape.
     */
    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> parmas) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2OtaCheck(parmas);
    }

    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> parmas) {
        // This is the only call here whose result is typed as OtaStatusResult.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2OtaStatus(parmas);

    }

    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> parmas) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2OtaStart(parmas);

    }

    /**
     * Like otaStart, it returns only a String payload inside HttpResult.
     */
    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> parmas) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2OtaReset(parmas);
    }
}
