/*
 * Backs the family-choose screen with a single write, modifyFamily through FamilyService, and
 * returns the Retrofit Observable for the caller to schedule and subscribe. Gson and Application
 * arrive by field injection and are released in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilyChooseContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FamilyChooseModel extends BaseModel implements FamilyChooseContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyChooseModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Teardown order: base class first, then both injected fields are set to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> modifyFamily(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).modifyGroupFamily(params);
    }
}
