/*
 * Fragment-scoped model that sends a settings map as an update request for one of four device
 * kinds, each routed to its own Retrofit service interface. Every method asks the repository
 * manager for the service when it is called and returns that service's Observable unchanged; the
 * caller subscribes and handles the HttpResult and any errors. Gson and Application are set by
 * field injection and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.FragmentScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.OverseaToiletLitterSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.T4Service;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@FragmentScope
public class OverseaToiletLitterSettingModel extends BaseModel implements OverseaToiletLitterSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public OverseaToiletLitterSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Clears the injected references after the base teardown; a later update call still works
     * because it uses only mRepositoryManager.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * T6, T4 and T5 all call updateDeviceSettings on their own service. The params map is passed
     * through without copying or checking.
     */
    @Override
    public Observable<HttpResult<String>> updateT6Device(Map<String, String> params) {

        return mRepositoryManager.obtainRetrofitService(T6Service.class).updateDeviceSettings(params);
    }

    /**
     * Unlike the other three, T3 goes to BleDeviceService and calls updateDevice rather than
     * updateDeviceSettings.
     */
    @Override
    public Observable<HttpResult<String>> updateT3Device(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT4Device(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDeviceSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> updateT5Device(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).updateDeviceSettings(params);
    }
}
