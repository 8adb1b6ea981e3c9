/*
 * Supplies the consumables screen with network calls across several device families: device-detail
 * lookups, replacement records, mall discount and order history, and desiccant resets. Each method
 * picks a Retrofit service class from the inherited repository manager, forwards the request map
 * unchanged and returns the Observable for the caller to subscribe to. Unlike the share and speech
 * models, Gson and Application arrive through the constructor, so both fields are set as soon as
 * the object exists and stay set until onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.mall.mode.ProductDiscountInfor;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.FeederConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.d3.mode.D3Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4.mode.D4Record;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.mode.D4shRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.http.QueryMap;

/**
 * <p>耗材管理</p>
 */
@ActivityScope
public class FeederConsumablesModel extends BaseModel implements FeederConsumablesContract.Model {
    public Gson mGson;
    public Application mApplication;

    /**
     * All three dependencies come in one constructor call, so there is no window in which the
     * fields are unset; adding a dependency means adding a parameter here and in the factory.
     */
    @Inject
    public FeederConsumablesModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getConsumablesRecord(map);
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first, then the two references are dropped; no method in this class
        // reads mGson or mApplication, so the network calls do not depend on them.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<D2Record>> getD2Detail(@QueryMap Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).d2DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<D3Record>> getD3Detail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<D4Record>> getD4Detail(@QueryMap Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4DeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<D4sRecord>> getD4sDetail(@QueryMap Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sDeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getD4shDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shDeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<D4shRecord>> getD4hDetail(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hDeviceDetail(map);
    }

    @Override
    public Observable<HttpResult<ProductDiscountInfor>> getProductDiscountInformation(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getProductDiscountInformation(map);
    }

    @Override
    public Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYzHistoryOrders(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD3Desiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).resetDesiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD1Desiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).resetD1Desiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD2Desiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class).resetDesiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4Desiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).resetD4Desiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4shDesiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).resetD4shDesiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4hDesiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).resetD4hDesiccant(map);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4sDesiccant(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).resetD4sDesiccant(map);
    }
}
