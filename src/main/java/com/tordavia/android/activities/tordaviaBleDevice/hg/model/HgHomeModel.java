/*
 * Model for the HgHomeContract that groups four Retrofit requests. The related-products lookup
 * goes through MallService, while device detail, mode list and upgrade check go through HgService.
 * Each method passes the caller's info map through unchanged and returns the call as an Observable
 * of HttpResult. The injected Gson and Application are only held, and they are released in
 * onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.HgRecord;
import com.tordavia.android.activities.tordaviaBleDevice.hg.mode.ModeData;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.HgService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class HgHomeModel extends BaseModel implements HgHomeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public HgHomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> info) {
        // This is the only request here that does not use HgService.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(info);
    }

    @Override
    public Observable<HttpResult<HgRecord>> getHgDeviceDetail(Map<String, String> info) {
        return mRepositoryManager.obtainRetrofitService(HgService.class).deviceDetail(info);
    }

    @Override
    public Observable<HttpResult<List<ModeData>>> getMode(Map<String, String> info) {
        // Uses the same HgService.getMode endpoint that HgModesManagementModel calls, and the
        // result is a list of ModeData.
        return mRepositoryManager.obtainRetrofitService(HgService.class).getMode(info);
    }
    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>>
    upgradeCheck(Map<String, String> info){
        // Nothing is unwrapped here: the FirmwareCheckUpdateResult stays inside HttpResult for the
        // presenter to check. HgOtaModel sends the same request.
        return mRepositoryManager.obtainRetrofitService(HgService.class).upgradeCheck(info);
    }
}
