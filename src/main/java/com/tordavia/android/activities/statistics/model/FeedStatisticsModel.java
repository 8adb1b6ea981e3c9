/*
 * Data layer for FeedStatisticsContract, wrapping four requests to the statistics Retrofit
 * service: feed-and-eat statistics, a feed-or-eat comparison, a day comparison, and a list of
 * MyOwnPetsResult from getHealthFeedings. Every method obtains StatisticService from the
 * repository manager and returns the HttpResult Observable without mapping, scheduling or error
 * handling. Gson and Application are stored at construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.FeedStatisticsContract;
import com.tordavia.android.activities.statistics.mode.EatDayCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedOrEatCompareResult;
import com.tordavia.android.activities.statistics.mode.FeedStatisticResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.MyOwnPetsRsp;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FeedStatisticsModel extends BaseModel implements FeedStatisticsContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FeedStatisticsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    /**
     * Calls the base cleanup first, then nulls the two fields held here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Calls the same service method as EatStatisticsModel.feedAndEatStatistic, and only the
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

    @Override
    public Observable<HttpResult<EatDayCompareResult>> getEatDayCompare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getEatDayCompare(params);
    }

    /**
     * The HttpResult here wraps a List of MyOwnPetsResult rather than a single result object, so
     * subscribers must handle a list.
     */
    @Override
    public Observable<HttpResult<List<MyOwnPetsRsp.MyOwnPetsResult>>> getHealthFeedings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getHealthFeedings(params);
    }
}
