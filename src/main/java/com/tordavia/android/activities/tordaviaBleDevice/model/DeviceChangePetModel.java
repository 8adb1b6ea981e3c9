/*
 * Activity-scoped model for DeviceChangePetContract. It receives Gson and Application as
 * constructor arguments instead of by field injection. Both fields are therefore set before the
 * constructor returns, so no members injector is involved.
 */
package com.tordavia.android.activities.tordaviaBleDevice.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.di.scope.ActivityScope;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.mvp.BaseModel;
import com.tordavia.android.activities.tordaviaBleDevice.contract.DeviceChangePetContract;

import javax.inject.Inject;

@ActivityScope
public class DeviceChangePetModel extends BaseModel implements DeviceChangePetContract.Model {
    public Gson mGson;
    public Application mApplication;

    @Inject
    public DeviceChangePetModel(IRepositoryManager repositoryManager, Gson gson, Application application) {
        super(repositoryManager);
        this.mGson = gson;
        this.mApplication = application;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.mGson = null;
        this.mApplication = null;
    }
}
