/*
 * Holds the Gson and Application handed in by Dagger for one activity scope and lets them go when
 * the model is destroyed; it declares no network calls of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1FeedTimeSettingContract;

import javax.inject.Inject;

@ActivityScope
public class Aqh1FeedTimeSettingModel extends BaseModel implements Aqh1FeedTimeSettingContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1FeedTimeSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first, then both fields are nulled, so any use of mGson or
        // mApplication after this call sees null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
