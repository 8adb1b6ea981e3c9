/*
 * Media display model holding an injected Gson and Application next to the repository manager
 * handed to BaseModel. Both references are released when the model is destroyed.
 */
package com.tordavia.android.activities.virtual.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.t6.contract.VirtualT6MediaDisplayContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualT6MediaDisplayModel extends BaseModel implements VirtualT6MediaDisplayContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public VirtualT6MediaDisplayModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy() returns, so anything that touches these fields after
        // teardown finds null.
        this.mGson = null;
        this.mApplication = null;
    }

}
