/*
 * Backs the AQ1S settings screen with five pass-through requests. Renaming the device goes through
 * CommonService. Reading device data, unlinking, updating settings and checking for firmware
 * upgrades go through BleDeviceService. Each method forwards the caller's map unchanged and
 * returns the Observable unsubscribed. The injected fields are set after construction and nulled
 * in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq.mode.AqRecord;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aq1sSettingModel extends BaseModel implements Aq1sSettingContract.Model {


    /**
     * Filled by field injection only after the constructor returns, so it is null during
     * construction.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public Aq1sSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> map) {
        // The only method in this class that uses CommonService.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(map);
    }

    @Override
    public Observable<HttpResult<AqRecord>> aqDeviceData(Map<String, String> map) {
        // Same service call as Aq1sHomeModel.aqDeviceData, with the same AqRecord result type.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqDeviceData(map);
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> map) {
        // The contract names this unlink, while the service method is aqUnLink.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUnLink(map);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> map) {
        // Uses the same aqUpdate call as the pump setting model's updateDeviceSettings.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(map);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).upgradeCheck(map);
    }

    @Override
    public void onDestroy() {
        // After the base cleanup, both injected fields are set to null, so later reads see null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
