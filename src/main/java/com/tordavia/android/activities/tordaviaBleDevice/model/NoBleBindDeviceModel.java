/*
 * Activity-scoped model holding a repository manager through BaseModel, plus Gson and Application
 * filled by field injection; it declares no request methods.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.NoBleBindDeviceContract;

import javax.inject.Inject;

@ActivityScope
public class NoBleBindDeviceModel extends BaseModel implements NoBleBindDeviceContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public NoBleBindDeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }


    /**
     * Runs the base teardown first, then drops both injected references so the model keeps no
     * Application once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
