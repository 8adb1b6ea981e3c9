package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6PackModel extends BaseModel implements T6PackContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6PackModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once destroyed, the model holds no Gson or Application.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String,String> params) {
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(params);
    }

    @Override
    public Observable<HttpResult<String>> takeOffBag(Map<String,String> params) {
        // Obtains the service in the same way as controlDevice but calls the takeOffBag endpoint.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).takeOffBag(params);
    }

}
