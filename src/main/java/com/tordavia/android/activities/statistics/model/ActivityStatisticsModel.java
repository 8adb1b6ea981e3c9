/*
 * Data layer for ActivityStatisticsContract with three requests to the statistics Retrofit
 * service: overall statistics, comparison data and rank data. Each method looks up
 * StatisticService through the repository manager and returns its HttpResult Observable as is.
 * Threading, errors and unwrapping are left to the subscriber. Gson and Application are kept from
 * construction and set to null in onDestroy.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.ActivityStatisticsContract;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsRank;
import com.tordavia.android.activities.statistics.mode.ActivityStatisticsResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ActivityStatisticsModel extends BaseModel implements ActivityStatisticsContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public ActivityStatisticsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The params map goes to the service untouched, and its keys and values are not checked here.
     */
    @Override
    public Observable<HttpResult<ActivityStatisticsResult>> getActivityStatisticsData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getActivityStatisticsData(params);
    }

    @Override
    public Observable<HttpResult<ActivityStatisticsCompareResult>> getActivityStatisticsCompareData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getActivityStatisticsCompareData(params);
    }


    @Override
    public Observable<HttpResult<ActivityStatisticsRank>> getActivityStatisticsRank(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getActivityStatisticsRank(params);
    }

    /**
     * After this runs, mGson and mApplication are null, so nothing may read them once the model is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
