/*
 * Model for the K2 work-time binding screen. Its four request methods all go through
 * BleDeviceService, obtained from the repository manager on each call. Gson and Application arrive
 * by field injection after construction rather than through the constructor, and onDestroy clears
 * them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2BindWorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2BindWorkTimeModel extends BaseModel implements K2BindWorkTimeContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2BindWorkTimeModel(IRepositoryManager repositoryManager) {
        // mGson and mApplication are still null at this point; they are set after the constructor
        // returns.
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        // Cleared after super.onDestroy, so both fields read null from here on.
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<K2TimingResult>>> getFixTimeSetting(Map<String, String> params) {
        // The only read call here: the response is parsed into a list of K2TimingResult rather
        // than a string.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getFixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> saveFixTimeSetting(Map<String, String> params) {
        // The params map goes through as given; getFixTimeSetting, saveFixTimeSetting and
        // resetFixTimeSetting share no state, so their order is up to the caller.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveFixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        // A general settings update on the same BleDeviceService, separate from the fixed-time
        // calls.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> resetFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).resetFixTimeSetting(params);
    }
}
