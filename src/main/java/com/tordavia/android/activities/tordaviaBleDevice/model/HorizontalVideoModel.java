/*
 * Model for the horizontal video screen. It declares no data calls and only holds the repository
 * manager, Gson and Application it was constructed with.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.HorizontalVideoContract;

import javax.inject.Inject;

@ActivityScope
public class HorizontalVideoModel extends BaseModel implements HorizontalVideoContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public HorizontalVideoModel(IRepositoryManager repositoryManager, Gson gson,
                                Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The parent cleanup runs first, and then both fields are nulled, so they read null
        // afterwards.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
