package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6PackGuideContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.T6Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class T6PackGuideModel extends BaseModel implements T6PackGuideContract.Model{

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6PackGuideModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases references that injection set after construction.
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> controlDevice(Map<String, String> params) {
        // Retrofit takes the map as given, and no keys are added or checked here.
        return mRepositoryManager.obtainRetrofitService(T6Service.class).controlDevice(params);
    }

}
