/*
 * Home screen model that keeps an injected Gson and Application beside the repository manager
 * given to BaseModel, and releases both references on teardown.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6HomeContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualT6HomeModel extends BaseModel implements VirtualT6HomeContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public VirtualT6HomeModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The two fields are cleared after the base teardown, so reads made after onDestroy return
        // null.
        this.mGson = null;
        this.mApplication = null;
    }

}
