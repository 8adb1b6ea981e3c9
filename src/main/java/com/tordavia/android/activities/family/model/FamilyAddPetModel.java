/*
 * Supplies the add-pet screen with family reads and writes plus one user-service call. Every
 * method obtains a Retrofit interface from the repository manager, FamilyService for the family
 * calls and UserService for getWallPager, and returns the request Observable without subscribing,
 * so no request goes out until the caller subscribes. The Gson and Application fields are injected
 * after construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilyAddPetContract;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.family.mode.WallPagerInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.FamilyService;
import com.tordavia.android.api.service.UserService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FamilyAddPetModel extends BaseModel implements FamilyAddPetContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyAddPetModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Base teardown runs before the injected fields are nulled, so nothing here may use them
     * afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<List<FamilyInfor>>> getFamilyList() {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyList();
    }

    @Override
    public Observable<HttpResult<FamilyInfor>> getFamilyInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> modifyFamily(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).modifyGroupFamily(params);
    }

    /**
     * Unlike the other writes here, creation yields a Long in the result rather than a String.
     */
    @Override
    public Observable<HttpResult<Long>> createFamily(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).createGroupFamily(params);
    }

    /**
     * The only call in this model routed to UserService instead of FamilyService.
     */
    @Override
    public Observable<HttpResult<WallPagerInfo>> getWallPager() {
        return mRepositoryManager.obtainRetrofitService(UserService.class).getWallPager();
    }
}
