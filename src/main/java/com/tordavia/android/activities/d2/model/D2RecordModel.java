/*
 * Data layer for a screen that reads records: it forwards a caller's parameter map to the
 * D2Service Retrofit interface, once for a list of daily feeds and once for a feeder plan. Each
 * Observable goes back to the presenter as is, with no mapping, caching or thread switching here.
 * The repository manager given at construction resolves the service on each call.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2RecordContract;
import com.tordavia.android.activities.d2.mode.D2DailyFeeds;
import com.tordavia.android.activities.feeder.model.FeederPlan;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D2Service;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2RecordModel extends BaseModel implements D2RecordContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2RecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the injected Gson and Application are nulled, so they must
        // not be read once the activity is destroyed.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<D2DailyFeeds>>> getFeedsList(Map<String, String> params) {
        // The request itself is issued only when the returned Observable is subscribed to, so the
        // caller picks the threads and handles errors.
        return mRepositoryManager.obtainRetrofitService(D2Service.class).getFeedsList(params);
    }

    @Override
    public Observable<HttpResult<FeederPlan>> getD2Plan(Map<String, String> d2Params) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).getD2Plan(d2Params);
    }

}
