/*
 * Model for the feed calculator screen: feedCalculator obtains PetService from the inherited
 * repository manager and forwards the parameter map, returning the resulting Observable unchanged.
 * The Gson and Application passed to the constructor are held only as fields and nulled when the
 * model is destroyed.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feed.contract.FeedCalculatorContract;
import com.tordavia.android.activities.feed.mode.FeedCalculatorData;
import com.tordavia.android.api.http.HttpResult;
import com.tordavia.android.api.service.PetService;

import io.reactivex.Observable;

import java.util.Map;

import javax.inject.Inject;

@ActivityScope
public class FeedCalculatorModel extends BaseModel implements FeedCalculatorContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FeedCalculatorModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Parent cleanup first, then the Gson and Application references are dropped.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

    @Override
    public Observable<HttpResult<FeedCalculatorData>> feedCalculator(Map<String, String> params) {
        // Looks up the service on each call rather than keeping it in a field.
        return mRepositoryManager.obtainRetrofitService(PetService.class).feedCalculator(params);
    }
}
