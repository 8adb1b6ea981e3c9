/*
 * Data layer for the device home screen. Each method obtains a Retrofit service from the
 * repository manager and returns its Observable as is. Detail, state and stop-feeding calls go to
 * D2Service, the safety-clause agreement goes to UserService, and related-product data goes to
 * MallService, so one screen spans three service interfaces. Gson and Application are kept until
 * onDestroy clears them.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2HomeContract;
import com.tordavia.android.activities.d2.mode.D2DeviceState;
import com.tordavia.android.activities.d2.mode.D2Record;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D2Service;
import com.tordavia.android.api.service.MallService;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

import retrofit2.http.QueryMap;

@ActivityScope
public class D2HomeModel extends BaseModel implements D2HomeContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2HomeModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<D2Record>> getD2Detail(@QueryMap Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .d2DeviceDetail(maps);
    }

    @Override
    public Observable<HttpResult<String>> stopFeeding(Map<String, String> maps){
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .stopFeeding(maps);
    }

    @Override
    public Observable<HttpResult<D2DeviceState>> deviceState(Map<String, String> maps) {
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .deviceState(maps);
    }

    @Override
    public Observable<HttpResult<String>> agreeDeviceSafetyClause(Map<String, String> maps){
        // Routed through UserService instead of D2Service, and the map passes through unchanged.
        return mRepositoryManager.obtainRetrofitService(UserService.class)
                .agreeDeviceSafetyClause(maps);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> maps) {
        // Product data comes from MallService and is returned as RelatedProductsInfor without any
        // mapping here.
        return mRepositoryManager.obtainRetrofitService(MallService.class)
                .getRelatedProductsInfor(maps);
    }


}
