/*
 * Model for the maintenance-mode introduction screen that issues no requests; it keeps the
 * injected Gson and Application for its lifetime and drops them on destroy.
 */
package com.tordavia.android.activities.tordaviaBleDevice.t4.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.t4.contract.T4MaintenanceModeIntroduceContract;

import javax.inject.Inject;

@ActivityScope
public class T4MaintenanceModeIntroduceModel extends BaseModel implements T4MaintenanceModeIntroduceContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public T4MaintenanceModeIntroduceModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }


    @Override
    public void onDestroy() {
        // Base teardown runs before the fields are nulled, and both read as null from then on.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
