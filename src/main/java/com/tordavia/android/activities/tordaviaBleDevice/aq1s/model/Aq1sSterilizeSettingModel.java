/*
 * Serves as the model for the sterilize-setting contract. updateDeviceSettings passes a map of
 * string parameters to BleDeviceService.aqUpdate and returns the resulting Observable; subscribing
 * to it is left to the caller. mGson and mApplication are set by field injection after the
 * constructor runs, and onDestroy clears them again.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sSterilizeSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aq1sSterilizeSettingModel extends BaseModel implements Aq1sSterilizeSettingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public Aq1sSterilizeSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        // Fetches the Retrofit service from the repository manager on every call instead of
        // keeping it in a field.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }
}
