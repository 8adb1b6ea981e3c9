/*
 * Gathers weight data for the weight statistics contract through five StatisticService calls
 * obtained from the repository manager. They cover comparison, chart, advice and record-list
 * queries, plus updateWeightRecord, whose result body is typed as a String. Each method forwards
 * its parameter map untouched and returns the Observable of HttpResult directly. Scheduling,
 * unwrapping and error handling are left to the subscriber.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.WeightStatisticsContract;
import com.tordavia.android.activities.statistics.mode.WeightAdviceResult;
import com.tordavia.android.activities.statistics.mode.WeightChartData;
import com.tordavia.android.activities.statistics.mode.WeightCompareResult;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class WeightStatisticsModel extends BaseModel implements WeightStatisticsContract.Model {
    /**
     * Set by the injected constructor and nulled in onDestroy after super.onDestroy(), so neither
     * holds a value once the model is torn down.
     */
    public Gson mGson;
    public Application mApplication;
    @Inject

    public WeightStatisticsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<HttpResult<WeightCompareResult>> getWeightCompare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getWeightCompare(params);
    }

    @Override
    public Observable<HttpResult<String>> updateWeightRecord(Map<String, String> params) {
        // The result body is typed as String, unlike the structured types the other calls here
        // return.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).updateWeightRecord(params);
    }

    @Override
    public Observable<HttpResult<WeightChartData>> getWeightChart(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getWeightChart(params);
    }

    @Override
    public Observable<HttpResult<WeightAdviceResult>> getWeightAdvice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getWeightAdvice(params);
    }

    @Override
    public Observable<HttpResult<List<WeightRecordResult>>> getPetWeightRecord(Map<String, String> params) {
        // Uses the same service call as WeightRecordModel.getPetWeightRecord, so both models see
        // the same list type for a given map.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getPetWeightRecord(params);
    }
}
