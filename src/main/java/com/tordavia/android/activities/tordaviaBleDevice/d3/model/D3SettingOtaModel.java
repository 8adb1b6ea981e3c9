/*
 * Drives OTA work for a D3 device through four BLE device service endpoints: the D3 OTA check,
 * status, start and reset. Each method passes its map straight to Retrofit and returns the
 * Observable, so the order of calls is left to the caller. onDestroy releases the injected Gson
 * and Application after the base teardown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.http.apiResponse.OtaStatusResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D3SettingOtaModel extends BaseModel implements D3SettingOtaContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D3SettingOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Reads the same check endpoint as the main settings model, parsed into OtaCheckResult.
     */
    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3OtaCheck(params);
    }

    /**
     * Returns an OtaStatusResult, a different type from the OtaCheckResult of otaCheck, so the two
     * responses are parsed separately.
     */
    @Override
    public Observable<HttpResult<OtaStatusResult>> otaStatus(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3OtaStatus(params);
    }

    /**
     * Carries only a String payload inside HttpResult, as reset does.
     */
    @Override
    public Observable<HttpResult<String>> otaStart(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3OtaStart(params);
    }

    /**
     * Like otaStart, sends its map unchanged and yields a String payload.
     */
    @Override
    public Observable<HttpResult<String>> otaReset(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3OtaReset(params);
    }
}
