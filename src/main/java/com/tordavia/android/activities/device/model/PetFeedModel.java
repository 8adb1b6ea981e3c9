/*
 * Activity-scoped model with one request, editDeviceFeed, which passes a parameter map unchanged
 * to CommonService. It returns an Observable of a result wrapping a FeederPlanItem list. The Gson
 * and Application from the injected constructor are kept until onDestroy nulls them.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.PetFeedContract;
import com.tordavia.android.activities.feeder.model.FeederPlanItem;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.CommonService;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class PetFeedModel extends BaseModel implements PetFeedContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public PetFeedModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }


    @Override
    public Observable<HttpResult<List<FeederPlanItem>>> editDeviceFeed(Map<String, String> params) {
        // The service is looked up on every call, and the returned stream is left unsubscribed for
        // the caller.
        return mRepositoryManager.obtainRetrofitService(CommonService.class).editDeviceFeed(params);
    }
}
