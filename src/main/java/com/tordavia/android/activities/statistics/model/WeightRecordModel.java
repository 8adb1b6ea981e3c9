/*
 * Backs weight records with two service calls. getPetWeightRecord returns records as a list, and
 * deleteWeightRecord's result body is typed as a String. Both forward their parameter maps
 * unchanged to StatisticService through the repository manager. onDestroy clears the injected Gson
 * and Application after the base teardown.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.WeightRecordContract;
import com.tordavia.android.activities.statistics.mode.WeightRecordResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class WeightRecordModel extends BaseModel implements WeightRecordContract.Model {
    public Gson mGson;
    public Application mApplication;
    @Inject

    public WeightRecordModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<HttpResult<String>> deleteWeightRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).deleteWeightRecord(params);
    }

    @Override
    public Observable<HttpResult<List<WeightRecordResult>>> getPetWeightRecord(Map<String, String> params) {
        // Forwards to the same StatisticService method as
        // WeightStatisticsModel.getPetWeightRecord, so both models receive the same result type
        // for the same parameters.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getPetWeightRecord(params);
    }
}
