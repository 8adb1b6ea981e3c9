/*
 * Model for the device invitation screen, wrapping five CommonService calls: loading share info or
 * invitation detail, accepting a share or an invitation, and refusing a share. Each method obtains
 * the Retrofit service from the repository manager, passes the caller's parameter map through
 * unchanged and returns the Observable without subscribing. Ordering between the calls is
 * therefore left to the caller. Gson and Application are field-injected after construction and
 * cleared in onDestroy.
 */
package com.tordavia.android.activities.home.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.home.contract.DeviceAcceptInviteContract;
import com.tordavia.android.activities.home.mode.DeviceInviteData;
import com.tordavia.android.activities.home.mode.OutSideInviteData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class DeviceAcceptInviteModel extends BaseModel implements DeviceAcceptInviteContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public DeviceAcceptInviteModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    /**
     * The two fetches return different payloads: this one returns DeviceInviteData, while
     * getInventDetail returns OutSideInviteData.
     */
    @Override
    public Observable<HttpResult<DeviceInviteData>> getDeviceShareInfor(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getDeviceShareInfor(params);
    }

    @Override
    public Observable<HttpResult<OutSideInviteData>> getInventDetail(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).getInventDetail(params);
    }

    @Override
    public Observable<HttpResult<String>> acceptDeviceShare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).acceptDeviceShare(params);
    }

    @Override
    public Observable<HttpResult<String>> acceptDeviceInvent(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).acceptDeviceInvent(params);
    }

    /**
     * Only shares can be refused through this model; it has no matching refuse call for
     * invitations.
     */
    @Override
    public Observable<HttpResult<String>> refuseDeviceShare(Map<String, String> params) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).refuseDeviceShare(params);
    }
}
