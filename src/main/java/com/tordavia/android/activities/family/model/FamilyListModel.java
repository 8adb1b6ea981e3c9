/*
 * Model for the family list screen, scoped to one activity. getFamilyList asks the repository
 * manager for the FamilyService Retrofit interface and returns that service's request unchanged,
 * so a presenter subscribes and unwraps the HttpResult list. Gson and Application are injected and
 * are dropped again in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilyListContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.List;

import javax.inject.Inject;

@ActivityScope
public class FamilyListModel extends BaseModel implements FamilyListContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<FamilyInfor>>> getFamilyList() {
        // The service is obtained through the repository manager on each call. No scheduler, retry
        // or error mapping is applied here, so the caller picks threads and checks the HttpResult.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyList();
    }

}
