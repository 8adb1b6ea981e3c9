/*
 * Activity-scoped model behind the T3 settings contract. Each of its seven request methods
 * forwards the caller's parameter map to one Retrofit service method and returns that Observable
 * unchanged. Six use BleDeviceService, and updateDeviceName uses CommonService; both services are
 * obtained from the repository manager at call time. Gson and Application are set by field
 * injection after construction and nulled on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3SettingModel extends BaseModel implements T3SettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T3SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> params) {
        // Returns a String payload. As in every method here, the map is passed without validation,
        // so the presenter must supply the keys the service expects.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .unlink(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelT3Share(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .cancelT3Share(params);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        // The payload is an OtaCheckResult object, and this model's mGson is not involved in
        // reading it.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .otaCheck(params);
    }

    @Override
    public Observable<HttpResult<String>> updateUnit(Map<String, String> params) {
        // The contract's updateUnit maps to the service's updateWeightUnit. Renaming either side
        // means keeping this pairing in step.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .updateWeightUnit(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // updateSettings maps to the service's updateDevice, the same service method the
        // light-range model calls.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .updateDevice(params);
    }

    @Override
    public Observable<HttpResult<T3Record>> t3DeviceDetail(Map<String, String> params) {
        // Returns a T3Record payload; otaCheck is the only other request here typed with an object
        // rather than a String.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .t3DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> params) {
        // This is the only request sent through CommonService rather than BleDeviceService.
        return mRepositoryManager.obtainRetrofitService(CommonService.class)
                .updateDeviceName(params);
    }

    @Override
    public void onDestroy() {
        // After base cleanup, both fields are nulled. The request methods use only
        // mRepositoryManager, so they do not read these fields.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
