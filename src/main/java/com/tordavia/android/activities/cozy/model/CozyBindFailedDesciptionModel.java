/*
 * Model for the bind-failed description screen that issues no requests. It holds the injected Gson
 * and Application and clears both in onDestroy after BaseModel's own teardown. Both public fields
 * are null once destroyed.
 */
package com.tordavia.android.activities.cozy.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.cozy.contract.CozyBindFailedDesciptionContract;

import javax.inject.Inject;

@ActivityScope
public class CozyBindFailedDesciptionModel extends BaseModel implements CozyBindFailedDesciptionContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public CozyBindFailedDesciptionModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
