/*
 * Activity-scoped model for DeviceAbnormalListContract. The constructor only passes the repository
 * manager to BaseModel. Gson and Application arrive by field injection after construction, so both
 * are still null while the constructor runs.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceAbnormalListContract;

import javax.inject.Inject;

@ActivityScope
public class DeviceAbnormalListModel extends BaseModel implements DeviceAbnormalListContract.Model {
    @Inject
    public Gson mGson;
    @Inject
    public Application mApplication;

    @Inject
    public DeviceAbnormalListModel(IRepositoryManager repositoryManager) {
        super(repositoryManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
