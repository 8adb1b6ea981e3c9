/*
 * Data layer for SleepRankContract with one request, getSleepStatisticsRankList on the statistics
 * Retrofit service. The result is returned as an HttpResult Observable exactly as the service
 * gives it. Gson and Application are kept from construction and set to null in onDestroy.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.SleepRankContract;
import com.tordavia.android.activities.statistics.mode.SleepStatisticsRankList;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SleepRankModel extends BaseModel implements SleepRankContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public SleepRankModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * The params map is forwarded without checks, and subscribing, threading and error handling
     * belong to the caller.
     */
    @Override
    public Observable<HttpResult<SleepStatisticsRankList>> getSleepStatisticsRankList(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getSleepStatisticsRankList(params);
    }

    /**
     * After the base cleanup, both fields are cleared.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
