/*
 * Supplies the data layer for ActivityRankContract. It makes one request, which fetches a ranked
 * activity statistics list through the statistics Retrofit service and returns the
 * HttpResult-wrapped response as an Observable for the caller to subscribe to. It keeps the Gson
 * and Application passed to its constructor and clears both in onDestroy.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.ActivityRankContract;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRankList;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ActivityRankModel extends BaseModel implements ActivityRankContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public ActivityRankModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Passes params to the service unchanged and adds no threading or error handling, so the
     * caller must subscribe and handle failures.
     */
    @Override
    public Observable<HttpResult<ActivityStatisticsRankList>> getActivityStatisticsRankList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getActivityStatisticsRankList(params);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
