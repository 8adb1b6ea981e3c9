/*
 * Fetches app settings, copywriting results, a statistics summary and home-card data, implementing
 * PetDailyLifeContract.Model. Each method asks the inherited repository manager for a Retrofit
 * service interface and returns that service's Observable of HttpResult unchanged. Parameter maps
 * are passed through as given. Unlike the field-injected models in this package, it takes Gson and
 * Application as constructor arguments and drops both references in onDestroy.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.PetDailyLifeContract;
import com.tordavia.android.activities.home.mode.HomeCardData;
import com.tordavia.android.activities.statistics.mode.FeedCopyWritingResult;
import com.tordavia.android.activities.statistics.mode.StatisticsHome;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.StatisticService;
import com.tordavia.android.api.service.UserService;
import com.tordavia.android.model.Setting;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PetDailyLifeModel extends BaseModel implements PetDailyLifeContract.Model {

    /**
     * Assigned in the constructor and set to null in onDestroy, so it is null once the model has
     * been torn down.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public PetDailyLifeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before this class clears its own two references.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<Setting>> getAppSettings() {
        // Takes no parameters and goes through UserService, not the statistics service that the
        // next two calls use.
        return mRepositoryManager.obtainRetrofitService(UserService.class).getAppSetting();
    }

    @Override
    public Observable<HttpResult<HashMap<String, List<FeedCopyWritingResult>>>> getCopywriting(Map<String, String> params) {
        // The map is forwarded as it is; the payload maps each string key to a list of
        // FeedCopyWritingResult.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getCopywriting(params);
    }

    @Override
    public Observable<HttpResult<StatisticsHome>> getStatisticsHome(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).getStatisticsHome(params);
    }

    @Override
    public Observable<HttpResult<HomeCardData>> getHomeCard(Map<String, String> params) {
        // Home-card data comes from CommonService, so this model reaches three different service
        // interfaces.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getHomeCard(params);
    }
}
