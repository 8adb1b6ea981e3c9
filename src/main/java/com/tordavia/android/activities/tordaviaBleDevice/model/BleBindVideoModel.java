/*
 * Model for the bind-video screen that makes no network calls of its own. It holds the repository
 * manager from its constructor, receives Gson and Application in public fields afterwards, and
 * drops both fields in onDestroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.BleBindVideoContract;

import javax.inject.Inject;

@ActivityScope
public class BleBindVideoModel extends BaseModel implements BleBindVideoContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public BleBindVideoModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
