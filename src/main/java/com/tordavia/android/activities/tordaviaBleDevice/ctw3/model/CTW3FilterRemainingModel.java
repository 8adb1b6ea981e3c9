/*
 * Activity-scoped model behind CTW3FilterRemainingContract. It fetches device details and sends
 * updates through CTW3Service, gets order history through MallService and gets consumable
 * replacement records through CommonService. Each method takes a string map of request parameters,
 * passes it unchanged to the matching Retrofit service and returns the HttpResult-wrapped response
 * as an Observable, leaving threading and subscription to the caller. Gson and Application arrive
 * by field injection and are released in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.ctw3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.contract.CTW3FilterRemainingContract;
import com.tordavia.android.activities.tordaviaBleDevice.ctw3.mode.CTW3Record;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ReplaceRecord;
import com.tordavia.android.activities.tordaviaBleDevice.mode.ShoppingRecord;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CTW3Service;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CTW3FilterRemainingModel extends BaseModel implements CTW3FilterRemainingContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public CTW3FilterRemainingModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mGson = null;
        mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> update(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).update(params);
    }

    @Override
    public Observable<HttpResult<CTW3Record>> deviceDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CTW3Service.class).deviceDetail(params);
    }

    @Override
    public Observable<HttpResult<ShoppingRecord>> getYzHistoryOrders(Map<String, String> params) {
        // Order history comes from the mall service rather than a device service, so this call
        // depends on a different API interface than update and deviceDetail.
        return mRepositoryManager.obtainRetrofitService(MallService.class).getYzHistoryOrders(params);
    }

    @Override
    public Observable<HttpResult<ReplaceRecord>> getConsumablesRecord(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getConsumablesRecord(params);
    }
}
