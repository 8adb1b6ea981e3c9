/*
 * Gives the firmware-update screen two server requests through P3Service: checking for an upgrade
 * and reporting on one. Both return the service's Observable unchanged, with the caller's map
 * passed through. Nothing here subscribes, so the caller decides when each request runs. The
 * injected Gson and Application are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3OtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.P3Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class P3OtaModel extends BaseModel implements P3OtaContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public P3OtaModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> entity) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).upgradeCheck(entity);
    }

    /**
     * Its result is an HttpResult carrying a String, unlike the structured result of upgradeCheck.
     */
    @Override
    public Observable<HttpResult<String>> upgradeReport(Map<String, String> entity) {
        return mRepositoryManager.obtainRetrofitService(P3Service.class).upgradeReport(entity);
    }

    /**
     * Runs the base cleanup before clearing both references, so any later read of mGson or
     * mApplication returns null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
