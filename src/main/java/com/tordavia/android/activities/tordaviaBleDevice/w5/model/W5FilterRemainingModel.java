/*
 * Gathers data for the W5 remaining-filter screen from three services. Device updates and details
 * come from W5Service, getYzHistoryOrders comes from MallService, and consumable replacement
 * records come from CommonService. Each method gets its service from the inherited repository
 * manager when called and returns the Observable unsubscribed, leaving threading and result
 * handling to the caller. Gson and Application are injected and released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.w5.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.activities.tordaviaBleDevice.w5.contract.W5FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.w5.mode.W5Record;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.W5Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class W5FilterRemainingModel extends BaseModel implements W5FilterRemainingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public W5FilterRemainingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> body) {
        // This is the same W5Service update request used by the do-not-disturb and filter-element
        // models.
        return mRepositoryManager.obtainRetrofitService(W5Service.class).update(body);
    }

    @Override
    public Observable<HttpResult<W5Record>> deviceDetail(Map<String, String> body) {
        return mRepositoryManager.obtainRetrofitService(W5Service.class).deviceDetail(body);
    }

    @Override
    public Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> body) {
        // The order history is read from MallService and arrives as a ShoppingRecord.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYzHistoryOrders(body);
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> body) {
        // The consumable replacement history comes from CommonService as a ReplaceRecord.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getConsumablesRecord(body);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulled only after the parent's teardown has run.
        this.mGson = null;
        this.mApplication = null;
    }
}
