/*
 * Serves the notification settings screen by turning a parameter map into one of two Retrofit
 * calls on the BLE device service: a settings update or a device detail fetch. Both return the
 * Retrofit Observable as is, so no request is sent until a caller subscribes. The injected Gson
 * and Application are released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3NotificationSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D3NotificationSettingModel extends BaseModel implements D3NotificationSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D3NotificationSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Runs the base teardown first, then drops both injected references so the model no longer
     * holds the Application once destroyed.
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

    /**
     * Reads the same device detail endpoint as the main settings model and gets a D3Record back
     * inside HttpResult.
     */
    @Override
    public Observable<HttpResult<D3Record>> d3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3DeviceDetail(params);
    }

}
