/*
 * Gives the share-settings screen its network calls: each method obtains a Retrofit service from
 * the inherited repository manager, forwards the request map unchanged and returns that service's
 * Observable as it is, leaving subscription and threading to the caller. Every call goes through
 * BleDeviceService except createInvent, which uses FamilyService. Gson and Application are set by
 * field injection only after the constructor has returned, and onDestroy clears them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d3.contract.D3SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.BleDeviceService;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * <p>共享设置</p>
 */
@ActivityScope
public class D3SettingShareModel extends BaseModel implements D3SettingShareContract.Model {
    /**
     * Field injection: this stays null between construction and the members injector's run, so the
     * constructor must not read it.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;
    @Inject
    public D3SettingShareModel(IRepositoryManager repositoryManager) {super(repositoryManager);}


    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> map) {
        // The map is passed through as given; nothing here checks which keys the endpoint needs.
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3ShareRemove(map);
    }

    @Override
    public void onDestroy() {
        // Runs the base cleanup first, then drops the Gson and Application references; none of the
        // network methods here read these fields, so they do not rely on them after this point.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).getD3ShareInventUsers(map);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3AddInvent(map);
    }

    @Override
    public Observable<HttpResult<String>> d3ShareOpen(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3ShareOpen(map);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> map) {
        // Invitations are created through FamilyService, while cancelInvent below cancels them
        // through BleDeviceService.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(map);
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(BleDeviceService.class).d3CancleInvent(map);
    }
}
