/*
 * Model for the HgOtaContract that makes two HgService requests. The first is an upgrade check
 * that returns a FirmwareCheckUpdateResult inside HttpResult, and the second is an upgrade report
 * whose reply is HttpResult<String>. Both pass the caller's info map through unchanged. The
 * injected Gson and Application are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgOtaContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.HgService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class HgOtaModel extends BaseModel implements HgOtaContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public HgOtaModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>>
    upgradeCheck(Map<String, String> info){
        // Same HgService.upgradeCheck call that HgHomeModel makes.
        return mRepositoryManager.obtainRetrofitService(HgService.class).upgradeCheck(info);
    }

    @Override
    public Observable<HttpResult<String>> upgradeReport(Map<String, String> info){
        // Returns an Observable only, so nothing is reported until a caller subscribes to it.
        return mRepositoryManager.obtainRetrofitService(HgService.class).upgradeReport(info);
    }
}
