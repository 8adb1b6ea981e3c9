/*
 * Activity-scoped model for the light-range setting contract. Its single request, updateDevice,
 * forwards the caller's map to BleDeviceService.updateDevice and returns that Observable. Gson and
 * Application arrive by field injection after construction and are nulled on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingLightRangeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3SettingLightRangeModel extends BaseModel
        implements T3SettingLightRangeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T3SettingLightRangeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // After this runs, mGson and mApplication are null, while updateDevice still relies only
        // on mRepositoryManager.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> map) {
        // The map goes to the service without checks or extra keys, and the String payload comes
        // back unchanged. This is the same service method the settings model's updateSettings
        // calls.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(map);
    }
}
