/*
 * Gives the device settings screen its network calls. Each contract method takes a Retrofit
 * service interface from the inherited repository manager and returns that service's Observable
 * for the given parameter map, without subscribing. No request is sent until the caller
 * subscribes, so threading, error handling and disposal stay with the subscriber. The Gson and
 * Application fields are filled only after the constructor returns, and onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AQSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope public class AQSettingModel extends BaseModel implements AQSettingContract.Model {

    @Inject public Gson mGson;
    @Inject public Application mApplication;

    @Inject public AQSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown first, then drops the two injected references. Any later read of
     * mGson or mApplication sees null.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    /**
     * This call goes through CommonService, while every other call in this model uses
     * BleDeviceService. The map is handed on unchanged, so the caller must put in every key the
     * endpoint needs.
     */
    @Override public Observable<HttpResult<String>> updateDeviceName(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(map);
    }

    @Override public Observable<HttpResult<AqRecord>> aqDeviceData(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqDeviceData(map);
    }

    @Override public Observable<HttpResult<String>> unlink(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUnLink(map);
    }

    @Override public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(map);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).upgradeCheck(map);
    }

}
