/*
 * Model for T4TagSettingContract that declares no network calls of its own. It receives Gson and
 * Application through constructor injection, keeps them in public fields, and drops both in
 * onDestroy after the base cleanup.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4TagSettingContract;

import javax.inject.Inject;

@ActivityScope
public class T4TagSettingModel extends BaseModel implements T4TagSettingContract.Model {

    public Gson mGson;

    public Application mApplication;

    /**
     * All three collaborators come through the constructor, so the fields are set before any other
     * method can run.
     */
    @Inject
    public T4TagSettingModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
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
