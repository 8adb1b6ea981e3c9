/*
 * Gives the devices-list screen a single read: it fetches a family's details through
 * FamilyService's getFamilyDetail and returns the Retrofit Observable, which sends nothing until
 * subscribed. The Gson and Application fields are set by field injection and nulled in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilyDevicesListContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FamilyDevicesListModel extends BaseModel implements FamilyDevicesListContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyDevicesListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Runs base teardown, then releases the two injected references.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Params pass through unchanged, and the result keeps its HttpResult wrapper.
     */
    @Override
    public Observable<HttpResult<FamilyInfor>> getFamilyInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyDetail(params);
    }
}
