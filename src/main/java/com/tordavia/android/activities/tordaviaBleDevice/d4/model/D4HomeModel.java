/*
 * Network layer for the D4 home screen. Each method gets a Retrofit service proxy from the
 * repository manager and returns that service's Observable unchanged. Most calls go to D4Service,
 * related products go to MallService and picker counts go to StatisticService. Gson and
 * Application reach the model by field injection after construction and are nulled in onDestroy.
 * The model keeps no other state.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4HomeModel extends BaseModel implements D4HomeContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy both fields are null, so no method may use them after teardown.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4DifferentPlan(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).getD4DifferentPlan(data);
    }

    @Override
    public Observable<HttpResult<D4Record>> getD4DeviceDetail(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(data);
    }

    @Override
    public Observable<HttpResult<D4DeviceStateRsp>> updateDeviceState(Map<String, String> data) {
        // Calls the service's getD4DeviceState and hands back the device-state response to the
        // caller of updateDeviceState.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).getD4DeviceState(data);
    }

    @Override
    public Observable<HttpResult<D4DailyFeeds>> dailyFeed(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).dailyFeed(data);
    }

    @Override
    public Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).cancelRealTimeFeed(data);
    }

    @Override
    public Observable<HttpResult<Map<String, Object>>> feedStatistic(Map<String, String> data) {
        // The result is an untyped map. D4Statistic's map constructor takes this shape and casts
        // each value to Double.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).feedStatistic(data);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> data) {
        // Related-products data comes from MallService, not D4Service.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(data);
    }

    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> data) {
        // Picker counts come from StatisticService as a list of CountBean.
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).dataPicker(data);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).otaCheck(data);
    }

    @Override
    public Observable<HttpResult<String>> addedFood(Map<String, String> data) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).addedFood(data);
    }

    @Override
    public Observable<HttpResult<String>> removeFeedRecord(Map<String, String> data) {
        // Like the other calls, the request parameters pass through unchanged in the map.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).removeFeedRecord(data);
    }
}
