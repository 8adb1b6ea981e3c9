/*
 * Supplies toilet statistics and comparison results. Each method passes its parameter map to the
 * matching StatisticService call, taken from the repository manager, and returns that Observable
 * of HttpResult as received. The injected Gson and Application stay referenced only until
 * onDestroy clears them.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.ToiletStatisticsContract;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.activities.statistics.mode.ToiletStatisticResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class ToiletStatisticsModel extends BaseModel implements ToiletStatisticsContract.Model {

    public Gson mGson;
    public Application mApplication;


    @Inject
    public ToiletStatisticsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<ToiletStatisticResult>> toiletStatistic(Map<String, String> params) {
        // Neither method adds or checks keys, so an empty or incomplete map reaches the service
        // exactly as given. Errors are not caught here, so handling them is left to whoever
        // subscribes.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).toiletStatistic(params);
    }

    @Override
    public Observable<HttpResult<ToiletCompareResult>> toiletCompare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).toiletCompare(params);
    }


    @Override
    public void onDestroy() {
        // The base class teardown runs before both references are dropped, leaving the fields null
        // for any later access.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
