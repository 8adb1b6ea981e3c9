/*
 * Fetches device details, feed plans, the device state, daily feed records, statistics, tips and
 * related products, and sends cancel-feed, call-pet and remove-record requests. Each method
 * forwards its string parameter map to a Retrofit service obtained from the repository manager and
 * returns the resulting Observable of HttpResult untouched. Nothing is sent until the caller
 * subscribes, and no threading, caching or error handling is added here, so the caller owns all of
 * that. Ten of the eleven requests go to BleDeviceService; the related-products request goes to
 * MallService.
 */
package com.tordavia.android.activities.virtual.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feeder.model.DifferentFeedPlan;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DailyFeeds;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3DeviceStateRsp;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Statistic;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3SurplusControlTipsResult;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Tip;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.activities.virtual.d3.contract.VirtualD3HomeContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class VirtualD3HomeModel extends BaseModel implements VirtualD3HomeContract.Model {
    /**
     * Both references are set in the constructor and cleared in onDestroy.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public VirtualD3HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<HttpResult<DifferentFeedPlan>> getD3DifferentPlan(Map<String, String> params) {
        // The service is looked up on each call instead of being kept in a field, so reuse of the
        // service instance is up to the repository manager.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getD3DifferentPlan(params);
    }

    @Override
    public Observable<HttpResult<D3Record>> getD3DeviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<D3DeviceStateRsp>> updateDeviceState(Map<String, String> params) {
        // Despite its name, this only reads: it calls getD3DeviceState and returns the device
        // state response.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getD3DeviceState(params);
    }

    @Override
    public Observable<HttpResult<D3DailyFeeds>> dailyFeedAndEat(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).dailyFeedAndEat(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelRealTimeFeed(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).cancelRealTimeFeed(params);
    }

    @Override
    public Observable<HttpResult<String>> callPet(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).callPet(params);
    }

    @Override
    public Observable<HttpResult<Map<String, D3Statistic>>> feedAndEatStatistic(Map<String, String> params) {
        // The result is a map from string keys to D3Statistic, not a list.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).feedAndEatStatistic(params);
    }

    @Override
    public Observable<HttpResult<String>> removeRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).removeRecord(params);
    }

    @Override
    public Observable<HttpResult<List<D3Tip>>> getTips(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getTips(params);
    }

    @Override
    public Observable<HttpResult<D3SurplusControlTipsResult>> getSurplusControlTips(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getSurplusControlTips(params);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> params) {
        // This is the only request sent through MallService instead of BleDeviceService.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(params);
    }
}
