/*
 * Provides the share settings screen with its network calls. Five of the six methods go through
 * BleDeviceService, and createInvent goes through FamilyService. Each passes the caller's map on
 * unchanged and returns the resulting Observable unsubscribed. The model keeps no request state of
 * its own, so the presenter can issue these calls in any order. Gson and Application are
 * field-injected after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.T3SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T3SettingShareModel extends BaseModel implements T3SettingShareContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T3SettingShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> params) {
        // Contract names differ from service names here and below, for example cancelInvent calls
        // t3CancleInvent and getShareUsers calls getT3ShareInventUsers, so search by the service
        // name when tracing a request.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3CancleInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3ShareRemove(params);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3AddInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> t3ShareOpen(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).t3ShareOpen(params);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> params) {
        // This is the only call in the class that obtains FamilyService rather than
        // BleDeviceService, so the invitation it creates goes through a different service
        // interface from the one used for cancelling or removing shares.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getT3ShareInventUsers(params);
    }
}
