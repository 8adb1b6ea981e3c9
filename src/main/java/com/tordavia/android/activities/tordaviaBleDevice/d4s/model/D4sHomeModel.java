/*
 * Model that gathers a set of D4s network calls in one place: each method takes a map of request
 * fields and returns the Retrofit Observable from one endpoint. Most calls go to D4sService, while
 * related-product info comes from MallService and date-picker counts from StatisticService. No
 * method sends anything until its Observable is subscribed, and none of the request methods reads
 * mGson or mApplication, which onDestroy clears.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sHomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sDeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sEatStatisticRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sHomeModel extends BaseModel implements D4sHomeContract.Model {

    @Inject
    public D4sHomeModel(IRepositoryManager repositoryManager, Gson gson, Application application){
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    public Gson mGson;

    public Application mApplication;

    /**
     * After this, mGson and mApplication are null; the request methods below use only the
     * repository manager, so they do not depend on these fields.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Returns the plan as a DifferentFeedPlan, a type from the feeder package rather than the d4s
     * mode package.
     */
    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD4sDifferentPlan(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).getD4sDifferentPlan(map);
    }

    /**
     * Method name and service method differ: getD4sDeviceDetail calls d4sDeviceDetail, yielding a
     * D4sRecord.
     */
    @Override
    public Observable<HttpResult<D4sRecord>> getD4sDeviceDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sDeviceDetail(map);
    }

    /**
     * Despite the update name, this calls getD4sDeviceState and returns a D4sDeviceStateRsp, so it
     * reads device state rather than writing settings.
     */
    @Override
    public Observable<HttpResult<D4sDeviceStateRsp>> updateDeviceState(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).getD4sDeviceState(map);
    }

    @Override
    public Observable<HttpResult<D4sDailyFeeds>> dailyFeed(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).dailyFeed(map);
    }

    @Override
    public Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).cancelRealTimeFeed(map);
    }

    /**
     * The result is a map keyed by string, with one D4sEatStatisticRsp per key.
     */
    @Override
    public Observable<HttpResult<Map<String, D4sEatStatisticRsp>>> eatStatistic(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).eatStatistic(map);
    }

    /**
     * Uses MallService, not D4sService, so this request goes through a different Retrofit
     * interface.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(map);
    }

    /**
     * Same d4sUpdateSettings endpoint the other D4s setting models call.
     */
    @Override
    public Observable<HttpResult<String>> updateSetting(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(map);
    }

    @Override
    public Observable<HttpResult<String>> foodNoRemind(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).foodNoRemind(map);
    }

    /**
     * removeRecord and removeFeedRecord call two separate endpoints that share the same map-in,
     * string-out shape.
     */
    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).removeRecord(map);
    }

    @Override
    public Observable<HttpResult<String>> removeFeedRecord(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).removeFeedRecord(map);
    }

    /**
     * Comes from StatisticService and returns a list of CountBean values.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class).dataPicker(map);
    }

    @Override
    public Observable<HttpResult<String>> addedFood(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).addedFood(map);
    }

    /**
     * Returns an OtaCheckResult from the otaCheck endpoint of D4sService.
     */
    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).otaCheck(map);
    }
}
