/*
 * Activity-scoped model for the T4CalibrateLitter contract; Dagger builds it through the @Inject
 * constructor, and it adds no requests of its own, only keeping the injected Gson and Application
 * beside the repository manager held by BaseModel.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4CalibrateLitterContract;

import javax.inject.Inject;

@ActivityScope
public class T4CalibrateLitterModel extends BaseModel implements T4CalibrateLitterContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4CalibrateLitterModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }
}
