/*
 * Data layer for the package-purchase screen. allCloudDevices forwards a caller's parameter map
 * and cloudDevicesUrl sends no parameters; both go through CommonService proxies from the
 * repository manager, and each returns the Observable for the caller to subscribe to. Gson and
 * Application come from the constructor and are cleared in onDestroy.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.PackagePurchaseContract;
import com.tordavia.android.activities.cloudservice.mode.MineSupportCsDevice;
import com.tordavia.android.activities.cloudservice.mode.SupportCsDevice;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PackagePurchaseModel extends BaseModel implements PackagePurchaseContract.Model{

    public Gson mGson;
    public Application mApplication;

    @Inject
    public PackagePurchaseModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<List<MineSupportCsDevice>>> allCloudDevices(Map<String, String> map) {
        // Returns HttpResult wrapping a list of MineSupportCsDevice. cloudDevicesUrl returns
        // SupportCsDevice entries instead, so the two result lists have different element types.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).allCloudDevices(map);
    }

    @Override
    public Observable<HttpResult<List<SupportCsDevice>>> cloudDevicesUrl() {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).cloudDevicesUrl();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
