/*
 * Model with no requests of its own. The constructor passes the repository manager to BaseModel
 * and keeps Gson and the Application for the model's lifetime, and onDestroy clears both after the
 * base cleanup.
 */
package com.tordavia.android.activities.virtual.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlansMainActivityContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualDeviceFeedPlansMainActivityModel extends BaseModel implements VirtualDeviceFeedPlansMainActivityContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public VirtualDeviceFeedPlansMainActivityModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base cleanup runs first and the two references are nulled afterwards, so anything
        // reading them after destruction gets null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
