/*
 * Model for the ozone start screen, with no request methods of its own. Gson and Application
 * arrive by field injection after the constructor runs and are cleared in onDestroy.
 */
package com.tordavia.android.activities.virtual.hg.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.hg.contract.VirtualHgStartOzoneContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualHgStartOzoneModel extends BaseModel implements VirtualHgStartOzoneContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    /**
     * Only the repository manager comes through here, so mGson and mApplication are still null
     * while this body runs.
     */
    @Inject
    public VirtualHgStartOzoneModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
