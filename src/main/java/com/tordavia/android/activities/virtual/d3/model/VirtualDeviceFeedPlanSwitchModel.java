/*
 * Model with no requests of its own. It passes the repository manager to BaseModel, keeps Gson and
 * the Application, and in onDestroy runs the base cleanup before clearing both references.
 */
package com.tordavia.android.activities.virtual.d3.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.virtual.d3.contract.VirtualDeviceFeedPlanSwitchContract;

import javax.inject.Inject;

@ActivityScope
public class VirtualDeviceFeedPlanSwitchModel extends BaseModel implements VirtualDeviceFeedPlanSwitchContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public VirtualDeviceFeedPlanSwitchModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;
    }

    @Override
    public void onDestroy() {
        // After this returns both fields are null, so the model must not be used once destroyed.
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
