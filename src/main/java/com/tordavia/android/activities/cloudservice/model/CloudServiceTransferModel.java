/*
 * Data layer for the cloud-service transfer screen. Its two methods forward the caller's string
 * map to the matching CommonService methods, cloudServiceTransfer and transferDeviceInfo, through
 * a Retrofit proxy from the repository manager, and return the Observable without subscribing.
 * Unlike the free-trial model, Gson and Application come in through the constructor, and onDestroy
 * nulls them.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.CloudServiceTransferContract;
import com.tordavia.android.activities.cloudservice.mode.TransferDeviceInfo;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class CloudServiceTransferModel extends BaseModel implements CloudServiceTransferContract.Model{
    public Gson mGson;
    public Application mApplication;

    @Inject
    public CloudServiceTransferModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public Observable<HttpResult<String>> cloudServiceTransfer(Map<String, String> systemServiceMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).cloudServiceTransfer(systemServiceMap);
    }


    @Override
    public Observable<HttpResult<TransferDeviceInfo>> transferDeviceInfo(Map<String, String> systemServiceMap) {
        return mRepositoryManager.obtainRetrofitService(CommonService.class).transferDeviceInfo(systemServiceMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
