/*
 * Activity-scoped model for K2TimingSettingContract.Model with two BleDeviceService requests: one
 * loads fixed-time settings as a list of K2TimingResult and one saves them. Both obtain the
 * service from the repository manager inherited from BaseModel, pass the caller's map through
 * unchanged and return the service's Observable as is.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2TimingSettingContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.K2TimingResult;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2TimingSettingModel extends BaseModel implements K2TimingSettingContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2TimingSettingModel(IRepositoryManager repositoryManager) {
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
}
