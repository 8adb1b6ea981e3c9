/*
 * Model for the bind-start error screen with no requests of its own. It passes the repository
 * manager to the base class and keeps Gson and Application until onDestroy.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2BindStartErrorContract;

import javax.inject.Inject;

@ActivityScope
public class D2BindStartErrorModel extends BaseModel implements D2BindStartErrorContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2BindStartErrorModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Both held references are null after this, so the model must not be used again.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
