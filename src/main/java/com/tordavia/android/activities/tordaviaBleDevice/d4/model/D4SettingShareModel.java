/*
 * Serves the D4 sharing screen by forwarding each string map to one service method from the
 * repository manager and returning its Observable unchanged. All requests use D4Service except
 * createInvent, which goes to FamilyService. Gson and Application are injected after construction
 * and cleared in onDestroy, and no method here reads them.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4.contract.D4SettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4Service;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4SettingShareModel extends BaseModel implements D4SettingShareContract.Model {
    /**
     * Written by field injection after construction, and nulled in onDestroy.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4SettingShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> map) {
        // The contract's cancelInvent maps to D4Service.d4CancleInvent under that name.
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4CancleInvent(map);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4ShareRemove(map);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4AddInvent(map);
    }

    @Override
    public Observable<HttpResult<String>> d4ShareOpen(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).d4ShareOpen(map);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> map) {
        return mRepositoryManager.obtainRetrofitService(D4Service.class).getD4ShareInventUsers(map);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> map) {
        // Uses FamilyService, unlike the other D4Service-backed calls in this class.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(map);
    }
}
