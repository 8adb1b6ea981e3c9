/*
 * Backs the W5 firmware upgrade screen with two W5Service requests: upgradeCheck yields a
 * FirmwareCheckUpdateResult, and upgradeReport returns a String result. Both take the caller's
 * body map unchanged, get the Retrofit service from the inherited repository manager and return
 * the Observable without subscribing.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5OtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5OtaModel extends BaseModel implements W5OtaContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public W5OtaModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    /**
     * BaseModel's cleanup runs before the two references are cleared, leaving both fields null for
     * any later access.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .upgradeCheck(body);
    }

    /**
     * Takes its own body map, and nothing here links it to an earlier upgradeCheck result, so the
     * caller supplies every field the report needs.
     */
    @Override
    public Observable<HttpResult<String>> upgradeReport(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class)
                .upgradeReport(body);
    }
}
