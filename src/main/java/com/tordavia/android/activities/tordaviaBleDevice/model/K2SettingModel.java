/*
 * Holds the server calls behind a device settings screen. unlink, otaCheck, cancelK2Share and
 * k2DeviceDetail go through the BleDeviceService Retrofit interface, while updateDeviceName uses
 * CommonService. Every method fetches its service from the repository manager held by BaseModel
 * and returns the Observable untouched, so threading and error handling are left to the caller.
 * Gson and Application are field-injected after construction and nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2SettingModel extends BaseModel implements K2SettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2SettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * The method name differs from the service method it calls, k2Unlink, and the map is passed on
     * unchanged.
     */
    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> parmas) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2Unlink(parmas);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2OtaCheck(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelK2Share(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).cancelK2Share(params);
    }

    /**
     * The K2Record result type comes straight from the service declaration; nothing here checks or
     * converts it.
     */
    @Override
    public Observable<HttpResult<K2Record>> k2DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2DeviceDetail(params);
    }

    /**
     * This is the only method that looks up CommonService instead of BleDeviceService, so it needs
     * its own obtainRetrofitService call.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(params);
    }
}
