/*
 * Reads and writes home-mode settings for a T6 device. getT6DeviceDetail and updateSettings each
 * get T6Service from the repository manager and return its Observable directly: the first returns
 * the device record as a T6Record, and the second sends settings as a string map. Both always
 * target T6Service, with no device-type check. Gson and Application are field-injected and cleared
 * in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6HomeModeSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.t6.mode.T6Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6HomeModeSettingModel extends BaseModel implements T6HomeModeSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6HomeModeSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> paramsMap) {
        // Makes the same call as T6HomeModeEditModel.updateSettings, so both screens reach one
        // endpoint with whatever keys the caller puts in paramsMap.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(paramsMap);
    }

    @Override
    public Observable<HttpResult<T6Record>> getT6DeviceDetail(Map<String, String> paramsMap) {
        // Uses String values in the map, unlike the Object maps of the event models, so callers
        // must convert numbers to strings before the call.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).t6DeviceDetail(paramsMap);
    }
}
