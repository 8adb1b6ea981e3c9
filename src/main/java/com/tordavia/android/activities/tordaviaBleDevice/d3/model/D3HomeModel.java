/*
 * MVP model behind the device home screen. Each method takes a String-to-String parameter map,
 * fetches the matching Retrofit service from the repository manager, and returns that service's
 * Observable unchanged; the request runs on subscription. getRelatedProductsInfor uses
 * MallService, dataPicker uses StatisticService, and every other method uses BleDeviceService.
 * Gson and Application are field-injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3HomeContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SurplusControlTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.tordaviaBleDevice.widget.datepicker.CountBean;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.StatisticService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D3HomeModel extends BaseModel implements D3HomeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D3HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Neither field is read by the request methods here, so clearing them does not stop a call
        // made after destroy.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<DifferentFeedPlan>> getD3DifferentPlan(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getD3DifferentPlan(params);
    }

    /**
     * Forwards to the service method d3DeviceDetail; the model and service method names differ.
     */
    @Override
    public Observable<HttpResult<D3Record>> getD3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .d3DeviceDetail(params);
    }


    /**
     * Despite the name updateDeviceState, this forwards to getD3DeviceState, and nothing in the
     * model changes local state.
     */
    @Override
    public Observable<HttpResult<D3DeviceStateRsp>> updateDeviceState(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getD3DeviceState(params);
    }

    @Override
    public Observable<HttpResult<D3DailyFeeds>> dailyFeedAndEat(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .dailyFeedAndEat(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .cancelRealTimeFeed(params);
    }

    @Override
    public Observable<HttpResult<String>> callPet(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .callPet(params);
    }

    /**
     * The D3Statistic values in the returned map are not saved here; persisting them goes through
     * D3Statistic.save(), which also writes their item list to itemJson.
     */
    @Override
    public Observable<HttpResult<Map<String, D3Statistic>>> feedAndEatStatistic(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .feedAndEatStatistic(map);
    }

    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .removeRecord(params);
    }

    @Override
    public Observable<HttpResult<String>> removeFeedRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .removeFeedRecord(params);
    }

    @Override
    public Observable<HttpResult<List<D3Tip>>> getTips(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getTips(params);
    }

    @Override
    public Observable<HttpResult<D3SurplusControlTipsResult>> getSurplusControlTips(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .getSurplusControlTips(params);
    }

    /**
     * The one call routed to MallService instead of the device service.
     */
    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(MallService.class)
                .getRelatedProductsInfor(params);
    }

    /**
     * Routed to StatisticService; returns a list of CountBean entries unchanged.
     */
    @Override
    public Observable<HttpResult<List<CountBean>>> dataPicker(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(StatisticService.class)
                .dataPicker(params);
    }

    /**
     * Forwards to d3OtaCheck on the device service.
     */
    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class)
                .d3OtaCheck(params);
    }

}
