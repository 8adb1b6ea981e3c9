/*
 * Model for the healthy feed screen, exposing three requests (fetch, save and reset a feed), each
 * forwarding the caller's parameter map to the matching PetService call obtained from the
 * repository manager. Only the repository manager arrives through the constructor; mGson and
 * mApplication are field-injected afterwards, so both are still null while the constructor runs.
 * onDestroy nulls them again after the parent cleanup.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feed.contract.HealthyFeedContract;
import com.tordavia.android.activities.feed.mode.ResetFeedData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.PetService;
import com.tordavia.android.model.HealthFeedBean;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class HealthyFeedModel extends BaseModel implements HealthyFeedContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public HealthyFeedModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<HealthFeedBean>> getHealthyFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(PetService.class).getHealthyFeed(params);
    }

    @Override
    public Observable<HttpResult<String>> saveFeed(Map<String, String> params) {
        // The save response carries a plain String payload inside HttpResult.
        return mRepositoryManager.obtainRetrofitService(PetService.class).saveFeed(params);
    }

    @Override
    public Observable<HttpResult<ResetFeedData>> resetFeed(Map<String, String> params) {
        // Reset answers with ResetFeedData rather than the HealthFeedBean returned by the fetch.
        return mRepositoryManager.obtainRetrofitService(PetService.class).resetFeed(params);
    }

}
