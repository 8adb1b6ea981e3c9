/*
 * Provides the timing settings screen with one remote call. The call sends the parameter map to
 * the BleDeviceService update endpoint and returns an Observable that is not yet subscribed. The
 * Gson and Application fields are injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqTimingSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope public class AqTimingSettingModel extends BaseModel implements AqTimingSettingContract.Model {

    @Inject public Gson mGson;
    @Inject public Application mApplication;

    @Inject public AqTimingSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Although named updateDeviceSettings, this maps to aqUpdate, the same endpoint
     * AQSettingModel.updateDeviceSettings and AqHomeModel.aqUpdate reach.
     */
    @Override public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(map);
    }

    /**
     * Runs the base teardown, then nulls both injected references. Any read after this sees null.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }
}
