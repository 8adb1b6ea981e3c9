/*
 * An activity-scoped model with no network calls of its own. Its Gson and Application are set by
 * field injection after the constructor runs and are cleared in onDestroy.
 */
package com.tordavia.android.activities.device.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.device.contract.DeviceFeedPlanContract;

import javax.inject.Inject;

@ActivityScope
public class DeviceFeedPlanModel extends BaseModel implements DeviceFeedPlanContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;


    @Inject
    public DeviceFeedPlanModel(IRepositoryManager repositoryManager ) {
        super(repositoryManager);
    }

    /**
     * After the base cleanup both fields are null, so nothing should read them afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
