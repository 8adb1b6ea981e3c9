/*
 * Data layer for the device sharing screens. Each method forwards its parameter map unchanged to a
 * Retrofit service obtained from the repository manager and returns that call's Observable without
 * subscribing, so no request is sent until the caller subscribes. Most operations come in pairs:
 * one routes to T6Service and one to T5Service for the same action. createInvent is the exception
 * and goes to FamilyService. Choosing the right variant for a device is left to the presenter.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6SettingShareContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.T5Service;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

/**
 * With activity scope, one instance serves the whole activity component, and onDestroy runs when
 * that activity ends.
 */
@ActivityScope
public class T6SettingShareModel extends BaseModel implements T6SettingShareContract.Model {


    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6SettingShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> params) {
        // The map reaches the service as is, so its keys and values must already match the
        // endpoint. An empty map is passed through, not rejected.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).cancelInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> cancelT5Invent(Map<String, String> params) {
        // Same action as cancelInvent, but sent to T5Service. The pair differs only in which
        // service interface receives the map.
        return mRepositoryManager.obtainRetrofitService(T5Service.class).cancelInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).shareRemove(params);
    }

    @Override
    public Observable<HttpResult<String>> shareT5Remove(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).shareRemove(params);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).addInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> addT5Invent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).addInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> t6ShareOpen(Map<String, String> params) {
        // Both shareOpen variants call a method named shareOpen; only the service class differs.
        // Keep the two in step when one changes.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).shareOpen(params);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> params) {
        // This is the only call routed to FamilyService, and it has no T5 or T6 counterpart in
        // this model.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> t5ShareOpen(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(T5Service.class).shareOpen(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> params){
        // Both share-user lookups call getShareInventUsers and decode the body as an ArrayList of
        // NewShareUserInfor inside HttpResult.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).getShareInventUsers(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getT5ShareUsers(Map<String, String> params){
        return mRepositoryManager.obtainRetrofitService(T5Service.class).getShareInventUsers(params);
    }
    @Override
    public void onDestroy() {
        // The base model is torn down first, then the injected references are dropped so the model
        // no longer holds the Application or Gson. The model must not serve requests after this
        // call.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
