/*
 * Backs the OTA settings screen with a single remote call. updateSettings forwards its parameter
 * map unchanged to the BLE device service's D3 settings update endpoint and returns the Retrofit
 * Observable, which sends nothing until subscribed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3OtaSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D3OtaSettingModel extends BaseModel implements D3OtaSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D3OtaSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown first, then drops the injected Gson and Application references so
     * they are not held after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3UpdateSettings(params);
    }


}
