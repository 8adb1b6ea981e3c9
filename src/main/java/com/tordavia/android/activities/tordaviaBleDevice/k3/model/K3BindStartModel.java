/*
 * Provides K3BindStartContract.Model as a model with no requests of its own. It stores the
 * injected Gson and Application until onDestroy clears them, and its only behaviour comes from
 * BaseModel and the repository manager.
 */
package com.tordavia.android.activities.tordaviaBleDevice.k3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.k3.contract.K3BindStartContract;

import javax.inject.Inject;

@ActivityScope
public class K3BindStartModel extends BaseModel implements K3BindStartContract.Model {

    /**
     * These fields are not read anywhere in this class; they exist only to be cleared in
     * onDestroy.
     */
    public Gson mGson;
    public Application mApplication;

    @Inject
    public K3BindStartModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Calls the base teardown first and then nulls both fields, so the model no longer holds the
     * Application after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
