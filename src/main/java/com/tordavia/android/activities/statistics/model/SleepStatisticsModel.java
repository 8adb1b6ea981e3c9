/*
 * Acts as the network-facing model for sleep statistics. Each of the three query methods forwards
 * its string-keyed parameter map to the same-named StatisticService call and returns that
 * Observable of HttpResult without transforming it. The Gson and Application given to the injected
 * constructor stay in fields until onDestroy drops them after the base teardown.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.SleepStatisticsContract;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsCompareResult;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRank;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SleepStatisticsModel extends BaseModel implements SleepStatisticsContract.Model {
    /**
     * Assigned once in the constructor and set to null by onDestroy, so code that reads these
     * after teardown gets null.
     */
    public Gson mGson;
    public Application mApplication;
    @Inject

    public SleepStatisticsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<SleepStatisticsResult>> getSleepStatisticsData(Map<String, String> params) {
        // The service is requested from the repository manager on each call instead of being kept
        // in a field. The params map passes through unchanged, so the caller must supply every
        // field the endpoint expects.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getSleepStatisticsData(params);
    }

    @Override
    public Observable<HttpResult<SleepStatisticsCompareResult>> getSleepStatisticsCompareData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getSleepStatisticsCompareData(params);
    }

    @Override
    public Observable<HttpResult<SleepStatisticsRank>> getSleepStatisticsRank(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getSleepStatisticsRank(params);
    }
}
