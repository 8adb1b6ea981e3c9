/*
 * Supplies the home screen's data layer. Each contract method passes its parameter map unchanged
 * to a Retrofit service taken from the repository manager and returns the resulting Observable
 * without subscribing, so the caller decides threading and when the request runs. Firmware checks
 * and device updates go through AqrService, while related-product lookups go through MallService.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqr.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqr.contract.AqrHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.FirmwareCheckUpdateRsp;
import com.tordavia.android.api.service.AqrService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class AqrHomeModel extends BaseModel implements AqrHomeContract.Model {
    /**
     * Injected Gson and Application, both set in the constructor and cleared in onDestroy, so they
     * are null once the model is destroyed.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public AqrHomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<FirmwareCheckUpdateRsp.FirmwareCheckUpdateResult>> upgradeCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).upgradeCheck(params);
    }

    @Override
    public Observable<HttpResult<String>> aqrUpdate(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(AqrService.class).aqrUpdate(params);
    }

    /**
     * Unlike the other two calls, this one is routed to MallService rather than AqrService.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }

    /**
     * Runs the base teardown first, then drops the two references this model holds itself.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
