/*
 * Backs the smart settings screen with three BleDeviceService requests: the fixed-time settings
 * list, a settings update and the device detail record. Each method gets the Retrofit service from
 * the repository manager, passes the map through unchanged and returns the Observable for the
 * presenter to subscribe to. Gson and Application are field-injected after construction and
 * released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SmartSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3SmartSettingModel extends BaseModel implements T3SmartSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T3SmartSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<T3TimingResult>>> getT3FixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getT3FixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // The contract names this updateSettings, but it calls the service's updateDevice
        // endpoint, the same one UnderweightNotCleanModel.updateT3Settings uses, so a change to
        // that endpoint affects both screens.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(params);
    }

    @Override
    public Observable<HttpResult<T3Record>> getT3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3DeviceDetail(params);
    }

}
