/*
 * Activity-scoped model that takes its repository manager, Gson and Application all through the
 * constructor, so no field injection step is needed.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.PetWeightMainContract;

import javax.inject.Inject;

@ActivityScope
public class PetWeightMainModel extends BaseModel implements PetWeightMainContract.Model {
    
    public Gson mGson;
    
    public Application mApplication;

    /**
     * Both fields are set here rather than injected later, so they are usable as soon as the
     * constructor returns.
     */
    @Inject
    public PetWeightMainModel(IRepositoryManager repositoryManager,Gson gson,Application application) {
        super(repositoryManager);
        this.mGson=gson;
        this.mApplication=application;
    }


    /**
     * Base teardown runs first, then both references are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
