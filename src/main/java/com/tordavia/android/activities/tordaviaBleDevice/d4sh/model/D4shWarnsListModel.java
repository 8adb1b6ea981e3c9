/*
 * Activity-scoped model whose request methods hand a parameter map to a Retrofit service from
 * BaseModel's repository manager and return the resulting Observable without subscribing.
 * addedFood and otaCheck go to D4shService, and their D4h-named counterparts send the same map to
 * D4hService with the same result types, so the caller picks the device family by picking the
 * method. The injected Gson and Application references are dropped in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shWarnsListContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.OtaResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shWarnsListModel extends BaseModel implements D4shWarnsListContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shWarnsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> addedFood(Map<String, String> params) {
        // The map is passed through untouched; the request is only sent when the returned
        // Observable is subscribed.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).addedFood(params);
    }

    @Override
    public Observable<HttpResult<String>> addedD4hFood(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).addedFood(params);
    }

    @Override
    public Observable<HttpResult<OtaResult>> otaCheck(Map<String, String> params) {
        // Returns an OtaResult body; the D4h variant below uses the same type, so one handler can
        // cover both device families.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).otaCheck(params);
    }

    @Override
    public Observable<HttpResult<OtaResult>> d4hOtaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).otaCheck(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
