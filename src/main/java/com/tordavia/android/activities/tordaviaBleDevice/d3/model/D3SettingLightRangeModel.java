/*
 * Gives the light range settings screen one network call: updateDevice hands its parameter map to
 * the BLE device service's D3 settings update endpoint. onDestroy nulls the injected Gson and
 * Application after the base teardown.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingLightRangeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D3SettingLightRangeModel extends BaseModel implements D3SettingLightRangeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D3SettingLightRangeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * Sends to the same endpoint as updateSettings in the other settings models. The light range
     * values therefore come entirely from the caller's map, and an empty map is forwarded as is.
     */
    @Override
    public Observable<HttpResult<String>> updateDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3UpdateSettings(params);
    }
}
