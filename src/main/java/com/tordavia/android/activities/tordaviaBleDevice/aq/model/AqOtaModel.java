/*
 * Serves the firmware update screen through BleDeviceService. One call checks whether an upgrade
 * is available; the other sends an upgrade report back. Both return Observables without
 * subscribing, so the caller controls when each request runs. The Gson and Application fields
 * arrive by field injection after construction and are nulled in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aq.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aq.contract.AqOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope public class AqOtaModel extends BaseModel implements AqOtaContract.Model {

    @Inject public Gson mGson;
    @Inject public Application mApplication;

    @Inject public AqOtaModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    /**
     * Same upgradeCheck endpoint that AQSettingModel and AqHomeModel use, with the same response
     * type.
     */
    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).upgradeCheck(map);
    }

    /**
     * The response body is a string. The map is forwarded unchanged, so the caller sets every key.
     */
    @Override public Observable<HttpResult<String>> upgradeReport(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).upgradeReport(map);
    }
}
