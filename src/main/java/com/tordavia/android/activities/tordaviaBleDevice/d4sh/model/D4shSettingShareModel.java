/*
 * Supplies the share-management calls for the D4sh share settings contract: adding and cancelling
 * invites, removing shared users, the share-open call and listing shared users. Each method
 * forwards its parameter map unchanged to one Retrofit service method from the inherited
 * repository manager and returns its Observable. Calls come in D4shService and D4hService pairs,
 * except createInvent, which uses FamilyService alone. No state is kept between calls; onDestroy
 * clears the injected Gson and Application references.
 */
package com.tordavia.android.activities.tordaviaBleDevice.d4sh.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.d4sh.contract.D4shSettingShareContract;
import com.tordavia.android.activities.tordaviaBleDevice.mode.NewShareUserInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D4hService;
import com.tordavia.android.api.service.D4shService;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D4shSettingShareModel extends BaseModel implements D4shSettingShareContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public D4shSettingShareModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public Observable<HttpResult<String>> cancelInvent(Map<String, String> params) {
        // The contract name cancelInvent maps to d4shCancleInvent, spelled as the service declares
        // it; D4hService exposes the same name, used below.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shCancleInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> d4hCancelInvent(Map<String, String> params) {
        // Same method name as the call above, sent to D4hService instead.
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4shCancleInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> shareRemove(Map<String, String> params) {
        // Removal maps to d4shShareRemove; the D4h form below calls a method of the same name on
        // D4hService.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shShareRemove(params);
    }

    @Override
    public Observable<HttpResult<String>> d4hShareRemove(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4shShareRemove(params);
    }

    @Override
    public Observable<HttpResult<String>> addInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shAddInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> d4hAddInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hAddInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> d4shShareOpen(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4shService.class).d4shShareOpen(params);
    }

    @Override
    public Observable<HttpResult<String>> d4hShareOpen(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).d4hShareOpen(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getShareUsers(Map<String, String> params) {
        // The shared users come back as an ArrayList of NewShareUserInfor from
        // getD4shShareInventUsers; the D4h twin uses getD4hShareInventUsers.
        return mRepositoryManager.obtainRetrofitService(D4shService.class).getD4shShareInventUsers(params);
    }

    @Override
    public Observable<HttpResult<ArrayList<NewShareUserInfor>>> getD4hShareUsers(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(D4hService.class).getD4hShareInventUsers(params);
    }

    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> params) {
        // Invite creation goes to FamilyService and has no D4h counterpart in this model.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(params);
    }


    @Override
    public void onDestroy() {
        // Runs the base teardown before clearing the injected fields, which stay null from then
        // on.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
