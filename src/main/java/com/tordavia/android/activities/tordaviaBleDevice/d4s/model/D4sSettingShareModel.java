/*
 * Data layer for sharing a D4s device with other users: sending, creating and cancelling
 * invitations, removing a shared user, turning sharing on and listing invited users. Each call
 * forwards the options map to a Retrofit service from the repository manager and returns the
 * Observable untouched. All of these calls go to D4sService except createInvent, which uses
 * FamilyService.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4s.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4s.contract.D4sSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4sService;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4sSettingShareModel extends BaseModel implements D4sSettingShareContract.Model {
    public Application mApplication;
    public Gson mGson;


    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> options) {
        // The contract names differ from the service names here: cancelInvent calls
        // d4sCancleInvent and getShareUsers calls getD4sShareInventUsers. Search by the service
        // name when tracing an endpoint.
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sCancleInvent(options);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sShareRemove(options);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sAddInvent(options);
    }

    @Override
    public Observable<HttpResult<String>> d4sShareOpen(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(D4sService.class).d4sShareOpen(options);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> options) {
        // The only request here with a structured result, a list of NewShareUserInfor entries. The
        // others return a String payload.
        return mRepositoryManager.obtainRetrofitService(D4sService.class).getD4sShareInventUsers(options);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> options) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(options);
    }

    /**
     * The injected constructor sits after the request methods but works like the other models'
     * constructors. It hands the repository manager to BaseModel and stores Gson and Application
     * until onDestroy.
     */
    @Inject
    public D4sSettingShareModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
