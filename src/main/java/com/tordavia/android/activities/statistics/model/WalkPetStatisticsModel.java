/*
 * Retrieves walk data for the walk statistics contract. getWalkStatisticsData forwards a
 * caller-built parameter map, while the route and today queries send nothing from the caller. All
 * three return the Observable of HttpResult from a StatisticService obtained through the
 * repository manager. Gson and Application come from the injected constructor and are nulled in
 * onDestroy after the base teardown.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.WalkPetStatisticsContract;
import com.tordavia.android.activities.statistics.mode.WalkPetTodayData;
import com.tordavia.android.activities.statistics.mode.WalkRouteResult;
import com.tordavia.android.activities.statistics.mode.WalkStatisticsResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class WalkPetStatisticsModel extends BaseModel implements WalkPetStatisticsContract.Model {
    public Gson mGson;
    public Application mApplication;
    @Inject

    public WalkPetStatisticsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<HttpResult<WalkStatisticsResult>> getWalkStatisticsData(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getWalkStatisticsData(params);
    }

    @Override
    public Observable<HttpResult<WalkRouteResult>> getWalkRouteData() {
        // Takes no arguments, so the request carries no caller input from this model.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getWalkRouteData();
    }

    @Override
    public Observable<HttpResult<List<WalkPetTodayData> >> getWalkTodayData() {
        // The payload is a List of WalkPetTodayData wrapped in HttpResult. No unwrapping or
        // empty-list handling is done here.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getWalkTodayData();
    }
}
