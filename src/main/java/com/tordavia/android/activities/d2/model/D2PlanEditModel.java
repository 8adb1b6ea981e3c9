/*
 * Data layer for the plan editor. saveD2Plan forwards the caller's map to D2Service through the
 * repository manager and returns the Observable unchanged, leaving subscription and errors to the
 * presenter. Gson and Application are held until onDestroy.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2PlanEditContract;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.D2Service;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class D2PlanEditModel extends BaseModel implements D2PlanEditContract.Model {
    public Gson mGson;
    public Application mApplication;


    @Inject
    public D2PlanEditModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<String>> saveD2Plan(Map<String, String> maps) {
        // The result is a String payload wrapped in HttpResult, and no parsing happens here.
        return mRepositoryManager.obtainRetrofitService(D2Service.class)
                .saveD2Plan(maps);
    }

}
