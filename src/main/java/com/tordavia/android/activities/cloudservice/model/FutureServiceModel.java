/*
 * Holds the Gson and Application handed to its constructor and declares no data calls of its own.
 * onDestroy first runs the BaseModel teardown, then drops both references.
 */
package com.tordavia.android.activities.cloudservice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cloudservice.contract.FutureServiceContract;

import javax.inject.Inject;

@ActivityScope
public class FutureServiceModel extends BaseModel implements FutureServiceContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public FutureServiceModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
}
