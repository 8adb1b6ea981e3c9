/*
 * Activity-scoped model for K2WorkTimeContract.Model with four BleDeviceService requests, each
 * obtained from the repository manager inherited from BaseModel. getFixTimeSetting and
 * saveFixTimeSetting match K2TimingSettingModel, updateSettings matches K2TemperatureUnitModel,
 * and resetFixTimeSetting is only here. Each method passes the caller's map through and returns
 * the service's Observable unchanged.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2WorkTimeContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2WorkTimeModel extends BaseModel implements K2WorkTimeContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2WorkTimeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<List<K2TimingResult>>> getFixTimeSetting(Map<String,String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getFixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> saveFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).saveFixTimeSetting(params);
    }

    @Override
    public Observable<HttpResult<String>> updateSettings(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).updateSettings(params);
    }

    @Override
    public Observable<HttpResult<String>> resetFixTimeSetting(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).resetFixTimeSetting(params);
    }

}
