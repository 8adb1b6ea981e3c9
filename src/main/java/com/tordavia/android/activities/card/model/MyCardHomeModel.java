/*
 * Gathers the network calls behind the card home screen: listing cloud devices, listing coupons,
 * clearing a red point, deleting a card and reading a device's current cloud data. Each method
 * obtains a Retrofit service from the repository manager and returns its Observable unchanged;
 * deleteCard uses BSApiService while the other four use CommonService. Gson and Application are
 * field-injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.card.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.card.contract.MyCardHomeContract;
import com.tordavia.android.activities.card.mode.CardInfo;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.tordaviaBleDevice.mode.CurrentCloudData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BSApiService;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import okhttp3.RequestBody;

@ActivityScope
public class MyCardHomeModel extends BaseModel implements MyCardHomeContract.Model {

    @Inject
    public Gson mGson;

    @Inject
    public Application mApplication;

    @Inject
    public MyCardHomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<MineSupportCsDevice>>> allCloudDevices(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).allCloudDevices(map);
    }

    @Override
    public Observable<HttpResult<List<CardInfo>>> getCouponList() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getCouponList();
    }

    @Override
    public Observable<HttpResult<Object>> cancelRedPoint() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).cancelRedPoint();
    }

    @Override
    public Observable<HttpResult<String>> deleteCard(RequestBody requestBody) {
        return mRepositoryManager.obtainRetrofitService(BSApiService.class).deleteCard(requestBody);
    }

    @Override
    public Observable<HttpResult<List<CurrentCloudData>>> getDeviceCurrentCloudDevice(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getDeviceCurrentCloudDevice(map);
    }

}
