/*
 * Network calls for sharing a device with other users: invite, cancel an invite, remove a share,
 * open sharing, list invited users and create an invitation. All of these go through CozyService
 * except createInvent, which uses FamilyService. Gson and Application come in through the
 * constructor and are held until onDestroy clears them.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozySettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CozyService;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CozySettingShareModel extends BaseModel implements CozySettingShareContract.Model {


    /**
     * Set once in the constructor and set to null in onDestroy, so any read after teardown sees
     * null.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public CozySettingShareModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    /**
     * Runs the base teardown first, then drops the Gson and Application references so the model
     * holds neither after the screen ends.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * 取消邀请
     */
    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> params) {
        // Unlike createInvent, this cancel call is sent through CozyService, not FamilyService.
        return mRepositoryManager.obtainRetrofitService(CozyService.class).cozyCancleInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> params) {
        // Which share is removed depends entirely on the keys the caller puts in params; the model
        // adds none of its own.
        return mRepositoryManager.obtainRetrofitService(CozyService.class).shareRemove(params);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).cozyAddInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> cozyShareOpen(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CozyService.class).shareOpen(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> paramsMap) {
        // The list element type NewShareUserInfor comes from the tordaviaBleDevice package, so
        // changes to that class affect this screen's parsing too.
        return mRepositoryManager.obtainRetrofitService(CozyService.class).getCozuShareInventUsers(paramsMap);
    }


    /**
     * 创建新的邀请信息
     */
    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> paramsMap) {
        // The only call here served by FamilyService, so its parameter keys follow that service
        // rather than CozyService.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(paramsMap);
    }


}
