/*
 * Model for the bind-start screen with no request methods. It hands the repository manager to
 * BaseModel and holds Gson and Application until onDestroy releases them.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2BindStartContract;

import javax.inject.Inject;

@ActivityScope
public class D2BindStartModel extends BaseModel implements D2BindStartContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public D2BindStartModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs before the two fields are nulled, and afterwards the model must not be
        // reused.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
