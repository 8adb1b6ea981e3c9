/*
 * Activity-scoped model holding injected Gson and Application references. It relies entirely on
 * BaseModel for repository access and declares no requests of its own.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t6.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t6.contract.T6ChangeCatLitterContract;

import javax.inject.Inject;

@ActivityScope
public class T6ChangeCatLitterModel extends BaseModel implements T6ChangeCatLitterContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public T6ChangeCatLitterModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the injected references after BaseModel's own cleanup. Any use of these fields
        // after destroy sees null.
        this.mGson = null;
        this.mApplication = null;
    }
}
