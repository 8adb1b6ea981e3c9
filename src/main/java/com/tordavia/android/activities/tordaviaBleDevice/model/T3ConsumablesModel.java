/*
 * Data layer for the T3 consumables screen, routing four remote operations through Retrofit
 * services taken from the repository manager. Order history goes through MallService. The clean
 * record, device detail and device control calls go through BleDeviceService. Each call passes its
 * request map unchanged and returns the service's Observable without subscribing. Gson and
 * Application arrive through the injecting constructor and are cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.T3Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3ConsumablesModel extends BaseModel implements T3ConsumablesContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public T3ConsumablesModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then both held references are dropped so they are not kept
        // after teardown.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> params) {
        // Same MallService call as the shopping record model; the result is an HttpResult wrapping
        // a ShoppingRecord.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYzHistoryOrders(params);
    }

    @Override
    public Observable<HttpResult<CleanRecordResult>> getT3CleanRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getT3CleanRecord(params);
    }

    @Override
    public Observable<HttpResult<T3Record>> getT3DeviceDetail(Map<String, String> params) {
        // The service method actually invoked is t3DeviceDetail, whose name differs from this
        // contract method.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3DeviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        // Nothing is added to params here, so the caller's map alone decides what is sent; the
        // reply is an HttpResult<String>.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).controlDevice(params);
    }
}
