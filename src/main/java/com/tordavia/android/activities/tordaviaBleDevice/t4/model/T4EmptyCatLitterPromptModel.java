/*
 * Model for the empty-cat-litter prompt screen that makes no requests of its own; it only holds
 * the injected Gson and Application and releases them when destroyed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4EmptyCatLitterPromptContract;

import javax.inject.Inject;

@ActivityScope
public class T4EmptyCatLitterPromptModel extends BaseModel implements T4EmptyCatLitterPromptContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4EmptyCatLitterPromptModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // super.onDestroy runs first, then both fields are nulled, and they read as null from then
        // on.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
