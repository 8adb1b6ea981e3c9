/*
 * Activity-scoped model for K2SettingShareContract.Model that turns each share or invitation
 * request into a Retrofit call. Every method looks up its service through the repository manager
 * inherited from BaseModel and returns that service's Observable of HttpResult unchanged, with the
 * caller's map passed straight through. Five methods use BleDeviceService and createInvent uses
 * FamilyService. Gson and Application are injected but not read here.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.K2SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class K2SettingShareModel extends BaseModel implements K2SettingShareContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public K2SettingShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String,String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2CancleInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2ShareRemove(params);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String,String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2AddInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> k2ShareOpen(Map<String,String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).k2ShareOpen(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getK2ShareInventUsers(params);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(map);
    }
}
