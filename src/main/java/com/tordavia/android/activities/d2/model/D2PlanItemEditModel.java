/*
 * Model for the plan item editor with no request methods. It passes the repository manager to
 * BaseModel and keeps Gson and Application until onDestroy.
 */
package com.tordavia.android.activities.d2.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.d2.contract.D2PlanItemEditContract;

import javax.inject.Inject;

@ActivityScope
public class D2PlanItemEditModel extends BaseModel implements D2PlanItemEditContract.Model {
    public Gson mGson;
    public Application mApplication;


    @Inject
    public D2PlanItemEditModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        mGson = gson;
        mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base cleanup runs first and the two fields are null afterwards, so the model must not be
        // reused.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
