/*
 * Sends AQ1S pump setting changes through a single request. updateDeviceSettings forwards the
 * caller's map to BleDeviceService.aqUpdate and returns the Observable unsubscribed. The injected
 * Gson and Application are set after construction and nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sPumpSettingContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aq1sPumpSettingModel extends BaseModel implements Aq1sPumpSettingContract.Model {


    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public Aq1sPumpSettingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> map) {
        // The contract calls this updateDeviceSettings, but it uses the same aqUpdate call as
        // Aq1sHomeModel.aqUpdate and Aq1sSettingModel.updateDeviceSettings.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).aqUpdate(map);
    }


    @Override
    public void onDestroy() {
        // The base cleanup runs first, and afterwards the injected fields read null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
