/*
 * Serves as the model for the timing-setting contract. Its single request hands a string-to-string
 * parameter map to BleDeviceService.aqUpdate and returns the Observable for the caller to
 * subscribe to. Gson and Application arrive by field injection after construction and are set to
 * null in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sTimingSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aq1sTimingSettingModel extends BaseModel implements Aq1sTimingSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public Aq1sTimingSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        // Uses the same aqUpdate endpoint as the sterilize-setting model; the settings that differ
        // travel only in the parameter map.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }
}
