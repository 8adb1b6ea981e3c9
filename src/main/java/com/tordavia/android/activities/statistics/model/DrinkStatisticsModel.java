/*
 * Data layer for DrinkStatisticsContract with two requests to the statistics Retrofit service:
 * graph data, and a comparison that returns ToiletCompareResult. Only the repository manager
 * arrives through the constructor. Gson and Application are written into public fields after
 * construction, so both are still null while the constructor runs.
 */
package com.tordavia.android.activities.statistics.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.statistics.contract.DrinkStatisticsContract;
import com.tordavia.android.activities.statistics.mode.DataDrinkGraphResult;
import com.tordavia.android.activities.statistics.mode.ToiletCompareResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class DrinkStatisticsModel extends BaseModel implements DrinkStatisticsContract.Model {
    /**
     * Set by field injection after the constructor returns. The field must stay assignable from
     * this package, because the injector writes it directly.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public DrinkStatisticsModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    /**
     * Both requests return the service's Observable unchanged, and the params map is forwarded
     * without checks.
     */
    @Override
    public Observable<HttpResult<DataDrinkGraphResult>> getDataDrinkGraph(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getDataDrinkGraph(params);
    }

    @Override
    public Observable<HttpResult<ToiletCompareResult>> drinkCompare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).drinkCompare(params);
    }

    /**
     * Nulls the two injected fields, so any read after destruction sees null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
