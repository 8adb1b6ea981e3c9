/*
 * Activity-scoped model with no requests of its own. It keeps the Gson and Application passed to
 * its injected constructor beside the repository manager held by BaseModel.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.EditDeviceFeedContract;

import javax.inject.Inject;

@ActivityScope
public class EditDeviceFeedModel extends BaseModel implements EditDeviceFeedContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public EditDeviceFeedModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // The base teardown runs before both fields are nulled; afterwards they stay null.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }

}
