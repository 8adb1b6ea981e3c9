/*
 * Data layer for EatStatisticsContract with two requests to the statistics Retrofit service: a
 * feed-and-eat statistic and a feed-or-eat comparison. Each request looks up StatisticService
 * through the repository manager and returns the HttpResult Observable without changes, leaving
 * subscription, threading and error handling to the caller. Gson and Application come from the
 * constructor and are cleared in onDestroy.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.EatStatisticsContract;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class EatStatisticsModel extends BaseModel implements EatStatisticsContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public EatStatisticsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The base cleanup runs first, and afterwards both fields are null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Calls the same service method as FeedStatisticsModel.feedAndEatStatistic, and only the
     * caller's params map differs between the two.
     */
    @Override
    public Observable<HttpResult<FeedStatisticResult>> feedAndEatStatistic(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).feedAndEatStatistic(params);
    }

    @Override
    public Observable<HttpResult<FeedOrEatCompareResult>> feedOrEatCompare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).feedOrEatCompare(params);
    }

}
