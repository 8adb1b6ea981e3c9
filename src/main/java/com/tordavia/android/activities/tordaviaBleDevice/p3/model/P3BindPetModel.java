/*
 * Keeps the Gson and Application objects injected for the bind-pet screen and releases them when
 * the screen ends. It declares no network or data calls beyond those BaseModel provides.
 */
package com.tordavia.android.activities.tordaviaBleDevice.p3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.p3.contract.P3BindPetContract;

import javax.inject.Inject;

@ActivityScope
public class P3BindPetModel extends BaseModel implements P3BindPetContract.Model {

    public Gson mGson;
    public Application mApplication;

    @Inject
    public P3BindPetModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    /**
     * Runs the base cleanup first, then clears both references. Any read of mGson or mApplication
     * after this returns null, so nothing may use them after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
