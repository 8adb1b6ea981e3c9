/*
 * Data layer for the D4s settings screen. Each method takes a map of request options, obtains a
 * Retrofit service interface from the injected repository manager and returns that service's
 * Observable unchanged, so parsing, threading and error handling belong to the subscriber. Most
 * calls go to D4sService, while renaming uses CommonService and the related-product lookup uses
 * MallService. The Gson and Application references are held until onDestroy releases them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.mode.D4sRecord;
import com.tordavia.android.activities.tordaviaBleDevice.t4.mode.RelatedProductsInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.http.apiResponse.OtaCheckResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.MallService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

/**
 * Activity scope ties one model instance to the activity's component, so the fields below live as
 * long as that component.
 */
@ActivityScope
public class D4sSettingModel extends BaseModel implements D4sSettingContract.Model {
    public Application mApplication;
    public Gson mGson;

    @Inject
    public D4sSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> updateDeviceName(Map<String, String> options) {
        // The options map is passed through as-is, and the service interface is requested from the
        // repository manager on every call rather than kept in a field.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).updateDeviceName(options);
    }

    @Override
    public Observable<HttpResult<String>> cancelD4sShare(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).cancelD4sShare(options);
    }

    @Override
    public Observable<HttpResult<String>> d4sUnlink(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUnlink(options);
    }

    @Override
    public Observable<HttpResult<Integer>> resetD4sDesiccant(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).resetD4sDesiccant(options);
    }

    @Override
    public Observable<HttpResult<OtaCheckResult>> otaCheck(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).otaCheck(options);
    }

    @Override
    public Observable<HttpResult<D4sRecord>> d4sDeviceDetail(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sDeviceDetail(options);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> options) {
        // The contract name updateSettings maps onto the service's d4sUpdateSettings method, the
        // same one D4sSurplusAlarmModel calls.
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sUpdateSettings(options);
    }

    @Override
    public Observable<HttpResult<RelatedProductsInfor>> getRelatedProductsInfor(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(MallService.class).getRelatedProductsInfor(options);
    }

    @Override
    public void onDestroy() {
        // The base class is cleaned up first, then both references are cleared. Any use of mGson
        // or mApplication after this point sees null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
