/*
 * Model for the feed calculator data screen that declares no requests of its own; it only stores
 * the injected Gson and Application and hands the repository manager to BaseModel.
 */
package com.tordavia.android.activities.feed.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.feed.contract.FeedCalculatorDataContract;

import javax.inject.Inject;

@ActivityScope
public class FeedCalculatorDataModel extends BaseModel implements FeedCalculatorDataContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FeedCalculatorDataModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Releases the stored references once the parent cleanup has run.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
