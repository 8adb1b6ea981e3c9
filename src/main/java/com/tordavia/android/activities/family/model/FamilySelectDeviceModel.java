/*
 * Model for the family device selection screen, scoped to one activity. It holds an injected Gson
 * and Application alongside the repository manager kept by its base class, declares no request
 * methods, and clears both injected references in onDestroy.
 */
package com.tordavia.android.activities.family.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.family.contract.FamilySelectDeviceContract;

import javax.inject.Inject;

@ActivityScope
public class FamilySelectDeviceModel extends BaseModel implements FamilySelectDeviceContract.Model {

    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public FamilySelectDeviceModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before the two fields are set to null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
