/*
 * Loads the service list for the service-management screen. It calls CommonService.serviceManage
 * with the caller's parameter map and returns its Observable unchanged. Gson and Application are
 * injected and stored, but they are only ever cleared, in onDestroy.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.ServiceManagementContract;
import com.tordavia.android.activities.cloudservice.mode.CloudService;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * ================================================
 * ServiceManagementModel
 * 我的服务列表
 * ================================================
 */
@ActivityScope
public class ServiceManagementModel extends BaseModel implements ServiceManagementContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public ServiceManagementModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public Observable<HttpResult<List<CloudService>>> serviceManage(Map<String, String> param) {
        // No subscription, retry or empty-list handling happens here, so the caller receives the
        // server's list, empty or not, exactly as sent.
        CommonService service = mRepositoryManager.obtainRetrofitService(CommonService.class);
        return service.serviceManage(param);
    }

    @Override
    public void onDestroy() {
        // The fields are nulled after the base cleanup, so any code that uses them must run before
        // onDestroy.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
