/*
 * Data layer for the firmware-upgrade screen. upgradeCheck and upgradeReport both pass the
 * caller's parameter map untouched to AqrService and return an unsubscribed Observable. Their
 * wrapped result types differ: a FirmwareCheckUpdateResult for the check and a plain String for
 * the report.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.AqrService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AqrOtaModel extends BaseModel implements AqrOtaContract.Model {
    public Gson mGson;

    @Inject
    public AqrOtaModel(IRepositoryManager repositoryManager,Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Declared after the constructor but assigned in it, like mGson, and onDestroy resets both to
     * null.
     */
    public Application mApplication;

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).upgradeCheck(params);
    }

    @Override
    public Observable<HttpResult<String>> upgradeReport(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).upgradeReport(params);
    }

    /**
     * Calls the base teardown before clearing its own references, so neither field may be read
     * after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
