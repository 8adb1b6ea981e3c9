/*
 * Model for the family invitation screen that reads family and invitation details and accepts or
 * refuses family invitations over Retrofit. FamilyService handles family detail, invited-family
 * detail, and accepting or refusing a family invitation. CommonService handles the generic
 * invitation detail and acceptDeviceInvent. Every method forwards the caller's map unchanged and
 * returns the Observable without subscribing. Gson and Application are field-injected after
 * construction and cleared in onDestroy.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.mode.FamilyInfor;
import com.tordavia.android.activities.home.contract.FamilyAcceptInviteContract;
import com.tordavia.android.activities.home.mode.OutSideInviteData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;
import com.tordavia.android.api.service.FamilyService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FamilyAcceptInviteModel extends BaseModel implements FamilyAcceptInviteContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilyAcceptInviteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<FamilyInfor>> getFamilyDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyDetail(params);
    }

    /**
     * Returns FamilyInfor, as getFamilyDetail does, but reads it through the separate
     * FamilyService.getFamilyInventDetail call.
     */
    @Override
    public Observable<HttpResult<FamilyInfor>> getFamilyInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).getFamilyInventDetail(params);
    }

    @Override
    public Observable<HttpResult<OutSideInviteData>> getInventDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getInventDetail(params);
    }

    /**
     * Accepting an invitation here goes through CommonService, the same call
     * DeviceAcceptInviteModel uses. The FamilyService-specific acceptFamilyInvite is the separate
     * method below.
     */
    @Override
    public Observable<HttpResult<String>> acceptDeviceInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).acceptDeviceInvent(params);
    }

    @Override
    public Observable<HttpResult<String>> acceptFamilyInvite(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).acceptFamilyInvite(params);
    }

    /**
     * Refusal exists only for family invitations; there is no refuse counterpart for the
     * CommonService invitation.
     */
    @Override
    public Observable<HttpResult<String>> refuseFamilyInvite(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(FamilyService.class).refuseFamilyInvite(params);
    }
}
