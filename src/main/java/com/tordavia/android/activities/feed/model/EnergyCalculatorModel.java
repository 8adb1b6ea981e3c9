/*
 * Model for the energy calculator screen: it asks the inherited repository manager for a
 * PetService and forwards the caller's parameter map to feedCalculator, returning that Observable
 * unchanged. The injected Gson and Application are only kept in fields and are released on
 * destroy; the request path depends only on mRepositoryManager.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feed.contract.EnergyCalculatorContract;
import com.tordavia.android.activities.feed.mode.FeedCalculatorData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.PetService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class EnergyCalculatorModel extends BaseModel implements EnergyCalculatorContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public EnergyCalculatorModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
    public Observable<HttpResult<FeedCalculatorData>> feedCalculator(Map<String, String> params) {
        // obtainRetrofitService is called on every request; this class keeps no service reference
        // of its own.
        return mRepositoryManager.obtainRetrofitService(PetService.class).feedCalculator(params);
    }
}
