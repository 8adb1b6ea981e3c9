/*
 * Model for the feed amount calculator screen, with the same shape as the energy calculator model:
 * feedCalculator gets PetService from the inherited repository manager and passes the parameter
 * map straight through, returning the Observable as is. Gson and Application are stored from the
 * constructor but not used by the request, and are cleared in onDestroy.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feed.contract.FeedAmountCalculatorContract;
import com.tordavia.android.activities.feed.mode.FeedCalculatorData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.PetService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FeedAmountCalculatorModel extends BaseModel implements FeedAmountCalculatorContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FeedAmountCalculatorModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
        // The service is requested from the repository manager each time; any caching is left to
        // that manager.
        return mRepositoryManager.obtainRetrofitService(PetService.class).feedCalculator(params);
    }
}
