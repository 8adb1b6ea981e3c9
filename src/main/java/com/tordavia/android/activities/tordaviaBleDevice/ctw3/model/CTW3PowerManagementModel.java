/*
 * Data layer for the power management screen. It makes three requests to the CTW3 service: an
 * energy calculation, a device settings update and a device detail lookup. Each request takes a
 * parameter map and returns an RxJava Observable of the HTTP result. The repository manager
 * arrives through the constructor, and Gson and Application are set as fields afterwards.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3PowerManagementContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.Ctw3EnergyCalculation;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * 电量管理
 */
@ActivityScope
public class CTW3PowerManagementModel extends BaseModel implements CTW3PowerManagementContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3PowerManagementModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base cleanup runs first, then both injected references are cleared, so they read null
        // after this call.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Ctw3EnergyCalculation>> energyCalculation(Map<String, String> params) {
        // Looks up the service through the inherited repository manager on every call and forwards
        // the map unchanged. The result carries energy calculation data.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).energyCalculation(params);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        // Uses the same update call as the light settings model, so one request shape serves both
        // screens.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(params);
    }

    @Override
    public Observable<HttpResult<CTW3Record>> deviceDetail(Map<String, String> params) {
        // Returns the device record wrapped in the HTTP result, and the caller supplies the
        // request parameters.
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(params);
    }
}
