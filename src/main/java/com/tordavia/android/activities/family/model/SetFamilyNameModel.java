/*
 * Model for the screen that renames a family, scoped to one activity. modifyFamilyInfor passes the
 * caller's parameter map, unchanged, to FamilyService's modifyGroupFamily via the repository
 * manager and returns the resulting HttpResult of String. Gson and Application are injected and
 * cleared in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.SetFamilyNameContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class SetFamilyNameModel extends BaseModel implements SetFamilyNameContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public SetFamilyNameModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> modifyFamilyInfor(Map<String, String> params) {
        // No fields are added or checked here, so the caller must supply every key the request
        // needs. Threading and error handling are left to the subscriber.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).modifyGroupFamily(params);
    }
}
