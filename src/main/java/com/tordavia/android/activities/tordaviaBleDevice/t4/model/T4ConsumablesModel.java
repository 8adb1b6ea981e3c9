/*
 * Model for the consumables screen, the widest of these models. It reaches three service
 * interfaces through the repository manager: T4Service for device detail, control commands,
 * setting updates, deodorant reset and clean records; MallService for shop order history; and
 * CommonService for the consumables replacement record. Each method passes the caller's string map
 * straight through as request parameters and returns the service's Observable unchanged, so the
 * caller decides when to subscribe and how to handle errors.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4ConsumablesContract;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.CleanRecordResult;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.T4Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.T4Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T4ConsumablesModel extends BaseModel implements T4ConsumablesContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4ConsumablesModel(IRepositoryManager repositoryManager, Gson gson
            , Application application) {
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
    public Observable<HttpResult<T4Record>> getT4DeviceDetail(Map<String, String> params) {
        // The contract's getT4DeviceDetail maps onto the service method deviceDetail, and the
        // result comes back as a T4Record inside HttpResult.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T4Service.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // Goes to T4Service.updateDevice; the cat-litter settings model sends its changes through
        // updateDeviceSettings instead, so the two screens use different endpoints.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).updateDevice(params);
    }

    @Override
    public Observable<HttpResult<Integer>> deodorantReset(Map<String, String> params) {
        // Unlike the other write calls here, which return HttpResult<String>, this one returns an
        // Integer payload.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).deodorantReset(params);
    }

    @Override
    public Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> params) {
        // This request and the consumables record below use services other than T4Service, so
        // their parameter names follow those services rather than the device's.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYzHistoryOrders(params);
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getConsumablesRecord(params);
    }

    @Override
    public Observable<HttpResult<CleanRecordResult>> getCleanRecord(Map<String, String> params) {
        // The clean history comes back as a CleanRecordResult, a separate type from the T4Record
        // used for device detail.
        return mRepositoryManager.obtainRetrofitService(T4Service.class).getCleanRecord(params);
    }
}
