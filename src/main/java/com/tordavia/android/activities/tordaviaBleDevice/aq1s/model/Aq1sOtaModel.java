/*
 * Gives the AQ1S firmware update screen two requests on BleDeviceService. upgradeCheck yields a
 * FirmwareCheckUpdateResult and upgradeReport yields a string result. Both pass the caller's map
 * through and return the Observable unsubscribed, and the injected fields are cleared in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq1s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq1s.contract.Aq1sOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class Aq1sOtaModel extends BaseModel implements Aq1sOtaContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public Aq1sOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> codes) {
        // This is the same service call used by upgradeCheck in the home and setting models. Here
        // the map parameter is named codes, but it is forwarded just the same.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).upgradeCheck(codes);
    }

    @Override
    public Observable<HttpResult<String>> upgradeReport(Map<String, String> codes) {
        // The map is forwarded untouched, so it must already hold whatever fields the service call
        // expects.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).upgradeReport(codes);
    }

    @Override
    public void onDestroy() {
        // After this call, mGson and mApplication are null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
