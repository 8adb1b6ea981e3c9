/*
 * Holds the Gson and Application instances passed in by injection, along with the repository
 * manager handed to BaseModel, and serves as the activity-scoped Model of MateDownloadContract.
 * onDestroy drops both references after the base class teardown has run.
 */
package com.tordavia.android.activities.mate.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.mate.contract.MateDownloadContract;

import javax.inject.Inject;

@ActivityScope
public class MateDownloadModel extends BaseModel implements MateDownloadContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public MateDownloadModel(IRepositoryManager repositoryManager,Gson gson,Application application) {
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
