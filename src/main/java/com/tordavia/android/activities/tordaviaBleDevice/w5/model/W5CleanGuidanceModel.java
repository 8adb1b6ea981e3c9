/*
 * Fetches data for the W5 cleaning-guide screen. The guide video comes from W5Service, and related
 * product information comes from MallService using the caller's parameter map. Both services are
 * obtained from the inherited repository manager on each call, and their Observables are returned
 * without subscription. Gson and Application are injected and released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5CleanGuidanceContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5CleanGuide;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5CleanGuidanceModel extends BaseModel implements W5CleanGuidanceContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public W5CleanGuidanceModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<W5CleanGuide>> getCleanGuideVideo() {
        // Takes no parameters, so nothing from the caller is passed to this request.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).getCleanGuideVideo();
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(body);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are nulled after the parent's teardown.
        this.mGson = null;
        this.mApplication = null;
    }
}
