/*
 * Model layer for the usage instructions screen. It keeps the injected Gson and Application next
 * to the repository manager handed to BaseModel, and drops its own references when the screen is
 * torn down.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.UsingInstructionsContract;

import javax.inject.Inject;

/**
 * 使用说明 - Model
 */

@ActivityScope
public class UsingInstructionsModel extends BaseModel implements UsingInstructionsContract.Model{

    public Gson mGson;
    public Application mApplication;

    @Inject
    public UsingInstructionsModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // Base teardown runs first; the two fields are then nulled, so any use of mGson or
        // mApplication after onDestroy sees null.
        super.onDestroy();
        mGson = null;
        mApplication = null;

    }

}
