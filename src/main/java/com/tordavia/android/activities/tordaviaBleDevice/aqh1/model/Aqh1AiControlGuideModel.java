/*
 * Keeps the injected Gson and Application for the activity scope and forwards the repository
 * manager to BaseModel, adding no request methods of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.aqh1.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.aqh1.contract.Aqh1AiControlGuideContract;

import javax.inject.Inject;

@ActivityScope
public class Aqh1AiControlGuideModel extends BaseModel implements Aqh1AiControlGuideContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public Aqh1AiControlGuideModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup comes first; the two fields are then set to null, so code must not read
        // them after destruction.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
