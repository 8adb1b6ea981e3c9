/*
 * Event player model that keeps an injected Gson and Application alongside the repository manager
 * passed to BaseModel, and drops both references when it is torn down.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6EventPlayerContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualT6EventPlayerModel extends BaseModel implements VirtualT6EventPlayerContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public VirtualT6EventPlayerModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both fields are cleared only after the base teardown has run, so any later read of mGson
        // or mApplication sees null.
        this.mGson = null;
        this.mApplication = null;
    }

}
