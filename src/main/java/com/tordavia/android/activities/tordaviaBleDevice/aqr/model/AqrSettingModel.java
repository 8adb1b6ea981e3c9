/*
 * Data layer for the settings screen, exposing five remote calls: renaming goes through
 * CommonService, while device data, unlinking, settings updates and firmware checks go through
 * AqrService. Each method passes the caller's map as is and returns the Observable untouched. No
 * request state lives in this class, and the caller owns subscription and error handling.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.mode.AqrRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.AqrService;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AqrSettingModel extends BaseModel implements AqrSettingContract.Model {

    public Gson mGson;

    @Inject
    public AqrSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Set in the constructor together with mGson, and nulled in onDestroy.
     */
    public Application mApplication;

    /**
     * The only call in this model that goes to CommonService instead of AqrService.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(params);
    }

    @Override
    public Observable<HttpResult<AqrRecord>> aqrDeviceData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrDeviceData(params);
    }

    @Override
    public Observable<HttpResult<String>> unlink(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).unlink(params);
    }

    /**
     * The contract name differs from the service call: settings changes travel through the same
     * aqrUpdate endpoint that the home, skin-manager and timing models use.
     */
    @Override
    public Observable<HttpResult<String>> updateDeviceSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrUpdate(params);
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).upgradeCheck(params);
    }

    /**
     * Base teardown runs first, and the model's own references are cleared afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
