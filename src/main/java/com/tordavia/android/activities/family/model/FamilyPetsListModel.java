/*
 * Model for the family pets list screen, one per activity scope. getFamilyInfor forwards the
 * caller's parameter map, untouched, to FamilyService's getFamilyDetail through the repository
 * manager's Retrofit service. It returns a single HttpResult of FamilyInfor, not a list. Gson and
 * Application are injected and cleared in onDestroy after the base teardown.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilyPetsListContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FamilyPetsListModel extends BaseModel implements FamilyPetsListContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyPetsListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<FamilyInfor>> getFamilyInfor(Map<String, String> params) {
        // The map goes through as given, so the caller supplies every key the request expects. The
        // method name differs from the service method it calls, which matters when searching for
        // callers.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyDetail(params);
    }
}
