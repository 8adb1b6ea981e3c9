/*
 * Gives the add-device screen its data access: each call asks the repository manager for the
 * FamilyService Retrofit interface and returns the request Observable unchanged, so the caller
 * picks threads and subscribes. The Gson and Application fields are set by field injection after
 * construction and cleared again in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilyAddDeviceContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FamilyAddDeviceModel extends BaseModel implements FamilyAddDeviceContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyAddDeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    /**
     * Fetches the family list; nothing is sent until the returned Observable is subscribed.
     */
    @Override
    public Observable<HttpResult<List<FamilyInfor>>> getFamilyList() {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyList();
    }


    @Override
    public Observable<HttpResult<String>> modifyFamily(Map<String, String> params) {
        // The params map is passed on as is, so its keys must already be what modifyGroupFamily
        // expects.
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).modifyGroupFamily(params);
    }
}
