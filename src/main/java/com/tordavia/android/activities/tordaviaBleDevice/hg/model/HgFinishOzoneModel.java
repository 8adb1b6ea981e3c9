/*
 * Model for the HgFinishOzoneContract whose Gson and Application arrive by field injection rather
 * than through the constructor. Both fields therefore stay null until
 * HgFinishOzoneModel_MembersInjector fills them after construction.
 */
package com.tordavia.android.activities.tordaviaBleDevice.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.hg.contract.HgFinishOzoneContract;

import javax.inject.Inject;

@ActivityScope
public class HgFinishOzoneModel extends BaseModel implements HgFinishOzoneContract.Model {
    /**
     * These fields are public so the injector can assign them directly.
     */
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public HgFinishOzoneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
