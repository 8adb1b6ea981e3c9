/*
 * Provides the family-detail screen with one read of a family's details and four writes,
 * createInvent, removeFamilyMember, dismissFamily and quitFamily, all through FamilyService. Each
 * method passes its parameter map straight to the Retrofit interface and returns the Observable
 * without subscribing, so no request is made until the caller subscribes. Gson and Application are
 * field-injected and cleared in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilyDetailContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FamilyDetailModel extends BaseModel implements FamilyDetailContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyDetailModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Base teardown first, then both injected fields become null; nothing may use them after this.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<FamilyInfor>> getFamilyInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyDetail(params);
    }

    /**
     * The map goes to the service unchanged; an empty or wrongly keyed map is not caught here.
     */
    @Override
    public Observable<HttpResult<String>> createInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> removeFamilyMember(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).removeFamilyMember(params);
    }

    @Override
    public Observable<HttpResult<String>> dismissFamily(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).dismissFamily(params);
    }

    @Override
    public Observable<HttpResult<String>> quitFamily(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).quitFamily(params);
    }
}
